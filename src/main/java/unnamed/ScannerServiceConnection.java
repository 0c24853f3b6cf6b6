/*
 * Keeps an activity's scanInterface in step with the bound scanner service. The proxy is stored on
 * connect and cleared on disconnect, and failures in either callback are logged or swallowed
 * rather than thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.sunmi.scanner.IScanInterface;

import za.co.melsania.genesissystems.widgets.MyAppActivity;

public final class ScannerServiceConnection implements ServiceConnection {
   public final MyAppActivity activity;

   public ScannerServiceConnection(MyAppActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      // unusedText becomes Y before the proxy is built, so it stays Y even if asInterface throws.
      try {
         AppGlobals.unusedText = "Y";
         this.activity.scanInterface = IScanInterface.Stub.asInterface(service);
         Log.i("Scan-Test", "Scanner Service Connected!");
      } catch (Throwable err) {
         Log.e("connSumniScanner", err.getMessage());
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      try {
         Log.e("Scan-Test", "Scanner Service Disconnected!");
         // Cleared so that code checking scanInterface for null stops using a proxy whose service
         // has gone.
         this.activity.scanInterface = (IScanInterface)null;
      } catch (Throwable err) {
         err.fillInStackTrace();
      }

   }
}
