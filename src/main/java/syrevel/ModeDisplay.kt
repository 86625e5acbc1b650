package syrevel

/** Whether a mode tile is shown in the mode picker. */
enum class ModeDisplay {
    SHOW, HIDE;
}
