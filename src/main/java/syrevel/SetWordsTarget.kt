package syrevel

/** A change the developer tools ask the server to make to a set of words. */
interface SetWordsTarget
