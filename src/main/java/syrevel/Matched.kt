package syrevel

/** A correct pair of cards. */
data class Matched(val board: MemoryBoard, val wordId: String, val completed: Boolean)
