/*
 * Client side of AppUpdateService. requestUpdateInfo writes the interface token, the string, the
 * bundle and the callback binder into a Parcel and sends it to the remote binder. The transaction
 * is one-way, so the method returns without a reply, and any answer can only come back through
 * updateCallback.
 */
package app.playcore;

import app.util7.UpdateCallback;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService, IInterface {
    public final IBinder remote;

    public AppUpdateServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override // app.playcore.AppUpdateService
    public final void requestUpdateInfo(String str, Bundle bundle, UpdateCallback updateCallback) throws RemoteException {
        int defaultCode;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        parcel.writeString(str);
        defaultCode = RequestDefaults.DEFAULT_CODE;
        // Writes 1 before the bundle to mark it as present, following the parcelable convention. A
        // null bundle would fail at writeToParcel.
        parcel.writeInt(1);
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(updateCallback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY, which is why the reply parcel is null. The finally
            // block recycles the request parcel even when transact throws.
            this.remote.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
