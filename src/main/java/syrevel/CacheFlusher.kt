package syrevel

/** Why a game hint was refused. */
enum class CacheFlusher {
    EXHAUSTED, BLOCKED;
}
