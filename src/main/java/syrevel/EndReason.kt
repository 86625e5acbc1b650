package syrevel

/** Why a notebook game ended. */
enum class EndReason {
    COMPLETED, TIMEOUT;
}
