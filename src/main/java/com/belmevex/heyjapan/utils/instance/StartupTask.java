package com.belmevex.heyjapan.utils.instance;

import app.callbacks3.ActionCallback;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.remoteconfig.RemoteConfigOverrides;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import tls.CompatUtils;

/**
 * Resolves the remote config provider from the host activity's application and applies it with the
 * callback.
 */
public final class StartupTask implements Runnable {

    public final int mode;

    public final BaseActivity context;
    public final ActionCallback callback;

    public StartupTask(AnalyticsManager analyticsManager, BaseActivity context, ActionCallback callback, int mode) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Mode 0 needs context to be a BaseActivity. Other modes need a SplashActivity and a
        // splash callback, or the cast throws ClassCastException.
        switch (mode) {
            case 0: {
                // The app graph is the application's AppComponent (the Hilt component is no ObjectBase).
                RemoteConfigOverrides remoteConfigManager = ((AppComponent2) AppComponent.of(context.getApplicationContext())).remoteConfigProvider.get();
                AnalyticsManager.applyRemoteConfig(remoteConfigManager, callback);
                break;
            }
            default: {
                // The app graph is the application's AppComponent (the Hilt component is no ObjectBase).
                RemoteConfigOverrides remoteConfigManager = ((AppComponent2) AppComponent.of(((SplashActivity) context).getApplicationContext())).remoteConfigProvider.get();
                AnalyticsManager.applyRemoteConfig(remoteConfigManager, callback);
                break;
            }
        }

    }
}
