/*
 * Abstract subclass whose q ignores its argument and returns this instance; both constructors only
 * forward to the superclass.
 */
package unnamed;

public abstract class cp5 extends ph {

    @Override
    public final on0 q(za6 ctxt) {
        return this;
    }

    public cp5(Class vc) {
        super(vc);
    }

    public cp5(ph src, mw scope, Boolean isPrimary) {
        super(src, scope, isPrimary);
    }
}
