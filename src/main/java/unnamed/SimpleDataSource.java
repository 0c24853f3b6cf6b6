/*
 * Concrete data source that adds only the Taggable interface to its base.
 */
package unnamed;

public final class SimpleDataSource extends BaseDataSource implements Taggable {
}
