// Members of unnamed.TypedDelegate2 that serve copied library internals (CameraX, AndroidX ContentInfoCompat, SLF4J, ZXing camera, Glide, AppCompat Toolbar); kept as written, not built.
// from class header
public final class TypedDelegate2 implements ActionModeCallback, DialogCallback, ResultListener4, ValueWrapper, ActivityResultCallback, SingleObserver, ContentBuilder {
// from TypedDelegate2(byte) case 12
            case 12: {
                TreeMap options = new TreeMap(SortedMapHolder.DEFAULT_COMPARATOR);
                OptionalValueStore tk = new OptionalValueStore(options);
                this.target = tk;
                Option targetKey = TargetOptions.TARGET_CLASS;
                Map targetValues = (Map) options.get(targetKey);
                Class provided = (Class) (targetValues == null ? null : targetValues.get(Collections.min(targetValues.keySet())));
                if (provided != null && !provided.equals(ConfigTarget.class)) {
                    ErrorHelper.fail("Invalid target class configuration for ", this, ": ", provided);
                    throw null;
                }
                tk.put(targetKey, ConfigTarget.class);
                Option tagKey = TargetOptions.TARGET_NAME;
                Map tagValues = (Map) options.get(tagKey);
                Object tagProvided = tagValues == null ? null : tagValues.get(Collections.min(tagValues.keySet()));
                if (tagProvided == null) {
                    tk.put(tagKey, ConfigTarget.class.getCanonicalName() + "-" + UUID.randomUUID());
                }
                break;
            }
// from constructors (ClipData, int), (Class)
    public TypedDelegate2(ClipData data, int flags) {
        this.tag = 16;
        this.target = DevicesFragment.newContentInfoBuilder(data, flags);
    }
    public TypedDelegate2(Class clazz) {
        this.tag = 27;
        this.target =LoggerFactory.getLogger(clazz);
    }
// from refreshTimestamp/setFlags/onComplete/setUri/setExtras/build
    public void refreshTimestamp() {
        CameraInfo cameraInfo = (CameraInfo)this.target;
        long timestamp;
        synchronized (ImageCaptureConfigProvider2.FOCUS_TIME_LOCK) {
            timestamp = -9223372036854775807L;
            if (ImageCaptureConfigProvider2.HAS_TIMESTAMP) {
                timestamp = ImageCaptureConfigProvider2.FOCUS_TIME_NS;
            }
        }
        cameraInfo.lastTimestamp = timestamp;
        cameraInfo.refresh(true);
    }

    @Override
    public void setFlags(final int flags) {
        DevicesFragment.setBuilderFlags((ContentInfo.Builder) this.target, (int) flags);
    }

    @Override
    public void onComplete() {
        byte tag = this.tag;
    }

    @Override
    public void setUri(final Uri uri) {
        DevicesFragment.setBuilderLinkUri((ContentInfo.Builder) this.target, (Uri) uri);
    }

    @Override
    public void setExtras(final Bundle extras) {
        DevicesFragment.setBuilderExtras((ContentInfo.Builder) this.target, (Bundle) extras);
    }

    @Override
    public ContentInfoWrapper build() {
        return new ContentInfoWrapper(new Action2(((ContentInfo.Builder) this.target).build()));
    }

// from onPreviewFailed
    public void onPreviewFailed() {
        synchronized (((SessionWrapper) this.target).lock) {
            SessionWrapper cameraManager = (SessionWrapper) this.target;
            if (cameraManager.active) {
                ((Handler) cameraManager.handler).obtainMessage(R.id.zxing_preview_failed).sendToTarget();
            }
        }
    }

// from wrap/offerValue/onDestroyActionMode/onActionItemClicked
    @Override
    public CacheValue wrap(CacheValue value, Options options) {

        Resources resources = (Resources)this.target;
        return value == null ? null : new DrawableResource2(resources, value);
    }

    public void offerValue(Supplier value) {
        ClassLogger logger = (ClassLogger)this.target;
        if (logger.isEnabled()) {
            logger.log((String) value.get());
        }
    }

    @Override
    public void onDestroyActionMode(MenuModel mode) {
        ActionMenuView view = (ActionMenuView)this.target;
        ActionModeCallback delegate = view.H0;
        if (delegate != null) {
            delegate.onDestroyActionMode(mode);
            return;
        }
    }

    @Override
    public boolean onActionItemClicked(MenuModel mode, MenuItem item) {
        ActionMenuView actionMenuView = (ActionMenuView)this.target;
        MenuItemClickHandler flyout = actionMenuView.M0;
        if (flyout != null) {
            Toolbar toolbar = (Toolbar) ((MultiCallbackAdapter)flyout).target;
            Iterator providers = ((CopyOnWriteArrayList) toolbar.S0.L).iterator();
            boolean handled;
            while(true) {
                if (!providers.hasNext()) {
                    CallbackDispatcher4 callback = toolbar.U0;
                    handled = callback != null
                            ? ((ToolbarActionBar) ((MenuClickRelay) callback).target).windowCallback.onMenuItemSelected(0, item)
                            : false;
                    break;
                }
                if (((MenuProviderEntry) providers.next()).owner.onItemSelected()) {
                    handled = true;
                    break;
                }
            }
            return handled;
        }
        return false;

    }
