package unnamed;

import java.io.File;

/**
 * Holder of a {@link java.io.File}.
 */
public abstract class FileHolder {
  /**
   * Set once by the constructor; no null check is made.
   */
  public final File file;

  public FileHolder(File file) {
    this.file = file;
  }

  /**
   * Subclasses decide what this returns; nothing ties it to the file field.
   */
  public abstract File getFile();
}
