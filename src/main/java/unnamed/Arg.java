package unnamed;

/** The innermost field descriptor of a registration chain: the field's number. */
public final class Arg {
    public final int index;

    public Arg(int index) {
        this.index = index;
    }
}
