package session

/** What the speaking session asks of the activity's speech engine (SessionEvent.Speech). */
sealed interface VocabNotebookSpeechCommand {

    /** Starts listening again from a clean state. */
    data object Restart : VocabNotebookSpeechCommand

    /** Records the learner saying target, the text the answer is scored against. */
    data class Record(val target: String) : VocabNotebookSpeechCommand

    data object Stop : VocabNotebookSpeechCommand

    data object Pause : VocabNotebookSpeechCommand
}
