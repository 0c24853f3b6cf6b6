// Members of unnamed.ActionDispatcher2 that serve copied library internals (Guava splitter and builders, Material button tooltip, datatransport log store, ExoPlayer frame writer, AndroidX window insets); kept as written, not built. Also roles of unnamed.ActionDispatcher2 that nothing in the app constructs (onPrintResult default (user QR print result)); kept as written, not built.
// from class header
public final class ActionDispatcher2 implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback, SequenceIteratorFactory, Releasable, Acceptor, InsetsListener, Factory2, ResultCallback4, Decorator, TimedListener {
// from createIterator/accept/release
    @Override
    public Iterator createIterator(Splitter2 splitter2, CharSequence charSequence) {
        // Target must be a Matcher2; the splitter and the text pass straight through to the new
        // iterator.
        return new SplitIterator(splitter2, charSequence, (Matcher2) this.target, (byte) 0);
    }

    @Override
    public void accept(Object obj) {
        ((ElementsBuilder) this.target).add((Event) obj);
    }

    @Override
    public void release() {
        // Target must be a ButtonBinding. The icon button's tooltip copies its content
        // description, so set the description before calling this.
        CheckableImageButton checkableImageButton = ((ButtonBinding) this.target).iconButton;
        TooltipHelper.setTooltipText(checkableImageButton, checkableImageButton.getContentDescription());
    }
// from resetLogState/onTick
    @Override
    public Object resetLogState() {
        // Both statements run in one transaction. If either throws, endTransaction runs without
        // the success mark, so neither change is kept and the throwable is rethrown. On success
        // this always returns null.
        LogDatabase logDatabase = (LogDatabase) ((DatabaseHolder) this.target).store;
        final SQLiteDatabase database = logDatabase.getDatabase();
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            // The clock reading is a long written into the SQL as a number, so every row gets the
            // same timestamp.
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + logDatabase.clock.getTime()).execute();
            database.setTransactionSuccessful();
            database.endTransaction();
            return null;
        } catch (Throwable th) {
            database.endTransaction();
            throw th;
        }
    }

    @Override
    public void onTick(long j, ByteHolder byteHolder) {
        // Target must be an ActivityHolder2 whose outputs is a FrameOutput array; the tick time
        // and the byte holder pass through unchanged.
        FrameWriter.write(j, byteHolder, (FrameOutput[]) ((ActivityHolder2) this.target).outputs);
    }
// from onApplyWindowInsets
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Target must be an InsetsTarget.
        InsetsTarget insetsTarget = (InsetsTarget) this.target;
        ArrayList arrayList = insetsTarget.listeners;
        InsetsCompatImpl insetsCompatImpl = windowInsetsCompat.mImpl;
        // Insets for type masks 519 and 64 are merged, once as currently visible and once ignoring
        // visibility.
        EdgeInsets insets = EdgeInsets.combine(insetsCompatImpl.getInsets(519), insetsCompatImpl.getInsets(64));
        EdgeInsets insetsIgnoringVisibility = EdgeInsets.combine(insetsCompatImpl.getInsetsIgnoringVisibility(519), insetsCompatImpl.getInsetsIgnoringVisibility(64));
        // Notify the listeners, newest first, only when the insets changed
        if (!insets.equals(insetsTarget.insets) || !insetsIgnoringVisibility.equals(insetsTarget.insetsIgnoringVisibility)) {
            // The new values are stored before any listener runs, so a listener that reads the
            // target sees them.
            insetsTarget.insets = insets;
            insetsTarget.insetsIgnoringVisibility = insetsIgnoringVisibility;
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                InsetsListener2 insetsListener2 = (InsetsListener2) arrayList.get(size);
                insetsListener2.insets = insets;
                insetsListener2.insetsIgnoringVisibility = insetsIgnoringVisibility;
                insetsListener2.onInsetsChanged();
            }
        }
        // The same insets object is returned, unchanged.
        return windowInsetsCompat;
    }
// from onPrintResult: default (the user QR code's print result, target CallInfo: nothing builds an ActionDispatcher2 with one; roles of unnamed.ActionDispatcher2 that nothing in the app constructs, kept as written, not built)
            default:
                CallInfo callInfo = (CallInfo) this.target;
                if (AppUtils.getString(sparseArray, 0).equalsIgnoreCase("0")) {
                    return;
                }
                ((UsersFragment) ((TaggedHolder) callInfo.owner).secondary).hostActivity.dialogs.showError("Couldn't print the QR code. Please try again.");
                return;
