/*
 * Receives USB broadcasts for an activity, with the mode byte choosing how. Modes 0, 1 and 2 post
 * a runnable to the activity's UI thread, and any other mode handles the intent here. On
 * permission or attach, it restarts the scale when the broadcast device matches the current one by
 * product and vendor ID. On detach of the matching device, it stops the scale. Some mismatches are
 * logged with the IDs of both devices.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.util.Log;

import za.co.melsania.genesissystems.views.selects.WeighProductActivity;

public final class UsbPermissionReceiver extends BroadcastReceiver {
  
  public final byte mode;
  public final WeighProductActivity activity;
  
  public UsbPermissionReceiver(WeighProductActivity activity, byte mode) {
    this.mode = mode;
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    // The default branch is listed first but runs only for modes other than 0, 1 and 2.
    switch (this.mode)
    {
    default:
    {
      String action = intent.getAction();
      Log.i("USB", "BroadcastReceiver:" + action);
      if ("za.co.melsania.genesissystems.USB_PERMISSION".equals(action)) {
        // Locks on this receiver so two permission broadcasts cannot interleave the lookup and
        // restart.
        synchronized (this) {
          // The current device is replaced by a new lookup from settings 66 and 67 before the
          // comparison.
          activity.usbDevice = AppUtils.findUsbDevice(
                  activity.usbManager, AppUtils.getString(AppGlobals.settingsMap, 66), AppUtils.getString(AppGlobals.settingsMap, 67));
          UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
          UsbDevice current;
          if ((device != null) && ((current = activity.usbDevice) != null))
          {
            if ((current.getProductId() == device.getProductId()) && (activity.usbDevice.getVendorId() == device.getVendorId()))
            {
              Log.i("USB", "NEW DEVICE:" + device.getDeviceName());
              // The broadcast's device object replaces the looked-up one. Stopping before starting
              // restarts the scale on the new handle.
              activity.usbDevice = device;
              activity.stopScale();
              activity.startScale();
            }
          }
          else
          {
            // Reached when either device is null. The log includes NEW only for a non-null
            // broadcast device and CURRENT only for a non-null current one.
            String found = "";
            if (device != null) {
              found = "NEW{ProductID:" + device.getProductId() + ",VendorID:" + device.getVendorId() + "}\n";
            }
            Log.e("USB", "Device not valid:".concat(activity.usbDevice != null ?
                found + "CURRENT{ProductID:" + activity.usbDevice.getProductId() + ",VendorID:" + activity.usbDevice.getVendorId() + "}\n" : found));
          }
        }
      }
      else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equalsIgnoreCase(action))
      {
        Log.i("CoreActivity", "BroadcastReceiver USB Connected");
        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
        if (device != null)
        {
          UsbDevice current = activity.usbDevice;
          if (current != null)
          {
            if ((current.getProductId() == device.getProductId()) && (activity.usbDevice.getVendorId() == device.getVendorId()))
            {
              Log.i("USB", "NEW DEVICE:" + device.getDeviceName());
              activity.usbDevice = device;
              activity.stopScale();
              activity.startScale();
            }
            // A non-matching device is ignored without logging when a current device exists.
            return;
          }
        }
        // Reached when the broadcast device or the current device is null.
        String found = "";
        if (device != null) {
          found = "NEW{ProductID:" + device.getProductId() + ",VendorID:" + device.getVendorId() + "}\n";
        }
        Log.e("USB", "Device not valid:".concat(activity.usbDevice != null ?
            PrinterUtils.builderOf(found, "CURRENT{ProductID:").append(activity.usbDevice.getProductId()).append(",VendorID:")
                .append(activity.usbDevice.getVendorId()).append("}\n").toString() : found));
      }
      else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equalsIgnoreCase(action))
      {
        UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
        // Only a matching detach stops the scale, and usbDevice itself is left set.
        if ((device != null) &&
                (activity.usbDevice != null) &&
                (device.getProductId() == activity.usbDevice.getProductId()) &&
                (device.getVendorId() == activity.usbDevice.getVendorId()))
        {
          Log.i("CoreActivity", "BroadcastReceiver USB Disconnected");
          activity.stopScale();
        }
      }
      break;
    }
    case 0:
      activity.runOnUiThread(new ActionRunnable(this, intent, (byte) 29));
      break;
    case 1:
      activity.runOnUiThread(new DeviceAttachTask(this, intent, (byte) 0));
      break;
    case 2:
      activity.runOnUiThread(new IntentRunnable(intent, (byte) 13));
      break;
    }
  }
}
