package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import za.co.melsania.genesissystems.views.AuthActivity;

/**
 * The diary list's selection in CalenderActivity (kind 6): the screen that shows the list and the
 * from/to dates of the list, kept by CalendarAdapter.selection for the list's edit, delete and
 * close actions. The screen is read as host and as activity.
 * Kind 0 (TaskDispatcher kind 4, the pole display's small screen): the shared holder of the
 * Topwise terminal's device service (instance), bound with the context in second; connect() looks
 * the service up and getSmallScreen() asks it for the small customer screen (null where the
 * terminal has no such service, as on any other device).
 * Kind 3 (ReportActionListener2's daily Z reading, ReportTask 3): the print observer of the Z
 * reading text; host is the AuthActivity, start the till and end the print's listener.
 * (Left-out copies of library code name it for other roles, which this class does not hold.)
 */
public final class ActivityHolder2 implements SingleObserver {
    public final Object host;
    public final Object activity;
    public final Object start;
    public final Object end;
    public final byte kind;
    public final boolean flag;
    public static ActivityHolder2 instance;
    public Context second;
    public IBinder deviceService;

    public ActivityHolder2(Object host, Object start, Object end, byte kind, boolean flag) {
        this.host = host;
        this.activity = host;
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.flag = flag;
    }

    public ActivityHolder2(byte kind) {
        this(null, null, null, kind, false);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        ((AuthActivity) this.host).subscriptions.add(disposable);
    }

    /**
     * Kind 3: the Z reading goes to the default printer (ActivityLoader) off the main thread, and the
     * printer's answer ({0: "0" printed, else a code; 1: message}) or the error to the listener. As
     * the till pages' print observers, an empty text prints nothing.
     */
    @Override
    public void onSuccess(Object value) {
        AuthActivity activity = (AuthActivity) this.host;
        ResultListener4 listener = (ResultListener4) this.end;
        StringBuilder reading = (StringBuilder) value;
        activity.hostActivity.dialogs.showStatus("", false);
        if (reading != null && reading.length() > 0) {
            ActivityLoader printer = activity.authCancelHelper;
            activity.subscriptions.add(Single.fromCallable(() -> printer.printDocument(reading.toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener::onResult, listener::onFailure));
        }
    }

    @Override
    public void onError(Throwable error) {
        ((AuthActivity) this.host).hostActivity.dialogs.showStatus("", false);
        ((ResultListener4) this.end).onFailure(error);
    }

    /** Looks up the terminal's device service (a hidden system service, reached by reflection). */
    public void connect() {
        try {
            Class<?> manager = second.getClassLoader().loadClass("android.os.ServiceManager");
            deviceService = (IBinder) manager.getMethod("getService", String.class).invoke(null, "topwise_cloudpos_device_service");
        } catch (Exception e) {
            e.printStackTrace();
            deviceService = null;
        }
    }

    /** The device service's small screen (transaction 36), or null without the service. */
    public SmallScreen getSmallScreen() throws android.os.RemoteException {
        if (deviceService == null && second != null) {
            connect();
        }
        if (deviceService == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        IBinder binder;
        try {
            data.writeInterfaceToken("com.topwise.cloudpos.aidl.AidlDeviceService");
            deviceService.transact(36, data, reply, 0);
            reply.readException();
            binder = reply.readStrongBinder();
        } finally {
            reply.recycle();
            data.recycle();
        }
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen");
        if (local instanceof SmallScreen) {
            return (SmallScreen) local;
        }
        SmallScreenProxy proxy = new SmallScreenProxy();
        proxy.remote = binder;
        return proxy;
    }
}
