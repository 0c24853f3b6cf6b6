/*
 * Parcelable value that carries a version, an account binder, a MetaInfo result and two flags
 * between processes. writeToParcel lays the fields out as numbered entries 1 to 5 inside one
 * object header, and CREATOR, built by ParcelCreator with kind 5, is what the platform uses to
 * rebuild instances. equals compares requests by their MetaInfo and by the AccountAccessor each
 * binder resolves to, not by the binder references themselves.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountAccessorRequest extends BaseParcelable {

    public static final Parcelable.Creator<AccountAccessorRequest> CREATOR = new ParcelCreator((byte) 5);
    public final int version;
    /**
     * May be null; equals then treats this side's accessor as null.
     */
    public final IBinder accountBinder;
    public final boolean hasAccountAccess;
    public final boolean useDefaultAccount;
    public final MetaInfo connectionResult;

    public AccountAccessorRequest(int version, IBinder accountBinder, MetaInfo connectionResult, boolean useDefaultAccount, boolean hasAccountAccess) {
        this.version = version;
        this.accountBinder = accountBinder;
        this.connectionResult = connectionResult;
        this.useDefaultAccount = useDefaultAccount;
        this.hasAccountAccess = hasAccountAccess;
    }

    @Override
    public final boolean equals(Object other) {
        // A null argument is never equal, and an identical reference is equal without any further
        // checks.
        if (other != null) {
            if (this != other) {
                if (!(other instanceof AccountAccessorRequest)) {
                    return false;
                }
                AccountAccessorRequest account = (AccountAccessorRequest) other;
                // Dereferences this.connectionResult directly, so a request built with a null
                // MetaInfo throws NullPointerException here.
                if (!this.connectionResult.equals(account.connectionResult)) {
                    return false;
                }
                AccountAccessor accountAccessor = null;
                IBinder b = this.accountBinder;
                AccountAccessor thisAccessor;
                if (b == null) {
                    thisAccessor = null;
                } else {
                    int i = AccountAccessorStub.MARKER;
                    // If the binder lives in this process, queryLocalInterface returns the
                    // AccountAccessor itself; otherwise the binder is wrapped in a
                    // BinderInterfaceProxy under the same descriptor, so both sides are compared
                    // as AccountAccessor objects.
                    IInterface queryLocalInterface = b.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    thisAccessor = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new BinderInterfaceProxy(b, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
                }
                IBinder b2 = account.accountBinder;
                if (b2 != null) {
                    int i2 = AccountAccessorStub.MARKER;
                    IInterface queryLocalInterface2 = b2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                    accountAccessor = queryLocalInterface2 instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface2 : new BinderInterfaceProxy(b2, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
                }
                // Two null binders leave both accessors null before this comparison.
                if (!ObjectUtils.equal(thisAccessor, accountAccessor)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Opens the object header; the returned position m is handed to finishObjectHeader once
        // all five fields are written.
        int m = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Fixed-size entries are written as a header holding the field id and size 4, followed by
        // the raw int.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeIBinder(parcel, 2, this.accountBinder);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, i);
        ParcelWriter.writeHeader(parcel, 4, 4);
        // Booleans travel as ints, 1 for true and 0 for false.
        parcel.writeInt(this.useDefaultAccount ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.hasAccountAccess ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, m);
    }
}
