package syrevel

/** The look of a flashcard deck's header card. */
enum class CardStyle {
    TITLE, NEUTRAL, CORRECT, WRONG, LEGACY;
}
