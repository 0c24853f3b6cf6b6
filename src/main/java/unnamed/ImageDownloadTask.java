/*
 * Runnable with two jobs selected by kind. Kind 0 builds and shows a setup-code dialog with an
 * image preview, a message and print and share buttons. Kind 1 downloads a URL with OkHttp into a
 * file and reports progress to a DownloadService. The two constructors fill the shared fields
 * differently: for downloads, text is the URL, arg the directory and extra the file name. Dialog
 * failures go to the ShareCallback, while download failures end in an error notice or log entry
 * and stop the service.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinix.genservicedesk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import za.co.melsania.genesissystems.services.DownloadService;

public final class ImageDownloadTask implements Runnable {
   // 0: shows the setup code image dialog, 1: downloads a file
   public final byte kind;
   public final Object owner;
   public final boolean flag;
   public final Object arg;
   public final String text;
   public final Object extra;

   /**
    * Dialog variant: showPrint controls whether the print button is visible, and the message is
    * rendered as HTML.
    */
   public ImageDownloadTask(DialogHost dialogUtils, boolean showPrint, Bitmap bitmap, String message, ShareCallback callback) {
      this.kind = 0;
      this.owner = dialogUtils;
      this.flag = showPrint;
      this.arg = bitmap;
      this.text = message;
      this.extra = callback;
   }

   /**
    * Download variant: an empty fileName lets the Content-Disposition header, or the fallback
    * name, decide the file name; openFile is passed on to openDownloadedFile.
    */
   public ImageDownloadTask(DownloadService service, String url, String directory, String fileName, boolean openFile) {
      this.kind = 1;
      this.owner = service;
      this.text = url;
      this.arg = directory;
      this.extra = fileName;
      this.flag = openFile;
   }

   /**
    * Keeps only the text after the last forward or backward slash and maps "." or ".." to empty,
    * so the result has no directory part. For example, "../x.pdf" gives "x.pdf".
    */
   private static String baseName(String name) {
      String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
      return base.equals(".") || base.equals("..") ? "" : base;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      boolean flag = this.flag;
      Object extra = this.extra;
      Object arg = this.arg;
      String text = this.text;
      Object owner = this.owner;
      switch (kind) {
      case 0: {
         DialogHost dialogUtils = (DialogHost) owner;
         Bitmap bitmap = (Bitmap) arg;
         ShareCallback callback = (ShareCallback) extra;
         Activity activity = dialogUtils.activity;

         try {
            Dialog loaderDialog = dialogUtils.loaderDialog;
            // Dismisses a showing loader first, before the image dialog is built.
            if (loaderDialog != null && loaderDialog.isShowing()) {
               dialogUtils.loaderDialog.dismiss();
            }

            AppDialog statusDialog = dialogUtils.statusDialog;
            // Created lazily and stored on the host, so later runs reuse the same dialog instance.
            if (statusDialog == null) {
               statusDialog = new AppDialog(activity, 17);
               dialogUtils.statusDialog = statusDialog;
            }

            // The layout is set on every run, before any findViewById lookup on it.
            statusDialog.setContentView(R.layout.dialog_img);
            TextView titleView = (TextView) dialogUtils.statusDialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialogUtils.statusDialog.findViewById(R.id.imgMsg);
            View buttonsView = dialogUtils.statusDialog.findViewById(R.id.imgButtons);
            Button shareImageButton = (Button) dialogUtils.statusDialog.findViewById(R.id.btnShareImg);
            Button shareTextButton = (Button) dialogUtils.statusDialog.findViewById(R.id.btnShareText);
            Button printButton = (Button) dialogUtils.statusDialog.findViewById(R.id.btnPrint);
            messageView.setVisibility(View.VISIBLE);
            buttonsView.setVisibility(View.VISIBLE);
            shareImageButton.setVisibility(View.VISIBLE);
            shareTextButton.setVisibility(View.VISIBLE);
            printButton.setVisibility(flag ? View.VISIBLE : View.GONE);
            ImageView previewView = (ImageView) dialogUtils.statusDialog.findViewById(R.id.imgPreview);
            ((ImageButton) dialogUtils.statusDialog.findViewById(R.id.btnClose)).setOnClickListener(new DialogButtonListener(dialogUtils, (byte) 4));
            previewView.setImageBitmap(bitmap);
            AppDialog sharedDialog = AppUtils.currentDialog;
            messageView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            titleView.setText(AppUtils.fromHtml("Setup Code"));
            dialogUtils.statusDialog.setOnDismissListener(new TillDismissListener(callback));
            // The three buttons share one listener type around the same callback, distinguished by
            // bytes 0, 1 and 2.
            printButton.setOnClickListener(new ImageButtonListener(callback, (byte) 0));
            shareImageButton.setOnClickListener(new ImageButtonListener(callback, (byte) 1));
            shareTextButton.setOnClickListener(new ImageButtonListener(callback, (byte) 2));
            // The dialog is shown only when isContextAlive accepts its context.
            if (AppUtils.isContextAlive(dialogUtils.statusDialog.getContext())) {
               dialogUtils.statusDialog.show();
            }
         } catch (Throwable e) {
            // Any failure while building or showing the dialog is turned into
            // callback.showAuthError instead of propagating.
            callback.showAuthError();
         }

         return;
      }
      default: {
         DownloadService service = (DownloadService) owner;
         String directory = (String) arg;
         String fileName = (String) extra;
         int flags = DownloadService.DEFAULT_FLAGS;
         Exception failure;

         // A failed call breaks out of this labelled block with failure set, so the shared error
         // report below runs; a completed download returns from inside.
         downloadFailed: {
            Response response;
            try {
               Log.w("DOWNLOAD_URL", text);
               Log.w("DOWNLOAD_DIRECTORY", directory);
               Log.w("DOWNLOAD_FILENAME", fileName);
               service.updateProgress(0, "Preparing <b>" + fileName + "</b>", "");
               OkHttpClient.Builder builder = new OkHttpClient.Builder();
               OkHttpClient client = builder.build();
               Request.Builder requestBuilder = new Request.Builder();
               requestBuilder.url(text);
               Request request = requestBuilder.build();
               try {
                  response = client.newCall(request).execute();
               } catch (Exception e) {
                  failure = e;
                  break downloadFailed;
               }
            } catch (Throwable e) {
               Log.e("DOWNLOAD", e.getMessage());
               service.stopSelf();
               return;
            }

            try {
               // try-with-resources closes the response on every path, including the non-success
               // exception.
               try (Response openResponse = response) {
                  if (!openResponse.isSuccessful()) {
                     // Responses outside the 2xx range become an IOException, which the Exception
                     // catch below turns into the download error report.
                     throw new IOException("Failed: " + openResponse);
                  }

                  service.updateProgress(0, "Downloading <b>" + fileName + "</b>", "");
                  ResponseBody body = openResponse.body();
                  String disposition = openResponse.header("Content-Disposition");
                  if (disposition != null) {
                     try {
                        // take the file name from the response when none was given
                        if (disposition.contains("filename=") && fileName.isEmpty()) {
                           // Takes the text after the first "filename=", strips quotes and keeps
                           // the base name. For example, attachment; filename="../r.pdf" yields
                           // "r.pdf".
                           fileName = baseName(disposition.split("filename=")[1].replace("\"", ""));
                        }
                     } catch (Exception e) {
                        // A malformed header is ignored, leaving the given or fallback name.
                        e.fillInStackTrace();
                     }
                  }

                  // Covers no header, a header without a filename, and a base name that came out
                  // empty.
                  if (fileName.isEmpty()) {
                     fileName = "untitled";
                  }

                  File file = new File(directory, fileName);
                  // contentLength is -1 when the server sends no length, which selects the
                  // time-based progress branch below.
                  long contentLength = body.contentLength();
                  byte[] buffer = new byte[4096];
                  InputStream input = body.byteStream();
                  try (FileOutputStream output = new FileOutputStream(file)) {
                  // lastPercent starts at -1 so the first computed percentage, even 0, is
                  // reported.
                  int lastPercent = -1;
                  long downloaded = 0L;
                  long lastUpdate = 0L;

                  while (true) {
                     int read = input.read(buffer);
                     if (read == -1) {
                        break;
                     }

                     downloaded += (long) read;
                     output.write(buffer, 0, read);
                     if (contentLength > 0L) {
                        // Capped at 99 even when all bytes have arrived. For example, 3000 of 4000
                        // bytes gives 75, and 4000 of 4000 gives 99.
                        int percent = (int) Math.min(99L, 100L * downloaded / contentLength);
                        // Only changes are sent, so at most 100 percentage updates occur.
                        if (percent != lastPercent) {
                           service.updateProgress(percent, "", "");
                           lastPercent = percent;
                        }
                        continue;
                     }

                     // unknown length: report the downloaded size at most every 500 ms
                     long now = System.currentTimeMillis();
                     if (now - lastUpdate >= 500L) {
                        // Divides by 1048576 bytes per MB; for example, 5242880 bytes passes 5.0
                        // to formatNumber with two decimals requested.
                        service.updateProgress(-1, "", "Downloading " + AppUtils.formatNumber(downloaded / 1048576.0D, 2) + " MB");
                        lastUpdate = now;
                     }
                  }

                  output.flush();
                  output.close();
                  }
                  input.close();
                  // Reached only after the stream hits end of data; the constructor's openFile
                  // flag goes along with the file.
                  service.openDownloadedFile(file, flag);
               }
               return;
            } catch (Exception e) {
               // Transfer exceptions, including the non-success IOException, fall through to the
               // error report below.
               failure = e;
            } catch (Throwable e) {
               Log.e("DOWNLOAD", e.getMessage());
               service.stopSelf();
               return;
            }
         }

         try {
            // The message puts the file name in parentheses before the exception text and passes
            // the URL; the service is then stopped.
            service.showDownloadError("Download Error", "(" + fileName + ")" + failure.getMessage(), text);
            Log.e("DOWNLOAD_ERROR", failure.getMessage());
            service.stopSelf();
         } catch (Throwable e) {
            Log.e("DOWNLOAD", e.getMessage());
            service.stopSelf();
         }

         return;
      }
      }
   }
}
