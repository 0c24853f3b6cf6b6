/*
 * Wraps one native symbol handle. The symbology type is fetched once and cached. Data and location
 * reads go straight to native code. next returns the handle of the following symbol, or 0, which
 * SymbolIterator uses to walk the chain. destroy frees the handle at most once, and the static
 * block loads the library before use.
 */
package com.sunmi.camerascan;

public class Symbol {
   /**
    * Symbology codes compared with getType. NONE, which is 0, also marks the cached type as not
    * yet fetched.
    */
   public static final int NONE = 0;
   public static final int PARTIAL = 1;
   public static final int EAN8 = 8;
   public static final int UPCE = 9;
   public static final int ISBN10 = 10;
   public static final int UPCA = 12;
   public static final int EAN13 = 13;
   public static final int ISBN13 = 14;
   public static final int I25 = 15;
   public static final int CODE128 = 16;
   public static final int CONFIG128 = 17;
   public static final int CODABAR = 18;
   public static final int CODE39 = 19;
   public static final int CODE93 = 20;
   public static final int CODE11 = 11;
   public static final int DATABAR = 34;
   public static final int DATABAR_EXP = 35;
   public static final int DATABAR_LMT = 36;
   public static final int PDF417 = 50;
   public static final int MicroPDF417 = 51;
   public static final int QRCODE = 52;
   public static final int MicroQR = 53;
   public static final int AZTEC = 54;
   public static final int DataMatrix = 55;
   public static final int Hanxin = 56;
   public static final int UPCE1 = 7;
   private int type;
   private long peer;

   private static native void init();

   private native int getType(long peer);

   private native int getLocationX(long peer, int index);

   private native int getLocationY(long peer, int index);

   private native void destroy(long peer);

   private native float getPpm(long peer);

   public native String getSymbolName();

   public native int getDataLength();

   public native String getData();

   public native byte[] getDataBytes();

   public native long next();

   /**
    * Stores the handle as given and makes no native call.
    */
   public Symbol(long peer) {
      this.peer = peer;
   }

   public synchronized void destroy() {
      // Zeroing peer keeps finalize from freeing a handle that was already released.
      if (this.peer != 0L) {
         this.destroy(this.peer);
         this.peer = 0L;
      }

   }

   @Override
   public void finalize() {
      this.destroy();
   }

   public int getType() {
      // A cached 0 means the type has not been fetched. If the native side reports NONE, it is
      // queried again on every call.
      if (this.type == 0) {
         this.type = this.getType(this.peer);
      }

      return this.type;
   }

   public String getResult() {
      return this.getData();
   }

   public byte[] getBytes() {
      return this.getDataBytes();
   }

   public int[] getLocationPoint(int i) {
      // Returns {x, y} for location point i. The valid range of i is decided by the native side.
      int[] locationP = new int[]{this.getLocationX(this.peer, i), this.getLocationY(this.peer, i)};
      return locationP;
   }

   public float getPPM() {
      return this.getPpm(this.peer);
   }

   static {
      System.loadLibrary("sunmiscan");
      init();
   }
}
