package unnamed;

/**
 * Told which row of a list was picked, by its position.
 */
public interface ItemSelectionListener {
   void onItemSelected(int position);
}
