package app.home.event

/**
 * Loading change of one list position, posted by CallbackBridge.onLoadingChanged on
 * DetailViewModel.resultBus (wrapped in an Event). The caller builds it empty and sets both fields.
 */
class LoadingState {
    var loading: Boolean = false
    var position: Int = 0
}
