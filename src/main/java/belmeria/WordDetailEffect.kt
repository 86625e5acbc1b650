package belmeria

/** One-shot effects of the word detail screen: open the mode picker, open the sort sheet. */
interface WordDetailEffect
