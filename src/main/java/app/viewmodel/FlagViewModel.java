/*
 * Four boolean event channels, all starting empty. Only flagB is written here, by postFlag, which
 * wraps each value in a new Event and sets it on the main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

public class FlagViewModel extends BaseViewModel {
    public final MutableLiveData<Event<Boolean>> flagA = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> flagB = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> flagC = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> flagD = new MutableLiveData<>();

    public final void postFlag(boolean flag) {
        Event<Boolean> event = new Event<>(flag);
        flagB.setValue(event);
    }
}
