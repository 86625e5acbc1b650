package syrevel

/** A card was opened. */
data class Opened(val board: MemoryBoard, val cardId: String)
