/*
 * Tracks the slide and fade of a panel anchored to one side, coded 1, 2, 4 or 8. Each setter
 * writes the new translation or alpha into a PanelState. It copies the value to the holder's
 * secondary View only when the value actually changed and a holder is attached. The constructor
 * alone fixes the side and the optional backdrop colour.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.PathInterpolator;

public final class SidePanelTransition {
   public final byte side;
   public EdgeInsets2 showInterpolator;
   public EdgeInsets2 hideInterpolator;
   public final ColorDrawable background;
   public int backgroundColor;
   public boolean visible;
   public final PanelState state;
   public InsetsListener2 listener;

   public SidePanelTransition(int side, int backdropColor) {
      // A fresh panel state starts hidden, untranslated and fully opaque, with width and height of
      // -1.
      PanelState panel = new PanelState();
      panel.width = -1;
      panel.height = -1;
      panel.insets = EdgeInsets2.ZERO;
      panel.visible = false;
      panel.background = null;
      panel.translationX = 0.0F;
      panel.translationY = 0.0F;
      panel.alpha = 1.0F;
      this.state = panel;
      this.showInterpolator = EdgeInsets2.ZERO;
      this.hideInterpolator = EdgeInsets2.ZERO;
      this.listener = null;
      switch(side) {
      case 1:
      case 2:
      case 4:
      case 8:
         this.side = (byte)side;
         this.background = new ColorDrawable();
         this.backgroundColor = 0;
         this.visible = true;
         // A backdrop colour of 0 leaves backgroundColor at 0 and gives the panel state no
         // background drawable.
         if (backdropColor != 0) {
            this.backgroundColor = backdropColor;
            this.background.setColor(backdropColor);
            this.state.background = this.background;

            MultiRoleHandler2 holder = this.state.holder;
            if (holder != null) {
               ((View)holder.secondary).setBackground(this.background);
            }
         }

         return;
      default:
         // Any other side is rejected with an IllegalArgumentException naming the value; throw
         // null runs only if the helper returns.
         ThrowHelper2.throwIllegalArgument(MiscUtils.concatInt(side, "Unexpected side: "));
         throw null;
      }
   }

   public final void setAlpha2(float fraction) {
      float alpha = fraction * 1.0F;
      PanelState panel = this.state;
      // Skipping equal values avoids redundant View updates.
      if (panel.alpha != alpha) {
         panel.alpha = alpha;
         MultiRoleHandler2 holder = panel.holder;
         if (holder != null) {
            ((View)holder.secondary).setAlpha(alpha);
         }
      }
   }

   public final void setSlideOffset(float f) {
      float progress = f * 1.0F;
      PanelState panel = this.state;
      // Progress 1 means fully shown (offset 0), and progress 0 means moved out by the full width
      // or height. Sides 1 and 2 move in the negative direction, sides 4 and 8 in the positive.
      // For example, side 1 with width 300 at progress 0.25 gives -(0.75) * 300 = -225.
      switch(this.side) {
         case 1: {
            float offset = -(1.0F - progress) * panel.width;
            if (panel.translationX != offset) {
               panel.translationX = offset;
               MultiRoleHandler2 holder = panel.holder;
               if (holder != null) {
                  ((View)holder.secondary).setTranslationX(offset);
               }
            }
            return;
         }
         case 2: {
            float offset = -(1.0F - progress) * panel.height;
            if (panel.translationY != offset) {
               panel.translationY = offset;
               MultiRoleHandler2 holder = panel.holder;
               if (holder != null) {
                  ((View)holder.secondary).setTranslationY(offset);
               }
            }
            return;
         }
         case 4: {
            float offset = (1.0F - progress) * panel.width;
            if (panel.translationX != offset) {
               panel.translationX = offset;
               MultiRoleHandler2 holder = panel.holder;
               if (holder != null) {
                  ((View)holder.secondary).setTranslationX(offset);
               }
            }
            return;
         }
         case 8: {
            float offset = (1.0F - progress) * panel.height;
            if (panel.translationY != offset) {
               panel.translationY = offset;
               MultiRoleHandler2 holder = panel.holder;
               if (holder != null) {
                  ((View)holder.secondary).setTranslationY(offset);
               }
            }
            return;
         }
         // Not reached in practice, since the constructor accepts only the four sides handled
         // above.
         default:
            return;
      }
   }

   static {
      new PathInterpolator(0.0F, 0.0F, 0.0F, 1.0F);
      new PathInterpolator(0.6F, 0.0F, 1.0F, 1.0F);
      new PathInterpolator(0.0F, 0.0F, 0.2F, 1.0F);
      new PathInterpolator(0.4F, 0.0F, 1.0F, 1.0F);
   }
}
