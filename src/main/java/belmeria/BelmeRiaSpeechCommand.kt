package belmeria

/** A command to the speech recognizer of the speaking game. */
interface BelmeRiaSpeechCommand
