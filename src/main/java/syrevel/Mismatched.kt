package syrevel

/** A wrong pair of cards. */
data class Mismatched(val board: MemoryBoard, val firstCardId: String, val secondCardId: String)
