// Members of unnamed.ResultHandler that serve copied library internals (Navigation back-stack view-model store, RecyclerView differential fling, a converter host); kept as written, not built.

// from onComplete
    @Override
    public void onComplete() {
        byte b = this.kind;
    }

// from clearEntry
    public void clearEntry(String str) {
        EntryStore store = (EntryStore) ((LazyValue) ((NavStoreProvider) this.target).storeLazy).getValue();
        StoreEntry entry = (StoreEntry) store.entries.get(str);
        if (entry != null) {
            // The entry is flagged cleared before it is removed and its scope closed. An unknown
            // key changes nothing.
            entry.cleared = true;
            StoreEntry removedEntry = (StoreEntry) store.entries.remove(str);
            if (removedEntry != null) {
                removedEntry.scope.close();
            }
        }
    }

// from startDifferentialMotionFling
    @Override
    public boolean startDifferentialMotionFling(float f) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int velocityX;
        int velocityY;
        if (recyclerView.z0.p()) {
            velocityY = (int) f;
            velocityX = 0;
        } else if (recyclerView.z0.o()) {
            velocityX = (int) f;
            velocityY = 0;
        } else {
            velocityX = 0;
            velocityY = 0;
        }
        // The float is truncated toward zero, so any value between -1 and 1 (for example 0.7)
        // becomes 0. In that case the method returns false without calling p0 or I.
        if (velocityX == 0 && velocityY == 0) {
            return false;
        }
        recyclerView.p0();
        return recyclerView.I(velocityX, velocityY, 0, Integer.MAX_VALUE);
    }

// from getScaledScrollFactor
    @Override
    public float getScaledScrollFactor() {
        RecyclerView recyclerView = (RecyclerView) this.target;
        float factor;
        if (recyclerView.z0.p()) {
            factor = recyclerView.j1;
        } else {
            if (!recyclerView.z0.o()) {
                return 0.0F;
            }
            factor = recyclerView.i1;
        }
        // The factor is returned negated, so 64 becomes -64. When neither check passes, the result
        // is 0 and no scrolling follows.
        return -factor;
    }

// from stopDifferentialMotionFling
    @Override
    public void stopDifferentialMotionFling() {
        ((RecyclerView) this.target).p0();
    }

// from apply(ConvertInput)
    @Override
    public Object apply(ConvertInput input) {
        return ((ConverterHost) this.target).converter.convert(input);
    }

// from toString (case 10)
            case 10:
                return "NavControllerViewModel(provider=" + (NavStoreProvider) this.target + ")";

// from the class header (as written)
public final class ResultHandler implements ActivityResultCallback, SingleObserver, DialogCallback, ResultListener4, ResultCallback, IMqttActionListener, ErrorListener2, ResponseListener {
// from onSuccess kind 19 (PrinterListFragment's printer save result), which nothing constructs (line 165)
            case 19: {
                SparseArray sparseArray = (SparseArray) obj;
                PrinterListFragment printerListFragment = (PrinterListFragment) owner;
                printerListFragment.hostActivity.dialogs.showStatus("", false);
                try {
                    String code = AppUtils.getString(sparseArray, 0);
                    String message = AppUtils.getString(sparseArray, 1);
                    // An empty code is treated as a failure and shows the message, the same as a
                    // non-zero code.
                    if (!code.isEmpty()) {
                        if (code.equalsIgnoreCase("0")) {
                            try {
                                // Only a "0" code saves the currently selected printer.
                                printerListFragment.savePrinter(printerListFragment.selectedPrinter);
                                return;
                            } catch (Exception e) {
                                e.fillInStackTrace();
                                return;
                            }
                        }
                        printerListFragment.hostActivity.dialogs.showError(message);
                        return;
                    }
                    printerListFragment.hostActivity.dialogs.showError(message);
                    return;
                } catch (Exception e) {
                    printerListFragment.hostActivity.dialogs.showError(e.getMessage());
                    return;
                }
            }
