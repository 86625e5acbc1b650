package belmeria

/** An event the add-word paywall screen sends to its fragment. */
interface PaywallEffect
