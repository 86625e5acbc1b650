package events

import androidx.lifecycle.MutableLiveData
import com.belmevex.heyjapan.model.Event

/** Hands a one-shot request to the main screen through one of its view model's events. */
object EventDispatcher {
    /**
     * Posts a new Event carrying [source] (the place that asked) on [event]. The main screen skips
     * null content, so a request with no source carries an empty one.
     */
    @JvmStatic
    fun send(source: String?, event: MutableLiveData<Event<String>>) {
        event.value = Event(source.orEmpty())
    }
}
