package belmeria

/** An event the mode picker sends to its screen. */
interface BelmeRiaKey
