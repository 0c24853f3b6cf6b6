package unnamed;

/**
 * The listener a CardAdapter (list type 23) carries in its tag for its card buttons.
 * DelegatingClickListener only checks that one is set; no member of it is called.
 */
public interface CardListener {
}
