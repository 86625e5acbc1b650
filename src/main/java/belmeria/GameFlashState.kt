package belmeria

/** A short notice the whack game flashes over the board. */
data class GameFlashState(val effect: Effect2)
