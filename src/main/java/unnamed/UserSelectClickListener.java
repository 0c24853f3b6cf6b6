/*
 * Handles a click during user selection by passing the clicked view's Integer tag, as a user id,
 * to loadUsers on the SelectUserActivity held by the given ResultHandler2.
 */
package unnamed;

import android.view.View;

import za.co.melsania.genesissystems.views.selects.SelectUserActivity;

public final class UserSelectClickListener implements View.OnClickListener {
   public final byte handlerId;
   public final ResultHandler2 context;

   public UserSelectClickListener(ResultHandler2 handler, byte handlerId) {
      this.handlerId = handlerId;
      this.context = handler;
   }

    @Override
   public final void onClick(View view) {
      byte handlerId = this.handlerId;
      ResultHandler2 handler = this.context;
      // Every id behaves the same way. The tag must be a non-null Integer and handler.target must
      // be a SelectUserActivity; otherwise the unboxing or the cast throws before loadUsers is
      // called.
      switch(handlerId) {
      case 0:
         int userId = (Integer)view.getTag();
         SelectUserActivity target = (SelectUserActivity)handler.target;
         int defaultFlag = SelectUserActivity.DEFAULT_CODE;
         target.loadUsers(userId);
         return;
      case 1:
         userId = (Integer)view.getTag();
         target = (SelectUserActivity)handler.target;
         defaultFlag = SelectUserActivity.DEFAULT_CODE;
         target.loadUsers(userId);
         return;
      case 2:
         userId = (Integer)view.getTag();
         target = (SelectUserActivity)handler.target;
         defaultFlag = SelectUserActivity.DEFAULT_CODE;
         target.loadUsers(userId);
         return;
      default:
         userId = (Integer)view.getTag();
         target = (SelectUserActivity)handler.target;
         defaultFlag = SelectUserActivity.DEFAULT_CODE;
         target.loadUsers(userId);
      }
   }
}
