/*
 * Holds a byte kind and two untyped slots, first and second, whose contents depend on the kind.
 * The constructors fill the slots, and each method casts them to what its kind needs, so calling a
 * method on a wrapper of another kind throws ClassCastException. Kind 4 pairs a byte buffer with a
 * stream writing into it, kind 19 pairs two SparseIntArrays, and kind 18 holds int colours with
 * float stop positions. A Runnable paired with a GeneralSettingsFragment serves as a single-result
 * observer.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import za.co.melsania.genesissystems.views.ui.generalsettings.GeneralSettingsFragment;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class TypedWrapper2 implements SingleObserver {

   public final byte type;
   public Object first;
   public Object second;

   public TypedWrapper2(byte type) {
      this.type = type;
     // Kind 4 gets a buffer starting at 512 bytes with a DataOutputStream over it, so data written
     // through second accumulates in first.
     if (type == 4)
     {
       ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
       this.first = stream;
       this.second = new DataOutputStream(stream);
       return;
     }
     // Every kind except 4 and 19 ends with an empty HashMap in first and null in second; the 6,
     // 20 and 22 branches skip assigning second only because it is already null.
     if (type != 6)
     {
       if (type != 19)
       {
         if (type != 20)
         {
           if(type != 22)
           {
             this.first = new HashMap<>();
             this.second = null;
           }
           else
           {
             this.first = new HashMap<>();
           }
         }
         else
         {
           this.first = new HashMap<>();
         }
        }else
        {
          this.first = new SparseIntArray();
          this.second = new SparseIntArray();
        }
     }else
     {
       this.first = new HashMap<>();
     }

   }

   /**
    * Counts the full chunks of chunkSize items among count items. For a positive chunkSize,
    * position stays below chunkSize at the end, so a partial tail is not counted: with count 5 and
    * chunkSize 2, position resets at items 2 and 4 and the method returns 2.
    */
   public static int countChunks(int count, int chunkSize) {
      int position = 0;
      int chunks = 0;

      for (int index = 0; index < count; index++) {
         if (++position == chunkSize) {
            chunks++;
            position = 0;
         } else if (position > chunkSize) {
            chunks++;
            position = 1;
         }
      }

      return position + 1 > chunkSize ? chunks + 1 : chunks;
   }

   public void clearRefs() {
     this.first = null;
     this.second = null;
   }

    /**
     * Copies the HashMap in first into an unmodifiable map once and caches it in second, so later
     * changes to first are not seen while second holds the cache; being synchronized, concurrent
     * callers share one copy.
     */
    public synchronized Map snapshot() {
      Map snapshot = (Map)this.second;
      if (snapshot == null) {
        snapshot = Collections.unmodifiableMap(new HashMap((HashMap)this.first));
        this.second=snapshot;
      }

      return snapshot;
    }

   /**
    * Needs the SparseIntArray of kind 19 in first; the array in second keeps its entries.
    */
   public void clearCounts() {
     ((SparseIntArray)this.first).clear();
   }

    /**
     * Expects a Runnable in first and a GeneralSettingsFragment in second. It calls showStatus
     * with empty text and false, then runs the Runnable when entry 0 of the response reads "0" in
     * any case; otherwise it shows entry 1 as a message.
     */
    public void onResult(Object result) {
        SparseArray response = (SparseArray) result;
        GeneralSettingsFragment fragment = (GeneralSettingsFragment) this.second;
        fragment.hostActivity.dialogs.showStatus("", false);
        if (AppUtils.getString(response, 0).equalsIgnoreCase("0")) {
            ((Runnable) this.first).run();
            return;
        }
        fragment.hostActivity.dialogs.showMessage(AppUtils.getString(response, 1));
    }

    // Kind 16 is the SingleObserver of GeneralSettingsFragment.syncThenRun.
    @Override
    public void onSuccess(Object result) {
        onResult(result);
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        // Stores each subscription in the fragment's subscriptions collection.
        addCallback(subscription);
    }

    public void addCallback(Disposable subscription) {
        ((GeneralSettingsFragment) this.second).subscriptions.add(subscription);
    }

    /**
     * On failure only the status call is made; the Runnable in first never runs and no message is
     * shown.
     */
    @Override
    public void onError(Throwable e) {
        ((GeneralSettingsFragment) this.second).hostActivity.dialogs.showStatus("", false);
    }

    @Override
    public String toString() {
    byte kind = this.type;

    // Both switches reduce to one test: kind 28 returns first, which must then be a String, and
    // every other kind falls back to Object.toString.
    switch(kind) {
      default:
         switch (kind){
           case 28:
             return (String) this.first;
           default:
             return super.toString();
         }
    }
  }

    /**
     * Leaves both slots null.
     */
    public TypedWrapper2(byte type, boolean unused) {
        this.type = type;
    }

    public TypedWrapper2(Object first, Object second, byte type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public TypedWrapper2(String name, int value) {
        this.type = 3;
        this.first = name;
        // The value is cast to byte, keeping only its low 8 bits, so 300 is stored as 44.
        this.second = new byte[]{27, 116, (byte) value};
    }

    /**
     * Unlike the three-argument constructor, second comes before first in the parameter list.
     */
    public TypedWrapper2(byte type, Object second, Object first, boolean unused) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public TypedWrapper2(String path, byte type) {
        this.type = type;
        // Kind 9 keeps a lock path in first, e.g. "data" becomes "data.lck", with second null; any
        // other kind keeps the path unchanged in second and nulls first.
        switch(type) {
            case 9:
                this.first = path.concat(".lck");
                break;
            default:
                this.first = null;
                this.second = path;
        }

    }

    /**
     * Kind 14 fills exactly one slot: a view Animation goes in first here, while the Animator
     * constructor below leaves first null and puts an AnimatorSet playing it in second.
     */
    public TypedWrapper2(Animation animation) {
        this.type = 14;
        this.first = animation;
        this.second = null;
    }

    public TypedWrapper2(Animator animator) {
        this.type = 14;
        this.first = null;
        AnimatorSet set = new AnimatorSet();
        this.second = set;
        set.play(animator);
    }

    public TypedWrapper2(ArrayList colors, ArrayList positions) {
        this.type = 18;
        // The size comes from colors, so positions needs at least that many entries, and every
        // entry must be a non-null Integer or Float respectively, or the loop throws.
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int index = 0; index < size; index++) {
            ((int[]) this.first)[index] = (Integer) colors.get(index);
            ((float[]) this.second)[index] = (Float) positions.get(index);
        }
    }

    public TypedWrapper2(int startColor, int endColor) {
        this.type = 18;
        this.first = new int[]{startColor, endColor};
        // Two stops at the ends, 0 and 1; the three-colour form adds a centre stop at 0.5.
        this.second = new float[]{0.0F, 1.0F};
    }

    public TypedWrapper2(int startColor, int centerColor, int endColor) {
        this.type = 18;
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }
}
