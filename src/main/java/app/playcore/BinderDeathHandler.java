/*
 * Reacts to the death of a remote binder by failing the work still waiting on that connection. The
 * type given at construction selects the owner's class: 0 means AchievementResponse and any other
 * value means DelegateConnection. A mismatch fails with a ClassCastException at the first cast.
 * Both branches run the same sequence: log the death, fail each pending task's completion source
 * with a RemoteException, empty the pending list, then reset the owner's state while holding its
 * lock.
 */
package app.playcore;

import app.ads3.SwipeUndoState;
import app.delegate.DelegateConnection;
import app.delegate.DelegateLogger;
import app.delegate.DelegateTask;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final int type;
    public final Object owner;

    public BinderDeathHandler(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        switch (this.type) {
            case 0:
                SwipeUndoState swipeUndoState = ((AchievementResponse) owner).logger;
                int index = 0;
                swipeUndoState.log("reportBinderDeath");
                // If the owner's callbackRef still holds a reference, a ClassCastException is
                // thrown here and no pending task is failed or cleared.
                if (((AchievementResponse) owner).callbackRef.get() != null) {
                    throw new ClassCastException();
                }
                swipeUndoState = ((AchievementResponse) owner).logger;
                String str = ((AchievementResponse) owner).serviceName;
                swipeUndoState.log("%s : Binder has died.", str);
                ArrayList tasks = ((AchievementResponse) owner).pendingTasks;
                int size = tasks.size();
                while (index < size) {
                    Object task = tasks.get(index);
                    index++;
                    CompletableTask completableTask = (CompletableTask) task;
                    // A new RemoteException is made for each task, with text such as "svc : Binder
                    // has died." for a serviceName of svc. String.valueOf turns a null serviceName
                    // into "null".
                    RemoteException remoteException = new RemoteException(String.valueOf(((AchievementResponse) owner).serviceName).concat(" : Binder has died."));
                    TaskCompletionSource taskCompletionSource = completableTask.completionSource;
                    // Tasks built without a completion source are skipped. trySetException leaves
                    // an already completed source unchanged instead of throwing.
                    if (taskCompletionSource != null) {
                        taskCompletionSource.trySetException(remoteException);
                    }
                }
                ((AchievementResponse) owner).pendingTasks.clear();
                // resetState runs under the owner's lock, the same lock UnbindTask holds while
                // unbinding, so the two never run this reset concurrently.
                synchronized (((AchievementResponse) owner).lock) {
                    ((AchievementResponse) owner).resetState();
                }
                return;
            // Same steps for a DelegateConnection owner, whose pending list holds DelegateTask
            // entries.
            default:
                DelegateLogger delegateLogger = ((DelegateConnection) owner).logger;
                int position = 0;
                delegateLogger.log("reportBinderDeath");
                if (((DelegateConnection) owner).callbackRef.get() != null) {
                    throw new ClassCastException();
                }
                delegateLogger = ((DelegateConnection) owner).logger;
                String str2 = ((DelegateConnection) owner).serviceName;
                delegateLogger.log("%s : Binder has died.", str2);
                ArrayList tasks2 = ((DelegateConnection) owner).pendingTasks;
                int size2 = tasks2.size();
                while (position < size2) {
                    Object task2 = tasks2.get(position);
                    position++;
                    DelegateTask delegateTask = (DelegateTask) task2;
                    RemoteException remoteException2 = new RemoteException(String.valueOf(((DelegateConnection) owner).serviceName).concat(" : Binder has died."));
                    TaskCompletionSource taskCompletionSource2 = delegateTask.completionSource;
                    if (taskCompletionSource2 != null) {
                        taskCompletionSource2.trySetException(remoteException2);
                    }
                }
                ((DelegateConnection) owner).pendingTasks.clear();
                synchronized (((DelegateConnection) owner).lock) {
                    ((DelegateConnection) owner).resetState();
                }
                return;
        }
    }
}
