// Members of unnamed.CallbackDispatcher that serve copied library internals (AppCompat cascading menus, fragment manager permission results, Flogger log-site failure, ExoPlayer loader, Firebase in-app messaging listener names, Material corner sizes, Snackbar dismiss, notification channel sync); kept as written, not built.
// from class header
public final class CallbackDispatcher implements DispatchTarget, SelectionCallback2, DialogCallback, SingleObserver, ActivityResultCallback, MenuEventListener, ResponseCallback, ResultListener4, TaskParams {
// from field SHARED
    public static final CallbackDefaults SHARED = new CallbackDefaults();
// from CallbackDispatcher(TextView)
    /**
     * Kind 20 wraps the view in a TextViewController.
     */
    public CallbackDispatcher(final TextView view) {
        this.kind = 20;
        this.target = new TextViewController(view);
    }
// from logErrorRecord
    /**
     * Writes a one-line logging-failure notice to stderr as "<timestamp>: logging error [<site>]:
     * <message>". Without a log site nothing is printed, and the call is handed to
     * failIllegalState instead.
     */
    public static void logErrorRecord(final String message, final LogRecord logRecord) {
        final StringBuilder sb = new StringBuilder();
        // Converts nanoseconds to milliseconds for Date. For example, 1,500,000,000 ns becomes
        // 1,500 ms, which is 1970-01-01T00:00:01.500 UTC.
        final Date dateTime = new Date(logRecord.timestampNanos / 1000000L);
        // ISO-8601-like form with milliseconds and a numeric zone offset, such as +0200, in the
        // default time zone.
        final String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(dateTime);
        sb.append(format);
        sb.append(": logging error [");
        final LogSite logSite = logRecord.logSite;
        if (logSite != null) {
            LogSiteFormatter.format(1, logSite, sb);
            final StringBuilder sb2 = sb.append("]: ").append(message);
            System.err.println(sb2);
            System.err.flush();
            return;
        }
        CommandDispatcher2.failIllegalState("cannot request log site information prior to postProcess()");
    }
// from onReady
    @Override
    public void onReady() {
        final byte kind = this.kind;
    }
// from onSelectionChanged
    /**
     * The boolean is ignored; the holder is told the menu closed in either case.
     */
    @Override
    public void onSelectionChanged(final MenuPresenter menuPresenter, final boolean b) {
        ((ContextHolder) this.target).onMenuClosed(menuPresenter);
    }
// from onMenuItemSelected
    /**
     * Cancels only the hover callbacks posted with this menu as their token.
     */
    @Override
    public void onMenuItemSelected(final MenuPresenter menuPresenter, final MenuItem menuItem) {
        ((CascadingMenu) this.target).hoverHandler.removeCallbacksAndMessages(menuPresenter);
    }
// from onCompleted
    @Override
    public void onCompleted() {
        try {
            final LoadingSource loadingSource = (LoadingSource) this.target;
            loadingSource.loader.maybeThrowError();
            final IOException h = loadingSource.fatalError;
            if (h != null) {
                throw h;
            }
        } catch (Throwable throwable) {
            // Rethrows the loader's own error before the stored fatal error. The generic cast
            // passes checked exceptions such as IOException through unchanged, without a wrapper;
            // the returned value is never used.
            throw sneakyThrow(throwable);
        }
    }
// from applyAllowedKeys
    /**
     * Replaces the event names held by the "fiam" listener with the valid names in `keys`. A null
     * or empty `keys` leaves the current names in place, and so does a missing or null "fiam"
     * entry.
     */
    @Override
    public void applyAllowedKeys(final Set keys) {
        final ConcurrentHashMap listeners = ((ListenerRegistry) this.target).listeners;
        if (!listeners.containsKey("fiam")) {
            return;
        }
        if (listeners.get("fiam") == null) {
            return;
        }
        if (keys != null && !keys.isEmpty()) {
            final HashSet eventNames = ((EventFilterListener) listeners.get("fiam")).eventNames;
            // The old names are cleared before the new set is built. A set with no valid names
            // therefore ends up empty and does not fall back to the previous names.
            eventNames.clear();
            final HashSet<String> set = new HashSet<String>();
            outer:
            for (final String s : (Set<String>) keys) {
                // At most 50 distinct names are kept, after mapping. Keys past that point are
                // ignored, in the set's iteration order.
                if (set.size() >= 50) {
                    break;
                }
                final EmptyListConstant emptyList = ListConstants.EMPTY;
                if (s == null || s.length() == 0) {
                    continue;
                }
                // First pass: the name must start with a letter or '_' (code point 95), and every
                // later code point must be a letter, a digit or '_'. Code points are used, so
                // supplementary characters count once.
                final int firstCodePoint = s.codePointAt(0);
                if (!Character.isLetter(firstCodePoint)) {
                    if (firstCodePoint != 95) {
                        continue;
                    }
                }
                int codePoint;
                for (int length = s.length(), i = Character.charCount(firstCodePoint); i < length; i += Character.charCount(codePoint)) {
                    codePoint = s.codePointAt(i);
                    if (codePoint != 95 && !Character.isLetterOrDigit(codePoint)) {
                        continue outer;
                    }
                }
                if (s.length() == 0) {
                    continue;
                }
                // Second pass: the first code point must be a letter, so a name like "_x" passes
                // the first check and is dropped here. The effective rule is a letter followed by
                // letters, digits or underscores.
                final int firstCodePoint2 = s.codePointAt(0);
                if (!Character.isLetter(firstCodePoint2)) {
                    continue;
                }
                int codePoint2;
                for (int length2 = s.length(), j = Character.charCount(firstCodePoint2); j < length2; j += Character.charCount(codePoint2)) {
                    codePoint2 = s.codePointAt(j);
                    if (codePoint2 != 95 && !Character.isLetterOrDigit(codePoint2)) {
                        continue outer;
                    }
                }
                String s2;
                // A name with a mapped form is stored under that form. A name with no mapping is
                // kept as it is.
                if ((s2 = ContextUtils.lookupMapped(s, EventNameMapping.sourceNames, EventNameMapping.targetNames)) == null) {
                    s2 = s;
                }
                set.add(s2);
            }
            eventNames.addAll(set);
        }
    }
// from wrapIfNeeded
    /**
     * Percent radii are returned unchanged. Other measures are offset inward by the stroke inset,
     * using the negated value.
     */
    public CornerMeasure wrapIfNeeded(final CornerMeasure cornerMeasure) {
        if (cornerMeasure instanceof PercentRadius) {
            return cornerMeasure;
        }
        return new OffsetCornerMeasure(-((StrokedShapeDrawable) this.target).getStrokeInset(), cornerMeasure);
    }
// from onActivityResult default branch
            default: {
                final Map map = (Map) o;
                final FragmentLog fragmentLog = (FragmentLog) target;
                // Keys and values are read separately. The code relies on the map iterating both
                // in the same order, so that `array[j]` lines up with `array2[j]`.
                final String[] array = (String[]) map.keySet().toArray(new String[0]);
                final ArrayList list = new ArrayList<>(map.values());
                final int[] array2 = new int[list.size()];
                for (int j = 0; j < list.size(); j++) {
                    // Granted maps to 0 (PERMISSION_GRANTED) and denied maps to -1
                    // (PERMISSION_DENIED).
                    array2[j] = ((Boolean) list.get(j)).booleanValue() ? 0 : -1;
                }
                // Requests are matched first in, first out. Each result consumes the oldest
                // pending request, whether or not its fragment is still found.
                final LaunchedRequest launchedRequest = (LaunchedRequest) fragmentLog.launchedRequests.pollFirst();
                if (launchedRequest == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                } else {
                    final String who = launchedRequest.who;
                    final int requestCode = launchedRequest.requestCode;
                    final Fragment2 fragment = fragmentLog.fragmentStore.findFragmentByWho(who);
                    // If the fragment is gone, the result is logged and dropped, and no callback
                    // runs.
                    if (fragment == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    } else {
                        fragment.onRequestPermissionsResult(requestCode, array, array2);
                    }
                }
                return;
            }
// from onMenuChanged
    @Override
    public void onMenuChanged(final MenuPresenter menuPresenter, final Controller controller) {
        final CascadingMenu cascadingMenu = (CascadingMenu) this.target;
        final Handler handler = cascadingMenu.hoverHandler;
        final IndexedPair none = null;
        // A null token removes every pending hover callback, including those posted for other
        // menus.
        handler.removeCallbacksAndMessages(null);
        final ArrayList showingMenus = cascadingMenu.showingMenus;
        final int size = showingMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menuPresenter == ((IndexedPair) showingMenus.get(i)).menu) {
                break;
            }
            i++;
        }
        // A menu that is not currently showing schedules nothing.
        if (i == -1) {
            return;
        }
        // The runnable receives the menu after this one, or null when this menu is the last one
        // showing.
        i++;
        final IndexedPair indexedPair = i < showingMenus.size() ? (IndexedPair) showingMenus.get(i) : none;
        // The runnable is posted with `menuPresenter` as its token so that onMenuItemSelected can
        // cancel it by that same token. It fires 200 ms after now on the uptime clock.
        handler.postAtTime(new TypedRunnable(this, indexedPair, controller, menuPresenter, (byte) 2), menuPresenter, SystemClock.uptimeMillis() + 200L);
    }
// from isSelectable
    /**
     * Always reports the menu as selectable. The window callback, when present, is told the menu
     * opened.
     */
    @Override
    public boolean isSelectable(final MenuPresenter menuPresenter) {
        final Window.Callback callback = ((ContextHolder) this.target).window.getCallback();
        if (callback == null) {
            return true;
        }
        callback.onMenuOpened(108, menuPresenter);
        return true;
    }
// from hideView
    /**
     * The view is hidden only when attached. The dismiss(0) call runs in both cases.
     */
    public void hideView(final View view) {
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((DismissHandler) this.target).dismiss(0);
    }
// from setSyncEnabled
    /**
     * The store is updated first, and a refresh follows only when syncing is turned on. Disabling
     * never refreshes.
     */
    public void setSyncEnabled(final boolean b) {
        final ChannelRegistry channelRegistry = (ChannelRegistry) this.target;
        channelRegistry.store.setEnabled(channelRegistry.channelKey, b);
        if (b) {
            channelRegistry.refresh();
        }
    }
