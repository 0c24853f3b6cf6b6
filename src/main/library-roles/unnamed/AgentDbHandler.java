// Members of unnamed.AgentDbHandler that serve copied library internals (AppCompat panel menus, ExoPlayer empty subtitle, smbj packet readers, Firebase in-app messaging and analytics, WorkManager Data builder, fragment manager results, a printer SDK's status decoder); kept as written, not built.

// from the imports (used only by the moved members)
import android.view.Window;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

// from class header (the kept header implements only the interfaces of the kept roles)
public final class AgentDbHandler implements LifecycleHook, MenuPresenter.Callback, VoidAction, SingleObserver, ResultListener4, DialogCallback, ActivityResultCallback, CueTimeline, BinaryReader, TimerListener, eu0, SubscriptionTarget {

// from onCleared (LifecycleHook: a lifecycle copy's cleared hook with an empty switch)
    @Override
    public void onCleared() {
        switch (this.kind) {
        }
    }

// from onFinish (TimerListener: Firebase In-App Messaging impression timer)
    @Override
    public void onFinish() {
        MessageDisplay display = ((FragmentHolder) this.target).display;
        // The impression is logged only when both a message and a listener are present. campaignId
        // must be a String for the cast to succeed.
        if (display.message != null && display.listener != null) {
            DisplayLog.info("Impression timer onFinish for: ".concat((String) display.message.metadata.campaignId));
            ((SessionWrapper) display.listener).logImpression();
        }
    }

// from putBundleValues (WorkManager Data.Builder's putAll copy, kind 18)
    /**
     * target must be the LinkedHashMap created for kind 18. Map order follows the iteration order
     * of the argument.
     */
    public void putBundleValues(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            // Forces a NullPointerException on a null key before anything for this entry is
            // stored.
            key.getClass();
            Object value2 = null;
            if (value == null) {
                ((LinkedHashMap) this.target).put(key, null);
            } else {
                // Supported types are stored as they are; primitive arrays are boxed first
                ContextInfo valueType = ClassTypes.of(value.getClass());
                if (valueType.equals(ClassTypes.of(Boolean.TYPE)) || valueType.equals(ClassTypes.of(Byte.TYPE)) || valueType.equals(ClassTypes.of(Integer.TYPE)) || valueType.equals(ClassTypes.of(Long.TYPE)) || valueType.equals(ClassTypes.of(Float.TYPE)) || valueType.equals(ClassTypes.of(Double.TYPE)) || valueType.equals(ClassTypes.of(String.class)) || valueType.equals(ClassTypes.of(Boolean[].class)) || valueType.equals(ClassTypes.of(Byte[].class)) || valueType.equals(ClassTypes.of(Integer[].class)) || valueType.equals(ClassTypes.of(Long[].class)) || valueType.equals(ClassTypes.of(Float[].class)) || valueType.equals(ClassTypes.of(Double[].class)) || valueType.equals(ClassTypes.of(String[].class))) {
                    value2 = value;
                } else if (valueType.equals(ClassTypes.of(boolean[].class))) {
                    boolean[] data = (boolean[]) value;
                    String str = DataConversions.TAG;
                    int size = data.length;
                    Boolean[] booleanArr = new Boolean[size];
                    for (int i = 0; i < size; i++) {
                        booleanArr[i] = Boolean.valueOf(data[i]);
                    }
                    value2 = booleanArr;
                } else if (valueType.equals(ClassTypes.of(byte[].class))) {
                    byte[] data2 = (byte[]) value;
                    String str2 = DataConversions.TAG;
                    int size2 = data2.length;
                    Byte[] bArr = new Byte[size2];
                    for (int i2 = 0; i2 < size2; i2++) {
                        bArr[i2] = Byte.valueOf(data2[i2]);
                    }
                    value2 = bArr;
                } else if (valueType.equals(ClassTypes.of(int[].class))) {
                    int[] data3 = (int[]) value;
                    String str3 = DataConversions.TAG;
                    int size3 = data3.length;
                    Integer[] numArr = new Integer[size3];
                    for (int i3 = 0; i3 < size3; i3++) {
                        numArr[i3] = Integer.valueOf(data3[i3]);
                    }
                    value2 = numArr;
                } else if (valueType.equals(ClassTypes.of(long[].class))) {
                    long[] data4 = (long[]) value;
                    String str4 = DataConversions.TAG;
                    int size4 = data4.length;
                    Long[] lArr = new Long[size4];
                    for (int i4 = 0; i4 < size4; i4++) {
                        lArr[i4] = Long.valueOf(data4[i4]);
                    }
                    value2 = lArr;
                } else if (valueType.equals(ClassTypes.of(float[].class))) {
                    float[] data5 = (float[]) value;
                    String str5 = DataConversions.TAG;
                    int size5 = data5.length;
                    Float[] fArr = new Float[size5];
                    for (int i5 = 0; i5 < size5; i5++) {
                        fArr[i5] = Float.valueOf(data5[i5]);
                    }
                    value2 = fArr;
                } else if (valueType.equals(ClassTypes.of(double[].class))) {
                    double[] data6 = (double[]) value;
                    String str6 = DataConversions.TAG;
                    int size6 = data6.length;
                    Double[] dArr = new Double[size6];
                    for (int i6 = 0; i6 < size6; i6++) {
                        dArr[i6] = Double.valueOf(data6[i6]);
                    }
                    value2 = dArr;
                } else {
                    // Entries stored before the bad key stay in the map. If this call returns, the
                    // entries after it are never visited.
                    CommandDispatcher2.failIllegalArgumentWith("Key ", key, " has invalid type ", valueType);
                    return;
                }
                ((LinkedHashMap) this.target).put(key, value2);
            }
        }
    }

// from constructor AgentDbHandler(byte) (pool deque, Data map, adapter wrapper, list and counter holders of library copies; no caller)
    /**
     * Chooses target by kind: 12 is a pool deque, 18 a LinkedHashMap, 19 a TypedWrapper2, 23 an
     * ArrayList and 27 a HashMap. Any other kind gets an AtomicLong counter.
     */
    public AgentDbHandler(byte kindCode) {
        super();
        this.kind = kindCode;
        switch (kindCode) {
            case 12:
                this.target = new ArrayDeque(0);
                break;
            case 18:
                this.target = new LinkedHashMap();
                break;
            case 19:
                this.target = new TypedWrapper2((byte) 22);
                break;
            case 23:
                this.target = new ArrayList();
                break;
            case 27:
                this.target = new HashMap();
                break;
            default:
                this.target = new AtomicLong();
                break;
        }
    }

// from recycle (a text pool of a library copy, kind 12)
    /**
     * Clearing content and source first keeps pooled objects from holding on to old data.
     * ArrayDeque grows as needed, so offer never rejects a non-null entry.
     */
    public synchronized void recycle(PooledText text) {
        text.content = null;
        // A null text throws here before anything is pooled.
        text.source = null;
        ((ArrayDeque) this.target).offer(text);
    }

// from onCloseMenu (MenuPresenter.Callback: AppCompat delegate's panel menu internals)
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        PanelDelegate holder = (PanelDelegate) this.target;
        MenuBuilder root = menu.getRootMenu();
        // A menu whose root menu differs from itself is handled as a submenu, and the search uses
        // the root menu.
        boolean isSubMenu = root != menu;
        if (!isSubMenu) {
            root = menu;
        }
        ItemState[] itemStateArr = holder.panels;
        // A null panels array gives length 0, so nothing is closed.
        int length = itemStateArr != null ? itemStateArr.length : 0;
        for (int i = 0; i < length; i++) {
            ItemState panel = itemStateArr[i];
            if (panel != null && panel.menu == root) {
                if (panel != null) {
                    // For a submenu the panel is notified with its selected index before closing,
                    // and it is always closed fully. Only the first matching panel is handled.
                    if (isSubMenu) {
                        holder.notifyPanelClosed(panel.selectedIndex, panel, root);
                        holder.closePanel(panel, true);
                        return;
                    }
                    holder.closePanel(panel, closeAll);
                    return;
                }
                return;
            }
        }
    }

// from signOf (CueTimeline: ExoPlayer's empty subtitle)
    @Override
    public int signOf(long offset) {
        // Worked example: -5 gives 0, while 0 and 7 give -1.
        return offset < 0 ? 0 : -1;
    }

// from subscribe (SubscriptionTarget: Firebase analytics connector)
    @Override
    public void subscribe(BaseSubscription analyticsEventSubscriber) {
        HeadlessLog.debug("Subscribing to analytics events.");
        AnalyticsSubscription sa = (AnalyticsSubscription) this.target;
        TypedDispatcher dispatcher = new TypedDispatcher((byte) 22, false);
        dispatcher.target = analyticsEventSubscriber;
        // Each call builds a new dispatcher of kind 22 and replaces the previous controller.
        sa.controller = sa.source.getController(dispatcher);
    }

// from getZeroLong (CueTimeline: ExoPlayer's empty subtitle)
    @Override
    public long getZeroLong(int i) {
        // Only index 0 is accepted. The check rejects any other value before returning.
        Preconditions3.checkArgument(i == 0);
        return 0L;
    }

// from isValidId (eu0: a library's id filter)
    @Override
    public boolean isValidId(long appId) {
        // The literal id is accepted without consulting the filter.
        return appId == 3221226071L || ((FilterProvider) target).getFilter().isValidId(appId);
    }

// from getList (CueTimeline: ExoPlayer's empty subtitle)
    @Override
    public List getList(long j) {
        // A negative j returns the shared immutable empty list. Otherwise the target list itself
        // is returned, so changes by the caller reach target.
        return j >= 0 ? (List) this.target : Collections.EMPTY_LIST;
    }

// from getType (CueTimeline: ExoPlayer's empty subtitle event count)
    @Override
    public int getType() {
        return 1;
    }

// from validate (BinaryReader: smbj packet readers)
    @Override
    public boolean validate(byte[] bArr) {
        // target is an array of readers tried in order, and the first one that accepts wins. An
        // empty array gives false.
        for (BinaryReader reader : (BinaryReader[]) this.target) {
            if (reader.validate(bArr)) {
                return true;
            }
        }
        return false;
    }

// from onError case 8 (kind 8 is only handed to showSuccessDialog as a DialogCallback; nothing reaches onError with it)
            case 8: {
                AutoReportsActivity activity = (AutoReportsActivity) ((ReportsCallback) ((CallbackHolder) this.target).owner).activity;
                int mode = AutoReportsActivity.mode;
                activity.reloadReports();
                return;
            }

// from createAdapter (a library copy's adapter factory, kind 19)
    @Override
    public Adapter createAdapter() {
        // Valid only for kind 19, where target is a TypedWrapper2.
        return new TypedAdapter((TypedWrapper2) this.target);
    }

// from onOpenSubMenu (MenuPresenter.Callback: AppCompat delegate's panel menu internals)
    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        PanelDelegate delegate = (PanelDelegate) this.target;
        // The window callback is told only for the root menu, only with an action bar, and never
        // after the delegate is destroyed. Selection is always allowed.
        if (menu == menu.getRootMenu() && delegate.hasActionBar) {
            Window.Callback callback = delegate.window.getCallback();
            if (!(callback == null || delegate.destroyed)) {
                callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

// from read (BinaryReader: smbj packet readers)
    @Override
    public BaseConnection read(byte[] data) throws PacketReadException, SmbV1NotSupportedException {
        // Array order decides which reader parses data when more than one accepts it. Returns null
        // after a warning when none match.
        for (BinaryReader reader : (BinaryReader[]) this.target) {
            if (reader.validate(data)) {
                return reader.read(data);
            }
        }
        Logger2.warn("Unknown packet format received.");
        return null;
    }

// from onActivityResult default (fragment manager's launched-fragment result dispatch)
            default:
                ActivityResult activityResult4 = (ActivityResult) obj;
                FragmentLog fragmentLog = (FragmentLog) this.target;
                // The most recent launch record is taken first (last in, first out). A missing
                // record or an unknown fragment is logged and the result is dropped.
                LaunchRecord fragmentRecord = (LaunchRecord) fragmentLog.launchedFragments.pollLast();
                if (fragmentRecord == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                    return;
                }
                String who = fragmentRecord.who;
                int requestCode = fragmentRecord.requestCode;
                Fragment2 fragment = fragmentLog.fragmentStore.findFragmentByWho(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    return;
                } else {
                    fragment.onActivityResult(requestCode, activityResult4.getResultCode(), activityResult4.getData());
                    return;
                }

// from parseFlags (a printer SDK's status-byte decoder; no caller)
    public EnumSet parseFlags() {
        byte[] data = (byte[])target;
        // Three 4-byte words at 160, 164 and 168 are decoded as error groups 0, 1 and 2 and merged
        // into one set. target must be a byte[] long enough to cover the last word.
        int intToParse = ByteUtils.readInt(160, data, 4);
        int intToParse2 = ByteUtils.readInt(164, data, 4);
        int intToParse3 = ByteUtils.readInt(168, data, 4);
        EnumSet errorFlags = PrinterErrorFlag.decodeErrors(0, intToParse);
        errorFlags.addAll(PrinterErrorFlag.decodeErrors(1, intToParse2));
        errorFlags.addAll(PrinterErrorFlag.decodeErrors(2, intToParse3));
        return errorFlags;
    }

// from getStatus (a printer SDK's status-byte decoder; no caller)
    public int getStatus() {
        // Worked example: a raw value of 3 returns 4. A raw value outside 0..6 returns 1, the same
        // result as a raw 0, so the two cannot be told apart.
        int status = ByteUtils.readInt(330, (byte[])target, 2);
        // Each status value is stored as its position minus one
        for (int version : StringUtils2.enumValues(7)) {
            int statusTest;
            switch (version) {
                case 1:
                    statusTest = 0;
                    break;
                case 2:
                    statusTest = 1;
                    break;
                case 3:
                    statusTest = 2;
                    break;
                case 4:
                    statusTest = 3;
                    break;
                case 5:
                    statusTest = 4;
                    break;
                case 6:
                    statusTest = 5;
                    break;
                case 7:
                    statusTest = 6;
                    break;
                default:
                    // Reached only if enumValues yields something outside 1..7. throw null raises
                    // a NullPointerException.
                    throw null;
            }
            if (statusTest == status) {
                return version;
            }
        }
        return 1;
    }
