package app.paywall

/** State of the paywall screen. */
abstract class StateBase
