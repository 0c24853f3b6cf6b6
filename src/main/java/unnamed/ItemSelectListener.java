package unnamed;

/**
 * Told which row of an option list (OptionListAdapter) was picked.
 */
public interface ItemSelectListener {
    void onItemClick(int position);
}
