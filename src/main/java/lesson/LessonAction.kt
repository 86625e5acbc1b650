package lesson

/**
 * An action posted through DetailViewModel.postAction (wrapped in an Event on detailEventBus).
 * The one poster in the tree is the home fragment's tag selection (app.home.event.TagSelection).
 */
interface LessonAction
