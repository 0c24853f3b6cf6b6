package unnamed;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface ResultListener {
    void onResult(MenuState menuBuilder);
}
