package belmeria

/** An event the notebook explain screen sends to its fragment. */
interface BelmeRiaEffect
