package belmeria

/** An event the collection detail screen sends to its fragment. */
interface CollectionAction
