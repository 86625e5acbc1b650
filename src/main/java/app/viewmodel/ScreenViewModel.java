/*
 * Sixteen event channels, each a mutable live data paired with a second field that refers to the
 * same object, so writes through either name reach the same observers. None starts with a value.
 * Slots 2, 13 and 15 carry strings, 7 and 14 carry arbitrary objects, and the rest carry booleans.
 * The only writers here are the two refresh methods, which both go through
 * AppHelpers.postValueEvent.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

import app.support3.AppHelpers;

public class ScreenViewModel extends BaseViewModel {
    /**
     * The live data is created without an initial value, so observers attached before the first
     * write see nothing until a value is set.
     */
    public final MutableLiveData<Event<Boolean>> slot1Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot1 = slot1Mutable;
    public final MutableLiveData<Event<String>> slot2Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot2 = slot2Mutable;
    public final MutableLiveData<Event<Boolean>> slot3Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot3 = slot3Mutable;
    public final MutableLiveData<Event<Boolean>> slot4Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot4 = slot4Mutable;
    public final MutableLiveData<Event<Boolean>> slot5Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot5 = slot5Mutable;
    public final MutableLiveData<Event<Boolean>> slot6Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot6 = slot6Mutable;
    public final MutableLiveData<Event<Object>> slot7Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> slot7 = slot7Mutable;
    public final MutableLiveData<Event<Boolean>> slot8Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot8 = slot8Mutable;
    public final MutableLiveData<Event<Boolean>> slot9Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot9 = slot9Mutable;
    public final MutableLiveData<Event<Boolean>> slot10Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot10 = slot10Mutable;
    public final MutableLiveData<Event<Boolean>> slot11Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot11 = slot11Mutable;
    public final MutableLiveData<Event<Boolean>> slot12Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot12 = slot12Mutable;
    public final MutableLiveData<Event<String>> slot13Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot13 = slot13Mutable;
    public final MutableLiveData<Event<Object>> slot14Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> slot14 = slot14Mutable;
    public final MutableLiveData<Event<String>> slot15Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> slot15 = slot15Mutable;
    public final MutableLiveData<Event<Boolean>> slot16Mutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> slot16 = slot16Mutable;

    /**
     * Targets slot4, so slot4 observers receive the profile refresh. The raw cast lets the typed
     * live data pass alongside null as the first argument.
     */
    public final void refreshProfile() {
        AppHelpers.postValueEvent(null, (MutableLiveData) slot4Mutable);
    }

    public final void refreshHome() {
        // Targets slot3 rather than slot4; swapping the two would send each refresh to the other
        // slot's observers.
        AppHelpers.postValueEvent(null, (MutableLiveData) slot3Mutable);
    }
}
