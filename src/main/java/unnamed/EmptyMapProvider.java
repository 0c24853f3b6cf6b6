/*
 * Shared MapProvider instance whose asMap returns null rather than a map.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapProvider implements MapProvider {

  public static final EmptyMapProvider INSTANCE = new EmptyMapProvider();

  @Override
  public Map asMap() {
    return null;
  }
}
