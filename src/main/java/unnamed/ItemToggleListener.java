package unnamed;

/** Told when the row at index is checked or unchecked. */
public interface ItemToggleListener {
    void onItemToggled(int index);
}
