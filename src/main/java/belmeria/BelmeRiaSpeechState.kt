package belmeria

/** What the speaking game asks of the screen's speech recognizer. */
interface BelmeRiaSpeechState
