package belmeria

/** A navigation event the collections screen sends to its fragment. */
interface NavigationEffect
