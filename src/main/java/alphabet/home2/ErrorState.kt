/*
 * Error outcome of UiState, carrying a message and printed as Error(message=...).
 */
package alphabet.home2

data class ErrorState(val message: String): UiState {
    override fun toString(): String = "Error(message=$message)"
}
