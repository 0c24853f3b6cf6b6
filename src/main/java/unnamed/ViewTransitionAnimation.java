/*
 * An AnimationSet that wraps one animation and keeps a view in its container's transition state
 * until run ends it. getTransformation marks each frame and, when the inner animation finishes,
 * schedules run before the next draw. run keeps posting itself while frames are still arriving.
 * Once the animation is done, or a pass goes by with no frame, it calls endViewTransition and sets
 * transitionEnded.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
   public final ViewGroup container;
   public final View view;
   public boolean animationFinished;
   public boolean transitionEnded;
   /**
    * Starts true so that the first posted run posts again instead of ending at once.
    */
   public boolean framePending = true;

   public ViewTransitionAnimation(Animation animation, ViewGroup viewGroup, View view) {
      super(false);
      this.container = viewGroup;
      this.view = view;
      addAnimation(animation);
      // Starts the posting loop in run as soon as the animation is built.
      viewGroup.post((Runnable)this);
   }

   @Override
   public final boolean getTransformation(long currentTime, Transformation outTransformation) {
      this.framePending = true;
      if (this.animationFinished) {
         // After the inner animation ends, keeps asking for frames until run has ended the
         // transition.
         return !this.transitionEnded;
      } else {
         if (!super.getTransformation(currentTime, outTransformation)) {
            this.animationFinished = true;
            // Ends the transition on the next pre-draw pass, not inside the current transformation
            // call.
            OnPreDrawRunner.runOnPreDraw(this.container, (Runnable)this);
         }

         return true;
      }
   }

   @Override
   public final boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
      this.framePending = true;
      if (this.animationFinished) {
         return !this.transitionEnded;
      } else {
         if (!super.getTransformation(currentTime, outTransformation, scale)) {
            this.animationFinished = true;
            OnPreDrawRunner.runOnPreDraw(this.container, (Runnable)this);
         }

         return true;
      }
   }

   @Override
   public final void run() {
      // Posts again only while frames keep arriving. A pass with no getTransformation call since
      // the last run ends the transition even if the animation has not finished.
      if (!this.animationFinished && this.framePending) {
         this.framePending = false;
         this.container.post((Runnable)this);
      } else {
         this.container.endViewTransition(this.view);
         this.transitionEnded = true;
      }
   }
}
