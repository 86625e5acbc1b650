package belmeria

/** An action on one word of a notebook list. */
interface WordAction
