package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

/** Helper class for building {@link Configuration} objects */
public class ConfigBuilder {

  public int minDepth;

  /** Entries keyed by their {@link FormatSpec} */
  public HashMap entries;

  public boolean allowNetwork;

  public int maxCount;

  public int minWidth;

  public ImmutableList2 startIcon;

  /** Cleared when the allowed paths are set */
  public boolean enabled;

  public int minCount;

  public ImmutableList2 allowedPaths;

  public int priority;

  public int maxDepth;

  public int minHeight;

  public int maxHeight;

  public int maxWidth;

  public ScaleType scaleType;

  public boolean allowCache;

  public ImmutableList2 placeholderIcon;

  /** IDs switched on through {@link #setIdEnabled(int, boolean)} */
  public HashSet enabledIds;

  public ImmutableList2 overlayIcon;
  public ImmutableList2 fallbackIcon;
  public ImmutableList2 errorIcon;
  public ImmutableList2 endIcon;
  public ImmutableList2 loadingIcon;

  /**
   * Constructor: sets the default values
   */
  public ConfigBuilder() {

    minWidth = Integer.MAX_VALUE;
    minHeight = Integer.MAX_VALUE;
    minDepth = Integer.MAX_VALUE;
    maxWidth = Integer.MAX_VALUE;
    maxHeight = Integer.MAX_VALUE;
    maxDepth = Integer.MAX_VALUE;
    allowCache = true;
    allowNetwork = true;

    startIcon = endIcon = errorIcon = loadingIcon = placeholderIcon = RegularList2.EMPTY;
    minCount = Integer.MAX_VALUE;
    maxCount =  Integer.MAX_VALUE;
    fallbackIcon = RegularList2.EMPTY;
    scaleType = ScaleType.DEFAULT;
    allowedPaths = RegularList2.EMPTY;
    enabled = true;
    overlayIcon = RegularList2.EMPTY;
    priority = 0;
    entries = new HashMap();
    enabledIds = new HashSet();

  }

  /**
   * Creates a configuration based on this builder
   *
   * @return The new configuration instance
   */
  public Configuration build() {
    return new Configuration(this);
  }

  /**
   * Removes all entries whose spec has the given type
   *
   * @param type The type of entries to remove
   * @return This builder instance
   */
  public ConfigBuilder removeEntriesOfType(int type) {

    final Iterator itr = entries.values().iterator();

    while ( itr.hasNext() ) {
      if ( ((HeaderEntry) itr.next()).spec.type == type )
        itr.remove();
    }

    return this;

  }

  /**
   * Copies all values of the given configuration into this builder
   *
   * @param config The configuration to copy
   */
  public final void copyFrom(Configuration config) {

    minWidth = config.minWidth;
    minHeight = config.minHeight;
    minDepth = config.minDepth;
    maxWidth = config.maxWidth;
    maxHeight = config.maxHeight;
    maxDepth = config.maxDepth;
    allowCache = config.allowCache;
    allowNetwork = config.allowNetwork;

    endIcon = config.endIcon;
    startIcon = config.startIcon;
    errorIcon = config.errorIcon;
    loadingIcon = config.loadingIcon;
    placeholderIcon = config.placeholderIcon;
    minCount = config.minCount;
    maxCount = config.maxCount;
    fallbackIcon = config.fallbackIcon;
    scaleType = config.scaleType;
    allowedPaths = config.allowedPaths;
    enabled = config.enabled;
    overlayIcon = config.overlayIcon;
    priority = config.priority;

    enabledIds = new HashSet(config.enabledIds);
    this.entries = new HashMap(config.entries);

  }

  /**
   * Sets the priority to -3
   *
   * @return This builder instance
   */
  public ConfigBuilder setUnlimitedPriority() {
    this.priority = -3;
    return this;
  }

  /**
   * Puts an entry, first removing all entries of the same type
   *
   * @param entry The entry to put
   * @return This builder instance
   */
  public ConfigBuilder putEntry(HeaderEntry entry) {

    final FormatSpec spec = entry.spec;
    removeEntriesOfType(spec.type);
    this.entries.put(spec, entry);
    return this;

  }

  /**
   * Clears the allowed paths
   *
   * @return This builder instance
   */
  public ConfigBuilder useDefaults() {

    return setAllowedPaths();

  }

  /**
   * Sets the allowed paths, normalizing each one, and clears {@link #enabled}
   *
   * @param allowedPaths The paths to allow; none may be {@code null}
   * @return This builder instance
   */
  public ConfigBuilder setAllowedPaths(String... allowedPaths) {

    final ElementsBuilder builder = ImmutableList2.builder();

    for ( String allowedPath : allowedPaths ) {
      Objects.requireNonNull(allowedPath);
      builder.add(AudioUtils.normalizePath(allowedPath));
    }

    this.allowedPaths = builder.build();
    this.enabled = false;

    return this;

  }

  /**
   * Clears {@link #enabled}
   *
   * @return This builder instance
   */
  public ConfigBuilder disableEnabled() {
    this.enabled = false;
    return this;
  }

  /**
   * Adds the ID to or removes it from the enabled IDs
   *
   * @param id The ID to change
   * @param enabled Whether to enable or disable
   * @return This builder instance
   */
  public ConfigBuilder setIdEnabled(int id, boolean enabled) {

    final HashSet idSet = this.enabledIds;

    if ( enabled ) {
      idSet.add(id);
      return this;
    }

    idSet.remove(id);
    return this;

  }

  /** Leaves all fields at their Java defaults */
  public ConfigBuilder(int ignored) {}

}
