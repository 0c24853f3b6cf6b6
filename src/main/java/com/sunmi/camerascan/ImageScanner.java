/*
 * Wraps a native scanner handle held in peer. The handle is created when the object is built, used
 * by the configuration, scan and result calls, and freed by destroy or on finalization. The static
 * block loads the sunmiscan library and calls init before any instance exists.
 */
package com.sunmi.camerascan;

public class ImageScanner {
   private long peer = this.create();

   private static native void init();

   public static native String getLibsunmiscanVersion();

   private native long create();

   private native void destroy(long peer);

   private native long getResults(long peer);

   public native int setConfig(int symbology, int config, int value);

   public native boolean isImageScannerReady();

   public native void setCrop(int x, int y, int width, int height);

   public native int scanImage(Image image);

   public native int saveBmp(String path, byte[] data, int width, int height);

   public synchronized void destroy() {
      // Zeroing peer makes a second call, such as finalize after an explicit destroy, do nothing.
      if (this.peer != 0L) {
         this.destroy(this.peer);
         this.peer = 0L;
      }

   }

   @Override
   public void finalize() {
      this.destroy();
   }

   public SymbolSet getResults() {
      // Wraps the native results handle for the current peer in a SymbolSet.
      return new SymbolSet(this.getResults(this.peer));
   }

   static {
      System.loadLibrary("sunmiscan");
      init();
   }
}
