package alphabet.home2

/** One-time popups the road map raises for the first finished lesson, posted on [RoadMapViewModel.events]. */
sealed class RoadMapPopupEvent

/** The lesson popup, for the first finished lesson when it is one of the trigger lessons. */
object LessonPopupEvent : RoadMapPopupEvent()

/** The alphabet new-user sale popup; shown at most once. */
object NuPopupAlphabetEvent : RoadMapPopupEvent()
