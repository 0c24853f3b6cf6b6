// Members of unnamed.TypedWrapper2 that serve copied library internals (androidx fragment manager and loader, Glide, grpc, okhttp, ExoPlayer, emoji2, androidx sqlite); kept as written, not built.
// from class header (original implements list; the kept header implements SingleObserver only)
public class TypedWrapper2 implements SingleObserver, TextSegmentFilter, StreamPair, ParserFactory, StreamParser, ErrorListener, StreamListener, CallStream {
// from TypedWrapper2(byte), type 20 (Glide GroupedLinkedMap head node)
           this.second = new LinkedNode(null);
// from TypedWrapper2(byte), type 6 (attribute snapshot)
       this.second = AttributeMap.EMPTY;
// from public static AttributeMap retainKeys(AttributeMap attributes, List keys)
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
// from public void discard()
   @Override
   public void discard() {
     ((CallStream) this.first).discard();
   }
// from public void dispatchStart(Fragment2 frag, boolean recursive)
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
// from public void dispatchOnFragmentResumed(Fragment2 frag, boolean recursive)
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
// from public void dispatchPause(Fragment2 frag, boolean recursive)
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
// from public void dispatchStop(Fragment2 frag, boolean recursive)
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
// from public void dispatchDestroyView(Fragment2 frag, boolean recursive)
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
// from public void dispatchDestroy(Fragment2 frag, boolean recursive)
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
// from public void dispatchSaveState(Fragment2 frag, boolean recursive)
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
// from public void dispatchDetach(Fragment2 frag, boolean recursive)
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
// from public void dispatchConfigChange(Fragment2 frag, boolean recursive)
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
// from public void dispatchCreate(Fragment2 frag, Bundle state, boolean recursive)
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
// from public void dispatchActivityCreated(Fragment2 frag, boolean recursive)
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
// from public void dispatchLowMemory(Fragment2 frag, boolean recursive)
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
// from public void dispatchViewCreated(Fragment2 frag, View view, boolean recursive)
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
// from public void dispatchOptionsMenu(Fragment2 frag, boolean recursive)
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
// from public byte[] serialize(MessageRecord record)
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
// from public Object pollEntry(CacheKey key)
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
// from public void lockFile() throws IOException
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
// from public void setSnapshot(AttributeMap attributes)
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
// from public void putEntry(CacheKey key, Object value)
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
// from public Object removeLeastRecent()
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
// from public void onDone()
    @Override
    public void onDone() {
    }
// from public boolean isActive()
    @Override
    public boolean isActive() {
        return ((CallStream) this.first).isActive();
    }
// from public void setListener(StreamHandler handler)
    @Override
    public void setListener(StreamHandler handler) {
        ((CallStream) this.first).setListener(handler);
    }
// from public Object create()
    @Override
    public Object create() {
        return (SpannableWrapper) this.first;
    }
// from public void setFlags(int flags)
    @Override
    public void setFlags(int flags) {
        ((CallStream) this.first).setFlags(flags);
    }
// from public Source4 getMetrics()
    @Override
    public Source4 getMetrics() {
        return (ForwardingSource2)this.second;
    }
// from public void flush()
    @Override
    public void flush() {
        ((CallStream) this.first).flush();
    }
// from onResult(Object) (its @Override of ErrorListener, now SingleObserver's onSuccess calls it)
    @Override
// from public void setCallback(StreamCallback callback)
    @Override
    public void setCallback(StreamCallback callback) {
        ((CallStream) this.first).setCallback(callback);
    }
// from public void setRequest(KeyValueList request)
    @Override
    public void setRequest(KeyValueList request) {
        ((CallStream) this.first).setRequest(request);
    }
// from public StreamParser wrapWith(ParseTarget loadControl, ParseBaseline loaderFactory)
    @Override
    public StreamParser wrapWith(ParseTarget loadControl, ParseBaseline loaderFactory) {
        return new TypedWrapper2(((ParserFactory) this.first).wrapWith(loadControl, loaderFactory), (List) this.second, (byte) 11);
    }
// from public void setOptions(StreamOptions options)
    @Override
    public void setOptions(StreamOptions options) {
        ((CallStream) this.first).setOptions(options);
    }
// from public void onStatusChanged(ConnectivityState state, ProgressInfo info, HttpRequest request)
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
// from public void onSuccess(HttpRequest request)
    @Override
    public void onSuccess(HttpRequest request) {
        ((StreamListener) this.first).onSuccess(request);
    }
// from public void setFormat(BufferedSourceStream format)
    @Override
    public void setFormat(BufferedSourceStream format) {
        ((CallStream) this.first).setFormat(format);
    }
// from public void onPrepare(EventHandler eventHandler)
    @Override
    public void onPrepare(EventHandler eventHandler) {
        ((StreamListener) this.first).onPrepare(eventHandler);
    }
// from public void finish()
    @Override
    public void finish() {
        ((CallStream) this.first).finish();
    }
// from public void setStatus(ConnectivityState connectivityState)
    @Override
    public void setStatus(ConnectivityState connectivityState) {
        ((CallStream) this.first).setStatus(connectivityState);
    }
// from public void onFinish()
    @Override
    public void onFinish() {
        ((StreamListener) this.first).onFinish();
    }
// from public Object loadWith(Uri uri, ParseSource info) throws IOException
    @Override
    public Object loadWith(Uri uri, ParseSource info) throws IOException {
        StreamKeyFilterable nq = (StreamKeyFilterable) ((StreamParser) this.first).loadWith(uri, info);
        List keys = (List) this.second;
        // A null or empty key list returns the loaded result unfiltered.
        return (keys == null || keys.isEmpty()) ? nq : (StreamKeyFilterable) nq.copyWith(keys);
    }
// from toString() (holder of kinds 24/25)
    ResourceHolder helper;
// from toString() case 20 (Glide GroupedLinkedMap)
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
// from toString() cases 24/25 (grpc forwarding listener/call)
      case 24:
        helper = ToStringHelperFactory.forObject(this);
        helper.addObjectField("delegate", (StreamListener) this.first);
        return helper.toString();
      case 25:
        helper = ToStringHelperFactory.forObject(this);
        helper.addObjectField("delegate", (CallStream) this.first);
        return helper.toString();
// from toString() case 29 (androidx LoaderManager)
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
// from public void formatVariableString(int value)
    @Override
    public void formatVariableString(int value) {
        ((CallStream) this.first).formatVariableString(value);
    }
// from public StreamParser copyWrapper()
    @Override
    public StreamParser copyWrapper() {
        return new TypedWrapper2(((ParserFactory)this.first).copyWrapper(), (List)this.second, (byte)11);
    }
// from public void attach(StreamListener eventCallback)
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
// from public boolean filterSegment(CharSequence text, int start, int end, GlyphInfo info)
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
// from public BufferSink getTypeface()
  @Override
  public BufferSink getTypeface() {
    return (BufferSinkImpl)this.first;
  }
// from public void close()
  @Override
  public void close() {
     ((CallStream)this.first).close();
  }
// from public TypedWrapper2(FragmentLog log)
    public TypedWrapper2(FragmentLog log) {
        this.type = 15;
        this.first = log;
        this.second = new CopyOnWriteArrayList<>();
    }
// from public TypedWrapper2(LoaderHost host, ModelStore store)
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
// from public TypedWrapper2(ConnectivityState status, Object value)
    public TypedWrapper2(ConnectivityState status, Object value) {
        this.type = 23;
        Checks.checkNotNull("status", status);
        this.first = status;
        this.second = value;
    }
// from public TypedWrapper2(TypedWrapper2 typedWrapper2)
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
// from public TypedWrapper2(ResourceHolder holder)
  public TypedWrapper2(ResourceHolder holder) {
    this.type = 5;
    HttpEngine engine;
    // The sink and the source both come from the same connection, and -1L is passed for both.
    this.first = new BufferSinkImpl(holder, (engine = (HttpEngine) holder.tertiary).connection().sink(), -1L, true);
    this.second = new ForwardingSource2(holder, engine.connection().source(), -1L, true);
  }
// from public TypedWrapper2(EditText editText)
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
