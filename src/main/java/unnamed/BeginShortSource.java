/*
 * Exposes one DataType constant, found once when the interface initializes by looking up a fixed
 * key in TypeLookup.instance.
 */
package unnamed;

public interface BeginShortSource extends CallbackInterface {
  DataType beginShort = loadBeginShort();

  static DataType loadBeginShort() {
    ValueSourceHolder source = ValueSources.holder;
    return (DataType) TypeLookup.instance.find("_BI_short");
  }
}
