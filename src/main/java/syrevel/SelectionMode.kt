package syrevel

/** Why the memory board is locked against taps. */
enum class SelectionMode {
    PEEK, MISMATCH;
}
