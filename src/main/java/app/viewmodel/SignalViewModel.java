/*
 * Two boolean event channels. postSignal wraps its value in a new Event and sets it on signalB,
 * while signalC has no writer here.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

public class SignalViewModel extends BaseViewModel {
    public final MutableLiveData<Event<Boolean>> signalB;
    public final MutableLiveData<Event<Boolean>> signalC;

    public SignalViewModel() {
        // created but never kept
        new MutableLiveData<>();
        signalB = new MutableLiveData<>();
        signalC = new MutableLiveData<>();
    }

    public final void postSignal(boolean signal) {
        Event<Boolean> event = new Event<>(signal);
        signalB.setValue(event);
    }
}
