/*
 * A single Callable whose kind picks one of six tasks. Kind 0 opens and claims a USB printer
 * interface and reports success as a Boolean, and kind 1 runs a detector while a ResourceTask is
 * open. Kinds 2 and 3 fetch a bundle or app metadata from a MeasurementService after calling
 * ensureReady. Kind 4 returns an app instance id only if analytics storage consent allows it. Any
 * other kind writes a snapshot file through a temp file and a rename. Each constructor fixes kind
 * and thereby the types that call expects for arg and target.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Bundle;

import com.bixolon.commonlib.common.BXLHelper;
import com.bixolon.commonlib.log.LogService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.logging.Level;

public final class MultiTaskCallable implements Callable {
   /**
    * Selects the task that call runs; fixed by the constructor.
    */
   public final byte kind;

   /**
    * Task input; it is not final, and the printer constructor leaves it null.
    */
   public Object arg;

   /**
    * The object the task acts on, cast in call according to kind.
    */
   public final Object target;

   /**
    * Always kind 4; service is checked for null here rather than at call time.
    */
   public MultiTaskCallable(final MeasurementService service, final AppInstanceRequest request) {
      this.kind = (byte)4;
      this.arg = request;
      Objects.requireNonNull(service);
      this.target = service;
   }

   // Returns the printer-class interface of a supported vendor's device, or null
   public static UsbInterface findUsbInterface(UsbDevice device) {
      // Only devices from these two vendor ids are scanned; any other device returns null at once.
      if (device.getVendorId() == 5380 || device.getVendorId() == 3471) {
         int interfaceCount = device.getInterfaceCount();

         for(int i = 0; i < interfaceCount; ++i) {
            UsbInterface usbInterface = device.getInterface(i);
            // USB class 7 is the printer class, and subclass 1 with protocol 2 marks a
            // bidirectional printer; the first such interface is returned.
            if (usbInterface.getInterfaceClass() == 7 && usbInterface.getInterfaceSubclass() == 1 && usbInterface.getInterfaceProtocol() == 2) {
               return usbInterface;
            }
         }
      }

      return null;
   }

   @Override
   public final Object call() throws TaskException {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         UsbPrinterConnection printer = (UsbPrinterConnection)target;
         try {
            String name = (String)this.arg;
            int productId;
            // A four-character hex string selects a product id
            if (name != null && name.length() == 4) {
               // For example, "0E15" decodes to the bytes 0x0E and 0x15, giving productId 0x0E15 =
               // 3605.
               byte[] bytes = BXLHelper.HexStr2Hex((String)this.arg);
               int high = bytes[0];
               // Java bytes are signed, so a byte such as 0xF0 reads as -16, and adding 256
               // restores 240 before the shift.
               int shifted = (high < 0 ? high + 256 : high) << 8;
               int low = bytes[1];
               productId = (low < 0 ? low + 256 : low) | shifted;
            } else {
               // -1 means no product filter.
               productId = -1;
            }

            String deviceName = (String)this.arg;
            // A non-empty arg is compared with each device's name; the same string also served as
            // the product filter above.
            if (deviceName != null && !deviceName.isEmpty()) {
               for (UsbDevice device : printer.usbManager.getDeviceList().values()) {
                  LogService.LogI(3, "USBService", "-> device.getDeviceName() : " + device.getDeviceName());
                  if (device.getDeviceName().equals((String)this.arg)) {
                     // The interface is stored on the printer as soon as it is found, before the
                     // product, permission and open checks.
                     if ((printer.usbInterface = findUsbInterface(device)) != null) {
                        // A name match whose product id differs from the filter is skipped, and
                        // scanning continues.
                        if (productId != -1 && productId != device.getProductId()) {
                           continue;
                        }
                        // Permission is only checked, never requested, so a device without it ends
                        // the task with FALSE.
                        if (!printer.usbManager.hasPermission(device)) {
                           LogService.LogE(3, "USBService", "Has not given permission to UsbDevice : " + device.getProductId());
                           return Boolean.FALSE;
                        }

                        UsbDeviceConnection connection = printer.usbManager.openDevice(device);
                        printer.connection = connection;
                        if (connection == null) {
                           LogService.LogE(1, "USBService", "USB open failed");
                           return Boolean.FALSE;
                        }

                        // Passing true forces the claim, detaching a kernel driver that may hold
                        // the interface.
                        if (!connection.claimInterface(printer.usbInterface, true)) {
                           LogService.LogE(1, "USBService", "USB claim interface failed");
                           return Boolean.FALSE;
                        }

                        // Product id 3605 gives "PID_0E15".
                        printer.portName = String.format("PID_%04X", device.getProductId());
                        printer.interfaceIndex = ConnectionManager.toInterfaceIndex(printer.portName);
                        for (int i = 0; i < printer.usbInterface.getEndpointCount(); i++) {
                           UsbEndpoint endpoint = printer.usbInterface.getEndpoint(i);
                           // Type 2 is a bulk endpoint; direction 0 is host-to-device (out), and
                           // 128 is device-to-host (in).
                           if (endpoint.getType() == 2) {
                              if (endpoint.getDirection() == 0) {
                                 printer.outEndpoint = endpoint;
                              } else if (endpoint.getDirection() == 128) {
                                 printer.inEndpoint = endpoint;
                              }
                           }
                        }
                        // Both bulk endpoints are needed; without either one the task returns
                        // FALSE.
                        if (printer.outEndpoint != null && printer.inEndpoint != null) {
                           break;
                        }
                        return Boolean.FALSE;
                     }
                     break;
                  }
               }
            } else {
               // Without a name, the first matching device that has both bulk endpoints is
               // opened and used.
               for (UsbDevice device : printer.usbManager.getDeviceList().values()) {
                  // With no name, the product filter alone decides, and -1 accepts any product id.
                  if ((printer.usbInterface = findUsbInterface(device)) != null && (productId == -1 || productId == device.getProductId())) {
                     if (!printer.usbManager.hasPermission(device)) {
                        LogService.LogE(3, "USBService", "Has not given permission to UsbDevice : " + device.getProductId());
                        return Boolean.FALSE;
                     }

                     UsbDeviceConnection connection = printer.usbManager.openDevice(device);
                     printer.connection = connection;
                     if (connection == null) {
                        LogService.LogE(1, "USBService", "USB open failed");
                        return Boolean.FALSE;
                     }

                     if (!connection.claimInterface(printer.usbInterface, true)) {
                        LogService.LogE(1, "USBService", "USB claim interface failed");
                        return Boolean.FALSE;
                     }

                     printer.portName = String.format("PID_%04X", device.getProductId());
                     printer.interfaceIndex = ConnectionManager.toInterfaceIndex(printer.portName);
                     for (int i = 0; i < printer.usbInterface.getEndpointCount(); i++) {
                        UsbEndpoint endpoint = printer.usbInterface.getEndpoint(i);
                        if (endpoint.getType() == 2) {
                           if (endpoint.getDirection() == 0) {
                              printer.outEndpoint = endpoint;
                           } else if (endpoint.getDirection() == 128) {
                              printer.inEndpoint = endpoint;
                           }
                        }
                     }
                     if (printer.outEndpoint != null && printer.inEndpoint != null) {
                        break;
                     }
                     return Boolean.FALSE;
                  }
               }
            }
         } catch (Exception e) {
            // Any exception during the scan is printed and reported as FALSE instead of being
            // thrown.
            e.printStackTrace();
            return Boolean.FALSE;
         }
         return Boolean.TRUE;
      }
      case 1: {
         MobileVisionDetector mobileVisionDetector = (MobileVisionDetector)this.arg;
         InputValue input = (InputValue)target;
         // getClass throws a NullPointerException here if arg is null.
         mobileVisionDetector.getClass();

         HashMap cache = ResourceTask.TASK_CACHE;
         TaggedSingleton.ensureInstance();
         int traceFlag = TraceConfig.flag;
         TaggedSingleton.ensureInstance();

         ResourceTask metrics;
         if (!Boolean.parseBoolean("")) {
            metrics = TaskRegistry.REGISTRY;
         } else {
            HashMap taskCache = ResourceTask.TASK_CACHE;
            if (taskCache.get("detectorTaskWithResource#run") == null) {
               taskCache.put("detectorTaskWithResource#run", new ResourceTask("detectorTaskWithResource#run"));
            }
            metrics = (ResourceTask)taskCache.get("detectorTaskWithResource#run");
         }
         metrics.start();

         Object detect;
         // If detect throws, the task is still closed. A failure while closing is attached to the
         // detect error as suppressed, and the detect error is then rethrown.
         try {
            detect = mobileVisionDetector.resources.detect(input);
         } catch (Throwable e) {
            try {
               metrics.close();
            } catch (Throwable closeError) {
               try {
                  Object[] args = { closeError };
                  Class[] params = { Throwable.class };
                  // addSuppressed is invoked by reflection, and any failure in doing so is
                  // ignored, so the detect error is the one that propagates.
                  Throwable.class.getDeclaredMethod("addSuppressed", params).invoke(e, args);
               } catch (Exception ignored) {
               }
            }
            throw e;
         }

         // On success the task is closed before the result is returned.
         metrics.close();
         return detect;
      }
      case 2: {
         MeasurementService service = ((ServiceContext)target).service;
         service.ensureReady();
         Bundle input = service.fetchBundle(((AppInstanceRequest)this.arg).appId);
         // The app id comes from the request passed as arg, and the fetched bundle is wrapped in a
         // BundleResult.
         return new BundleResult(input);
      }
      case 3: {
         MeasurementService service = ((ServiceContext)target).service;
         service.ensureReady();
         AppMetadataService appService = service.metadataService;
         // requireAccess is applied to the metadata service before it is queried with the String
         // arg.
         MeasurementService.requireAccess(appService);
         return appService.fetchMetadata((String)this.arg);
      }
      case 4: {
         AppInstanceRequest request = (AppInstanceRequest)this.arg;
         String id = request.appId;
         // The app id goes through Preconditions before any consent is read.
         Preconditions.requireNonEmpty(id);
         MeasurementService service = (MeasurementService)target;
         ConsentSettings consent = service.getConsentSettings(id);
         ConsentType storage = ConsentType.ANALYTICS_STORAGE;
         String value = null;
         // Both the stored consent for this app and the request's own default must grant analytics
         // storage; if either denies it, the denial is logged and null is returned.
         if (consent.isGranted(storage) && ConsentSettings.withDefault(100, request.consentDefault).isGranted(storage)) {
            // Only then is an instance created for the request and its id returned.
            value = service.createInstance(request).getId();
         } else {
            service.getDiagnostics().consentLog.log("Analytics storage consent denied. Returning null app instance id");
         }

         return value;
      }
      default: {
         TaggedHolder2 holder = (TaggedHolder2)this.arg;
         LogRequest request = (LogRequest)target;
         File tempFile;
         Exception failure;
         // This labeled block is left only on failure, by a break or by falling out of a catch;
         // success returns from inside it.
         failed: {
            File snapshotFile;
            try {
               String path = (String)((ValueSupplier)holder.buffer).get();
               snapshotFile = new File(path);
               FileUtils.ensureExists(snapshotFile);
               // The temp file is created in the target's directory so that the later rename stays
               // on one file system.
               tempFile = File.createTempFile("snapshot", ".pb", snapshotFile.getParentFile());
            } catch (IOException | RuntimeException e) {
               failure = e;
               tempFile = null;
               break failed;
            }

            try {
               try (FileOutputStream stream = new FileOutputStream(tempFile)) {
                  request.writeTo(stream);
                  stream.flush();
                  // flush and then sync push the bytes to storage before the rename makes them
                  // visible under the target name.
                  stream.getFD().sync();
               }
               // renameTo reports failure by returning false, which is turned into an IOException
               // so it takes the same cleanup path.
               if (tempFile.renameTo(snapshotFile)) {
                  return null;
               }
               String tempName = String.valueOf(tempFile);
               String targetName = snapshotFile.toString();
               // 25 is the length of " could not be renamed to ", so the capacity fits the whole
               // message.
               int capacity = tempName.length() + 25 + targetName.length();
               String message = new StringBuilder(capacity).append(tempName).append(" could not be renamed to ").append(targetName).toString();
               throw new IOException(message);
            } catch (IOException | RuntimeException e) {
               failure = e;
            }
         }

         Exception error = failure;
         // tempFile is null only when its creation failed, and then there is nothing to delete.
         if (tempFile != null) {
            try {
               tempFile.delete();
            } catch (SecurityException securityException) {
               // A SecurityException from delete is attached to the original error rather than
               // replacing it.
               error.addSuppressed(securityException);
            }
         }

         GmsConstants constants = (GmsConstants)holder.holder;
         Object[] args = new Object[]{(String)holder.extra};
         // A failure is logged as a warning naming holder.extra, and the task still returns null,
         // so the exception never reaches the caller.
         CryptoObjects.logAsync(Level.WARNING, constants.getTag(), error, "Failed to update snapshot for %s flags may be stale.", args);
         return null;
      }
      }
   }

   /**
    * The target is a ServiceContext, which kinds 2 and 3 expect; the kind is taken as given.
    */
   public MultiTaskCallable(final ServiceContext serviceContext, final Object service, final byte kind) {
      this.kind = kind;
      this.arg = service;
      this.target = serviceContext;
   }

   /**
    * Stores arg and target without checking them; call casts them by kind, so a type mismatch
    * fails there with ClassCastException.
    */
   public MultiTaskCallable(final Object service, final Object request, final byte kind) {
      this.kind = kind;
      this.arg = service;
      this.target = request;
   }

   /**
    * Kind 0 with arg left null, so call applies no product filter and takes the first matching
    * device.
    */
   public MultiTaskCallable(final UsbPrinterConnection target) {
      this.kind = (byte)0;
      this.target = target;
   }
}
