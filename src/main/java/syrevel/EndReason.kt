package syrevel

/** Why a notebook game ended. */
enum class EndReason(val key: String) {
    COMPLETED("completed"), TIMEOUT("timeout");
}
