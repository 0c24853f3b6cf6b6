/*
 * Listens for a positional result on behalf of one MapActivity and one TextInputEditText, with a
 * type byte fixed at construction. onResult reads slots 0, 1 and 2 of the SparseArray through
 * AppUtils.getString as a status code, a message and a data value. Status "0" puts the data into
 * the field and focuses it, and any other status shows the message through the activity's dialogs.
 * onFailure routes the throwable's message to the same dialogs. Both callbacks read only the three
 * final fields, so the instance's own fields never change between calls.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melsania.genesissystems.views.MapActivity;

/**
 * Fills a text field from a three-part result. The type byte selects a case, but every case of
 * onResult does the same work. Only onFailure treats one type, 6, differently.
 */
public final class TextFieldResultCallback implements ResultListener4 {
   /**
    * Selects the switch branch in both callbacks; as a byte it ranges from -128 to 127, and only 0
    * to 22 have their own cases.
    */
   public final byte type;
   /**
    * Receives the data string of a successful result; the error paths leave its text unchanged.
    */
   public final TextInputEditText text;
   /**
    * Host whose dialogs show error messages from both the result path and the failure path.
    */
   public final MapActivity activity;

   /**
    * Stores the three values as given, with no checks; each is used as is by the callbacks.
    */
   public TextFieldResultCallback(MapActivity activity, TextInputEditText text, byte type) {
      this.type = type;
      this.text = text;
      this.activity = activity;
   }

   private final void ignoreError(Throwable ignored) {
   }

   @Override
   public final void onResult(SparseArray result) {
      byte id = this.type;
      // Held as CoreActivity so that its dialogs are reached through the MapActivity passed to
      // the constructor.
      CoreActivity hostActivity = this.activity;
      TextInputEditText textInputEditText = this.text;
      // A type of 23 or -1 reaches the default and is handled the same way as 0, so on this path
      // the byte has no effect.
      switch(id) {
      case 0:
         // Slot 0 is the status code, slot 1 the text for the error dialog and slot 2 the value
         // for the field; all three are read before the status is checked, so the message is
         // fetched even on success.
         String errorCode0 = AppUtils.getString(result, 0);
         String message0 = AppUtils.getString(result, 1);
         String data0 = AppUtils.getString(result, 2);
         // Because "0" has no letters, ignoring case changes nothing here: "0" succeeds, while
         // "00", " 0" or "0.0" go to the error dialog.
         if (errorCode0.equalsIgnoreCase("0")) {
            // The data is written before focus is requested, so the field takes focus already
            // holding the new value; the error branch changes neither text nor focus.
            textInputEditText.setText(data0);
            textInputEditText.requestFocus();
         } else {
            // On a non-zero status the data slot goes unused and only the message reaches the
            // dialog.
            hostActivity.dialogs.showError(message0);
         }

         // Each case ends in its own return, so no case falls through into the next one.
         return;
      case 1:
         String errorCode1 = AppUtils.getString(result, 0);
         String message1 = AppUtils.getString(result, 1);
         String data1 = AppUtils.getString(result, 2);
         // Type 1 follows the type 0 steps exactly: status "0" fills and focuses the field, and
         // any other status shows slot 1.
         if (errorCode1.equalsIgnoreCase("0")) {
            textInputEditText.setText(data1);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message1);
         }

         return;
      case 2:
         String errorCode2 = AppUtils.getString(result, 0);
         String message2 = AppUtils.getString(result, 1);
         String data2 = AppUtils.getString(result, 2);
         if (errorCode2.equalsIgnoreCase("0")) {
            textInputEditText.setText(data2);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message2);
         }

         return;
      case 3:
         String errorCode3 = AppUtils.getString(result, 0);
         String message3 = AppUtils.getString(result, 1);
         String data3 = AppUtils.getString(result, 2);
         // A status such as "1" or "E" shows the message here instead of filling the field.
         if (errorCode3.equalsIgnoreCase("0")) {
            textInputEditText.setText(data3);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message3);
         }

         return;
      case 4:
         String errorCode4 = AppUtils.getString(result, 0);
         String message4 = AppUtils.getString(result, 1);
         String data4 = AppUtils.getString(result, 2);
         if (errorCode4.equalsIgnoreCase("0")) {
            textInputEditText.setText(data4);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message4);
         }

         return;
      case 5:
         String errorCode5 = AppUtils.getString(result, 0);
         String message5 = AppUtils.getString(result, 1);
         String data5 = AppUtils.getString(result, 2);
         if (errorCode5.equalsIgnoreCase("0")) {
            textInputEditText.setText(data5);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message5);
         }

         return;
      case 6:
         String errorCode6 = AppUtils.getString(result, 0);
         String message6 = AppUtils.getString(result, 1);
         String data6 = AppUtils.getString(result, 2);
         // A type 6 result with status "0" still fills and focuses the field, just as for type 0.
         if (errorCode6.equalsIgnoreCase("0")) {
            textInputEditText.setText(data6);
            textInputEditText.requestFocus();
         } else {
            // For type 6 this is the only place an error can reach the user, because its failure
            // branch shows no dialog.
            hostActivity.dialogs.showError(message6);
         }

         return;
      case 7:
         String errorCode7 = AppUtils.getString(result, 0);
         String message7 = AppUtils.getString(result, 1);
         String data7 = AppUtils.getString(result, 2);
         if (errorCode7.equalsIgnoreCase("0")) {
            textInputEditText.setText(data7);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message7);
         }

         return;
      case 8:
         String errorCode8 = AppUtils.getString(result, 0);
         String message8 = AppUtils.getString(result, 1);
         String data8 = AppUtils.getString(result, 2);
         if (errorCode8.equalsIgnoreCase("0")) {
            textInputEditText.setText(data8);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message8);
         }

         return;
      case 9:
         String errorCode9 = AppUtils.getString(result, 0);
         String message9 = AppUtils.getString(result, 1);
         String data9 = AppUtils.getString(result, 2);
         // With status "0", if slot 2 reads as an empty string, the field is set to empty text and
         // still gets focus.
         if (errorCode9.equalsIgnoreCase("0")) {
            textInputEditText.setText(data9);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message9);
         }

         return;
      case 10:
         String errorCode10 = AppUtils.getString(result, 0);
         String message10 = AppUtils.getString(result, 1);
         String data10 = AppUtils.getString(result, 2);
         if (errorCode10.equalsIgnoreCase("0")) {
            textInputEditText.setText(data10);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message10);
         }

         return;
      case 11:
         String errorCode11 = AppUtils.getString(result, 0);
         String message11 = AppUtils.getString(result, 1);
         String data11 = AppUtils.getString(result, 2);
         if (errorCode11.equalsIgnoreCase("0")) {
            textInputEditText.setText(data11);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message11);
         }

         return;
      case 12:
         String errorCode12 = AppUtils.getString(result, 0);
         String message12 = AppUtils.getString(result, 1);
         String data12 = AppUtils.getString(result, 2);
         if (errorCode12.equalsIgnoreCase("0")) {
            textInputEditText.setText(data12);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message12);
         }

         return;
      case 13:
         String errorCode13 = AppUtils.getString(result, 0);
         String message13 = AppUtils.getString(result, 1);
         String data13 = AppUtils.getString(result, 2);
         if (errorCode13.equalsIgnoreCase("0")) {
            textInputEditText.setText(data13);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message13);
         }

         return;
      case 14:
         String errorCode14 = AppUtils.getString(result, 0);
         String message14 = AppUtils.getString(result, 1);
         String data14 = AppUtils.getString(result, 2);
         if (errorCode14.equalsIgnoreCase("0")) {
            textInputEditText.setText(data14);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message14);
         }

         return;
      case 15:
         String errorCode15 = AppUtils.getString(result, 0);
         String message15 = AppUtils.getString(result, 1);
         String data15 = AppUtils.getString(result, 2);
         // Focus is requested on every successful result, even when the field already holds the
         // same text.
         if (errorCode15.equalsIgnoreCase("0")) {
            textInputEditText.setText(data15);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message15);
         }

         return;
      case 16:
         String errorCode16 = AppUtils.getString(result, 0);
         String message16 = AppUtils.getString(result, 1);
         String data16 = AppUtils.getString(result, 2);
         if (errorCode16.equalsIgnoreCase("0")) {
            textInputEditText.setText(data16);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message16);
         }

         return;
      case 17:
         String errorCode17 = AppUtils.getString(result, 0);
         String message17 = AppUtils.getString(result, 1);
         String data17 = AppUtils.getString(result, 2);
         if (errorCode17.equalsIgnoreCase("0")) {
            textInputEditText.setText(data17);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message17);
         }

         return;
      case 18:
         String errorCode18 = AppUtils.getString(result, 0);
         String message18 = AppUtils.getString(result, 1);
         String data18 = AppUtils.getString(result, 2);
         // As in every case, a new successful result replaces whatever text the field already
         // held.
         if (errorCode18.equalsIgnoreCase("0")) {
            textInputEditText.setText(data18);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message18);
         }

         return;
      case 19:
         String errorCode19 = AppUtils.getString(result, 0);
         String message19 = AppUtils.getString(result, 1);
         String data19 = AppUtils.getString(result, 2);
         if (errorCode19.equalsIgnoreCase("0")) {
            textInputEditText.setText(data19);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message19);
         }

         return;
      case 20:
         String errorCode20 = AppUtils.getString(result, 0);
         String message20 = AppUtils.getString(result, 1);
         String data20 = AppUtils.getString(result, 2);
         if (errorCode20.equalsIgnoreCase("0")) {
            textInputEditText.setText(data20);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message20);
         }

         return;
      case 21:
         String errorCode21 = AppUtils.getString(result, 0);
         String message21 = AppUtils.getString(result, 1);
         String data21 = AppUtils.getString(result, 2);
         if (errorCode21.equalsIgnoreCase("0")) {
            textInputEditText.setText(data21);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message21);
         }

         return;
      case 22:
         String errorCode22 = AppUtils.getString(result, 0);
         String message22 = AppUtils.getString(result, 1);
         String data22 = AppUtils.getString(result, 2);
         // Type 22 is the highest value with its own case; values above it go to the default.
         if (errorCode22.equalsIgnoreCase("0")) {
            textInputEditText.setText(data22);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message22);
         }

         return;
      // Bytes outside 0 to 22, for example 23, 127 or -128, arrive here and are handled the same
      // way as type 0.
      default:
         String errorCode = AppUtils.getString(result, 0);
         String message = AppUtils.getString(result, 1);
         String data = AppUtils.getString(result, 2);
         if (errorCode.equalsIgnoreCase("0")) {
            textInputEditText.setText(data);
            textInputEditText.requestFocus();
         } else {
            hostActivity.dialogs.showError(message);
         }

         // The default also returns, so control never runs past the switch.
         return;
      }
   }

   @Override
   public final void onFailure(Throwable error) {
      byte id = this.type;
      CoreActivity hostActivity = this.activity;
      switch(id) {
      case 0:
         // The text comes straight from getMessage and is passed on unchanged; no fallback text is
         // supplied when the message is absent.
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 1:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 2:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 3:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 4:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 5:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      // Type 6 returns before any dialog, so a failure for that type leaves both the field and the
      // screen unchanged.
      case 6:
         return;
      case 7:
         // From type 7 onward the cases return to the common pattern of showing the failure
         // message.
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 8:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 9:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 10:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 11:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 12:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 13:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 14:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 15:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 16:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 17:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 18:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 19:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 20:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 21:
         hostActivity.dialogs.showError((error).getMessage());
         return;
      case 22:
         // Type 22 is the last explicit case; like every case except 6, it shows the message and
         // returns.
         hostActivity.dialogs.showError((error).getMessage());
         return;
      // Unlike the default in onResult, this one breaks instead of returning, so types outside 0
      // to 22 continue to the call after the switch.
      default:
         break;
      }

      // Reached only from the default branch, since every explicit case returns; a type of 30 or
      // -5 shows the failure message here.
      hostActivity.dialogs.showError((error).getMessage());
   }
}
