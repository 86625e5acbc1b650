/*
 * Bundles several one-method listener interfaces into one object whose behaviour is chosen by the
 * mode given at construction. Only onResult and execute branch on the mode: onResult posts integer
 * event 3 or 2 to the default EventBus, logs, or clears the first daily-login flag. execute opens
 * a topic, records an analytics event, does nothing, or posts event 9. The other callbacks act the
 * same for every mode: onNotify plays audio from non-empty text, onIndexSelected and
 * onSwitchChanged persist settings in AppPreferences, and onItem stores a successful response body
 * as JSON.
 */
package com.belmevex.heyjapan.activity;

import android.os.Message;
import android.util.Log;

import app.callbacks3.ActionCallback;
import app.callbacks3.IdTextListener;
import app.callbacks3.IndexListener;
import app.callbacks3.ItemCallback;
import app.callbacks3.ValueListener;
import app.routing.MessageRouter;
import retrofit2.Response;
import app.support3.AppHelpers;
import app.ui.switchlistener.CustomSwitchListener;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

public final class MainActionCallback implements ActionCallback, ItemCallback, IdTextListener, ValueListener, IndexListener, CustomSwitchListener, MessageRouter {
    /**
     * Selects the branch in onResult and execute; the other callbacks ignore it.
     */
    public final int mode;

    public MainActionCallback(int mode) { this.mode = mode; }

    @Override
    public void onMessage(Message message) {
        // Nothing to handle.
    }

    @Override
    public void onResult(String result) {
        // Modes 16 and 17 post event 3, mode 20 only logs, mode 22 only stores FALSE, and every
        // other mode, listed or not, posts event 2; result is read only by the log.
        switch (this.mode) {
            case 16: {
                AppHelpers.postIntEvent(3, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 17: {
                AppHelpers.postIntEvent(3, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 20: {
                Log.d("check_post_ads", "more_click_top3 = " + result);
                return;
            }
            case 22: {
                AppPreferences.getInstance().setCheckLoginDailyFirstTime(Boolean.FALSE);
                return;
            }
            case 23: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 24: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 25: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 26: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 27: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            case 28: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
            default: {
                AppHelpers.postIntEvent(2, org.greenrobot.eventbus.EventBus.getDefault());
                return;
            }
        }
    }

    @Override
    public void onNotify(int id, String text) {
        // Every branch, including default, does the same thing, so the mode has no effect here; id
        // is ignored, and null or empty text plays nothing.
        switch (this.mode) {
            case 5: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 6: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 7: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 8: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 9: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 10: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 11: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 12: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 13: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            case 14: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
            default: {
                if (text != null && !text.isEmpty()) {
                    HeyJapanHelper.playAudio(text, null, null);
                }
                return;
            }
        }
    }

    @Override
    public void onIndexSelected(int index) {
        // Writes only when the index differs from the stored size, so selecting the current value
        // leaves preferences untouched.
        if (AppPreferences.getInstance().getDifferenceSizeText() == index) {
            return;
        }
        AppPreferences.getInstance().setDifferenceSizeText(index);
    }

    @Override
    public void onSwitchChanged(CustomSwitch view, boolean enabled) {
        // The switch view and the mode are ignored; only the new state is stored.
        AppPreferences.getInstance().setSoundEffect(enabled);
    }

    @Override
    public void execute() {
        // Mode 1 has no case and falls to default, posting event 9 like any unlisted mode.
        switch (this.mode) {
            case 0: {
                // The topic key is a fixed literal, so every mode-0 callback opens the same topic.
                OldMainActivity.openTopic("dee52f1f1fa4d8002bd9b21c35aff724");
                break;
            }
            case 2: {
                AnalyticsManager.getInstance().trackEvent(null, "leavestudy_continue_click");
                break;
            }
            case 3: {
                // Nothing to do.
                break;
            }
            default: {
                AppHelpers.postIntEvent(9, org.greenrobot.eventbus.EventBus.getDefault());
                break;
            }
        }
    }

    @Override
    public void onItem(Response resource) {
        // A null response, a status other than 200, or a null body all leave the stored favourites
        // unchanged; only a 200 with a body is serialized with Gson and saved.
        if (resource != null) {
            Object body = resource.body();
            if (resource.code() == 200 && body != null) {
                AppPreferences.getInstance().setFavoriteConversation(new Gson().toJson(body));
            }
        }
    }

    /**
     * The activity argument is not stored; the object behaves as mode 0, so execute opens the
     * fixed topic and onResult posts event 2.
     */
    public MainActionCallback(OldMainActivity activity) { this.mode = 0; }

}
