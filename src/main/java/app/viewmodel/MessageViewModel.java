package app.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

import app.support3.AppHelpers;

/**
 * Nine slots, each a mutable field plus an alias that points at the same LiveData.
 */
public class MessageViewModel extends BaseViewModel {
    public final MutableLiveData<Event<String>> slot1Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot1 = slot1Mutable;
    public final MutableLiveData<Event<Boolean>> slot2Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot2 = slot2Mutable;
    public final MutableLiveData<Event<String>> slot3Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot3 = slot3Mutable;
    public final MutableLiveData<Event<Boolean>> slot4Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot4 = slot4Mutable;
    public final MutableLiveData<Event<Boolean>> slot5Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot5 = slot5Mutable;
    public final MutableLiveData<Event<String>> slot6Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot6 = slot6Mutable;
    public final MutableLiveData<Event<Boolean>> slot7Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot7 = slot7Mutable;
    public final MutableLiveData<Event<String>> slot8Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot8 = slot8Mutable;
    public final MutableLiveData<Event<Object>> slot9Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> slot9 = slot9Mutable;
    /** The messages that postMessage writes: slot8 under the name its observers use. */
    public final MutableLiveData<Event<String>> messages = slot8Mutable;
    /** Results handed to the observer's listener as they are posted. */
    public final MutableLiveData<String> results = new MutableLiveData<>();

    /**
     * Messages go to slot8 only. The other String slots (1, 3 and 6) are not written by this
     * class.
     */
    public final void postMessage(String message) {
        Event<String> event = new Event<>(message);
        slot8Mutable.setValue(event);
    }

    /**
     * Passes null and slot5Mutable to AppHelpers, the same call pattern as the other view models.
     */
    public final void resetScreen() {
        AppHelpers.postValueEvent(null, (MutableLiveData) slot5Mutable);
    }

    /**
     * Shows a posted message once; a message already handled, or empty, shows nothing.
     */
    public final void onMessage(Context context, Event<String> message) {
        String text = message != null ? message.getContentIfNotHandled() : null;
        if (text != null && !text.isEmpty()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the messages of the app language [language] (the caller passes the app's language code). This view
     * model's only message source is postMessage, so there is nothing to fetch and slot8 stays as it is.
     */
    public final void load(String language) {
    }
}
