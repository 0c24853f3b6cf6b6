/*
 * Null-checked, case-switchable string comparisons and a replace helper built on Kotlin's indexOf.
 * The ignoreCase flag chooses between the exact String methods and regionMatches with case
 * folding.
 */
package unnamed;

public abstract class StringUtils extends StringHelpers {
  public static boolean equalsOptionalCase (String first, String second, boolean ignoreCase) {
    // A null first equals only a null second; a null second with a non-null first is false.
    if(first == null) {
      return second == null;
    }
    return !ignoreCase? first.equals(second) : first.equalsIgnoreCase(second);
  }

  public static String replaceFirstOccurrence (String str, String oldValue, String newValue) {
    str.getClass();
    // Despite the name, the loop replaces every non-overlapping occurrence: "a-b-c" with "-"
    // replaced by "+" gives "a+b+c".
    int index = kotlin.text.StringsKt.indexOf(str, oldValue, 0, false);
    if(index < 0) {
      return str;
    } else {
      int oldLength = oldValue.length();
      // Advance at least one character so an empty search value still moves forward.
      int step = oldLength >= 1? oldLength : 1;
      int capacity = str.length() - oldLength + newValue.length();
      // Negative only when the int sum overflows.
      if(capacity < 0) {
        throw new OutOfMemoryError();
      }
      StringBuilder builder = new StringBuilder(capacity);
      int start = 0;

      do {
        builder = builder.append(str, start, index).append(newValue);
        start = index + oldLength;
        // Stops once index reaches the end; with an empty oldValue, "ab" becomes "+a+b+" and this
        // break ends the loop.
        if(index >= str.length()) {
          break;
        }
        // Searches again from index + step; a -1 result ends the loop through the while test.
        index = kotlin.text.StringsKt.indexOf(str, oldValue, index + step, false);
      } while(index > 0);

      return builder.append(str, start, str.length()).toString();
    }
  }

  public static boolean regionMatchesOptionalCase (int thisOffset, int otherOffset, int length, String str, String value, boolean ignoreCase) {
    // getClass() on each argument throws NullPointerException for null before any comparison.
    str.getClass();
    value.getClass();
    if(!ignoreCase) {
      return str.regionMatches(thisOffset, value, otherOffset, length);
    } else {
      return str.regionMatches(ignoreCase, thisOffset, value, otherOffset, length);
    }
  }

  public static boolean startsWithAt (int offset, String value, String other, boolean ignoreCase) {
    value.getClass();
    // offset applies to value, while other is matched from its start.
    return !ignoreCase?value.startsWith(other, offset) : regionMatchesOptionalCase(offset, 0, other.length(), value, other, ignoreCase);
  }

  public static boolean startsWithOptionalCase (String key, String prefix, boolean ignoreCase) {
    key.getClass();
    prefix.getClass();
    return !ignoreCase?key.startsWith(prefix) : regionMatchesOptionalCase(0, 0, prefix.length(), key, prefix, ignoreCase);
  }
}
