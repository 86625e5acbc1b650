package app.startup;

import android.content.Context;
import android.os.Looper;
import android.os.Trace;

import androidx.lifecycle.Z_2;

import app.fensatix.FensaTix;
import app.events.persistence.AppEventsKey;
import app.events.persistence.EventProcessor;
import app.events.persistence.EventQueue;
import app.events.persistence.EventStore;
import app.events.persistence.LoggerConfig;
import app.events.rules.RuleRegistry;
import app.events.rules.RulesManager;
import app.sdk.SdkSettings;
import app.util6.RuleParser;

import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.EventCollection;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.facebook.internal.A_2;
import com.facebook.internal.w_2;
import com.facebook.internal.z_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.Jh_2;
import com.inmobi.media.tk_2;
import com.inmobi.media.w3_2;
import com.inmobi.media.x5_2;
import com.reyun.solar.engine.DataCollationManager;

import config.StartupFlags;

import app.config8.ContextHolder;
import core.LogUtils;

import cronet.LibrarySource;
import cronet.LoaderConfig;
import cronet.ManifestReader;

import idle.IdleWatcher;

import internal.J.N_2;

import io.appmetrica.analytics.impl.q0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import listeners.TaskCompleteListener;

import org.chromium.net.NetworkChangeNotifier;
import org.chromium.net.RegistrationPolicyAlwaysRegister;
import org.chromium.net.impl.CronetLibraryLoader;
import org.chromium.net.impl.ImplVersion;
import org.json.JSONException;
import org.json.JSONObject;

import settings.GateSettings;

import telemetry.TelemetryStarter;

import tracing.TraceSection;

// Runs one of several startup tasks, selected by taskId.
public final class InitTask implements Runnable {
    /**
     * Selects the branch in run(). Values above 28, and negative values, take the default branch.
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
        boolean enabledByDefault = true;
        switch (this.taskId) {
            case 0:
                try {
                    // If any launch throws, the started flag is reset under the same lock, so it
                    // does not stay set after a failed prewarm.
                    DispatcherWarmup.launchPrimary(new PrewarmStepA(null));
                    DispatcherWarmup.launchSecondary(new PrewarmStepB(null));
                    DispatcherWarmup.launchTertiary(new PrewarmStepC(null));
                } catch (Throwable e) {
                    synchronized (DispatcherWarmup.lock) {
                        DispatcherWarmup.started = false;
                    }
                    LogUtils.logError(e, new StringBuilder("OneSignalDispatchers.prewarm failed: "), e);
                }
                return;
            case 1:
                return;
            case 2:
                StartupFlags.ready = true;
                return;
            case 3:
                {
                    // Installs or removes the idle handler to match the native flag.
                    boolean enabled = N_2.MnfJQqTB();
                    IdleWatcher current = IdleWatcher.instance;
                    // Checking the current instance makes repeated runs idempotent.
                    // Looper.myQueue() is the calling thread's queue, so this must run on a thread
                    // that has a Looper, and removal must happen on that same thread.
                    if (current == null && enabled) {
                        IdleWatcher.instance = new IdleWatcher();
                        Looper.myQueue().addIdleHandler(IdleWatcher.instance);
                    } else if (current != null && !enabled) {
                        Looper.myQueue().removeIdleHandler(IdleWatcher.instance);
                        IdleWatcher.instance = null;
                    }
                    return;
                }
            case 4:
                DataCollationManager.e();
                return;
            case 5:
                DataCollationManager.d();
                return;
            case 6:
                DataCollationManager.a();
                return;
            case 7:
                DataCollationManager.c();
                return;
            case 8:
                {
                    Object loaderState = CronetLibraryLoader.a;
                    // Trace sections nest. Every begin is matched by exactly one Trace.endSection
                    // on both the normal and the throwing path. An error from endSection is added
                    // as suppressed so the original throwable still propagates.
                    TraceSection.begin("CronetLibraryLoader#initializeOnInitThread");
                    try {
                        Context context = ContextHolder.context;
                        LibrarySource source = LoaderConfig.source;
                        String cronetVersion = ImplVersion.getCronetVersion();
                        // The default is true only for the platform and Play Services sources. The
                        // manifest boolean, when present, overrides it. Example: an app-bundled
                        // source with no meta-data gives false.
                        boolean telemetryDefault = source != LibrarySource.CRONET_SOURCE_PLATFORM && source != LibrarySource.CRONET_SOURCE_PLAY_SERVICES ? false : enabledByDefault;
                        TelemetryStarter.start(context, cronetVersion, false, ManifestReader.readMetaData(context).getBoolean("android.net.http.EnableTelemetry", telemetryDefault));
                        CronetLibraryLoader.g.open();
                        NetworkChangeNotifier.init();
                        NetworkChangeNotifier.setAutoDetectConnectivityState(new RegistrationPolicyAlwaysRegister(),
                                false);
                        // The token is taken before the wait and handed to native init only after
                        // the wait returns, so native init never runs before the library-load wait
                        // ends.
                        int loadToken = CronetLibraryLoader.b();
                        TraceSection.begin("CronetLibraryLoader#initializeOnInitThread waiting on library load");
                        try {
                            // Blocks this thread until f is opened. Nothing after it runs until
                            // then.
                            CronetLibraryLoader.f.block();
                        } catch (Throwable e) {
                            try {
                                Trace.endSection();
                            } catch (Throwable suppressed) {
                                e.addSuppressed(suppressed);
                            }
                            throw e;
                        }
                        Trace.endSection();
                        TraceSection.begin("CronetLibraryLoader#ensureInitialized calling cronetInitOnInitThread");
                        try {
                            N_2.MROCxiBo(loadToken);
                        } catch (Throwable e) {
                            try {
                                Trace.endSection();
                            } catch (Throwable suppressed) {
                                e.addSuppressed(suppressed);
                            }
                            throw e;
                        }
                        Trace.endSection();
                    } catch (Throwable e) {
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }
                        throw e;
                    }
                    Trace.endSection();
                    return;
                }
            case 9:
                {
                    int state = MainActivity.stateCode;
                    try {
                        // Cases 9 to 12 differ only in the boolean and the listener code. An
                        // IllegalStateException from any of these calls ends the task silently.
                        FirebaseMessaging.d().i(false);
                        FirebaseMessaging.d().b().addOnCompleteListener(new TaskCompleteListener(23));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 10:
                {
                    int state = MainActivity.stateCode;
                    try {
                        FirebaseMessaging.d().i(true);
                        FirebaseMessaging.d().g().addOnCompleteListener(new TaskCompleteListener(23));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 11:
                {
                    int state = OldMainActivity.stateCode;
                    try {
                        FirebaseMessaging.d().i(false);
                        FirebaseMessaging.d().b().addOnCompleteListener(new TaskCompleteListener(29));
                    } catch (IllegalStateException e) {}
                    return;
                }
            case 12:
                {
                    int state = OldMainActivity.stateCode;
                    try {
                        FirebaseMessaging.d().i(true);
                        FirebaseMessaging.d().g().addOnCompleteListener(new TaskCompleteListener(29));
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
            case 16:
                {
                    AtomicBoolean running = A_2.c;
                    // Skipped entirely while FensaTix flags A_2. The running flag is then left
                    // as it is.
                    if (FensaTix.isCrashing(A_2.class)) {
                        break;
                    }
                    try {
                        try {
                            ArrayList callbacks = A_2.b;
                            // Size is read once. Callbacks added during the loop are not called.
                            int size = callbacks.size();
                            int i = 0;
                            while (i < size) {
                                Object callback = callbacks.get(i);
                                i++;
                                ((z_2) callback).a(true);
                            }
                        } finally {
                            // The running flag is cleared even when a callback throws. The
                            // throwable then goes to FensaTix.
                            running.set(false);
                        }
                    } catch (Throwable e) {
                        FensaTix.handleThrowable(A_2.class, e);
                    }
                    break;
                }
            case 17:
                com.vungle.ads.p_2.b();
                return;
            case 18:
                try {
                    FirebaseMessaging.d().g().addOnCompleteListener(new com.google.gson.internal.a_2(14));
                } catch (IllegalStateException e) {}
                return;
            case 19:
                EventProcessor.process();
                return;
            case 20:
                if (!FensaTix.isCrashing(EventQueue.class)) {
                    try {
                        // The scheduled reference is cleared before the check, so it is cleared
                        // even when no flush happens.
                        EventQueue.scheduledFlush = null;
                        String prefix = LoggerConfig.prefix;
                        if (Z_2.q() != 2) {
                            EventQueue.flush(2);
                        }
                    } catch (Throwable e) {
                        FensaTix.handleThrowable(EventQueue.class, e);
                    }
                }
                return;
            case 21:
                if (!FensaTix.isCrashing(EventQueue.class)) {
                    try {
                        // The queue is replaced only after persist returns. If persist throws, the
                        // pending events stay in place.
                        EventStore.persist(EventQueue.pendingEvents);
                        EventQueue.pendingEvents = new EventCollection(7);
                    } catch (Throwable e) {
                        FensaTix.handleThrowable(EventQueue.class, e);
                    }
                }
                return;
            case 22:
                {
                    // Ids are collected into a set, so w_2.k runs once per distinct application id
                    // even when several keys share it.
                    HashSet appIds = new HashSet<>();
                    EventCollection pending = EventQueue.pendingEvents;
                    if (!FensaTix.isCrashing(EventQueue.class)) {
                        try {
                            set = EventQueue.pendingEvents.keys();
                        } catch (Throwable e) {
                            FensaTix.handleThrowable(EventQueue.class, e);
                        }
                    }
                    for (AppEventsKey key : (Set<AppEventsKey>) set) {
                        appIds.add(key.applicationId);
                    }
                    for (String appId : (HashSet<String>) appIds) {
                        w_2.k(appId, true);
                    }
                    return;
                }
            case 23:
                if (!FensaTix.isCrashing(RulesManager.class)) {
                    try {
                        GateSettings gateSettings = com.facebook.internal.f_2.b(SdkSettings.getApplicationId());
                        // Rules load only when there are no gate settings or they are disabled.
                        if (gateSettings == null || !gateSettings.enabled) {
                            RulesManager manager = RulesManager.INSTANCE;
                            if (!FensaTix.isCrashing(manager)) {
                                try {
                                    com.facebook.internal.t appSettings = w_2.k(SdkSettings.getSettingsId(), false);
                                    if (appSettings != null) {
                                        String rulesJson = appSettings.j;
                                        if (rulesJson != null) {
                                            try {
                                                // The registry is cleared before the JSON is parsed.
                                                // Invalid JSON therefore leaves it empty, not
                                                // holding the old rules.
                                                RuleRegistry.all().clear();
                                                RuleParser.parse(new JSONObject(rulesJson));
                                            } catch (JSONException e) {}
                                        }
                                    }
                                } catch (Throwable e) {
                                    FensaTix.handleThrowable(manager, e);
                                }
                            }
                            // Set even when settings or rules are absent or failed to parse, as
                            // long as nothing reached the outer catch.
                            RulesManager.enabled = true;
                        }
                    } catch (Throwable e) {
                        FensaTix.handleThrowable(RulesManager.class, e);
                    }
                }
                return;
            case 24:
                {
                    int receiverState = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
            case 25:
                q0_2.e();
                return;
            case 26:
                Jh_2.c();
                return;
            case 27:
                tk_2.b();
                return;
            case 28:
                w3_2.a();
                return;
            // Handles 29 and any id not matched above.
            default:
                x5_2.D();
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
