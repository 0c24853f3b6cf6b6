/*
 * Creates one Backend per name on first request and caches it, using the factory the loader finds
 * for that name and a config built from the shared context and its wall and monotonic clocks.
 * Lookup and creation run under the instance lock, so concurrent callers asking for one name get
 * the same cached Backend.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
   public final HashMap factories;
   public final ReceiptTextBuilder factoryLoader;
   public final CreateSubchannelArgs components;

   public BackendRegistry(Context context, CreateSubchannelArgs components) {
      this.factories = new HashMap<>();
      this.factoryLoader = new ReceiptTextBuilder(context);
      this.components = components;
   }

   public final Backend getBackend(String name) {
      Backend backend;
      synchronized (this) {
         if (!this.factories.containsKey(name)) {
            CctBackendFactory factory = this.factoryLoader.findBackendFactory(name);
            // A name with no factory returns null without being cached, so each later call
            // searches for it again.
            if (factory == null) {
               return null;
            }

            CreateSubchannelArgs components = this.components;
            Context context = (Context)components.context;
            Clock wallClock = (Clock)components.wallClock;
            Clock monotonicClock = (Clock)components.monotonicClock;
            Backend created = factory.create(new BackendConfig(context, wallClock, monotonicClock, name));
            this.factories.put(name, created);
            return created;
         }

         backend = (Backend)this.factories.get(name);
      }

      return backend;
   }
}
