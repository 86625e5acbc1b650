package session

import syrevel.StudyMode

/**
 * One-shot events of the notebook study session, handled by BelmeRiaSessionActivity.handleEvent:
 * closing, login, messages, the mode picker, starting another session, the word detail, and the
 * speaking mode's speech and microphone requests.
 */
sealed interface SessionEvent {

    data object Close : SessionEvent

    /** The session needs an account: the screen says so and closes. */
    data object NotLoggedIn : SessionEvent

    data class ShowMessage(val messageRes: Int) : SessionEvent

    /** Shown by the current screen when it is a mode picker host. */
    data class OpenModePicker(val title: String, val options: List<String>, val selectedIndex: Int) : SessionEvent

    /** Replaces this session with the given collection's session in the given mode. */
    data class StartSession(val collectionId: String, val mode: StudyMode) : SessionEvent

    /** Opens the word's detail, read-only. */
    data class ShowWordDetail(val word: String) : SessionEvent

    /** Asks for sign-in; the view model hears back through onLoginSuccess / onLoginDismissed. */
    data object RequireLogin : SessionEvent

    data class Speech(val command: VocabNotebookSpeechCommand) : SessionEvent

    data object RequestMicPermission : SessionEvent

    data object ShowMicPermissionDialog : SessionEvent

    data object OpenAppSettings : SessionEvent
}
