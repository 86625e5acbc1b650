package belmeria

/** An event a notebook game sends to its screen: a sound to play or a paywall to open. */
interface LazyOwnerFactory
