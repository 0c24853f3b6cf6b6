/*
 * A script function named require that checks its argument count against one and evaluates the
 * argument to a module name. It returns the value built by the registry factory for that name and
 * caches some results. A failing factory is logged and yields null; an unknown name yields
 * ScriptValue.UNDEFINED.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireModule extends ScriptFunction {
   public final HashMap cache = new HashMap<>();
   public final ApiRegistry registry;

   public RequireModule(ApiRegistry registry) {
      super("require");
      this.registry = registry;
   }

   @Override
   public final ScriptValue invoke(ServiceHub hub, List args) {
      ArgChecks.requireCount("require", 1, args);
      ScriptValue argument = (ScriptValue) args.get(0);
      String name = ((TaggedHolder) hub.secondary).resolveExpression(hub, argument).asString();
      if (this.cache.containsKey(name)) {
         return (ScriptValue) this.cache.get(name);
      }
      HashMap factories = this.registry.factories;
      ScriptValue module;
      if (factories.containsKey(name)) {
         Callable factory = (Callable) factories.get(name);
         try {
            module = (ScriptValue) factory.call();
         } catch (Exception e) {
            ScriptLog.error("Failed to create API implementation: ".concat(String.valueOf(name)));
            return null;
         }
      } else {
         module = ScriptValue.UNDEFINED;
      }
      // Only ScriptFunction results are cached, so any other module value, including UNDEFINED, is
      // looked up again on every call with that name.
      if (module instanceof ScriptFunction) {
         this.cache.put(name, (ScriptFunction) module);
      }
      return module;
   }
}
