package unnamed;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
   public final byte actionType;
   public final ItemCardAdapter presenter;
   public final NewsItem item;

   public ButtonClickListener(ItemCardAdapter presenter, NewsItem item, byte actionType) {
      this.actionType = actionType;
      this.presenter = presenter;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      byte type = this.actionType;
      NewsItem item = this.item;
      ItemCardAdapter adapter = this.presenter;
      // 0 calls the primary action and 1 the secondary; 2 and any other value call the tertiary
      // one. selectedItem must be a SelectionCallback.
      switch (type) {
         case 0:
            ((SelectionCallback)adapter.selectedItem).onPrimaryAction(item);
            break;
         case 1:
            ((SelectionCallback)adapter.selectedItem).onSecondaryAction(item);
            break;
         case 2:
            ((SelectionCallback)adapter.selectedItem).onTertiaryAction(item);
            break;
         default:
            ((SelectionCallback)adapter.selectedItem).onTertiaryAction(item);
      }
   }
}
