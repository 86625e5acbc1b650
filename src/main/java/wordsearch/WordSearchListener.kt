package wordsearch

/**
 * The listener the word-search loading and round-complete views hold for their host. No code in the tree
 * calls a member of it, so it declares none; MultiCallbackAdapter implements it.
 */
interface WordSearchListener
