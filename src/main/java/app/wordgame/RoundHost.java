package app.wordgame;

/**
 * The screen that hosts a word game's rounds; the round result overlay (app.wordsearch.RoundResultView)
 * hands control back to it when its hide animation ends (RoundEndAnimationListener), where it is the
 * word-search play screen.
 */
public interface RoundHost {
}
