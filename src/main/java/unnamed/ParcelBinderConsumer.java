/*
 * Sends a module-install request to a remote service over a Parcel. accept casts the client and
 * task, wraps the owner and the task in a callback stub, and writes the callback binder followed
 * by the parcelable request into a new Parcel before passing it to transactNoReply.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelBinderConsumer implements EventListener3 {
    public final byte mode;
    public final ModuleInstallApi owner;
    public final ItemList2 request;
    public ParcelBinderConsumer(ModuleInstallApi o, ItemList2 r, byte m) {
        this.mode = m;
        this.owner = o;
        this.request = r;
    }

    @Override
    public final void accept(Object client, Object task) {
        ItemList2 request = this.request;
        ModuleInstallApi owner = this.owner;
        TaskCompletionSourceWrapper by = (TaskCompletionSourceWrapper) task;
        RemoteServiceClient rService = (ModuleInstallClient) client;
        // Mode 0 sends transaction code 2 with stub variant 1 and an extra null binder; every
        // other mode sends code 1 with stub variant 0.
        switch (this.mode) {
            case 0:
                ModuleInstallCallbackStub callback = new ModuleInstallCallbackStub(owner, by, (byte) 1);
                RemoteProxy service = (ModuleInstallServiceProxy) rService.getService();
                Parcel data1 = service.newRequest();
                int flags1 = Serializer.flags;
                data1.writeStrongBinder(callback);
                Serializer.writeParcelable(data1, request);
                // The trailing null binder is written only for code 2, so the two parcels differ
                // in layout.
                data1.writeStrongBinder(null);
                service.transactNoReply(data1, 2);
                return;
            default:
                ModuleInstallCallbackStub remoteService = new ModuleInstallCallbackStub(owner, by, (byte) 0);
                RemoteProxy serviceProxy = (ModuleInstallServiceProxy) rService.getService();
                Parcel data = serviceProxy.newRequest();
                int flags = Serializer.flags;
                data.writeStrongBinder(remoteService);
                Serializer.writeParcelable(data, request);
                serviceProxy.transactNoReply(data, 1);
        }

    }
}
