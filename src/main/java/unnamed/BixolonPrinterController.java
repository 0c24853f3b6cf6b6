/*
 * Drives a label printer through the vendor SDK. The constructor fills a shared PrinterSession
 * with the context, handler and device info, and tries to set up the PDF licence. connect2 opens a
 * Bluetooth, network, USB or BLE link, asks the printer for its model, and keeps the link only
 * when a vendor model list contains that model. isConnected2 reads the connection state, and
 * sendDirectCommand pushes a raw command through the emulator. Progress reaches the caller as
 * handler messages with what codes 105 and 106. The connection created by connect2 lives in the
 * session and is used by the later calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bixolon.commonlib.deviceinfo.XDeviceInfo;
import com.bixolon.commonlib.deviceinfo.XDeviceList;
import com.bixolon.commonlib.emul.SLCSEmul;
import com.bixolon.commonlib.log.LogService;
import com.bixolon.pdflib.License;
import com.bixolon.pdflib.PdfCore;

public final class BixolonPrinterController {
   public final PrinterSession session;
   public final SLCSEmul emulator;

   public BixolonPrinterController(Context context, Handler mainHandler) {
      // Throws NullPointerException for a null context before any session state is set.
      context.getClass();
      this.session = new PrinterSession((byte)2);
      this.session.context = context;
      this.session.handler = mainHandler;
      XDeviceInfo deviceInfo = new XDeviceInfo();
      this.session.deviceInfo = deviceInfo;
      this.emulator = SLCSEmul.a();
      new ByteAccumulator();
      // If the PDF classes are absent, the NoClassDefFoundError is printed and the licence step is
      // skipped, so the controller is still built.
      try {
         System.loadLibrary("bxl_common");
         License lic = License.getInstance();

         lic.getClass();

         new PdfCore(context, lic);
         lic.setIsLicenseKey(true);
      } catch (NoClassDefFoundError e) {
         e.printStackTrace();
      }

      LogService.LogI(2, "BixolonLabelPrinter", "++ init 2.1.1 ++");
      LogService.LogI(2, "BixolonLabelPrinter", "++ Android VERSION : " + Build.VERSION.RELEASE);
   }

   /**
    * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
    * that has one.
    */
   public BixolonPrinterController(Context context) {
      this(context, new Handler());
   }

   /**
    * Returns the model name on success, and an empty string when already connected, when type is
    * not 0 Bluetooth, 1 network, 2 USB or 3 BLE, when the link fails, or when the model is
    * rejected. The port 9100 and timeout 0 are only logged.
    */
   public String connect2(int type, String address) {
      int port = 9100;
      int timeoutMs = 0;
      LogService.LogI(2, "BixolonLabelPrinter", "++ connect(" + type + ", " + address + ", 9100, 0) ++");
      PrinterSession io = this.session;
      XDeviceInfo deviceInfo = (XDeviceInfo) io.deviceInfo;
      Context context = (Context) io.context;
      Handler handler = (Handler) io.handler;
      LogService.LogI(2, "PrinterControl", "++ printerConnect(" + type + "," + address + "," + port + "," + timeoutMs + ") ++");
      BaseConnection conn = (BaseConnection) io.connection;
      // State 2 counts as connected, as in isConnected2; the existing link is kept, and the empty
      // result looks the same as a failure to the caller.
      if (conn != null && (int) conn.state == 2) {
         LogService.LogE(2, "PrinterControl", "++ ALREADY CONNECTED ++ ");
         return "";
      }

      // Status message 105: arg1 1 marks connecting, later 2 marks success with the inch width and
      // model, and 0 with arg2 -1 marks failure.
      handler.obtainMessage(105, 1, 0).sendToTarget();

      BaseConnection connection;
      if (type == 0) {
         connection = new BluetoothConnection3(context);
         io.connection = connection;
      } else if (type == 1) {
         NetworkService network = new NetworkService(context);
         connection = network;
         network.worker = null;
         network.initialize();
         io.connection = connection;
      } else if (type == 2) {
         UsbPrinterConnection usb = new UsbPrinterConnection(context);
         connection = usb;
         usb.worker = null;
         usb.usbManager = null;
         usb.usbDevice = null;
         usb.usbConnection = null;
         usb.usbEndpoint = null;
         // The permission receiver is constructed with this USB connection before initialize runs.
         usb.permissionReceiver = new UsbPermissionReceiver(usb);
         usb.retryCount = 0;
         usb.initialize();
         io.connection = connection;
      } else if (type == 3) {
         connection = new BixolonBleConnection(context);
         io.connection = connection;
      } else {
         return "";
      }
      // A result of zero from connect means the link opened; any other value goes to the failure
      // message below.
      if (connection.connect(address) == 0) {
         String model = "";

         SLCSEmul emul = SLCSEmul.a();

         // request the printer information
         emul.AddGetInformation(0);

         LogService.LogI(2, "PrinterControl", "++ setDelayTime(" + 500 + ")++");
         long startTime = System.currentTimeMillis();
         // Busy-waits for the 500 ms that the log line announces before taking the queued
         // information request.
         while (System.currentTimeMillis() - startTime < 500) {
         }

         byte[] ret = emul.PopAll();
         ret.getClass();

         // The reply bytes are decoded with TextCharsets.DEFAULT; this is the one send in the
         // class whose result is read.
         ret = io.sendData(ret, true);
         String responseStr = new String(ret, TextCharsets.DEFAULT);

         // A reply of two characters or fewer leaves the model empty, and an empty model skips
         // every list and is rejected.
         if (responseStr.length() > 2) {
            model = HashUtils.extract(2, 0, responseStr);
         }

         LogService.LogD(2, "PrinterControl", "++ modelName : " + model + " ++ ");
         LogService.LogI(2, "PrinterControl", "++ isSupportedPrinterModel : " + model + " ++ ");

         boolean isSupported = false;
         // the model is supported if any known printer list contains it
         if (model.length() != 0) {
            String[] modelList = new XDeviceList().GetLabelMobilePrinterList("BIXOLON");
            modelList.getClass();
            for (String modelEntry : modelList) {
               modelEntry.getClass();
               if (StringSearch.contains(modelEntry, model, false)) {
                  isSupported = true;
                  break;
               }
            }

            // The lists are tried in order: BIXOLON mobile, BIXOLON label, then SATO mobile. Each
            // loop stops at its first matching entry.
            if (!isSupported) {
               String[] labelList = new XDeviceList().GetLabelPrinterList("BIXOLON");
               labelList.getClass();
               for (String modelEntry : labelList) {
                  modelEntry.getClass();
                  if (StringSearch.contains(modelEntry, model, false)) {
                     isSupported = true;
                     break;
                  }
               }
            }

            if (!isSupported) {
               String[] satoList = new XDeviceList().GetLabelMobilePrinterList("SATO");
               satoList.getClass();
               for (String modelEntry : satoList) {
                  modelEntry.getClass();
                  if (StringSearch.contains(modelEntry, model, false)) {
                     isSupported = true;
                     break;
                  }
               }
            }
         }

         if (isSupported) {
            // GetDeviceInfo loads data for this model into deviceInfo, so GetInch can give the
            // width sent in the success message.
            deviceInfo.GetDeviceInfo(model, 0);

            Bundle extras = new Bundle();
            extras.putString("device_name", model);
            // Message 106 carries the model under the key device_name.
            Message deviceMsg = handler.obtainMessage(106);
            deviceMsg.getClass();
            deviceMsg.setData(extras);
            handler.sendMessage(deviceMsg);
            handler.sendMessage(handler.obtainMessage(105, 2, deviceInfo.GetInch(), model));
            return model;
         }

         LogService.LogE(2, "PrinterControl", "++ not supported model ++ ");
         // The link opened, but the model was not found in any list, so the link is closed before
         // returning empty.
         io.disconnect();
         return "";
      }
      handler.obtainMessage(105, 0, -1).sendToTarget();
      return "";
   }

   /**
    * A null connection, or any state other than 2, reads as disconnected.
    */
   public boolean isConnected2() {
      LogService.LogI(2, "BixolonLabelPrinter", "++ isConnected() ++");
      BaseConnection connection = (BaseConnection) this.session.connection;
      Integer state;
      if (connection == null) {
         state = null;
      } else {
         state = (int) connection.state;
      }

      return state != null && state.intValue() == 2;
   }

   public void sendDirectCommand(String strCommand) {
      LogService.LogI(2, "BixolonLabelPrinter", "++ executeDirectIo(" + strCommand + ", false, 0) ++");
      PrinterSession io = this.session;
      // Mode 2 is stored in the shared session before the write.
      io.mode = 2;
      SLCSEmul emul = this.emulator;
      // The command is queued in the emulator, PopAll drains the queue into bytes, and sendData's
      // return value is ignored.
      emul.AddDirectCommand(strCommand, true);

      byte[] data = emul.PopAll();
      data.getClass();
      io.sendData(data, false);
   }
}
