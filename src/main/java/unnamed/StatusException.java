/*
 * Exception carrying a Status, with a message made of the status code, ": " and the status text.
 * For example, code 8 with text "busy" gives "8: busy", and a null text gives "8: ".
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {

 public final Status status;

 public StatusException(Status status) {
  super(describe(status));
  this.status = status;
 }

 private static String describe(Status status) {
  int code = status.c;
  String msg = status.H;

  if (msg == null) {
   msg = "";
  }
  
  int l1 = String.valueOf(code).length();
  int l2 = String.valueOf(msg).length();

  // Capacity is the number of code digits, plus two for the separator, plus the text length.
  StringBuilder sb = new StringBuilder(l1 + 2 + l2);

  sb.append(code);
  sb.append(": ");
  sb.append(msg);

  return sb.toString();
 }
}
