/*
 * Base for Binder client proxies, holding the remote IBinder, the interface descriptor and a
 * version byte. Callers build a request with obtainRequest or newRequest, which write the
 * descriptor as the interface token, then hand it to one of the transact methods. Each transact
 * method recycles the data parcel itself, so callers must not reuse or recycle it afterwards.
 * Methods that return the reply leave recycling it to the caller, while the others recycle it
 * before returning.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final byte version;
    public final IBinder remote;
    public final String descriptor;

    /**
     * betType becomes the interface token written into every request, so it must match the
     * descriptor the remote side checks.
     */
    public RemoteProxy(IBinder binder, String betType, byte code) {
        this.version = code;
        this.remote = binder;
        this.descriptor = betType;
    }

    /**
     * Synchronous call (flags 0): readException rethrows any exception the remote side wrote into
     * the reply, and checked ones escape through rethrow without a throws clause.
     */
    public Parcel transactChecked(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch(RuntimeException ex) {
                // The reply is recycled here because the caller never receives it on this path.
                reply.recycle();
                throw ex;
            } finally {
                data.recycle();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Parcel obtainRequest() {
        byte version = this.version;
        String descriptor = this.descriptor;
        // Every version builds the request the same way.
        switch(version) {
            case 1: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(descriptor);
                return request;
            }
            case 2: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(descriptor);
                return request;
            }
            default: {
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(descriptor);
                return request;
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        byte version = this.version;
        IBinder binder = this.remote;
        return binder;
    }

    public Parcel newRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /**
     * Like transactChecked, but it also recycles the reply, for calls whose result is not needed.
     */
    public void transactNoReply(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, data, reply, 0);
                reply.readException();
                return;
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public Parcel transactWithReply(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch(RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }

    public Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch(RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }

    /**
     * Despite its name, this uses flags 0, so it waits for the remote reply and checks it; the
     * version byte does not change the path.
     */
    public void transactOneway(Parcel data, int code) {
        try {
            byte version = this.version;
            IBinder binder = this.remote;
            switch(version) {
                case 1: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, data, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends transaction code 2 with flag 1, Binder's one-way flag, so it returns without waiting
     * and has no reply parcel.
     */
    public void transactVoid(Parcel data) throws RemoteException {
        try {
            IBinder binder = this.remote;
            binder.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }

    // rethrows checked exceptions such as RemoteException without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
