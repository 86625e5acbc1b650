package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.user.UserProfile

/** The main screen's requests from its tabs (each carries the source that asked) and its shared state. */
class MainViewModel : ViewModel() {
    val clickAlphabetEvent = MutableLiveData<Event<Boolean>>()
    val onboardEvent = MutableLiveData<Event<Boolean>>()

    val premiumEvent = MutableLiveData<Event<String>>()
    val platinumEvent = MutableLiveData<Event<String>>()
    val examEvent = MutableLiveData<Event<String>>()
    val alphabetEvent = MutableLiveData<Event<String>>()
    val homeEvent = MutableLiveData<Event<String>>()
    val loginEvent = MutableLiveData<Event<String>>()
    val topicEvent = MutableLiveData<Event<String>>()
    val videoEvent = MutableLiveData<Event<String>>()
    val accountEvent = MutableLiveData<Event<String>>()
    val moreEvent = MutableLiveData<Event<String>>()
    val dravoVexEvent = MutableLiveData<Event<String>>()
    val dailyMissionEvent = MutableLiveData<Event<String>>()
    val surveyEvent = MutableLiveData<Event<String>>()
    val ratingEvent = MutableLiveData<Event<String>>()
    val achievementEvent = MutableLiveData<Event<String>>()

    val bannerEvent = MutableLiveData<Event<Any?>>()
    val reminderEvent = MutableLiveData<Event<Any?>>()
    val paymentEvent = MutableLiveData<Event<Any?>>()

    val userState = MutableLiveData<UserState?>()
    /** The signed-in user, or null. */
    val currentUser = MutableLiveData<UserProfile.User?>()
    val showcaseVisible = MutableLiveData(false)

    /** A request, from [source], for the main screen to open its paywall (premiumEvent). */
    fun handle(source: String) {
        premiumEvent.value = Event(source)
    }

    fun setShowcaseVisible(visible: Boolean) {
        showcaseVisible.value = visible
    }
}
