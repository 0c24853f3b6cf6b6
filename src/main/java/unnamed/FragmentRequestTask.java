/*
 * When executed, registers an activity-result callback for a fragment. It builds a key from the
 * owner's who value and request counter. It registers with the host activity's result registry, or
 * with the activity the target fragment requires when there is no host, and stores the returned
 * launcher in the shared reference for the caller.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentRequestTask extends FragmentRequestBase {
   public final ActionCallback callback;
   public final ActivityConfig config;
   public final AtomicReference resultRef;
   public final Action2 manager;
   public final FragmentHolder owner;

   public FragmentRequestTask(FragmentHolder owner, Action2 manager, AtomicReference resultRef, ActivityConfig config, ActionCallback callback) {
      this.owner = owner;
      this.manager = manager;
      this.resultRef = resultRef;
      this.config = config;
      this.callback = callback;
   }

   @Override
   public final void execute() {
      Fragment2 fragment = this.owner;
      StringBuilder builder = new StringBuilder();
      builder.append("fragment_");
      builder.append(fragment.who);
      builder.append("_rq#");
      // getAndIncrement gives each request its own key: for who abc, the first two keys are
      // fragment_abc_rq#0 and fragment_abc_rq#1.
      builder.append(fragment.nextRequestCode.getAndIncrement());
      String key = builder.toString();
      // The key comes from owner, but the registry comes from the fragment held by manager.
      Fragment2 target = (FragmentHolder) this.manager.value;
      FragmentHostState host = target.host;
      // Prefer the host's registry, otherwise fall back to the fragment's own
      ResultLauncher launcher = (host != null ? host.activity : target.requireActivity()).resultRegistry.register(key, fragment, this.config, this.callback);
      this.resultRef.set(launcher);
   }
}
