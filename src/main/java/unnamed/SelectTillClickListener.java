package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectTillActivity;

/**
 * The page buttons of SelectTillActivity's pager (ResultHandler2 kind 9): each button's tag is the
 * page it leads to, as UserSelectClickListener does for SelectUserActivity.
 */
public final class SelectTillClickListener implements View.OnClickListener {
   public final byte handlerId;
   public final ResultHandler2 context;

   public SelectTillClickListener(ResultHandler2 handler, byte handlerId) {
      this.handlerId = handlerId;
      this.context = handler;
   }

   @Override
   public final void onClick(View view) {
      int page = (Integer) view.getTag();
      ((SelectTillActivity) this.context.target).loadTills(page);
   }
}
