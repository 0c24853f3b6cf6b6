/*
 * Resolves and memoizes the view Animation or Animator to run for one fragment transition
 * operation. createAnimation picks a resource id from the fragment's enter, exit, pop-enter or
 * pop-exit attributes and falls back to a default chosen by the transit code. It then tries to
 * load that resource as a tween Animation or as an Animator. The first completed call stores its
 * result, null included, so later calls return the same wrapper without touching resources or the
 * fragment again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrinix.genservicedesk.R;

import java.util.Objects;

public final class FragmentAnimator extends AbstractSink {
   /**
    * When true, the pop variants of the enter and exit attributes are used.
    */
   public final boolean isPop;

   /**
    * Set before each computed result is returned, null included, so null with this flag set means
    * no animation. A load error thrown out of createAnimation leaves the flag unset, and the next
    * call tries again.
    */
   public boolean animationCached;
   public TypedWrapper2 cachedAnimation;

   public FragmentAnimator(TransitionOperation operation, boolean isPop) {
       super(Objects.requireNonNull(operation));
       this.isPop = isPop;
   }

   // Resolves the enter/exit animation once and caches the result
   public final TypedWrapper2 createAnimation(Context context)
   {
       if (animationCached) {
           return cachedAnimation;
       }

       TransitionOperation operation = (TransitionOperation) this.operation;
       Fragment2 fragment = operation.fragment;
       // Operation type 2 selects enter animations; any other type selects exit ones.
       boolean isEnter = operation.type == 2;
       AnimationAttrs transitionAttrs = fragment.transitionAttrs;
       // Without attributes, both transit and animationId stay 0, and the method ends by caching
       // null.
       int transit = transitionAttrs == null ? 0 : transitionAttrs.transit;
       int animationId = 0;
       if (isPop) {
           if (isEnter) {
               animationId = transitionAttrs != null ? transitionAttrs.popEnterAnim : 0;
           } else {
               animationId = transitionAttrs != null ? transitionAttrs.popExitAnim : 0;
           }
       } else {
           if (isEnter) {
               animationId = transitionAttrs != null ? transitionAttrs.enterAnim : 0;
           } else {
               animationId = transitionAttrs != null ? transitionAttrs.exitAnim : 0;
           }
       }

       // The transition is reset only after transit and the animation id have been copied into
       // locals, so the reset does not affect the choice made in this call.
       fragment.setNextTransition(0, 0, 0, 0);
       View view = fragment.fragmentView;
       if (!(view == null || view.getTag(R.id.visible_removing_fragment_view_tag) == null)) {
           fragment.fragmentView.setTag(R.id.visible_removing_fragment_view_tag, null);
       }
       ViewGroup container = fragment.fragmentView;
       // When the view has a LayoutTransition, null is cached and returned before any resource is
       // loaded.
       if (container != null && container.getLayoutTransition() != null) {
           cachedAnimation = null;
           animationCached = true;
           return cachedAnimation;
       }
       // Without an explicit animation, fall back to the default for the transit type
       if (animationId == 0 && transit != 0) {
           // Example: transit 4097 with isEnter true gives fragment_open_enter. Transits 8197 and
           // 4100 read the platform activity animations from the current theme instead.
           switch (transit) {
               case 4097:
                   if (isEnter) {
                       animationId = R.animator.fragment_open_enter;
                       break;
                   } else {
                       animationId = R.animator.fragment_open_exit;
                       break;
                   }
               case 4099:
                   if (isEnter) {
                       animationId = R.animator.fragment_fade_enter;
                       break;
                   } else {
                       animationId = R.animator.fragment_fade_exit;
                       break;
                   }
               case 8194:
                   if (isEnter) {
                       animationId = R.animator.fragment_close_enter;
                       break;
                   } else {
                       animationId = R.animator.fragment_close_exit;
                       break;
                   }
               case 8197:
                   if (isEnter) {
                       animationId = ThemeAttrs.resolveAttr(context, android.R.attr.activityCloseEnterAnimation);
                       break;
                   } else {
                       animationId = ThemeAttrs.resolveAttr(context, android.R.attr.activityCloseExitAnimation);
                       break;
                   }
               case 4100:
                   if (isEnter) {
                       animationId = ThemeAttrs.resolveAttr(context, android.R.attr.activityOpenEnterAnimation);
                       break;
                   } else {
                       animationId = ThemeAttrs.resolveAttr(context, android.R.attr.activityOpenExitAnimation);
                       break;
                   }
               default:
                   animationId = -1;
           }
       }
       if (animationId != 0) {
           Resources resources = context.getResources();
           // Resources of type anim are tried first as a tween Animation; other types go straight
           // to AnimatorInflater.
           boolean usingAnimationResource = "anim".equals(resources.getResourceTypeName(animationId));
           boolean successfulLoad = false;
           if (usingAnimationResource) {
               // A missing resource is rethrown. Any other runtime failure here leaves
               // successfulLoad false, so the Animator path below still runs.
               try {
                   Animation loadedAnimation = AnimationUtils.loadAnimation(context, animationId);
                   // A null tween result sets successfulLoad, which skips the Animator attempt and
                   // leads to a cached null.
                   if (loadedAnimation != null) {
                       cachedAnimation = new TypedWrapper2(loadedAnimation);
                       animationCached = true;
                       return cachedAnimation;
                   }
                   successfulLoad = true;
               } catch (Resources.NotFoundException e) {
                   throw e;
               } catch (RuntimeException e) {
               }
           }
           if (!successfulLoad) {
               try {
                   Animator loadedAnimator = AnimatorInflater.loadAnimator(context, animationId);
                   if (loadedAnimator != null) {
                       cachedAnimation = new TypedWrapper2(loadedAnimator);
                       animationCached = true;
                       return cachedAnimation;
                   }
               } catch (RuntimeException e) {
                   // For an anim resource the Animator failure is rethrown. For any other type, a
                   // tween Animation load is tried as the last resort.
                   if (usingAnimationResource) {
                       throw e;
                   }
                   Animation loadedAnimation2 = AnimationUtils.loadAnimation(context, animationId);
                   if (loadedAnimation2 != null) {
                       cachedAnimation = new TypedWrapper2(loadedAnimation2);
                       animationCached = true;
                       return cachedAnimation;
                   }
               }
           }
       }
       // Reached when no id applied or a loader returned null; this null result is cached like any
       // other.
       cachedAnimation = null;
       animationCached = true;
       return cachedAnimation;
   }
}
