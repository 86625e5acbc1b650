/*
 * LazyOwnerFactory case that carries the detail of one sound cue.
 */
package belmeria

data class Sound(val cue: CueDetail) : LazyOwnerFactory
