package app.lesson.sync

import app.course.selection.ToastEvent
import app.support3.AppHelpers
import com.belmevex.heyjapan.model.Event
import events.LessonEvent
import org.greenrobot.eventbus.EventBus

/**
 * Kind 16 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: posts a lesson toast event (an
 * Event<ToastEvent> observer; app.course.selection.ToastEvent and AppHelpers.postCode are in no file).
 * The lines are as they stood there.
 */
class ToastEventPoster() : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = run {
        // A null event or null content posts nothing. The LessonEvent goes out only when
        // shouldPost is set, but postCode(3) runs for every non-null content.
        val event = p1 as Event<*>?
        if (event != null) {
            val content = event.getContentIfNotHandled() as ToastEvent?
            if (content != null) {
                if (content.shouldPost) {
                    EventBus.getDefault().post(LessonEvent(5, content.message))
                }
                AppHelpers.postCode(3, EventBus.getDefault())
            }
        }
        Unit
    }
}
