package syrevel

/** What a step of the whack game gives back: the game state after it. */
sealed interface BelmeRiaGameAction : HasState {
    override val state: BelmeRiaWhackState
}
