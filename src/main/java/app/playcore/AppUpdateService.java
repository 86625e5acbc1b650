/*
 * Binder interface with one call that sends a string and a Bundle together with an UpdateCallback.
 */
package app.playcore;

import app.util7.UpdateCallback;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AppUpdateService extends IInterface {
    void requestUpdateInfo(String str, Bundle bundle, UpdateCallback updateCallback) throws RemoteException;
}
