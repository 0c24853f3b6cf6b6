/*
 * Acts as one shared callback object whose behaviour is chosen by the kind byte, with parameters
 * and elements holding the context each kind needs, cast to the matching types inside each method.
 * As an RxJava SingleObserver it handles auth-code results (kind 3) and receipt or mail results
 * (kinds 24 and 25 and the default), and registers subscriptions for disposal. As a Paho action
 * listener it reports MQTT call outcomes (kind 13) or batch subscriptions. As a result and
 * item-selection listener it fills text fields or opens dialogs on screens. Kind 16 instead
 * collects key=value strings and prints them in toString. The constructor must place the right
 * objects in the right fields for the kind, because a mismatch only appears as a
 * ClassCastException when a callback fires.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.android.camera.CameraPosition;

import za.co.melsania.genesissystems.control.mqtt.MqttService;
import za.co.melsania.genesissystems.services.MqttForegroundService;
import za.co.melsania.genesissystems.views.NewsRoomActivity;
import za.co.melsania.genesissystems.views.PasswordActivity;
import za.co.melsania.genesissystems.views.PostPickupActivity;
import za.co.melsania.genesissystems.views.ui.ParametersFragment;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
public class ReceiptTextBuilder implements SingleObserver, IMqttActionListener, ResultListener4, ItemSelectionListener {
   /**
    * Selects the branch taken in every switch below and is fixed at construction, so one instance
    * serves only one role.
    */
   public final byte kind;
   /**
    * First context object for the current kind, such as a listener, a list, a user, a bundle, a
    * text field, a topic array or a counter.
    */
   public Object parameters;
   /**
    * Second context object, usually the screen, holder or connection the callback reports to; for
    * kind 16 it is the list of entries.
    */
   public Object elements;


   private final void skipRow() {}

   private final void skipPage() {}

   private final void skipBatch() {}

   private final void skipFrame() {}

   private final void skipToken(Disposable releasable) {}

   private final void skipCell(Disposable releasable) {}

   private final void skipLine(Disposable releasable) {}


   /**
    * Valid only on kind 16 instances, where elements is an ArrayList. For example, key "id" and
    * value 7 append "id=7", and a null value is stored as the text "null" by String.valueOf.
    */
   public void addEntry(String key, Object value) {
      int keyLength = key.length();
      String valueText = String.valueOf(value);
      int valueLength = valueText.length();
      // The capacity is the key length plus one for '=' plus the value length, so the builder is
      // sized for the whole entry up front.
      String entry = StringHelpers.concat(new StringBuilder(keyLength + 1 + valueLength), key, "=", valueText);
      ((ArrayList) elements).add(entry);
   }


   @Override
   public void onItemSelected(int position) {
      ParametersFragment fragment = (ParametersFragment) ((ActivityHolder) elements).activity;
      AppParam parameter = (AppParam) ((List) parameters).get(position);
      if (parameter != null) {
         try {
            fragment.showEditDialog(parameter);
            return;
         } catch (Exception e) {
            fragment.hostActivity.dialogs.showError(e.getMessage());
            return;
         }
      }
   }

   @Override
   public void onSuccess(Object result) {
      switch (this.kind) {
         case 3:
            {
               String authCode = (String) result;
               User user = (User) parameters;
               MainActivity activity = (MainActivity) elements;
               try {
                  activity.activeActivity.dialogs.showStatus("", false);
                  // An empty auth code means generation failed, so the error message is shown
                  // instead of the code dialog.
                  if (!authCode.isEmpty()) {
                     Bitmap bitmap;
                     try {
                        bitmap = AppUtils.toBitmap(authCode);
                     } catch (Throwable e) {
                        Log.e("DESK", e.getClass().getSimpleName() + ": " + e.getMessage(), e);
                        bitmap = null;
                     }
                     String message = "Usercode: <b>" + user.userCode + "</b><br>Username: <b>" + user.userName + "</b>";
                     DialogHost dialogs = activity.activeActivity.dialogs;
                     // Wraps this observer together with the code and bitmap under tag 15; the
                     // resulting object is handed to the dialog as its action.
                     TaggedHolder2 action = new TaggedHolder2(this, authCode, bitmap, (byte) 15);
                     // The dialog task is posted to the main handler only while the dialog host
                     // has an activity attached; otherwise nothing is shown.
                     if (dialogs.activity != null) {
                        dialogs.mainHandler.post(new ShowAuthCodeTask(dialogs, false, bitmap, message, action));
                     }
                  } else {
                     activity.activeActivity.dialogs.showError("Whoops, failed to generate auth code! Try Again Later");
                  }
               } catch (Exception e) {
                  activity.activeActivity.dialogs.showError(e.getMessage());
               }
               return;
            }
         case 24:
            {
               SparseArray data = (SparseArray) result;
               CallbackDispatcher2 handler = (CallbackDispatcher2) parameters;
               CoreActivity activity = (PostPickupActivity) elements;
               activity.hostActivity.dialogs.showStatus("", false);
               try {
                  // Calls markOnce with a key built from the current account id before passing the
                  // data on. If it throws, the handler gets onError instead of onResult.
                  AppUtils.markOnce(activity.hostActivity, "MAIL_SERVER_GENESIS-SYSTEMS-" + AppGlobals.accountId);
                  handler.onResult(data);
               } catch (Exception e) {
                  handler.onError(e);
               }
               return;
            }
         case 25:
            {
               SparseArray data = (SparseArray) result;
               ResultListener4 handler = (ResultListener4) parameters;
               try {
                  ((PostPickupActivity) elements).hostActivity.dialogs.showStatus("", false);
                  handler.onResult(data);
               } catch (Exception e) {
                  handler.onFailure(e);
               }
               return;
            }
         default:
            {
               List list = (List) result;
               MultiCallbackHandler2 multiCallbackHandler = (MultiCallbackHandler2) parameters;
               PostPickupActivity activity = (PostPickupActivity) elements;
               activity.hostActivity.dialogs.showStatus("", false);
               try {
                  // A null list, or one whose toString is empty, produces a synthetic result with
                  // status "0" and message "Nothing to print". The caller therefore sees a success
                  // that carries nothing to print.
                  if (list != null && !list.toString().isEmpty()) {
                     // Builds the receipt from the activity's config value and the list, and the
                     // result is passed to the handler whatever its status.
                     SparseArray loadReceipt = activity.pickupHelper.loadReceipt(activity.configValue, list, activity.hostActivity);
                     if (AppUtils.getString(loadReceipt, 0).equalsIgnoreCase("0")) {
                        multiCallbackHandler.onResult(loadReceipt);
                     } else {
                        multiCallbackHandler.onResult(loadReceipt);
                     }
                  } else {
                     SparseArray sparseArray = new SparseArray<>();
                     sparseArray.put(0, "0");
                     sparseArray.put(1, "Nothing to print");
                     multiCallbackHandler.onResult(sparseArray);
                  }
               } catch (Exception e) {
                  multiCallbackHandler.onFailure(e);
               }
               return;
            }
      }
   }

   @Override
   public void onSubscribe(Disposable releasable) {
      switch (this.kind) {
         case 3:
            {
               ((MainActivity) elements).cleanupHelper.add(releasable);
               return;
            }
         default:
            return;
      }
   }


   @Override
   public void onResult(SparseArray array) {
      switch (kind) {
         case 20:
            {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               String value = AppUtils.getString(array, 2);
               if (status.equalsIgnoreCase("0")) {
                  ((TextInputEditText) parameters).setText(value);
               } else {
                  ((ParametersFragment) elements).hostActivity.dialogs.showError(message);
               }
               return;
            }
         case 21:
            {
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               String value = AppUtils.getString(array, 2);
               boolean success = status.equalsIgnoreCase("0");
               PasswordActivity activity = (PasswordActivity) elements;
               // On success the value goes into the password field and the button in parameters is
               // clicked, so the follow-up action runs at once.
               if (success) {
                  activity.edtPWD.setText(value);
                  ((Button) parameters).performClick();
               } else {
                  activity.dialogs.showError(message);
               }
               return;
            }
         default:
            {
               PostPickupActivity activity = (PostPickupActivity) elements;
               String status = AppUtils.getString(array, 0);
               String message = AppUtils.getString(array, 1);
               String value = AppUtils.getString(array, 2);
               if (status.equalsIgnoreCase("0")) {
                  ((TextInputEditText) parameters).setText(value);
                  // The activity proceeds only after the field has been filled with the returned
                  // value.
                  activity.proceed();
               } else {
                  activity.dialogs.showError(message);
               }
               return;
            }
      }
   }

   @Override
   public void onError(Throwable e) {
      switch (kind) {
         case 3:
            ((MainActivity) elements).activeActivity.dialogs.showError(e.getMessage());
            return;
         case 24:
            ((CallbackDispatcher2) parameters).onError(e);
            return;
         case 25:
            ((ResultListener4) parameters).onFailure(e);
            return;
         default:
            ((MultiCallbackHandler2) parameters).onFailure(e);
            return;
      }
   }

   @Override
   public void onFailure(IMqttToken token, Throwable e) {
      switch (kind) {
         case 13:
            {
               // Adds the localized message and the exception itself to the bundle given at
               // construction, then reports ERROR for this connection's client handle.
               Bundle bundle = (Bundle) parameters;
               bundle.putString("MqttService.errorMessage", e.getLocalizedMessage());
               bundle.putSerializable("MqttService.exception", e);
               MqttClientConnection connection = (MqttClientConnection) elements;
               connection.service.sendResult(connection.clientHandle, MqttStatus.ERROR, bundle);
               return;
            }
         default:
            // Other kinds only log the failure, and only when an exception is present.
            if (e != null) {
               Log.e("MqttForegroundService", "Batch subscribe failed: " + e.getMessage());
            }
            return;
      }
   }

   @Override
   public void onSuccess(IMqttToken token) {
      switch (kind) {
         case 13:
            {
               MqttClientConnection connection = (MqttClientConnection) elements;
               MqttService service = connection.service;
               String clientHandle = connection.clientHandle;
               Bundle bundle = (Bundle) parameters;
               // Reports OK with the same bundle that onFailure would fill on error.
               service.sendResult(clientHandle, MqttStatus.OK, bundle);
               return;
            }
         default:
            {
               // For this kind parameters holds the topic array, and its length is the count that
               // gets logged.
               Log.d("MqttForegroundService", "Subscribed to " + ((String[]) parameters).length + " topics");
               MqttForegroundService service = (MqttForegroundService) ((ResultHandler) elements).target;
               MqttForegroundService current = MqttForegroundService.instance;
               // Broadcasts SUBSCRIBED through the service held as the target of the result
               // handler in elements.
               service.broadcastStatus("SUBSCRIBED");
               return;
            }
      }
   }

   /**
    * Opens the article at the given position in the news room activity. Any exception, including
    * an out-of-range position, is swallowed.
    */
   public void onItemClick(int position) {
      try {
         ResultKey item = (ResultKey) ((List) parameters).get(position);
         ((NewsRoomActivity) ((ActivityHolder) elements).activity).showArticleDialog(item);
         return;
      } catch (Exception e) {
         e.fillInStackTrace();
         return;
      }
   }

   @Override
   public String toString() {
      switch (kind) {
         case 16:
            {
               // For kind 16, prints the owner's simple class name followed by the entries in
               // insertion order. For example, an owner of class Foo with entries "a=1" and "b=2"
               // gives "Foo{a=1, b=2}".
               StringBuilder sb = new StringBuilder(100);
               sb.append(parameters.getClass().getSimpleName());
               sb.append('{');
               ArrayList list = (ArrayList) elements;
               int size = list.size();
               for (int i = 0; i < size; i++) {
                  sb.append((String) list.get(i));
                  // The separator is skipped after the last entry, and an empty list gives
                  // "Foo{}".
                  if (i < size - 1) {
                     sb.append(", ");
                  }
               }
               return sb.append('}').toString();
            }
         default:
            // Every other kind uses Object's default class-name-and-hash form.
            return super.toString();
      }
   }

   @Override
   public void onFailure(Throwable e) {
      switch (kind) {
         case 20:
            ((ParametersFragment) elements).hostActivity.dialogs.showError(e.getMessage());
            return;
         case 21:
            ((PasswordActivity) elements).dialogs.showError(e.getMessage());
            return;
         default:
            Toast.makeText(((PostPickupActivity) elements).hostActivity, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
      }
   }


   /**
    * General form of the constructor: first becomes parameters and second becomes elements.
    */
   public ReceiptTextBuilder(Object first, Object second, byte kind) {
      this.kind = kind;
      parameters = first;
      elements = second;
   }

   /**
    * Creates a kind 16 entry builder for owner, starting with an empty entry list.
    */
   public ReceiptTextBuilder(Object owner) {
      kind = 16;
      parameters = owner;
      elements = new ArrayList<>();
   }


   /**
    * Same as the first constructor but takes kind first and the two objects in reverse order; flag
    * is not read.
    */
   public ReceiptTextBuilder(byte kind, Object second, Object first, boolean flag) {
      this.kind = kind;
      parameters = first;
      elements = second;
   }

   /**
    * Kind 6 leaves both fields null, kind 17 gets two AtomicLong counters, and any other kind gets
    * a HashSet in parameters with elements left null.
    */
   public ReceiptTextBuilder(byte kind) {
      this.kind = kind;
      switch (kind) {
         case 6:
            return;
         case 17:
            parameters = new AtomicLong();
            elements = new AtomicLong();
            return;
         default:
            parameters = new HashSet<>();
            return;
      }
   }

}
