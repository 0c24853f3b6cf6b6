/*
 * InsetsBuilderImpl subclass forwarding either nothing or a WindowInsetsCompat to its parent.
 */
package unnamed;

public class ParamsBase extends InsetsBuilderImpl {
    public ParamsBase() {
    }

    public ParamsBase(WindowInsetsCompat windowInsets) {
        super(windowInsets);
    }
}
