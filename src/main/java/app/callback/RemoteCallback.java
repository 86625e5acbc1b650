/*
 * One callback object that serves several roles, chosen by type, each using the single string
 * value in its own way. onToggled saves value as a token, onResult sends it on a request, and
 * construct uses it as an exception message. onItem handles the alphabet-version response: it
 * records the update time, saves the version and the list of complete languages, and posts
 * BusEvent(3) when alphabet-lesson visibility flips. onComplete logs a successful task's result
 * with value.
 */
package app.callback;

import app.event.BusEvent;

import app.firebaseid.ReportTaskContinuation;

import app.ads3.ToStringHelper;



import retrofit2.Response;

import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.model.alphabet.AlphabetVersionJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;




import app.support3.AppHelpers;



import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.callbacks3.ItemCallback;
import app.callbacks3.ToggleListener;
import app.callbacks3.ValueListener;

public final class RemoteCallback implements ValueListener, OnCompleteListener, ItemCallback, ObjectConstructor, ToggleListener {
    /** Selects which of the implemented callback roles this instance serves. */
    public final int type;
    public final String value;

    public RemoteCallback(String str, int i) {
        this.type = i;
        this.value = str;
    }

    /**
     * This form sets type 0 and keeps only the string.
     */
    public RemoteCallback(UserRepository userRepository, String str) {
        this.type = 0;
        this.value = str;
    }

    public final void onToggled(boolean z) {
        // Only a true flag saves value under tokenFcm; false leaves the stored token untouched.
        if (z) {
            AppHelpers.putStringPref(AppPreferences.getInstance().prefs, "tokenFcm", this.value);
        }
    }

    public final void onResult(String str) {
        // Sends value on the process_daily request; the reply goes to a new
        // ReportTaskContinuation(1).
        ReportTaskContinuation callback = new ReportTaskContinuation(1);
        UserRepository.sendRequest("process_daily", this.value, callback);
    }

    public final Object construct() {
        // Every type ends in a JsonIOException carrying value as its message, so this constructor
        // never returns an object.
        switch (this.type) {
            case 4:
                throw new JsonIOException(this.value);
            case 5:
                throw new JsonIOException(this.value);
            case 6:
                throw new JsonIOException(this.value);
            default:
                throw new JsonIOException(this.value);
        }
    }

    public final void onItem(Response apiResponse) {
        if (apiResponse != null) {
            Object obj = apiResponse.body();
            // A null response, a status other than 200, or a missing body changes nothing.
            if (apiResponse.code() == 200 && obj != null) {
                AppPreferences.getInstance().setLastTimeAutoUpdate(System.currentTimeMillis(), ToStringHelper.concat("alphabet_version", this.value));
                AppPreferences instance = AppPreferences.getInstance();
                boolean z = false;
                // z2 is lesson visibility before the update: alphabet supported for the language
                // and not hidden by config.
                boolean z2 = instance.isLanguageSupportAlphabet() && !AppPreferences.getInstance().prefs.getBoolean("config_hide_alphabet_lesson", false);
                AlphabetVersionJSONObject alphabetVersionJSONObject = (AlphabetVersionJSONObject) obj;
                // Only the first data entry's version is saved, keyed by the current language
                // code; an empty or missing list keeps the old version.
                if (!(alphabetVersionJSONObject.getData() == null || alphabetVersionJSONObject.getData().isEmpty())) {
                    AppPreferences versionPreferences = AppPreferences.getInstance();
                    int version = alphabetVersionJSONObject.getData().get(0).getVersion();
                    versionPreferences.prefs.edit().putInt("version_alphabet_" + versionPreferences.getLanguageCode(), version).apply();
                }
                AppPreferences instance2 = AppPreferences.getInstance();
                List<String> completeLanguage = alphabetVersionJSONObject.getCompleteLanguage();
                // A null or empty list is stored as an empty string, otherwise as a JSON array.
                instance2.prefs.edit().putString("languageSupportAlphabet", (completeLanguage == null || completeLanguage.isEmpty()) ? "" : new Gson().toJson(completeLanguage)).apply();
                if (AppPreferences.getInstance().isLanguageSupportAlphabet() && !AppPreferences.getInstance().prefs.getBoolean("config_hide_alphabet_lesson", false)) {
                    z = true;
                }
                // Posts only on a change: visible before (z2 true) and hidden after (z false)
                // posts BusEvent(3), while unchanged visibility posts nothing.
                if (z != z2) {
                    EventBus.getDefault().post(new BusEvent(3));
                }
            }
        }
    }

    public final void onComplete(Task task) {
        // Both branches do the same thing: a successful task's result, cast to String, is logged
        // with value, and a failed task is ignored.
        switch (this.type) {
            case 1:
                int i = MainActivity.DEFAULT_MODE;
                if (task.isSuccessful()) {
                    RetrofitRouter.getInstance().logEvent(this.value, (String) task.getResult());
                    return;
                }
                return;
            default:
                int i2 = OldMainActivity.DEFAULT_MODE;
                if (task.isSuccessful()) {
                    RetrofitRouter.getInstance().logEvent(this.value, (String) task.getResult());
                    return;
                }
                return;
        }
    }

    // f moved to app.callback.InstrumentReportCacheWriter (nothing uses a RemoteCallback as n_2).

    // iterator moved to app.callback.SeparatorSplitStrategy (nothing uses a RemoteCallback as SplitStrategy).

    // test moved to app.callback.CampaignTriggerCondition (nothing uses a RemoteCallback as Condition).
}
