package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.solrinix.genservicedesk.view.ViewItemsActivity;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.melsania.genesissystems.views.UserParametersActivity;
import za.co.melsania.genesissystems.views.ui.UsersFragment;

/**
 * One class serves many roles, chosen by kind. The meaning and type of primary and secondary
 * depend on the constructor used, and calling a method meant for another kind fails with
 * ClassCastException.
 */
public class TaggedHolder
        implements Consumer2, ErrorListener, Typed, ResultListener4, InsetsListener, ByteDecoder,
        Sink, EventListener3, Observer {
    public final byte kind;

    public Object primary;
    public Object secondary;

    /**
     * kind picks what primary and secondary hold. Any kind not listed builds a video encoder.
     */
    public TaggedHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                this.primary = new FlagSparseArray(0);
                this.secondary = new HolderArray();
                return;
            case 12:
                this.primary = new ByteHolder();
                this.secondary = new WebvttCssParser();
                return;
            case 15:
                // Both fields share the immutable empty list, so any add throws
                // UnsupportedOperationException.
                this.secondary = this.primary = Collections.EMPTY_LIST;
                return;
            case 16:
                // Both maps are synchronized wrappers because notifyCallbacks copies them under
                // their own locks.
                this.primary = Collections.synchronizedMap(new WeakHashMap<>());
                this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 20: {
                this.primary = new HashMap<>();
                // Group 6 serves call names that are not registered in the map.
                this.secondary = new OperatorGroup((byte) 6);

                OperatorGroup bitwise = new OperatorGroup((byte) 0);
                ArrayList bitwiseOps = bitwise.operators;
                bitwiseOps.add(Operator.BITWISE_AND);
                bitwiseOps.add(Operator.BITWISE_LEFT_SHIFT);
                bitwiseOps.add(Operator.BITWISE_NOT);
                bitwiseOps.add(Operator.BITWISE_OR);
                bitwiseOps.add(Operator.BITWISE_RIGHT_SHIFT);
                bitwiseOps.add(Operator.BITWISE_UNSIGNED_RIGHT_SHIFT);
                bitwiseOps.add(Operator.BITWISE_XOR);
                // Registration order matters: an operator code placed in two groups maps to the
                // later one.
                registerOperators(bitwise);

                OperatorGroup comparison = new OperatorGroup((byte) 1);
                ArrayList comparisonOps = comparison.operators;
                comparisonOps.add(Operator.EQUALS);
                comparisonOps.add(Operator.GREATER_THAN);
                comparisonOps.add(Operator.GREATER_THAN_EQUALS);
                comparisonOps.add(Operator.IDENTITY_EQUALS);
                comparisonOps.add(Operator.IDENTITY_NOT_EQUALS);
                comparisonOps.add(Operator.LESS_THAN);
                comparisonOps.add(Operator.LESS_THAN_EQUALS);
                comparisonOps.add(Operator.NOT_EQUALS);
                registerOperators(comparison);

                OperatorGroup control = new OperatorGroup((byte) 2);
                ArrayList controlOps = control.operators;
                controlOps.add(Operator.APPLY);
                controlOps.add(Operator.BLOCK);
                controlOps.add(Operator.BREAK);
                controlOps.add(Operator.CASE);
                controlOps.add(Operator.DEFAULT);
                controlOps.add(Operator.CONTINUE);
                controlOps.add(Operator.DEFINE_FUNCTION);
                controlOps.add(Operator.FN);
                controlOps.add(Operator.IF);
                controlOps.add(Operator.QUOTE);
                controlOps.add(Operator.RETURN);
                controlOps.add(Operator.SWITCH);
                controlOps.add(Operator.TERNARY);
                registerOperators(control);

                OperatorGroup logical = new OperatorGroup((byte) 3);
                ArrayList logicalOps = logical.operators;
                logicalOps.add(Operator.AND);
                logicalOps.add(Operator.NOT);
                logicalOps.add(Operator.OR);
                registerOperators(logical);

                OperatorGroup loops = new OperatorGroup((byte) 4);
                ArrayList loopOps = loops.operators;
                loopOps.add(Operator.FOR_IN);
                loopOps.add(Operator.FOR_IN_CONST);
                loopOps.add(Operator.FOR_IN_LET);
                loopOps.add(Operator.FOR_LET);
                loopOps.add(Operator.FOR_OF);
                loopOps.add(Operator.FOR_OF_CONST);
                loopOps.add(Operator.FOR_OF_LET);
                loopOps.add(Operator.WHILE);
                registerOperators(loops);

                OperatorGroup math = new OperatorGroup((byte) 5);
                ArrayList mathOps = math.operators;
                mathOps.add(Operator.ADD);
                mathOps.add(Operator.DIVIDE);
                mathOps.add(Operator.MODULUS);
                mathOps.add(Operator.MULTIPLY);
                mathOps.add(Operator.NEGATE);
                mathOps.add(Operator.POST_DECREMENT);
                mathOps.add(Operator.POST_INCREMENT);
                mathOps.add(Operator.PRE_DECREMENT);
                mathOps.add(Operator.PRE_INCREMENT);
                mathOps.add(Operator.SUBTRACT);
                registerOperators(math);

                OperatorGroup values = new OperatorGroup((byte) 7);
                ArrayList valueOps = values.operators;
                valueOps.add(Operator.ASSIGN);
                valueOps.add(Operator.CONST);
                valueOps.add(Operator.CREATE_ARRAY);
                valueOps.add(Operator.CREATE_OBJECT);
                valueOps.add(Operator.EXPRESSION_LIST);
                valueOps.add(Operator.GET);
                valueOps.add(Operator.GET_INDEX);
                valueOps.add(Operator.GET_PROPERTY);
                valueOps.add(Operator.NULL);
                valueOps.add(Operator.SET_PROPERTY);
                valueOps.add(Operator.TYPEOF);
                valueOps.add(Operator.UNDEFINED);
                valueOps.add(Operator.VAR);
                registerOperators(values);
                return;
            }
            default:
                try {
                    // Sets up an H.264 encoder at 1080 by 1920 pixels, 4 000 000 bit/s and 30 fps,
                    // with a key frame every second. Flag 1 configures it as an encoder.
                    MediaCodec codec = MediaCodec.createEncoderByType("video/avc");
                    this.primary = codec;
                    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1080, 1920);
                    format.setInteger("bitrate", 4000000);
                    format.setInteger("frame-rate", 30);
                    format.setInteger("i-frame-interval", 1);
                    format.setInteger("color-format", 2130708361);
                    codec.configure(format, null, null, 1);
                    // The input surface can only be created after configure and before start.
                    this.secondary = codec.createInputSurface();
                    return;
                } catch (Exception e) {
                    ErrorHelper.propagate(e);
                    // If propagate returns, throw null raises NullPointerException, so
                    // construction never completes without a codec.
                    throw null;
                }
        }
    }

    /**
     * Leaves primary and secondary null.
     */
    public TaggedHolder(byte id, boolean b18) {
        this.kind = id;
    }

    /**
     * The arguments come as listener, then target, but target goes into primary. The four-argument
     * constructor takes target first.
     */
    public TaggedHolder(Object listener, Object target, byte kind) {
        this.kind = kind;
        this.primary = target;
        this.secondary = listener;
    }

    public TaggedHolder(ListenerHost host) {
        this.kind = 25;
        this.secondary = new CompactSet(0);
        this.primary = host;
        StartupCheck.verify();
    }

    public TaggedHolder(TaggedHolder list, Callback cb) {
        this.kind = 18;
        this.primary = cb;
        Objects.requireNonNull(list);
        this.secondary = list;
    }

    /**
     * Exactly one of primary and secondary is set, chosen by the binder's interface descriptor.
     * Any other descriptor is logged and throws RemoteException.
     */
    public TaggedHolder(IBinder target) throws RemoteException {
        this.kind = 28;
        String descriptor = target.getInterfaceDescriptor();
        if (Objects.equals(descriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(target);
            this.secondary = null;
        } else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new MessengerCompat(target);
            this.primary = null;
        } else {
            Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
            throw new RemoteException();
        }
    }

    public TaggedHolder(byte kind, Object target, Object listener, boolean marker) {
        this.kind = kind;
        this.primary = target;
        this.secondary = listener;
    }

    public TaggedHolder(CacheStore dest, ComponentCache cache) {
        this.kind = 14;
        java.util.Objects.requireNonNull(dest);
        java.util.Objects.requireNonNull(cache);
        this.primary = dest;
        this.secondary = cache;
    }

    public TaggedHolder(ValueCallback helper) {
        this.kind = 6;
        this.primary = helper;
        AlignmentChecker checker = new AlignmentChecker();
        checker.mask = 0;
        this.secondary = checker;
    }

    public TaggedHolder(Context appContext) {
        this.kind = 11;
        this.primary = appContext;
    }

    public TaggedHolder(WindowInsetsAnimation.Bounds normalBounds) {
        this.kind = 13;
        this.primary = EdgeInsets.fromInsets(normalBounds.getLowerBound());
        this.secondary = EdgeInsets.fromInsets(normalBounds.getUpperBound());
    }

    public TaggedHolder(ViewContainer container) {
        this.kind = 9;
        this.secondary = container;
        // One Rect is reused on every inset pass instead of being allocated per call.
        this.primary = new Rect();
    }

    @Override
    public void onComplete() {
    }

    /**
     * Sends one request over a binder. Kind 23 makes the cloud messaging call; every other kind
     * makes the request-service call, with primary as the key and secondary as the values.
     */
    @Override
    public void accept(Object client, Object result) {
        try {
            switch (kind) {
                case 23: {
                    MessagingApiClient apiClient = (MessagingApiClient) primary;
                    Callback callback = (Callback) result;
                    ServiceClient serviceClient = (CloudMessagingClient) client;
                    MessagingCallbackBinder binder = new MessagingCallbackBinder(apiClient, callback);
                    Context context = apiClient.context;
                    int versionCode = 0;
                    // A package that cannot be found leaves versionCode at 0 instead of failing
                    // the call.
                    try {
                        versionCode = PackageInfoHelper.from(context).getPackageInfo(0, context.getPackageName()).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    ClientRequest request = (ClientRequest) secondary;
                    request.versionCode = versionCode;
                    MessagingServiceProxy proxy = (MessagingServiceProxy) serviceClient.getService();
                    RequestOptions requestOptions = new RequestOptions(-1, -1, 0, true);
                    Parcelable.Creator<CallOptions> creator = CallOptions.CREATOR;
                    CallOptions baseOptions = new CallOptions(requestOptions, false);
                    baseOptions.extraFlag = false;
                    boolean extraFlag = baseOptions.extraFlag;
                    CallOptions callOptions = new CallOptions(baseOptions.options, true);
                    callOptions.extraFlag = extraFlag;
                    // The write order must match what the remote side reads: interface token,
                    // callback binder, then a presence flag 1 before each parcelable.
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
                    int marker = ParcelUtils.marker;
                    data.writeStrongBinder(binder);
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                    data.writeInt(1);
                    callOptions.writeToParcel(data, 0);
                    Parcel reply = Parcel.obtain();
                    // Both parcels are recycled even when transact or readException throws.
                    // readException rethrows an exception the remote side wrote into the reply.
                    try {
                        proxy.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                }
                default: {
                    Callback callback = (Callback) result;
                    ServiceClient serviceClient = (RequestServiceClient) client;
                    int apiVersion = ApiClient.apiVersion;
                    ResultCallbackBinder binder = new ResultCallbackBinder(callback);
                    RemoteProxy proxy = (RequestServiceProxy) serviceClient.getService();
                    String[] values = (String[]) secondary;
                    String key = (String) primary;
                    Parcel data = proxy.obtainData();
                    ParcelWriter.writeBinder(data, binder);
                    // The argument layout for transaction 1 is key, int 0, values, then a null
                    // byte array. Reordering changes what the service reads.
                    data.writeString(key);
                    data.writeInt(0);
                    data.writeStringArray(values);
                    data.writeByteArray(null);
                    proxy.transact(data, 1);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException leave unwrapped, although accept declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    public void setPostCallback(ViewHolderBase pViewHolder, Smb2CompressionTransformHeader callback) {
        FlagSparseArray records = (FlagSparseArray) this.primary;
        RecyclableHolder fragmentEntry = (RecyclableHolder) records.get(pViewHolder);
        if (fragmentEntry == null) {
            fragmentEntry = RecyclableHolder.obtain();
            records.put(pViewHolder, fragmentEntry);
        }
        fragmentEntry.second = callback;
        // Sets bit 8, which popInfo(holder, 8) later clears. An existing record keeps its other
        // bits.
        fragmentEntry.id |= 8;
    }

    /**
     * Walks children from fromIndex toward toIndex, excluding toIndex, in either direction.
     * Returns the first child matching preferredFlags, otherwise the last child that matched
     * acceptableFlags, otherwise null. Equal indices return null, and a flags value of 0 skips
     * that test.
     */
    public View findViewWithinBounds(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        AlignmentChecker checker = (AlignmentChecker) this.secondary;
        ValueCallback helper = (ValueCallback) this.primary;
        int start = helper.getStartAfterPadding();
        int end = helper.getEndAfterPadding();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = helper.getChildAt(fromIndex);
            int childStart = helper.getDecoratedStart(child);
            int childEnd = helper.getDecoratedEnd(child);
            checker.xBound = start;
            checker.yBound = end;
            checker.x = childStart;
            checker.y = childEnd;
            if (preferredFlags != 0) {
                checker.mask = preferredFlags;
                if (checker.matches()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                checker.mask = acceptableFlags;
                if (checker.matches()) {
                    // Later matches overwrite earlier ones. Searching indexes 0 to 5 with children
                    // 1 and 3 acceptable returns child 3.
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    public boolean checkViewBounds(View view) {
        AlignmentChecker checker = (AlignmentChecker) this.secondary;
        ValueCallback helper = (ValueCallback) this.primary;
        int top = helper.getStartAfterPadding();
        int end2 = helper.getEndAfterPadding();
        int start = helper.getDecoratedStart(view);
        int end = helper.getDecoratedEnd(view);
        checker.xBound = top;
        checker.yBound = end2;
        checker.x = start;
        checker.y = end;
        // Uses a fixed mask, overwriting whatever a previous search left in checker.
        checker.mask = 24579;
        return checker.matches();
    }

    /**
     * Null list entries are ignored, and any exception is shown as an error message instead of
     * propagating.
     */
    @Override
    public void onItemClick(int position) {
        switch (this.kind) {
            case 3: {
                UsersFragment fragment = (UsersFragment) ((ResultHandler2) this.secondary).target;
                User user = (User) ((List) this.primary).get(position);
                if (user != null) {
                    try {
                        fragment.selectUser(user);
                    } catch (Exception e) {
                        fragment.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
            default: {
                ViewItemsActivity activity = (ViewItemsActivity) ((ResultHandler2) this.secondary).target;
                StockMaster item = (StockMaster) ((List) this.primary).get(position);
                if (item != null) {
                    try {
                        // With no selection tag, the item goes back to the caller at once with
                        // result code -1, and the activity finishes.
                        if (activity.selectionTag.isEmpty()) {
                            Intent intent = new Intent();
                            intent.putExtra("Status", "0");
                            intent.putExtra("STKMASTER", item);
                            activity.setResult(-1, intent);
                            activity.activity.finish();
                        } else {
                            // A new SelectedItem is built on each click, so the toggle depends on
                            // its equals to find the earlier entry.
                            SelectedItem selected = new SelectedItem();
                            selected.code = item.code;
                            selected.description = item.description;
                            selected.quantity = String.valueOf(item.quantity);
                            selected.category = item.category;
                            // toggle the item in the current selection
                            if (activity.selectedItems.contains(selected)) {
                                item.selected = false;
                                activity.selectedItems.remove(selected);
                            } else {
                                item.selected = true;
                                activity.selectedItems.add(selected);
                            }
                            SelectItemAdapter adapter = activity.adapter;
                            List items = adapter.items;
                            // An item missing from the adapter list is inserted at index 0 before
                            // the refresh.
                            if (items.indexOf(item) < 0) {
                                items.add(0, item);
                            }
                            adapter.notifyChanged();
                            activity.updateSelectionCount();
                        }
                    } catch (Exception e) {
                        activity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onItemAction(int position) {
        switch (kind) {
            case 0: {
                UserParametersActivity activity = ((ActivityHolder2) this.secondary).activity;
                AppParam param = (AppParam) ((List) this.primary).get(position);
                if (param != null) {
                    try {
                        activity.openParameter(param);
                    } catch (Exception e) {
                        activity.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
            default: {
                UsersFragment fragment = (UsersFragment) ((ResultHandler2) this.secondary).target;
                User user = (User) ((List) this.primary).get(position);
                if (user != null) {
                    try {
                        fragment.manageUser(user);
                    } catch (Exception e) {
                        fragment.hostActivity.dialogs.showError(e.getMessage());
                    }
                }
                return;
            }
        }
    }

    /**
     * value is the generated code. An empty string shows an error instead of a dialog.
     */
    @Override
    public void onNext(Object value) {
        String code = (String) value;
        User user = (User) this.primary;
        UsersFragment fragment = (UsersFragment) this.secondary;
        try {
            fragment.hostActivity.dialogs.showStatus("", false);
            if (!code.isEmpty()) {
                Bitmap bitmap;
                try {
                    bitmap = AppUtils.createQrBitmap(code);
                } catch (Exception e) {
                    e.fillInStackTrace();
                    // If the QR render fails, bitmap stays null and the dialog is still posted
                    // with the text.
                    bitmap = null;
                }
                String message = "Usercode: <b>" + user.userCode + "</b><br>Username: <b>" + user.userName + "</b>";
                DialogHost handler = fragment.hostActivity.dialogs;
                CallInfo info = new CallInfo(this, code, bitmap, user, (byte) 23);
                // No dialog is posted once the handler has no activity.
                if (handler.activity != null) {
                    handler.mainHandler.post(new ValueDialogTask(handler, true, bitmap, message, info));
                }
            } else {
                fragment.hostActivity.dialogs.showError("Couldn't generate the authentication code. Please try again.");
            }
        } catch (Exception e) {
            fragment.hostActivity.resultHandler.showError(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Subscription subscription) {
    }

    @Override
    public void onItemCheck(int position) {
        User user = (User) ((List) this.primary).get(position);
    }

    /**
     * Clears the given flag (4 for pre, 8 for post) from the record of pViewHolder and returns the
     * matching info. Returns null when there is no record or the flag is not set. Any other flag
     * value that is set throws.
     */
    public Smb2CompressionTransformHeader popInfo(ViewHolderBase pViewHolder, int flag) {
        FlagSparseArray records = (FlagSparseArray) this.primary;
        int index = records.indexOfKey(pViewHolder);
        if (index >= 0) {
            RecyclableHolder record = (RecyclableHolder) records.valueAt(index);
            if (record != null) {
                int flags = record.id;
                if ((flags & flag) != 0) {
                    int remaining = record.id = flags & ~flag;
                    Smb2CompressionTransformHeader info;
                    if (flag == 4) {
                        info = record.first;
                    } else {
                        if (flag != 8) {
                            ThrowHelper2.throwIllegalArgument("Must provide flag PRE or POST");
                            return null;
                        }
                        info = record.second;
                    }
                    // recycle the record once neither the pre nor the post flag is left
                    if ((remaining & 0xc) == 0) {
                        records.removeAt(index);
                        // Fields are cleared before release so a pooled record keeps no reference
                        // to old info objects.
                        record.id = 0;
                        record.first = null;
                        record.second = null;
                        RecyclableHolder.pool.release(record);
                    }
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void onTaskComplete(OrderedMap task) {
        switch (kind) {
            // Kind 18 removes its callback from the secondary map of the holder it was built with.
            case 18:
                ((Map) ((TaggedHolder) this.secondary).secondary).remove((Callback) this.primary);
                return;
            default: {
                ListenerStore store = (ListenerStore) this.primary;
                Callback callback = (Callback) this.secondary;
                synchronized (store.lock) {
                    store.listeners.remove(callback);
                    return;
                }
            }
        }
    }

    /**
     * Retries through client.execute(restMessage.getTitle()) in three cases: the failure is a
     * MissingValueException; it is a StatusException whose code c is 29514; or it is a
     * StatusException whose code c is 17 and whose meta code is 26. Success and any other failure
     * return msg unchanged.
     */
    @Override
    public Object then(OrderedMap msg) {
        Exception cause = msg.getException();
        if (cause != null) {
            int classIndex = 0;
            RESTMessage restMessage;
            ApiClient client;
            while (true) {
                // StatusException appears twice so that a second pass, starting at index 2,
                // matches it again for the second status test. Index 3 means nothing matched.
                Object[] types = {MissingValueException.class, StatusException.class, StatusException.class};
                for (; classIndex < 3; classIndex++) {
                    Object type = types[classIndex];
                    if (type instanceof Class ? ((Class) type).isInstance(cause) : type.equals(cause)) {
                        break;
                    }
                }
                restMessage = (RESTMessage) this.secondary;
                client = (ApiClient) this.primary;
                if (classIndex == 0) {
                    break;
                }
                if (classIndex != 1) {
                    if (classIndex != 2) {
                        return msg;
                    }
                    Status status = ((StatusException) cause).status;
                    if (status.c != 17) {
                        // Index 3 makes the next pass find no type, which ends in return msg.
                        classIndex = 3;
                        continue;
                    }
                    MetaInfo meta = status.M;
                    if (meta != null && meta.code == 26) {
                        return client.execute(restMessage.getTitle());
                    }
                    return msg;
                }
                if (((StatusException) cause).status.c == 29514) {
                    return client.execute(restMessage.getTitle());
                }
                // Resume the search at index 2 so the same exception is tested against the code 17
                // rule on the next pass.
                classIndex = 2;
            }
            MissingValueException mve = (MissingValueException) cause;
            return client.execute(restMessage.getTitle());
        }
        return msg;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            // Every child gets the full insets. Per side, the result is the smallest value any
            // child left, never more than the parent's. With a top inset of 80, one child that
            // consumes it to 0 makes the returned top 0.
            case 9: {
                ViewGroup viewContainer = (ViewContainer) this.secondary;
                WindowInsetsCompat windowInsetsCompat = ViewCompat.onApplyWindowInsets(view, insets);
                // Consumed insets are returned as they are, without dispatching to children.
                if (!windowInsetsCompat.impl.isConsumed()) {
                    Rect rect = (Rect) this.primary;
                    rect.left = windowInsetsCompat.getSystemWindowInsetLeft();
                    rect.top = windowInsetsCompat.getSystemWindowInsetTop();
                    rect.right = windowInsetsCompat.getSystemWindowInsetRight();
                    rect.bottom = windowInsetsCompat.getSystemWindowInsetBottom();
                    int childCount = viewContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(viewContainer.getChildAt(i), windowInsetsCompat);
                        rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                        rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                        rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                        rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
                    }
                    windowInsetsCompat = windowInsetsCompat.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
                }
                return windowInsetsCompat;
            }
            // Padding sides follow layout direction: in RTL the end margin pads the left and the
            // start margin pads the right.
            default: {
                BottomSheetHolder holder = (BottomSheetHolder) this.primary;
                SheetMargins sheetMargins = (SheetMargins) this.secondary;
                int sheetMarginStart = sheetMargins.start;
                int sheetMarginEnd = sheetMargins.end;
                int sheetMarginBottom = sheetMargins.bottom;
                InsetsCompatImpl insetsCompatImpl = insets.impl;
                EdgeInsets systemBarsInsets = insetsCompatImpl.getInsets(519);
                EdgeInsets gestureInsets = insetsCompatImpl.getInsets(32);
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) holder.behavior;
                int insetTop = systemBarsInsets.top;
                int insetRight = systemBarsInsets.right;
                int insetLeft = systemBarsInsets.left;
                bottomSheetBehavior.G0 = insetTop;
                boolean isRtl = view.getLayoutDirection() == 1;
                int paddingBottom = view.getPaddingBottom();
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                boolean paddingBottomFromInsets = bottomSheetBehavior.y0;
                if (paddingBottomFromInsets) {
                    // The assignment also stores the system window bottom inset in F0 before the
                    // margin is added.
                    paddingBottom = (bottomSheetBehavior.F0 = insets.getSystemWindowInsetBottom()) + sheetMarginBottom;
                }
                if (bottomSheetBehavior.z0) {
                    paddingLeft = (isRtl ? sheetMarginEnd : sheetMarginStart) + insetLeft;
                }
                if (bottomSheetBehavior.A0) {
                    paddingRight = (isRtl ? sheetMarginStart : sheetMarginEnd) + insetRight;
                }
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                boolean marginsChanged = false;
                if (bottomSheetBehavior.C0 && marginLayoutParams.leftMargin != insetLeft) {
                    marginLayoutParams.leftMargin = insetLeft;
                    marginsChanged = true;
                }
                if (bottomSheetBehavior.D0 && marginLayoutParams.rightMargin != insetRight) {
                    marginLayoutParams.rightMargin = insetRight;
                    marginsChanged = true;
                }
                if (bottomSheetBehavior.E0 && marginLayoutParams.topMargin != systemBarsInsets.top) {
                    marginLayoutParams.topMargin = systemBarsInsets.top;
                    marginsChanged = true;
                }
                // Layout params are set again only when a margin changed.
                if (marginsChanged) {
                    view.setLayoutParams(marginLayoutParams);
                }
                // Top padding keeps its current value; only left, right and bottom follow the
                // insets.
                view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
                boolean needsUpdate = holder.needsUpdate;
                if (needsUpdate) {
                    bottomSheetBehavior.w0 = gestureInsets.bottom;
                }
                // P() runs only when bottom padding came from insets or needsUpdate is set.
                if (paddingBottomFromInsets || needsUpdate) {
                    bottomSheetBehavior.P();
                }
                return insets;
            }
        }
    }

    /**
     * Index 0 holds the status and index 2 the value. The list is replaced only for status "0" and
     * a value of at most 20 characters; otherwise nothing changes.
     */
    @Override
    public void onValuesRead(SparseArray array) {
        TextInputEditText text = (TextInputEditText) this.secondary;
        ArrayList items = (ArrayList) this.primary;
        String status = AppUtils.getString(array, 0);
        String value = AppUtils.getString(array, 2);
        if (status.equalsIgnoreCase("0") && 20 >= value.length()) {
            items.clear();
            items.addAll(AppUtils.splitValues(value));
            text.setText(AppUtils.join(items));
            text.setSelection(items.size());
            text.requestFocus();
        }
    }

    @Override
    public void onError(Throwable error) {
        ((UsersFragment) this.secondary).hostActivity.resultHandler.showError(error.getMessage());
    }

    public void clearPreFlag(ViewHolderBase pViewHolder) {
        RecyclableHolder value = (RecyclableHolder) ((FlagSparseArray) this.primary).get(pViewHolder);
        if (value == null) {
            return;
        }
        // Clears bit 1 only. The record stays in the map even when no bits are left; only popInfo
        // or removeViewHolder removes it.
        value.id &= ~1;
    }

    /**
     * Parses one WebVTT file held in data from offset to offset + length, and dispatches all cues
     * together when input ends. STYLE blocks must come before the first cue, NOTE blocks are
     * skipped, and cues whose timing line does not parse are dropped without error.
     */
    @Override
    public void feed(byte[] data, int offset, int length, OutputSink output, Acceptor acceptor) {
        ByteHolder buffer = (ByteHolder) this.primary;
        // The second argument bounds reading. A file at offset 10 with length 50 is read from
        // position 10 up to 60, not to the end of data.
        buffer.reset(data, offset + length);
        buffer.setPosition(offset);
        ArrayList styles = new ArrayList<>();
        try {
            // A header failure surfaces as IllegalArgumentException with the original as cause.
            HeaderValidator.validate(buffer);
        } catch (BaseException e) {
            throw new IllegalArgumentException(e);
        }
        // Skips the rest of the header up to the first blank line. A null line at end of input
        // also stops the loop.
        while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
        }
        ArrayList cueList = new ArrayList<>();
        while (true) {
            int linePosition = 0;
            int eventType = -1;
            // Peeks at the next line to classify the block, then rewinds to linePosition so each
            // branch reads the block from its first line.
            while (eventType == -1) {
                linePosition = buffer.position;
                String peekLine = buffer.readLine(StandardCharsets.UTF_8);
                if (peekLine == null) {
                    eventType = 0;
                } else if ("STYLE".equals(peekLine)) {
                    eventType = 2;
                } else if (peekLine.startsWith("NOTE")) {
                    eventType = 1;
                } else {
                    eventType = 3;
                }
            }
            buffer.setPosition(linePosition);
            if (eventType == 0) {
                CueDispatcher.dispatch(new CueSubtitle(cueList), output, acceptor);
                return;
            }
            if (eventType == 1) {
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                continue;
            }
            if (eventType == 2) {
                if (!cueList.isEmpty()) {
                    ThrowHelper2.throwIllegalArgument("A style block was found after the first cue.");
                    return;
                }
                // Consumes the STYLE line itself.
                buffer.readLine(StandardCharsets.UTF_8);
                WebvttCssParser cssParser = (WebvttCssParser) this.secondary;
                ByteHolder cssBuffer = cssParser.buffer;
                StringBuilder styleInlineBuilder = cssParser.builder;
                styleInlineBuilder.setLength(0);
                int cssStartPosition = buffer.position;
                while (!TextUtils.isEmpty(buffer.readLine(StandardCharsets.UTF_8))) {
                }
                // The CSS view ends at the blank line that closes this block, so rule parsing
                // cannot run into the cues.
                cssBuffer.reset(buffer.bytes, buffer.position);
                cssBuffer.setPosition(cssStartPosition);
                ArrayList blockStyles = new ArrayList<>();
                while (true) {
                    WebvttCssParser.skipWhitespace(cssBuffer);
                    String selector;
                    // Only rules starting with "::cue" are parsed. The first rule that does not
                    // fit stops parsing for the rest of the block.
                    if (cssBuffer.bytesLeft() >= 5 && "::cue".equals(cssBuffer.readString(5, StandardCharsets.UTF_8))) {
                        int pos = cssBuffer.position;
                        String nextToken = WebvttCssParser.readToken(cssBuffer, styleInlineBuilder);
                        if (nextToken != null) {
                            // "::cue {" gives an empty selector, which leaves every target field
                            // empty.
                            if ("{".equals(nextToken)) {
                                cssBuffer.setPosition(pos);
                                selector = "";
                            } else {
                                if ("(".equals(nextToken)) {
                                    int position = cssBuffer.position;
                                    int limit = cssBuffer.limit;
                                    boolean foundEnd = false;
                                    while (position < limit && !foundEnd) {
                                        // Scans to the closing parenthesis. position-- steps back
                                        // onto it, so the selector excludes it and the next token
                                        // must be ")". "::cue(c.yellow)" yields "c.yellow".
                                        foundEnd = (char) cssBuffer.bytes[position++] == ')';
                                    }
                                    position--;
                                    selector = cssBuffer.readString(position - cssBuffer.position, StandardCharsets.UTF_8).trim();
                                } else {
                                    selector = null;
                                }
                                if (!")".equals(WebvttCssParser.readToken(cssBuffer, styleInlineBuilder))) {
                                    selector = null;
                                }
                            }
                        } else {
                            selector = null;
                        }
                    } else {
                        selector = null;
                    }
                    if (selector == null || !"{".equals(WebvttCssParser.readToken(cssBuffer, styleInlineBuilder))) {
                        break;
                    }
                    CueStyle style = new CueStyle();
                    style.targetId = "";
                    style.targetTag = "";
                    style.targetClasses = Collections.EMPTY_SET;
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.linethrough = -1;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    if (!selector.isEmpty()) {
                        // The part from character code 91 onward is only matched for a voice. Only
                        // the text before it is split into tag, id and classes.
                        int voiceStart = selector.indexOf(91);
                        if (voiceStart != -1) {
                            Matcher matcher = WebvttCssParser.SELECTOR_PATTERN.matcher(selector.substring(voiceStart));
                            if (matcher.matches()) {
                                String voice = matcher.group(1);
                                Objects.requireNonNull(voice);
                                style.targetVoice = voice;
                            }
                            selector = selector.substring(0, voiceStart);
                        }
                        String info = AudioUtils.info;
                        // Limit -1 keeps trailing empty strings. "c.yellow" gives tag "c" and
                        // classes {"yellow"}, while "c." gives classes {""}.
                        String[] strings = selector.split("\\.", -1);
                        String tagAndId = strings[0];
                        int hashIndex = tagAndId.indexOf(35);
                        if (hashIndex != -1) {
                            style.targetTag = tagAndId.substring(0, hashIndex);
                            hashIndex++;
                            style.targetId = tagAndId.substring(hashIndex);
                        } else {
                            style.targetTag = tagAndId;
                        }
                        if (strings.length > 1) {
                            int length2 = strings.length;
                            Preconditions3.checkArgument(length2 <= strings.length);
                            String[] classes = Arrays.copyOfRange(strings, 1, length2);
                            style.targetClasses = new HashSet<>(Arrays.asList(classes));
                        }
                    }
                    boolean blockEnded = false;
                    String token = null;
                    // Reads declarations until "}" or end of input. A declaration without a name
                    // or a colon is skipped.
                    while (!blockEnded) {
                        int tokenPosition = cssBuffer.position;
                        token = WebvttCssParser.readToken(cssBuffer, styleInlineBuilder);
                        blockEnded = token == null || "}".equals(token);
                        if (!blockEnded) {
                            cssBuffer.setPosition(tokenPosition);
                            WebvttCssParser.skipWhitespace(cssBuffer);
                            String name = WebvttCssParser.readName(cssBuffer, styleInlineBuilder);
                            if (!name.isEmpty() && ":".equals(WebvttCssParser.readToken(cssBuffer, styleInlineBuilder))) {
                                WebvttCssParser.skipWhitespace(cssBuffer);
                                StringBuilder valueBuilder = new StringBuilder();
                                boolean valueEnded = false;
                                while (true) {
                                    String value;
                                    // Value tokens are joined until ";" or "}", which is pushed
                                    // back. End of input leaves value null and drops the
                                    // declaration.
                                    if (!valueEnded) {
                                        int valuePosition = cssBuffer.position;
                                        String valueToken = WebvttCssParser.readToken(cssBuffer, styleInlineBuilder);
                                        if (valueToken != null) {
                                            if (!"}".equals(valueToken) && !";".equals(valueToken)) {
                                                valueBuilder.append(valueToken);
                                                continue;
                                            }
                                            cssBuffer.setPosition(valuePosition);
                                            valueEnded = true;
                                            continue;
                                        }
                                        value = null;
                                    } else {
                                        value = valueBuilder.toString();
                                    }
                                    if (value != null && !value.isEmpty()) {
                                        int endPosition = cssBuffer.position;
                                        String endToken = WebvttCssParser.readToken(cssBuffer, styleInlineBuilder);
                                        // A ";" ending is consumed. A "}" is pushed back so the
                                        // outer loop sees the end of the block. Any other token
                                        // drops the declaration.
                                        if (!";".equals(endToken)) {
                                            if (!"}".equals(endToken)) {
                                                break;
                                            }
                                            cssBuffer.setPosition(endPosition);
                                        }
                                        if ("color".equals(name)) {
                                            style.fontColor = ColorParser.parseCssColor(value, true);
                                            style.hasFontColor = true;
                                        } else if ("background-color".equals(name)) {
                                            style.backgroundColor = ColorParser.parseCssColor(value, true);
                                            style.hasBackgroundColor = true;
                                        } else if ("ruby-position".equals(name)) {
                                            if ("over".equals(value)) {
                                                style.rubyPosition = 1;
                                            } else if ("under".equals(value)) {
                                                style.rubyPosition = 2;
                                            }
                                        } else if ("text-combine-upright".equals(name)) {
                                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                                        } else if ("text-decoration".equals(name)) {
                                            if ("underline".equals(value)) {
                                                style.underline = 1;
                                            }
                                        } else if ("font-family".equals(name)) {
                                            style.fontFamily = FontFamilyUtil.normalizeFont(value);
                                        } else if ("font-weight".equals(name)) {
                                            if ("bold".equals(value)) {
                                                style.bold = 1;
                                            }
                                        } else if ("font-style".equals(name)) {
                                            if ("italic".equals(value)) {
                                                style.italic = 1;
                                            }
                                        } else if ("font-size".equals(name)) {
                                            Matcher fontSizeMatcher = WebvttCssParser.FONT_SIZE_PATTERN.matcher(FontFamilyUtil.normalizeFont(value));
                                            if (!fontSizeMatcher.matches()) {
                                                android.util.Log.w("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                            } else {
                                                String unit = fontSizeMatcher.group(2);
                                                Objects.requireNonNull(unit);
                                                switch (unit) {
                                                    case "%":
                                                        style.fontSizeUnit = 3;
                                                        break;
                                                    case "em":
                                                        style.fontSizeUnit = 2;
                                                        break;
                                                    case "px":
                                                        style.fontSizeUnit = 1;
                                                        break;
                                                    default:
                                                        // A unit outside these three throws instead of being
                                                        // ignored.
                                                        ThrowHelper.throwIllegalState();
                                                        return;
                                                }
                                                String size = fontSizeMatcher.group(1);
                                                Objects.requireNonNull(size);
                                                style.fontSize = Float.parseFloat(size);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // A block cut off by end of input ends with a null token, and its style is
                    // discarded.
                    if ("}".equals(token)) {
                        blockStyles.add(style);
                    }
                }
                // Styles reach only cues parsed after this point, since parseCue gets the list as
                // built so far.
                styles.addAll(blockStyles);
                continue;
            }
            if (eventType == 3) {
                Pattern headerPattern = WebvttCueParser.CUE_HEADER_PATTERN;
                Charset charset = StandardCharsets.UTF_8;
                String header = buffer.readLine(charset);
                Cue cue;
                if (header == null) {
                    cue = null;
                } else {
                    Matcher matcher = headerPattern.matcher(header);
                    if (matcher.matches()) {
                        cue = WebvttCueParser.parseCue(null, matcher, buffer, styles);
                    } else {
                        // the first line may be a cue identifier followed by the timing line
                        cue = null;
                        // If the second line does not match either, both lines are consumed and no
                        // cue is added.
                        String timingLine = buffer.readLine(charset);
                        if (timingLine != null) {
                            Matcher timingMatcher = headerPattern.matcher(timingLine);
                            if (timingMatcher.matches()) {
                                cue = WebvttCueParser.parseCue(header.trim(), timingMatcher, buffer, styles);
                            }
                        }
                    }
                }
                if (cue != null) {
                    cueList.add(cue);
                }
            }
        }
    }

    public void removeViewHolder(ViewHolderBase pViewHolder) {
        HolderArray oldChanged = (HolderArray) this.secondary;
        // Scans from the end and clears only the first match. The slot is marked DELETED instead
        // of shifting the arrays, and garbage lets the array compact later.
        for (int i = oldChanged.size() - 1; i >= 0; i--) {
            if (pViewHolder == oldChanged.valueAt(i)) {
                Object[] values = oldChanged.values;
                Object deleted = ArrayMarkers.DELETED;
                if (values[i] != deleted) {
                    values[i] = deleted;
                    oldChanged.garbage = true;
                }
                break;
            }
        }
        RecyclableHolder record = (RecyclableHolder) ((FlagSparseArray) this.primary).remove(pViewHolder);
        if (record != null) {
            // Cleared before release so the pool holds no references to old infos.
            record.id = 0;
            record.first = null;
            record.second = null;
            RecyclableHolder.pool.release(record);
        }
    }

    /**
     * item is checked on the calling thread; the task then runs on the cache's executor.
     */
    public void dispatch(WorkItem item, TaggedHolder next) {
        Objects.requireNonNull(item);
        ComponentCache cache = (ComponentCache) this.secondary;
        ChainedTask task = new ChainedTask(this, item, next, (byte) 23);
        ((SerialExecutor) cache.executor).execute(task);
    }

    /**
     * Every kind reports type 1.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Only kind 13 prints its bounds, lower from primary and upper from secondary. Other kinds use
     * Object's form.
     */
    @Override
    public String toString() {
        if (this.kind != 13) {
            return super.toString();
        }
        EdgeInsets edgeInsets = (EdgeInsets) this.primary;
        EdgeInsets edgeInsets2 = (EdgeInsets) this.secondary;
        StringBuilder stringBuilder = new StringBuilder("Bounds{lower=");
        stringBuilder.append((Object) edgeInsets);
        stringBuilder.append(" upper=");
        stringBuilder.append((Object) edgeInsets2);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * item is checked on the calling thread; the store task runs on the cache's executor with
     * count passed through.
     */
    public void enqueue(WorkItem item, int count) {
        Objects.requireNonNull(item);
        ComponentCache cache = (ComponentCache) this.secondary;
        StoreTask task = new StoreTask((CacheStore) this.primary, item, false, count);
        ((SerialExecutor) cache.executor).execute(task);
    }

    @Override
    public void onFailure(Throwable error) {
    }

    /**
     * The lock is created lazily, the first time enabled is true. A missing permission or
     * PowerManager returns without a lock, and creation is tried again on the next enabled call.
     */
    public synchronized void updateWakeLock(boolean enabled, boolean stayAwake) {
        if (enabled && (PowerManager.WakeLock) this.secondary == null) {
            if (((Context) this.primary).checkSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
                android.util.Log.w("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                return;
            }
            PowerManager powerManager = (PowerManager) ((Context) this.primary).getSystemService("power");
            if (powerManager == null) {
                android.util.Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                return;
            }
            PowerManager.WakeLock lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager");
            this.secondary = lock;
            // The lock is not reference counted, so one release undoes any number of acquire
            // calls.
            lock.setReferenceCounted(false);
        }
        PowerManager.WakeLock lock = (PowerManager.WakeLock) this.secondary;
        if (lock == null) {
            return;
        }
        // The lock is held only while both flags are true; every other call releases it.
        if (enabled && stayAwake) {
            lock.acquire();
        } else {
            lock.release();
        }
    }

    /**
     * Both maps are copied under their own locks so callbacks run without holding them. With all
     * false, only entries whose value is true are handled.
     */
    public void notifyCallbacks(boolean all, Status status) {
        Map pending = (Map) this.primary;
        HashMap pendingCopy;
        synchronized (pending) {
            pendingCopy = new HashMap<>(pending);
        }
        Map callbacks = (Map) this.secondary;
        HashMap callbacksCopy;
        synchronized (callbacks) {
            callbacksCopy = new HashMap<>(callbacks);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingCopy.entrySet()) {
            if (!all && !(Boolean) entry.getValue()) {
                continue;
            }
            Objects.requireNonNull(entry.getKey());
            ThrowHelper.throwError();
            return;
        }
        // Every selected callback fails with the same status.
        for (Map.Entry entry : (Set<Map.Entry>) callbacksCopy.entrySet()) {
            if (!all && !(Boolean) entry.getValue()) {
                continue;
            }
            ((Callback) entry.getKey()).fail(new StatusException(status));
        }
    }

    /**
     * Keys are the operator code in decimal, so code 12 is stored as "12". resolveExpression must
     * receive call names in that form.
     */
    public void registerOperators(OperatorGroup operatorGroup) {
        ArrayList operators = operatorGroup.operators;
        int size = operators.size();
        for (int i = 0; i < size; i++) {
            Operator operator = (Operator) operators.get(i);
            HashMap<String, OperatorGroup> operatorMap = (HashMap<String, OperatorGroup>) this.primary;
            String opCode = Integer.valueOf(operator.code).toString();
            operatorMap.put(opCode, operatorGroup);
        }
    }

    /**
     * Values other than ScriptCall are returned as they are. Unregistered names go to the group
     * held in secondary.
     */
    public ScriptValue resolveExpression(ServiceHub hub, ScriptValue expression) {
        Preconditions.checkNotNull(hub);
        if (!(expression instanceof ScriptCall)) {
            return expression;
        }
        ScriptCall scriptCall = (ScriptCall) expression;
        ArrayList arguments = scriptCall.arguments;
        String name = scriptCall.name;
        HashMap map = (HashMap) this.primary;
        OperatorGroup group = map.containsKey(name) ? (OperatorGroup) map.get(name) : (OperatorGroup) this.secondary;
        return group.apply(name, hub, arguments);
    }

    /**
     * The cast to T is unchecked under erasure, so any Throwable is thrown as it is without being
     * declared. The return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
