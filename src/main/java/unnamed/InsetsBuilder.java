/*
 * Collects window insets per inset type and hands them to subclass callbacks. Types are single-bit
 * flags from 1 to 512, and RectIndexUtils.indexOf maps each to one of ten slots. The constructor
 * copies visible and bounding rectangles from the provider for each type. setInsets stores an
 * inset under every bit in a mask. applyInsets then reports the system window inset as the max of
 * types 1 and 2, followed by types 16, 32 and 64 when set.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public abstract class InsetsBuilder {
   public EdgeInsets[] insets;
   public final Rect[][] visibleRects = new Rect[10][];
   public final Rect[][] boundingRects = new Rect[10][];
   public final rq6 provider;
   
   public InsetsBuilder(rq6 provider) {
      this.provider = provider;
      // populateRects runs during construction, so a subclass override sees its own fields still
      // unset.
      this.populateRects(provider);
   }

   public InsetsBuilder() {
      this(new rq6());
   }
   
   public final void applyInsets() {
      EdgeInsets[] insets = this.insets;
      // Nothing is reported until setInsets has run at least once.
      if(insets != null) {
         EdgeInsets firstInset = insets[0];
         EdgeInsets secondInset = insets[1];
         rq6 provider = this.provider;
         EdgeInsets second = secondInset == null ? provider.impl.getInsets(2) : secondInset;
         // A missing type 1 or 2 inset is read from the provider, so onSystemWindowInset is always
         // called once insets exists.
         this.onSystemWindowInset(EdgeInsets.max(firstInset == null ? provider.impl.getInsets(1) : firstInset, second));
         EdgeInsets inset = this.insets[RectIndexUtils.indexOf(16)];
         if(inset != null) {
            this.onTappableElementInset(inset);
         }

         inset = this.insets[RectIndexUtils.indexOf(32)];
         if(inset != null) {
            this.onSystemGesturesInset(inset);
         }

         inset = this.insets[RectIndexUtils.indexOf(64)];
         if(inset != null) {
            this.onCaptionBarInset(inset);
         }

      }
   }
   
   public abstract rq6 buildInsets();
   
   public void onCaptionBarInset(EdgeInsets inset) {
   }

   public void onSystemGesturesInset(EdgeInsets inset) {
   }

   public abstract void onSystemWindowInset(EdgeInsets inset);

   public void onTappableElementInset(EdgeInsets inset) {
   }

   public abstract void onVisibleInset(EdgeInsets inset);

   public void populateRects(rq6 source) {
      // Inset types are single bit flags up to 512
      for(int type = 1; type <= 512; type <<= 1) {
         List rects = source.impl.getVisibleRects(type);
         int index = RectIndexUtils.indexOf(type);
         Rect[] array = (Rect[])rects.toArray(new Rect[rects.size()]);
         this.visibleRects[index] = array;
         // Type 8 gets no bounding rects, so its boundingRects slot stays null.
         if(type != 8) {
            rects = source.impl.getBoundingRects(type);
            array = (Rect[])rects.toArray(new Rect[rects.size()]);
            this.boundingRects[index] = array;
         }
      }

   }

   public void setInsets(int typeMask, EdgeInsets inset) {
      if(this.insets == null) {
         // The array is created on the first call. Later calls overwrite only the selected slots;
         // for example, mask 48 sets the slots for bits 16 and 32.
         this.insets = new EdgeInsets[10];
      }

      for(int type = 1; type <= 512; type <<= 1) {
         if((typeMask & type) != 0) {
            this.insets[RectIndexUtils.indexOf(type)] = inset;
         }
      }

   }
}
