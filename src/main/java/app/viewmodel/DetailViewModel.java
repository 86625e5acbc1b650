/*
 * Event channels held as pairs of live data. Each ...View field refers to the same object as its
 * bus, so writes through either name reach the same observers. Most channels start empty;
 * submitFlag and notifyFlag start with Event(false), and countBus starts with 0. The post methods
 * wrap their argument in a new Event and set it with setValue, which LiveData allows only on the
 * main thread.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

import lesson.LessonAction;
import com.belmevex.heyjapan.model.LessonSummary;
import app.support3.AppHelpers;

public class DetailViewModel extends BaseViewModel {
    /**
     * submitFlagView is the same object as submitFlag, not a read-only view; getCurrentFlag reads
     * through it.
     */
    public final MutableLiveData<Event<Boolean>> submitFlag = new MutableLiveData<>(new Event<>(false));
    public final MutableLiveData<Event<Boolean>> submitFlagView = submitFlag;

    public final MutableLiveData<Event<Boolean>> notifyFlag = new MutableLiveData<>(new Event<>(false));
    public final MutableLiveData<Event<Boolean>> notifyFlagView = notifyFlag;

    public final MutableLiveData<Event<Boolean>> loadingBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> loadingView = loadingBus;

    public final MutableLiveData<Event<String>> errorBus = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> errorView = errorBus;

    public final MutableLiveData<Integer> countBus = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> countView = countBus;

    public final MutableLiveData<Event<String>> messageBus = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> messageView = messageBus;

    public final MutableLiveData<Event<Integer>> countEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Integer>> countEventView = countEvent;

    public final MutableLiveData<Event<Boolean>> toggleBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> toggleView = toggleBus;

    public final MutableLiveData<Event<String>> nameBus = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> nameView = nameBus;

    public final MutableLiveData<Event<Object>> selectBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> selectView = selectBus;

    public final MutableLiveData<Event<Object>> dataBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> dataView = dataBus;

    public final MutableLiveData<Event<Boolean>> refreshBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> refreshView = refreshBus;

    /**
     * stateBus and stateEvent are two separate objects, and neither has an alias field.
     */
    public final MutableLiveData<Object> stateBus = new MutableLiveData<>();
    public final MutableLiveData<Object> stateEvent = new MutableLiveData<>();

    public final MutableLiveData<Event<LessonSummary>> detailBus = new MutableLiveData<>();
    public final MutableLiveData<Event<LessonSummary>> detailView = detailBus;

    public final MutableLiveData<Object> actionBus = new MutableLiveData<>();
    public final MutableLiveData<Object> actionView = actionBus;

    public final MutableLiveData<Event<LessonAction>> detailEventBus = new MutableLiveData<>();
    public final MutableLiveData<Event<LessonAction>> detailEventView = detailEventBus;

    public final MutableLiveData<Event<Object>> openBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> openView = openBus;

    public final MutableLiveData<Event<Object>> closeBus = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> closeView = closeBus;

    public final MutableLiveData<Object> resultBus = new MutableLiveData<>();
    public final MutableLiveData<Object> resultView = resultBus;

    /**
     * pageView aliases pageEventBus, not pageBus, so values set on pageBus never reach pageView
     * observers.
     */
    public final MutableLiveData<Object> pageBus = new MutableLiveData<>();
    public final MutableLiveData<Object> pageEventBus = new MutableLiveData<>();
    public final MutableLiveData<Object> pageView = pageEventBus;

    public final MutableLiveData<Object> tapBus = new MutableLiveData<>();
    public final MutableLiveData<Object> tapView = tapBus;

    public final MutableLiveData<Object> saveBus = new MutableLiveData<>();
    public final MutableLiveData<Object> saveView = saveBus;

    /** Whether the home guide is on screen; the guide's close and dismiss clear it. */
    public boolean guideShowing;

    /**
     * Only stores the flag. Nothing here observes it, so callers read guideShowing directly.
     */
    public final void setGuideShowing(boolean showing) {
        guideShowing = showing;
    }

    /**
     * Sets countEvent, not countBus; countBus keeps its initial 0 unless something else sets it.
     */
    public final void postCount(int count) {
        Event<Integer> event = new Event<>(count);
        countEvent.setValue(event);
    }

    public final void postToggle(boolean value) {
        Event<Boolean> event = new Event<>(value);
        toggleBus.setValue(event);
    }

    /**
     * Writes to errorBus, so the name reaches errorView observers and nameBus is left unchanged.
     */
    public final void postTitle(String name) {
        Event<String> event = new Event<>(name);
        errorBus.setValue(event);
    }

    /**
     * Reads submitFlag's content through peekContent and returns false when no event is held.
     * Since submitFlag starts with Event(false), that fallback applies only after null has been
     * set.
     */
    public final Boolean getCurrentFlag() {
        Event<Boolean> event = submitFlagView.getValue();
        if (event != null) {
            return event.peekContent();
        } else {
            return false;
        }
    }

    /**
     * Unlike the post methods, this goes through AppHelpers.postValueEvent with null as the first
     * argument; the raw cast drops the Event<Boolean> type for that call.
     */
    public final void refreshAll() {
        AppHelpers.postValueEvent(null, (MutableLiveData) refreshBus);
    }

    /**
     * Wraps the summary in a new Event on detailBus. A null summary is wrapped too, since nothing
     * here checks it.
     */
    public final void postDetail(LessonSummary detail) {
        Event<LessonSummary> event = new Event<>(detail);
        detailBus.setValue(event);
    }

    /**
     * Follows the same pattern for a LessonAction on detailEventBus, which observers see through
     * detailEventView.
     */
    public final void postAction(LessonAction action) {
        Event<LessonAction> event = new Event<>(action);
        detailEventBus.setValue(event);
    }
}
