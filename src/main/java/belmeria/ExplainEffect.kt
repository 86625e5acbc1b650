package belmeria

/** An event the topic explain screen sends to its fragment. */
interface ExplainEffect
