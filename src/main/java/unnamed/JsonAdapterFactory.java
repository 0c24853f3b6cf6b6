/*
 * Builds adapters for types whose raw class carries JsonAdapterSpec. create reads the annotation
 * and delegates to createAdapter, which instantiates the annotated class through the tracker and
 * turns it into a TypeAdapter2. When the instance is an AdapterFactory, it is cached per raw type
 * in a concurrent map, so every caller for that type ends up with the same factory.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class JsonAdapterFactory implements AdapterFactory {
   public final DefaultTracker constructorConstructor;
   public static final UnsupportedFactory placeholder = new UnsupportedFactory(0);
   /**
    * Maps a raw Class to the first AdapterFactory stored for it; entries are only added, never
    * replaced.
    */
   public final ConcurrentHashMap adapterCache;

   static {
      new UnsupportedFactory(0);
   }

   public JsonAdapterFactory(DefaultTracker constructorConstructor) {
      this.constructorConstructor = constructorConstructor;
      this.adapterCache = new ConcurrentHashMap();
   }

   /**
    * The spec's value class is constructed fresh on every call. A TypeAdapter2 is used as is, an
    * AdapterFactory is asked for an adapter, and any other instance is reported through
    * ErrorHelper. If that call returns, the result is null.
    */
   public final TypeAdapter2 createAdapter(DefaultTracker tracker, JsonMapper mapper, TypeKey typeKey, JsonAdapterSpec spec, boolean cacheFactory) {
      Object instance = tracker.constructorFor(new TypeKey(spec.value()), true).construct();
      boolean nullSafe = spec.nullSafe();
      TypeAdapter2 adapter;
      if (instance instanceof TypeAdapter2) {
         adapter = (TypeAdapter2)instance;
      } else if (instance instanceof AdapterFactory) {
         AdapterFactory factory = (AdapterFactory)instance;
         if (cacheFactory) {
            Class rawType = typeKey.rawType;
            // putIfAbsent keeps whichever factory got in first, so two threads racing on the same
            // raw type both end up using the stored one.
            AdapterFactory existing = (AdapterFactory)this.adapterCache.putIfAbsent(rawType, factory);
            if (existing != null) {
               factory = existing;
            }
         }

         adapter = factory.create(mapper, typeKey);
      } else {
         ErrorHelper.throwIllegalArgument("Invalid attempt to bind an instance of ", instance.getClass().getName(), " as a @JsonAdapter for ", TypeNames.describe(typeKey.type), ". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
         adapter = null;
      }

      // Null-safe wrapping is applied only when an adapter exists and the annotation asks for it.
      if (adapter != null && nullSafe) {
         adapter = adapter.nullSafe();
      }

      return adapter;
   }

   @Override
   public final TypeAdapter2 create(JsonMapper mapper, TypeKey typeKey) {
      // Only the raw class is inspected. A type without the annotation yields null, and the cache
      // flag is always true on this path.
      JsonAdapterSpec spec = (JsonAdapterSpec)typeKey.rawType.getAnnotation(JsonAdapterSpec.class);
      return spec == null ? null : this.createAdapter(this.constructorConstructor, mapper, typeKey, spec, true);
   }
}
