package app.startup;



import app.fensatix.CrashShieldHandler;

import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.firebase.messaging.FirebaseMessaging;

import config.StartupFlags;






import java.util.HashSet;
import java.util.Set;

import ui.ConfigurableCallback;





// Runs one of several startup tasks, selected by taskId.
public final class InitTask implements Runnable {
    /**
     * Selects the branch in run(). Ids without a branch do nothing.
     */
    public final int taskId;

    public InitTask(int i) {
        this.taskId = i;
    }

    private final void idleA() {
    }

    private final void idleB() {
    }

    private final void idleC() {
    }

    @Override
    public final void run() {
        Set set = null;
        switch (this.taskId) {
            // (Case 0, OneSignal's dispatcher prewarm (OneSignalDispatchers.prewarm), stood here: library code R8
            // merged in, no app caller.)
            case 1:
                return;
            case 2:
                StartupFlags.ready = true;
                return;
            // (Cases 3 to 8 stood here: Chromium's native idle-handler toggle, the Solar Engine SDK's
            // DataCollationManager tasks and Cronet's CronetLibraryLoader init-thread setup: library code R8 merged
            // in, no app caller.)
            case 9:
                {
                    int state = MainActivity.stateCode;
                    try {
                        // Cases 9 to 12 differ only in the boolean and the listener code. An
                        // IllegalStateException from any of these calls ends the task silently. The
                        // listener (ConfigurableCallback 23/29) does nothing with the result.
                        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ConfigurableCallback(23));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 10:
                {
                    int state = MainActivity.stateCode;
                    try {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ConfigurableCallback(23));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 11:
                {
                    int state = OldMainActivity.stateCode;
                    try {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ConfigurableCallback(29));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 12:
                {
                    int state = OldMainActivity.stateCode;
                    try {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new ConfigurableCallback(29));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 13:
                // This is not a toggle. Any nonzero state writes 1, and zero writes 0. Example:
                // state 5 gives setState(0, 1).
                if (AppPreferences.getInstance().getState() != 0) {
                    AppPreferences.getInstance().setState(0, 1);
                } else {
                    AppPreferences.getInstance().setState(0, 0);
                }
                return;
            // Cases 14 and 15 do nothing. break leaves the switch with nothing after it, same as
            // return.
            case 14:
            case 15:
                break;
            // (Cases 16 and 17, the Facebook SDK's internal callback flush and a Vungle SDK task, stood here:
            // library code R8 merged in, no app caller.)
            case 18:
                try {
                    // The account screen's token sync (a_2 14 in the merged listener class).
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTokenSyncListener());
                } catch (IllegalStateException e) {}
                return;
            // (Cases 19 to 21, the Facebook SDK's app-event processing, flush and persist tasks, stood here:
            // library code R8 merged in, no app caller.)
            case 22:
                {
                    // The Facebook SDK's app-events start step (inlined into the main screen's start,
                    // run once on its executor): the settings of every application id with queued
                    // events are fetched again. Ids are collected into a set, so the query runs once
                    // per distinct application id even when several keys share it.
                    HashSet<String> appIds = new HashSet<>();
                    if (!CrashShieldHandler.isCrashing(AppEventQueue.class)) {
                        try {
                            set = AppEventQueue.getKeySet();
                        } catch (Throwable e) {
                            CrashShieldHandler.handleThrowable(AppEventQueue.class, e);
                        }
                    }
                    if (set == null) {
                        return;
                    }
                    for (AccessTokenAppIdPair key : (Set<AccessTokenAppIdPair>) set) {
                        appIds.add(key.applicationId);
                    }
                    for (String appId : appIds) {
                        FetchedAppSettingsManager.queryAppSettings(appId, true);
                    }
                    return;
                }
            // (Cases 23 to 28 and the default branch stood here: the Facebook SDK's event-rules loading,
            // datatransport's alarm receiver init, AppMetrica and InMobi SDK tasks: library code R8 merged in, no
            // app caller.) Other ids do nothing.
            default:
                return;
        }
    }

    /**
     * owner is ignored. This behaves exactly like the one-argument constructor.
     */
    public InitTask(Object owner, int i) {
        this.taskId = i;
    }
}
