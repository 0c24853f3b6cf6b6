/*
 * Base for connection objects whose two untyped fields change role with the methods used. For
 * broadcast registration, handle is the receiver and buffer the Context. For menu wrapping, handle
 * is the Context and buffer a wrapper cache. For output, handle is an OutputStream and buffer the
 * pending byte[]. Each method casts the fields to its own role's types, so an instance must stay
 * in one role.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

import java.io.IOException;
import java.io.OutputStream;

public abstract class BaseConnection {
   public Object handle;
   public Object buffer;

   /**
    * Starts with an empty byte array so append works before any write.
    */
   public BaseConnection() {
      this.handle = null;
      this.buffer = new byte[0];
   }

   public BaseConnection(Object handle) {
      this.handle = handle;
   }

   public BaseConnection(BaseConnection handle, Object buffer) {
      this.handle = handle;
      this.buffer = buffer;
   }

   public abstract BaseConnection duplicate() throws ProcessException;

   public abstract BaseConnection detach();

   public IntentFilter createIntentFilter() { return new IntentFilter(); }

   public void setSource(Object source) {
      throw new UnsupportedOperationException("Should not be called on type: " + this.getClass().getName());
   }

   public BaseConnection(Context holder) {
      this.buffer = holder;
   }

   /**
    * Unregistering first means a receiver is never registered twice. The base createIntentFilter
    * has no actions, so nothing is registered unless a subclass adds some.
    */
   public void register() {
      this.unregister();
      IntentFilter filter = this.createIntentFilter();
      if(filter.countActions() != 0) {
         AppEventReceiver receiver = (AppEventReceiver)this.handle;
         if(receiver == null) {
            receiver = new AppEventReceiver(this, (byte)0);
            this.handle = receiver;
         }

         ((Context)this.buffer).registerReceiver(receiver, filter);
      }

   }

   public void unregister() {
      AppEventReceiver receiver = (AppEventReceiver)this.handle;
      if(receiver != null) {
         // unregisterReceiver throws IllegalArgumentException for a receiver that is not
         // registered; it is ignored and handle is still cleared, so the next register builds a
         // fresh receiver.
         try {
            ((Context)this.buffer).unregisterReceiver(receiver);
         } catch (IllegalArgumentException ignored) {
            ;
         }

         this.handle = null;
      }

   }

   /**
    * Each SupportMenuItem is wrapped once and its wrapper reused from the cache; other items come
    * back unchanged.
    */
   public MenuItem wrapMenuItem(MenuItem item) {
      if(item instanceof SupportMenuItem) {
         SupportMenuItem supportItem = (SupportMenuItem)item;
         SimpleArrayMap cache = (SimpleArrayMap)this.buffer;
         if(cache == null) {
            cache = new SimpleArrayMap(0);
            this.buffer = cache;
         }

         item = (MenuItem)cache.get(supportItem);
         if(item == null) {
            item = new MenuItemWrapperICS((Context)this.handle, supportItem);
            ((SimpleArrayMap)this.buffer).put(supportItem, item);
         }
      }

      return item;
   }

   /**
    * Copies into a new array on each call: a 3-byte buffer plus 2 bytes becomes a 5-byte array.
    */
   public void append(byte[] data) {
      int length = data.length;
      byte[] current = (byte[])this.buffer;
      byte[] combined = new byte[length + current.length];
      System.arraycopy(current, 0, combined, 0, current.length);
      System.arraycopy(data, 0, combined, ((byte[])this.buffer).length, data.length);
      this.buffer = combined;
   }

   public boolean isConnected() {
      return (OutputStream)this.handle != null;
   }

   public void flush() throws ProcessException {
      this.writeBuffer(0);
   }

   /**
    * With delay 0 and a 100-byte buffer the wait is 100 / 16 = 6 ms. The buffer is reset only
    * after write and flush succeed, so an IOException leaves the data pending. Either failure is
    * rethrown as ProcessException keeping only the message.
    */
   public void writeBuffer(int delay) throws ProcessException {
      if(!this.isConnected()) {
         throw new ProcessException("Unable to send data to device.");
      } else {
         try {
            ((OutputStream)this.handle).write((byte[])this.buffer);
            ((OutputStream)this.handle).flush();
            // Wait longer for larger payloads: one millisecond per 16 bytes sent
            delay += ((byte[])this.buffer).length / 16;
            this.buffer = new byte[0];
            if(delay > 0) {
               Thread.sleep((long)delay);
            }

         } catch (IOException | InterruptedException caught) {
            Throwable e = caught;
            e.fillInStackTrace();
            throw new ProcessException(e.getMessage());
         }
      }
   }
}
