/*
 * Snapshot that copies five components out of a ComponentCache, casting each one to its concrete
 * type. A cache entry of the wrong type makes the constructor fail with ClassCastException.
 */
package unnamed;

public final class ComponentBundle {
   public final ComponentConfig config;
   public final ComponentSettings settings;
   public final ClockSource primaryClock;
   public final ClockSource secondaryClock;
   public final ServiceLocator serviceLocator;

   public ComponentBundle(ComponentCache cache) {
      this.config = (ComponentConfig)cache.config;
      this.settings = (ComponentSettings)cache.settings;
      this.primaryClock = (ClockSource)cache.primaryClock;
      this.secondaryClock = (ClockSource)cache.secondaryClock;
      this.serviceLocator = (ServiceLocator)cache.serviceLocator;
   }
}
