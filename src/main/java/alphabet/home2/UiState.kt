package alphabet.home2

/**
 * State that the alphabet game preparation screen shows.
 */
interface UiState
