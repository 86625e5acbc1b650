package app.ads4

/**
 * The interstitial screen's view state, which InterstitialAdViewModel keeps in viewState. Nothing in
 * the tree sets or reads its contents, so it has no members of its own.
 */
class ViewState
