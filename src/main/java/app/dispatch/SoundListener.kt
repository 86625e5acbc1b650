package app.dispatch

/**
 * Declares no members; it only groups the listeners passed to SoundPlayer.onFinished under one type.
 */
interface SoundListener
