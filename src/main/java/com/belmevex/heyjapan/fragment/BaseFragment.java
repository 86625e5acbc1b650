package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.telveno.OpenFragment;

import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.evenbus.EventSigninHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the older screens' fragments, written from what they use: the app's preferences
 * ({@code preferenceHelper}), analytics events, and EventBus delivery of progress and sign-in events
 * (and of their own {@code @Subscribe} methods) while they exist.
 */
public abstract class BaseFragment extends OpenFragment {
    public PreferenceHelper preferenceHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.heyjapan");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void trackerEvent(String typeEvent, String value) {
        Context context = getContext();
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putString(typeEvent, value);
            FirebaseAnalytics.getInstance(context).logEvent(typeEvent, bundle);
        }
    }

    /** Learning progress changed; screens that show progress override this. */
    @Subscribe
    public void onLessonEvent(EventLessonHelper event) {
    }

    /** The account changed; screens that show the account override this. */
    @Subscribe
    public void onSigninEvent(EventSigninHelper event) {
    }
}
