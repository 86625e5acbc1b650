package syrevel

/** A move that was ignored. */
data class Ignored(val board: MemoryBoard)
