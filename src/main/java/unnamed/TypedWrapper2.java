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

/**
 * Each instance keeps a type code and two untyped slots, first and second; what the slots hold,
 * and which methods can be called, depends on the type and the constructor used.
 */
public class TypedWrapper2 implements SingleObserver, TextSegmentFilter, StreamPair, ParserFactory, StreamParser, ErrorListener, StreamListener, CallStream {

   public final byte type;
   public Object first;
   public Object second;

   /**
    * Type 4 gets a 512-byte buffer with a data stream over it. Type 6 gets a map and
    * AttributeMap.EMPTY. Type 19 gets two SparseIntArrays. Type 20 gets a map and a sentinel head
    * node. Any other type gets a map, with second left null.
    */
   public TypedWrapper2(byte type) {
      this.type = type;
     if (type == 4)
     {
       ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
       this.first = stream;
       this.second = new DataOutputStream(stream);
       return;
     }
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
           this.second = new LinkedNode(null);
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
       this.second = AttributeMap.EMPTY;
     }

   }

   /**
    * Works on a copy, so the attributes passed in are not changed. Listed keys that are absent are
    * ignored, and duplicates in the list have no effect.
    */
   public static AttributeMap retainKeys(AttributeMap attributes, List keys) {
      HashMap retained = new HashMap(attributes.entries);
      HashSet keySet = new HashSet(keys);

      // Iterating the original key set while removing from the copy avoids
      // ConcurrentModificationException.
      for(String key : (Set<String>) attributes.entries.keySet()) {
         if (!keySet.contains(key)) {
            retained.remove(key);
         }
      }

      return new AttributeMap(retained);
   }

   /**
    * For chunkSize of 1 or more this is count divided by chunkSize, rounded down, so a partial
    * last chunk is not counted: count 5, chunkSize 2 gives 2, and count 0 gives 0. For chunkSize
    * of 0 or below the result is count + 1.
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

   @Override
   public void discard() {
     ((CallStream) this.first).discard();
   }

   public void clearRefs() {
     this.first = null;
     this.second = null;
   }

   /**
    * Forwards to the parent fragment's dispatcher first, always with recursive set to true, and
    * only then looks at this level's listener list. The method returns quietly only when that list
    * is empty.
    */
   public void dispatchStart(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchStart(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart: parent first, then the local listener list.
    */
   public void dispatchOnFragmentResumed(Fragment2 frag, boolean recursive) {
      FragmentLog log = ((FragmentLog)this.first);
      BaseActivity activity = log.host.activity;
      Fragment2 parent = log.parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchOnFragmentResumed(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchPause(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchPause(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchStop(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchStop(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchDestroyView(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchDestroyView(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchDestroy(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchDestroy(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }


   /**
    * Same order as dispatchStart.
    */
   public void dispatchSaveState(Fragment2 frag, boolean recursive) {
      FragmentLog log = ((FragmentLog)this.first);
      BaseActivity activity = log.host.activity;
      Fragment2 parent = log.parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchSaveState(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchDetach(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchDetach(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchConfigChange(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchConfigChange(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

  /**
   * Same order as dispatchStart, with the saved state passed up unchanged.
   */
  public void dispatchCreate(Fragment2 frag, Bundle state, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchCreate(frag, state, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }
    }

    /**
     * Same order as dispatchStart.
     */
    public void dispatchActivityCreated(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchActivityCreated(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchLowMemory(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchLowMemory(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

    public void dispatchViewCreated(Fragment2 frag, View view, boolean recursive) {
        // Throws NullPointerException for a null view before anything is dispatched.
        view.getClass();
        Fragment2 parent = ((FragmentLog)this.first).parent;
        if (parent != null) {
            parent.getManager().dispatcher.dispatchViewCreated(frag, view, true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            ErrorHelper.fail();
        }
    }

   /**
    * Same order as dispatchStart.
    */
   public void dispatchOptionsMenu(Fragment2 frag, boolean recursive) {
      Fragment2 parent = ((FragmentLog)this.first).parent;
      if (parent != null) {
         parent.getManager().dispatcher.dispatchOptionsMenu(frag, true);
      }

      Iterator iterator = ((CopyOnWriteArrayList)this.second).iterator();
      if (iterator.hasNext()) {
         if (iterator.next() == null) {
            if (recursive) {
               throw null;
            }

            throw null;
         }
         ErrorHelper.fail();
      }

   }

    /**
     * Layout: name, a 0 byte, label, a 0 byte, an 8-byte big-endian timestamp, an 8-byte sequence,
     * then the payload. With name "ab", label "c" and a 3-byte payload the result is 2+1+1+1+8+8+3
     * = 24 bytes.
     */
    public byte[] serialize(MessageRecord record) {
        DataOutputStream output = (DataOutputStream)this.second;
        ByteArrayOutputStream buffer =(ByteArrayOutputStream)this.first;
        // The type-4 buffer is shared, so every call clears it first. Concurrent calls would mix
        // their output.
        buffer.reset();

        try {
            // writeBytes keeps only the low byte of each char. A 0 char inside name or label
            // cannot be told apart from the terminator.
            output.writeBytes(record.name);
            output.writeByte(0);
            output.writeBytes(record.label);
            output.writeByte(0);
            output.writeLong(record.timestamp);
            output.writeLong(record.sequence);
            output.write(record.payload);
            output.flush();
            return buffer.toByteArray();
        } catch (IOException e) {
            MultiRoleHandler.wrapAndThrow(e);
            return null;
        }
    }

    /** Moves the bucket for the given key next to the head and removes its last value, or returns null. */
    public Object pollEntry(CacheKey key) {
        HashMap map = (HashMap)this.first;
        LinkedNode node = (LinkedNode) map.get(key);
        if (node == null) {
            node = new LinkedNode(key);
            map.put(key, node);
        } else {
            // The map keeps the key it first stored, so the equal key passed in is released here.
            // Callers hand over ownership of the key either way.
            key.release();
        }

        node.next.prev = node.prev;
        node.prev.next = node.next;
        // Relinks the node just before the head, at the opposite end from where removeLeastRecent
        // starts, so polled keys are evicted last.
        node.next = (LinkedNode)this.second;
        node.prev = node.next.prev;
        node.prev.next = node;
        node.next.prev = node;
        ArrayList values = node.values;
        int size;
        if (values != null) {
            size = values.size();
        } else {
            size = 0;
        }

        if (size > 0) {
            return node.values.remove(size - 1);
        }

        return null;
    }

    /**
     * Builds a read-only copy lazily and caches it in second. Changes to the map made afterwards
     * do not show until second is cleared again.
     */
    public synchronized Map snapshot() {
      Map snapshot = (Map)this.second;
      if (snapshot == null) {
        snapshot = Collections.unmodifiableMap(new HashMap((HashMap)this.first));
        this.second=snapshot;
      }

      return snapshot;
    }



   public void clearCounts() {
     ((SparseIntArray)this.first).clear();
   }

  /**
   * first holds the lock path from the type-9 constructor, and second holds the open channel.
   * Calling this again while a channel is held does nothing.
   */
  public void lockFile() throws IOException {
    String path = (String)this.first;
    if ((FileChannel)this.second == null) {
      try {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile != null) {
          parentFile.mkdirs();
        }

        // FileOutputStream truncates an existing lock file. lock() blocks until the exclusive lock
        // is granted.
        FileChannel channel = new FileOutputStream(file).getChannel();
        this.second = channel;
        if (channel != null) {
          channel.lock();
        }
      } catch (Throwable e) {
        FileChannel channel = (FileChannel)this.second;
        if (channel != null) {
          channel.close();
        }

        this.second=null;
        Logger2.warn(TextUtil.concat("Unable to lock file: '", path, "'."), e);
        return;
      }
    }
  }

   /**
    * Every map entry must have a null key and a list of attribute keys. The new attributes are
    * stored only if they agree with the current ones on each such list, and an empty map always
    * accepts them.
    */
   public void setSnapshot(AttributeMap attributes) {
      // Iterates a copy of the map.
      for (Iterator iterator = (new HashMap<>((HashMap)this.first)).entrySet().iterator(); iterator.hasNext();) {
         Map.Entry entry = (Map.Entry) iterator.next();
         if (entry.getKey() == null) {
            List keys = (List) entry.getValue();
            if (!retainKeys(attributes, keys).equals(retainKeys((AttributeMap) this.second, keys))) {
              throw null;
            }
            continue;
         }
         ErrorHelper.fail();
         return;
      }

      this.second = attributes;
   }

   /** Adds an item to the bucket for the given key. */
   public void putEntry(CacheKey key, Object value) {
        HashMap map = (HashMap)this.first;
        LinkedNode node = (LinkedNode) map.get(key);
        if (node == null) {
            node = new LinkedNode(key);
            node.next = node;
            LinkedNode head = (LinkedNode)this.second;
            // A new key is linked right after the head, which is where removeLeastRecent starts.
            node.next = head.next;
            node.prev = head;
            head.next = node;
            node.next.prev = node;
            map.put(key, node);
        } else {
            key.release();
        }

        ArrayList values = node.values;
        if (values == null) {
            values = new ArrayList<Object>();
            node.values = values;
        }

        values.add(value);
    }


   /**
    * Walks from the newest-inserted end and returns the last value of the first node that has one.
    * Nodes without values are unlinked, dropped from the map and have their keys released along
    * the way. A stored null counts as no value, and returns null once every node is gone.
    */
   public Object removeLeastRecent() {
     LinkedNode head = (LinkedNode)this.second;

     for(LinkedNode node = head.next; !node.equals(head); node = node.next) {
       Object key = node.key;
       ArrayList values = node.values;
       int size = (values != null) ? values.size() : 0;
       Object value = null;
       if (size > 0) {
         value = node.values.remove(size - 1);
       }
       if (value != null) {
         return value;
       }

       node.next.prev = node.prev;
       node.prev.next = node.next;
       ((HashMap)this.first).remove(key);
       ((CacheKey)key).release();
     }

     return null;
   }

    @Override
    public void onDone() {
    }

    @Override
    public boolean isActive() {
        return ((CallStream) this.first).isActive();
    }

    @Override
    public void setListener(StreamHandler handler) {
        ((CallStream) this.first).setListener(handler);
    }

    @Override
    public Object create() {
        return (SpannableWrapper) this.first;
    }

    @Override
    public void setFlags(int flags) {
        ((CallStream) this.first).setFlags(flags);
    }

    @Override
    public Source4 getMetrics() {
        return (ForwardingSource2)this.second;
    }

    @Override
    public void flush() {
        ((CallStream) this.first).flush();
    }

    @Override
    public void onResult(Object result) {
        SparseArray response = (SparseArray) result;
        GeneralSettingsFragment fragment = (GeneralSettingsFragment) this.second;
        fragment.hostActivity.dialogs.showStatus("", false);
        // The response's element 0 is a status where "0" means success. Otherwise element 1 holds
        // the message to show. The progress dialog is cleared before either branch.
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
        addCallback(subscription);
    }

    public void addCallback(Disposable subscription) {
        ((GeneralSettingsFragment) this.second).subscriptions.add(subscription);
    }

    @Override
    public void setCallback(StreamCallback callback) {
        ((CallStream) this.first).setCallback(callback);
    }

    @Override
    public void setRequest(KeyValueList request) {
        ((CallStream) this.first).setRequest(request);
    }

    @Override
    public StreamParser wrapWith(ParseTarget loadControl, ParseBaseline loaderFactory) {
        return new TypedWrapper2(((ParserFactory) this.first).wrapWith(loadControl, loaderFactory), (List) this.second, (byte) 11);
    }

    @Override
    public void setOptions(StreamOptions options) {
        ((CallStream) this.first).setOptions(options);
    }

    @Override
    public void onStatusChanged(ConnectivityState state, ProgressInfo info, HttpRequest request) {
        // second is the outer wrapper created in attach, whose own second holds the service hub.
        TypedWrapper2 tw = (TypedWrapper2) this.second;
        ServiceHub sh = ((ServiceHolder) (tw.second)).hub;

        // The hub action runs before the delegate hears of the change.
        if (state.isOk()) {
            ((VoidAction) sh.middle).execute();
        } else {
            ((VoidAction) sh.extra).execute();
        }
        ((StreamListener) this.first).onStatusChanged(state, info, request);
    }

    @Override
    public void onSuccess(HttpRequest request) {
        ((StreamListener) this.first).onSuccess(request);
    }

    @Override
    public void setFormat(BufferedSourceStream format) {
        ((CallStream) this.first).setFormat(format);
    }

    @Override
    public void onError(Throwable e) {
        ((GeneralSettingsFragment) this.second).hostActivity.dialogs.showStatus("", false);
    }

    @Override
    public void onPrepare(EventHandler eventHandler) {
        ((StreamListener) this.first).onPrepare(eventHandler);
    }

    @Override
    public void finish() {
        ((CallStream) this.first).finish();
    }

    @Override
    public void setStatus(ConnectivityState connectivityState) {
        ((CallStream) this.first).setStatus(connectivityState);
    }

    @Override
    public void onFinish() {
        ((StreamListener) this.first).onFinish();
    }

    @Override
    public Object loadWith(Uri uri, ParseSource info) throws IOException {
        StreamKeyFilterable nq = (StreamKeyFilterable) ((StreamParser) this.first).loadWith(uri, info);
        List keys = (List) this.second;
        // A null or empty key list returns the loaded result unfiltered.
        return (keys == null || keys.isEmpty()) ? nq : (StreamKeyFilterable) nq.copyWith(keys);
    }

    @Override
    public String toString() {
    byte kind = this.type;

    ResourceHolder helper;
    switch(kind) {
      // Lists buckets from head.prev backwards, i.e. from the most recently polled end, as
      // "{key:count}". Keys a with 2 values and b with 0 give "GroupedLinkedMap( {a:2}, {b:0} )".
      // An empty map gives two spaces between the parentheses.
      case 20:
        StringBuilder builder = new StringBuilder("GroupedLinkedMap( ");
        LinkedNode head = (LinkedNode)this.second;
        LinkedNode current = head.prev;
        boolean appended = false;

        while(!current.equals(head)) {
          builder.append('{');
          builder.append(current.key);
          builder.append(':');
          ArrayList values = current.values;
          int size;
          if (values != null) {
            size = values.size();
          } else {
            size = 0;
          }

          builder.append(size);
          builder.append("}, ");
          current = current.prev;
          appended = true;
        }

        if (appended) {
          // Drops the ", " left after the last bucket.
          builder.delete(builder.length() - 2, builder.length());
        }

        builder.append(" )");
        return builder.toString();
      case 24:
        helper = ToStringHelperFactory.forObject(this);
        helper.addObjectField("delegate", (StreamListener) this.first);
        return helper.toString();
      case 25:
        helper = ToStringHelperFactory.forObject(this);
        helper.addObjectField("delegate", (CallStream) this.first);
        return helper.toString();
      default:
         switch (kind){
           case 28:
             return (String) this.first;
           case 29:
             StringBuilder text = (new StringBuilder(128)).append("LoaderManager{").append(Integer.toHexString(System.identityHashCode(this))).append(" in ");
             LoaderHost host = (LoaderHost) this.first;
             String simpleName = host.getClass().getSimpleName();
             // Anonymous classes have an empty simple name, so the text after the last dot of the
             // full name is used instead: "Outer$1" from "pkg.Outer$1".
             if (simpleName.length() <= 0){
               simpleName = host.getClass().getName();
               int lastDot = simpleName.lastIndexOf('.');
               if(lastDot > 0) {
                 simpleName = simpleName.substring(lastDot + 1);
               }
             }

             return text.append(simpleName).append('{').append(Integer.toHexString(System.identityHashCode(host))).append("}}").toString();
           default:
             return super.toString();
         }
    }
  }

    @Override
    public void formatVariableString(int value) {
        ((CallStream) this.first).formatVariableString(value);
    }

    @Override
    public StreamParser copyWrapper() {
        return new TypedWrapper2(((ParserFactory)this.first).copyWrapper(), (List)this.second, (byte)11);
    }

    @Override
    public void attach(StreamListener eventCallback) {

        // The hub's left action runs and the scheduler is started before the call is attached.
        ServiceHub sh = ((ServiceHolder) this.second).hub;
        ((VoidAction) sh.left).execute();
        ((Scheduler) sh.head).schedule();

        // The new type-24 wrapper holds this in its second slot, which onStatusChanged uses to
        // reach the hub.
        TypedWrapper2 tw = new TypedWrapper2((byte) 24, this, eventCallback, false);
        CallStream boundCall = (CallStream) this.first;
        boundCall.attach(tw);
    }

    @Override
    public boolean filterSegment(CharSequence text, int start, int end, GlyphInfo info) {
        // Segments with flag bit 4 get no span but still report true.
        if ((info.flags & 4) > 0) {
            return true;
        }
        if ((SpannableWrapper) this.first == null) {
            // The first segment creates the span holder, reusing the text when it is already
            // Spannable and copying it otherwise.
            this.first = new SpannableWrapper(text instanceof Spannable ? (Spannable) text : new SpannableString(text));
        }
        ((SpanFactory) this.second).getClass();
        GlyphSpan span = new GlyphSpan(info);
        ((SpannableWrapper) this.first).setSpan(span, start, end, 33);
        return true;
    }

  @Override
  public BufferSink getTypeface() {
    return (BufferSinkImpl)this.first;
  }

  @Override
  public void close() {
     ((CallStream)this.first).close();
  }

    /**
     * first and second stay null.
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
        // The value is cast to byte, so only its low 8 bits are kept.
        this.second = new byte[]{27, 116, (byte) value};
    }

    public TypedWrapper2(FragmentLog log) {
        this.type = 15;
        this.first = log;
        this.second = new CopyOnWriteArrayList<>();
    }

    public TypedWrapper2(LoaderHost host, ModelStore store) {
        this.type = 29;
        this.first = host;
        // These getClass() calls throw NullPointerException on a null store or extras.
        store.getClass();
        ExtrasHolder extras = ExtrasHolder.DEFAULT;
        extras.getClass();
        ServiceHub provider = new ServiceHub(store, LoaderViewModel.FACTORY, extras);
        KClass2 modelClass = Reflection2.getOrCreate(LoaderViewModel.class);
        String qualifiedName = modelClass.qualifiedName();
        if (qualifiedName == null) {
            Preconditions2.fail("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // Uses the same key format as ViewModelProvider's default key, so the same store returns
        // the same LoaderViewModel.
        this.second = (LoaderViewModel) provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    /**
     * second comes before first in this argument list.
     */
    public TypedWrapper2(byte type, Object second, Object first, boolean unused) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public TypedWrapper2(ConnectivityState status, Object value) {
        this.type = 23;
        Checks.checkNotNull("status", status);
        this.first = status;
        this.second = value;
    }

   /**
    * Makes a shallow copy of the map. The second slot is shared with the source, not copied.
    */
   public TypedWrapper2(TypedWrapper2 typedWrapper2) {
      this.type = 0;
      this.first = new HashMap();
      this.second = null;
      this.second = (InfoCallback)typedWrapper2.second;
      ((HashMap)this.first).putAll((HashMap)typedWrapper2.first);
   }

    /**
     * Type 9 stores the path with ".lck" appended, for lockFile. Any other type keeps the path in
     * second and leaves first null.
     */
    public TypedWrapper2(String path, byte type) {
        this.type = type;
        switch(type) {
            case 9:
                this.first = path.concat(".lck");
                break;
            default:
                this.first = null;
                this.second = path;
        }

    }

  public TypedWrapper2(ResourceHolder holder) {
    this.type = 5;
    HttpEngine engine;
    // The sink and the source both come from the same connection, and -1L is passed for both.
    this.first = new BufferSinkImpl(holder, (engine = (HttpEngine) holder.tertiary).connection().sink(), -1L, true);
    this.second = new ForwardingSource2(holder, engine.connection().source(), -1L, true);
  }

    public TypedWrapper2(Animation animation) {
        this.type = 14;
        this.first = animation;
        this.second = null;
    }

    /**
     * Exactly one slot is set: the Animation constructor fills first, and this one fills second
     * with a set playing the animator.
     */
    public TypedWrapper2(Animator animator) {
        this.type = 14;
        this.first = null;
        AnimatorSet set = new AnimatorSet();
        this.second = set;
        set.play(animator);
    }

    /**
     * positions must be at least as long as colors, and neither list may hold a null. Three colors
     * give three stops.
     */
    public TypedWrapper2(ArrayList colors, ArrayList positions) {
        this.type = 18;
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
        // Stops are 0 and 1 here, and 0, 0.5 and 1 in the three-color constructor.
        this.second = new float[]{0.0F, 1.0F};
    }

    public TypedWrapper2(EditText editText) {
        this.type = 1;
        this.first = editText;
        EditableWatcher watcher = new EditableWatcher(editText);
        this.second = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked locking makes one shared factory for all EditTexts. If the class lookup
        // fails, editableClass stays unset and the factory is still installed.
        if(EditableFactory.instance == null){
            Object lock = EditableFactory.lock;
            synchronized(lock) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();

                    try {
                        EditableFactory.editableClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }

                    EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(EditableFactory.instance);
    }

    public TypedWrapper2(int startColor, int centerColor, int endColor) {
        this.type = 18;
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }
}
