package session

/** The activity hosting a notebook study session; its screens hand close requests to it. */
interface VocabNotebookSessionHost {

    /** Closes through the session's view model (exit prompt or finish). */
    fun onCloseRequested()
}
