package app.tasks2

import app.messaging.TopicOperation
import app.messaging.TopicSubscriber
import com.google.android.gms.tasks.Task

/**
 * Moved from [MultiRoleHandler] (app.tasks2): then(p0), the Firebase Messaging topic-subscribe continuation (kind 15), library code that R8 merged in with no app
 * creator. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class TopicSubscribeContinuation(val kind: Int) {
    /**
     * p0 must be a TopicSubscriber or the cast throws; kind 15 subscribes, every other kind
     * unsubscribes from the same topic.
     */
    fun then(p0: Any?): Task<Any?> {

        val subscriber = p0 as TopicSubscriber

        //создаем операцию: "S" — подписка, "U" — отписка
        val operation = if (kind == 15) TopicOperation("S", "key_test_mode") else TopicOperation("U", "key_test_mode")

        //отправляем
        val task = subscriber.scheduleOperation(operation)
        // The operation is queued before syncIfNeeded runs, and the caller gets the task from
        // scheduleOperation, not a sync result.
        subscriber.syncIfNeeded()
        return task as Task<Any?>
    }
}
