package history

/** Which finish counts already showed the prompt. */
interface PromptHistory {
    suspend fun wasShown(finishedCount: Int): Boolean
}
