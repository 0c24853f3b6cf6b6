/*
 * Pairs a ResourceHolder with an ActionHandler, both set once at construction.
 */
package unnamed;

public final class SaleContext {
  public final ResourceHolder context;

  public final ActionHandler settings;

  public SaleContext(ResourceHolder context, ActionHandler settings) {
    this.context = context;
    this.settings = settings;
  }
}
