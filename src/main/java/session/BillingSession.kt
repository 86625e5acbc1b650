package session

import app.delegate.DelegateHandler
import app.finish.LessonFinishRepository
import app.lesson.sync3.TouchpointAccountStore
import app.lesson.sync3.TouchpointSettingsSource

/**
 * What the test page's lesson-finish count, spoken total and touchpoint reset write to
 * (TestModeController): the lesson-finish counter, the signed-in session (its owner key), the
 * owner's touchpoint state and the touchpoint card states.
 */
class BillingSession(
    val repository: LessonFinishRepository,
    val configHolder: DelegateHandler,
    val fetcher: TouchpointAccountStore,
    val settingsSource: TouchpointSettingsSource,
)
