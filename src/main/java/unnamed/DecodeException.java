/*
 * Checked I/O exception carrying the line and column where decoding failed, which toString appends
 * to the standard text inside angle brackets.
 */
package unnamed;

import java.io.IOException;

public final class DecodeException extends IOException {
   public final int line;
   public final int column;

   public DecodeException(int line, int column) {
      this.line = line;
      this.column = column;
   }

   public final String toString() {
      int line = this.line;
      int column = this.column;
      return column == -1 ? super.toString() + "<" + line + ">" : ErrorLogger.concat((new StringBuilder()).append(super.toString()).append("<").append(line).append("."), column, ">");
   }
}
