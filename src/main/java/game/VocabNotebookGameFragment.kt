package game

/** A vocab notebook game screen; the game activity hands it the back press while it is shown. */
interface VocabNotebookGameFragment {
    fun handleBack()
}
