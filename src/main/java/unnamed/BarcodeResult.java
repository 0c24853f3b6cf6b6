/*
 * Wraps a ZXing decode Result and hands its format, raw bytes, metadata and text straight through,
 * so result must be set before any getter is called. convertPoints builds a new list of every
 * ResultPoint mapped through the given CameraFrame, in input order.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.Map;

public final class BarcodeResult {
  public Result result;
  public CameraFrame converter;

   public static ArrayList convertPoints(ArrayList points, CameraFrame frame) {
      ArrayList rs = new ArrayList<>(points.size());
      int size = points.size();
      int i = 0;
      while (i < size) {
         ResultPoint point = (ResultPoint) points.get(i);
         i++;
         rs.add(frame.mapPoint(point));
      }

      return rs;
   }

   public final BarcodeFormat getFormat() {
      return this.result.getBarcodeFormat();
   }

   public final byte[] getBytes() {
      return this.result.getRawBytes();
   }

   public final Map getMetadata() {
      return this.result.getResultMetadata();
   }

   @Override
   public final String toString() {
      return this.result.getText();
   }
}
