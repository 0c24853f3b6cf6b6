/*
 * Queries a printer over the given connection once, inside the constructor, and decodes the reply
 * into flags for head open, paper out, busy, drawer open, cutter error and ribbon empty. noError
 * is set when none of these flags is set. Mode 0 reads a one-byte bitmask. Every other mode sends
 * the request from requestStatus, cleans up the framed reply and splits it into comma-separated
 * fields. A malformed reply throws ConnectionException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PrinterStatus {

  public final byte mode;
  public final BaseAddress connection;

  public boolean paperOut;
  public boolean headOpen;

  /**
   * Computed once, at the end of the constructor; later writes to the public flags do not update
   * it.
   */
  public final boolean noError;
  public boolean busy;
  public boolean drawerOpen;
  public boolean cutterError;
  public boolean ribbonEmpty;

  public PrinterStatus(BaseAddress connection, byte mode) throws ConnectionException {
    super();
    this.mode = mode;
    this.connection = connection;
    switch (this.mode) {
      case 0:
        byte[] response =
            connection.send(connection.sourceId, StatusCommands.STATUS.getBytes(),
                connection.targetId);
        // Mode 0 expects exactly one byte, and any other length is rejected.
        if (response.length != 1) {
          throw new ConnectionException("Malformed status response - unable to determine printer status (received " + response.length + " bytes)");
        }
        byte printerResponse = response[0];
        // Bit 0x4 means head open and bit 0x2 busy, so a reply of 0x06 sets both. The other flags
        // have no bit in this reply and stay false.
        this.headOpen = (printerResponse & 0x4) == 0x4;
        this.paperOut = false;
        this.busy = (printerResponse & 0x2) == 0x2;
        this.drawerOpen = false;
        this.cutterError = false;
        this.ribbonEmpty = false;
        break;
      default:
        byte[] result = requestStatus();
        StringBuffer buffer = new StringBuffer();
        String[] stateComponents = new String[0];
        if (result != null) {
          // indexOfStx returns result.length when there is no 0x02 byte, so a reply without a
          // start byte is rejected.
          if (indexOfStx(result) == result.length) {
            throw new ConnectionException("Malformed status response - unable to determine printer status");
          }
          byte term = getTerminator();
          // Each 0x03 terminator becomes a comma that ends a field, and only bytes from 0x20 to
          // 0x7E are kept. The 0x02 start byte is therefore dropped, and bytes of 0x80 and above
          // are negative as Java bytes, so they fail the range test.
          for (int i = 0; i < result.length; i++) {
            if (result[i] == term) {
              result[i] = (byte) ',';
            }
            if (result[i] > (byte) 0x1F && result[i] < (byte) 0x7F) {
              buffer.append(String.valueOf((char) result[i]));
            }
          }
        }
        // A null reply, or one with no printable bytes, leaves the buffer empty and ends in the
        // exception below.
        if (buffer.length() >= 1) {
          String string = buffer.toString();
          List<String> components = new ArrayList<String>();
          int last = 0;
          int next = 0;
          // Keeps empty inner fields but drops an empty field after a final comma; "1,,0," yields
          // "1", "" and "0".
          while (next >= 0) {
            next = string.indexOf(",", last);
            if (next >= 0) {
              components.add(string.substring(last, next));
              last = next + 1;
            } else if (last <= string.length() - 1) {
              components.add(string.substring(last));
            }
          }
          stateComponents = components.toArray(new String[0]);
          if (stateComponents.length < 25) {
            throw new ConnectionException("Malformed status response - unable to determine printer status");
          }
        } else {
          throw new ConnectionException("Malformed status response - unable to determine printer status");
        }
        // A non-numeric field 20, 4 or 3 makes parseInt throw NumberFormatException rather than
        // ConnectionException, and an empty field 17 makes charAt throw.
        int printStatus = Integer.parseInt(stateComponents[20]);
        int numErrors = Integer.parseInt(stateComponents[4]);
        boolean chokedCutter = stateComponents[7].equals("1");
        boolean empty = stateComponents[10].equals("1");
        boolean lid = stateComponents[14].equals("1");
        boolean paperOut = stateComponents[11].equals("1");
        boolean hasError = stateComponents[1].equals("1");
        boolean cashDrawerOpen = stateComponents[15].equals("1");
        boolean dropError = stateComponents[5].equals("1");
        boolean lowRibbon = stateComponents[2].equals("1");
        int codePage = Integer.parseInt(stateComponents[3]);
        char charset = String.valueOf(stateComponents[17].charAt(0)).toUpperCase().charAt(0);
        // Field 14 sets headOpen, 11 sets paperOut, 1 sets busy, 15 sets drawerOpen, 5 sets
        // cutterError and 2 sets ribbonEmpty.
        this.headOpen = lid;
        this.paperOut = paperOut;
        this.busy = hasError;
        this.drawerOpen = cashDrawerOpen;
        this.cutterError = dropError;
        this.ribbonEmpty = lowRibbon;
        break;
    }

    noError = !(busy | ribbonEmpty | cutterError | paperOut | headOpen | drawerOpen);
  }

  public int indexOfStx(byte[] result) {
    int offset = 0;
    while (offset < result.length && result[offset] != 0x02) offset++;
    return (offset);
  }

  public byte getTerminator() {
    return ((byte) 0x03);
  }

  /**
   * Sends the status request bytes from sourceId to targetId and returns the raw reply, which the
   * constructor parses in every mode except 0.
   */
  public byte[] requestStatus() throws ConnectionException {
    byte[] response =
        connection.send(connection.sourceId, PrinterCommands.STATUS_REQUEST.getBytes(),
            connection.targetId);
    return response;
  }
}
