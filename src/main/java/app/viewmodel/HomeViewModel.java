package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.belmevex.heyjapan.model.Event;

import events.LessonEvent;

/**
 * Each pair refers to the same LiveData object. The second field is an alias, not a read-only
 * copy, so posting through either reaches the same observers.
 */
public class HomeViewModel extends BaseViewModel {
    public final MutableLiveData<Event<Object>> primaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> primary = primaryMutable;
    public final MutableLiveData<Event<Object>> secondaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> secondary = secondaryMutable;
    public final MutableLiveData<Event<Boolean>> tertiaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> tertiary = tertiaryMutable;
    public final MutableLiveData<Event<Boolean>> quaternaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> quaternary = quaternaryMutable;
    public final MutableLiveData<Event<Boolean>> quinaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> quinary = quinaryMutable;
    public final MutableLiveData<Event<Boolean>> senaryMutable = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> senary = senaryMutable;

    /** The main screen's requests to the home tab: refresh its content, reload its tabs. */
    public final MutableLiveData<Event<Object>> refreshEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> reloadTabsEvent = new MutableLiveData<>();
    /** Sign-in finished: the home tab shows the account's data. */
    public final MutableLiveData<Event<Object>> signInEvent = new MutableLiveData<>();
    /** Each lesson event the main screen receives, forwarded to the home tab. */
    public final MutableLiveData<Event<LessonEvent>> lessonEvent = new MutableLiveData<>();

    /** Unit launches for the main screen to open; each event's content is taken once (UnitLaunchObserver). */
    public final MutableLiveData<Event<Object>> unitLaunchEvent = new MutableLiveData<>();
    /** The unit held back while the theme preview is shown; cleared once its launch is observed. */
    public final MutableLiveData<Object> pendingUnit = new MutableLiveData<>();

    public void reloadTabs() {
        reloadTabsEvent.setValue(new Event<>(null));
    }

    /** The main screen's tab requests: back to the first tab, scroll to the top, open home, show or close the guide. */
    public final MutableLiveData<Event<Object>> tabEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> scrollTopEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> homeTabEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Object>> guideEvent = new MutableLiveData<>();
    /** The tab the home screen shows, 0 for its first. */
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>(0);

    public void resetTab() {
        selectedTab.setValue(0);
    }

    /** How far the home tab's loading got; 5 once the lesson status from the server is applied. */
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>(0);

    public void setLoadState(int state) {
        loadState.setValue(state);
    }
}
