/*
 * Keeps one process-wide wrapper around FirebaseAnalytics and forwards user properties, screen
 * views and custom events to it. Every tracking call does nothing once cancel() has cleared the
 * analytics handle. cancel() also drops the shared instance, so the next getInstance call builds a
 * fresh one.
 */
package com.belmevex.heyjapan.utils.instance;

import android.content.Context;
import android.os.Bundle;

import com.belmevex.heyjapan.App;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Firebase {
    /**
     * Shared instance, guarded by the class lock in both getInstance methods and cleared by
     * cancel().
     */
    private static Firebase INSTANCE = null;

    private FirebaseAnalytics mFirebaseAnalytics;

    private Firebase(Context mContext) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    public synchronized static Firebase getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new Firebase(App.getAppContext());
        }
        return INSTANCE;
    }

    public synchronized static Firebase getInstance(Context mContext) {
        // With a null context and no instance yet, nothing is built and null is returned.
        if (INSTANCE == null && mContext!=null) {
            INSTANCE = new Firebase(mContext);
        }
        return INSTANCE;
    }

    public void setUserPropertyFirebase(String key, String value){
        if(mFirebaseAnalytics==null){
            return;
        }
        mFirebaseAnalytics.setUserProperty(key,value);
    }

    public void trackScreen(String name){
        if(mFirebaseAnalytics==null){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void trackEvent(String key, String value){
        if(mFirebaseAnalytics==null){
            return;
        }
        // The key is both event name and parameter name: trackEvent("lesson", "3") logs event
        // lesson with lesson=3.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        mFirebaseAnalytics.logEvent(key, bundle);
    }

    public void cancel() {
        if (null == mFirebaseAnalytics) {
            return;
        }
        mFirebaseAnalytics = null;
        INSTANCE = null;
    }
}
