/*
 * Static helpers that parse a printer language name into a numeric code and map status or code
 * integers to names and flags. They also provide multi-argument null checks, layout inflation, and
 * StringBuilder shortcuts. Several of those shortcuts are thin aliases that delegate to
 * concatToBuilder or appendSize.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Objects;

public abstract class PrinterUtils {
   public static int parseLanguage(String name) {
      try {
         // A null name becomes the text <null>, which matches no language and so ends in the
         // wrapped exception below.
         if (name == null) {
            name = "<null>";
         }
         String upper = name.toUpperCase();
         // Any name containing ZPL counts as ZPL, for example zpl ii becomes ZPL II and then 1.
         // cpcl gives 2, and line_print gives 3.
         if (upper.contains("ZPL")) {
            upper = "ZPL";
         }

         int language = 0;
         if (upper != null) {
            if (upper.equals("ZPL")) {
               language = 1;
            } else if (upper.equals("CPCL")) {
               language = 2;
            } else if (upper.equals("LINE_PRINT")) {
               language = 3;
            } else {
               throw new IllegalArgumentException("No enum constant com.zebra.sdk.printer.PrinterLanguage.".concat(upper));
            }
         } else {
            throw new NullPointerException("Name is null");
         }

         return language;
      } catch (Exception e) {
         // Every failure is rethrown as IllegalArgumentException carrying the original name; the
         // inner message is discarded.
         throw new IllegalArgumentException(ErrorLogger.concat(name, " is not a valid Zebra printer language"));
      }
   }

   public static boolean isReadyStatus(long flags) {
      // True only when both of the two lowest bits are set: 3 gives true, 1 or 2 give false.
      return (1L & flags) != 0L && (flags & 2L) != 0L;
   }

   public static String statusDescription(int status) {
      switch(status) {
      case 1:
         return "None";
      case 2:
         return "Online";
      case 3:
         return "Offline";
      case 4:
         return "Toner Low";
      case 5:
         return "Paper Out";
      case 6:
         return "Paper Jammed";
      case 7:
         return "Door Open";
      case 8:
         return "Printer Error";
      case 9:
         return "Unknown";
      default:
         // Statuses 1 to 9 have names; any other value throws NullPointerException.
         throw null;
      }
   }

   public static boolean isFaultCode(int code) {
      switch(code) {
      case 1:
      case 2:
      case 3:
         return false;
      case 4:
      case 5:
         return true;
      default:
         // Only codes 1 to 5 are defined: 4 and 5 are faults, 1 to 3 are not, and anything else
         // throws NullPointerException.
         throw null;
      }
   }

   public static byte toByteCode(int code) {
      // Shifts codes 1 to 4 down to bytes 0 to 3; other codes throw NullPointerException.
      switch(code) {
      case 1:
         return 0;
      case 2:
         return 1;
      case 3:
         return 2;
      case 4:
         return 3;
      default:
         throw null;
      }
   }

   public static int hashCombine(int seed, int multiplier, long value) {
      // For example, seed 1, multiplier 31 and value 2 give (1 + 2) × 31 = 93; int overflow wraps
      // silently.
      return (seed + Long.hashCode(value)) * multiplier;
   }

   public static String requireNonNull(String first, String second, String third) {
      // Throws NullPointerException at the first null argument, checking left to right, and
      // otherwise returns the last argument.
      Objects.requireNonNull(first);
      Objects.requireNonNull(second);
      return Objects.requireNonNull(third);
   }

   public static String requireNonNull(String first, String second, String third, String fourth) {
      Objects.requireNonNull(first);
      Objects.requireNonNull(second);
      Objects.requireNonNull(third);
      return Objects.requireNonNull(fourth);
   }

   public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root) {
      // The context comes from parent, but the view is attached to root. When root is non-null,
      // the inflater returns root itself rather than the inflated view.
      return LayoutInflater.from(parent.getContext()).inflate(layoutId, root);
   }

   public static String concat3(String first, String second, String third) {
      return (new StringBuilder(first)).append(second).append(third).toString();
   }

   public static String concat5(String first, String second, String third, String fourth, String fifth) {
      return (new StringBuilder(first)).append(second).append(third).append(fourth).append(fifth).toString();
   }

   public static String appendSize(List list, StringBuilder builder, String suffix) {
      // Mutates builder and returns its whole text, for example "Pages: " with a 3-element list
      // and " items" gives "Pages: 3 items".
      builder.append(list.size());
      builder.append(suffix);
      return builder.toString();
   }

   public static StringBuilder concatToBuilder(String first, String second) {
      return (new StringBuilder(first)).append(second);
   }

   public static StringBuilder builderOf(String first, String second) {
      return concatToBuilder(first, second);
   }

   public static StringBuilder startBuilder(String first, String second) {
      return concatToBuilder(first, second);
   }

   public static StringBuilder joinText(String first, String second) {
      return concatToBuilder(first, second);
   }

   public static String appendCount(List list, StringBuilder builder, String suffix) {
      return appendSize(list, builder, suffix);
   }

   public static String appendSizeAndSuffix(List list, StringBuilder builder, String suffix) {
      return appendSize(list, builder, suffix);
   }

   public static String appendSizeAndBuild(List list, StringBuilder builder, String suffix) {
      return appendSize(list, builder, suffix);
   }

   public static String formatPageCount(StringBuilder builder, Object count, String suffix) {
      return ErrorLogger.concat(builder, count, suffix);
   }

   public static void appendDouble(double value, StringBuilder builder, String suffix) {
      builder.append(AppUtils.formatNumber(value));
      builder.append(suffix);
   }

   public static void appendScaledDifference(int minuend, int subtrahend, int factor, StringBuilder builder) {
      // For example, 10, 4 and 3 append 18; the int arithmetic wraps on overflow.
      builder.append((minuend - subtrahend) * factor);
   }

   public static void logWhenZero(int value, String message) {
      // Only zero throws IllegalStateException with the message; any other value returns quietly.
      if (value != 0) {
         return;
      }
      throw new IllegalStateException(message);
   }

   public static String securityName(int security) {
      switch(security) {
      case 1:
         return "TLS";
      case 2:
         return "PLAINTEXT";
      default:
         // Unknown values return the four-letter text null, not a null reference; the same holds
         // in directionName.
         return "null";
      }
   }

   public static String directionName(int direction) {
      switch(direction) {
      case 1:
         return "INBOUND";
      case 2:
         return "OUTBOUND";
      default:
         return "null";
      }
   }
}
