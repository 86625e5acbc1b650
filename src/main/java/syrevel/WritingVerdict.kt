package syrevel

/**
 * Verdict on the last written stroke in the writing game (BelmeRiaWritingUiState.verdict; null while
 * nothing was judged). Entry names CHOSEN (the canvas clears a "wrong stroke"; no reader names them yet).
 */
enum class WritingVerdict {
    CORRECT, WRONG;
}
