package syrevel

/** Why a notebook word has no review scheduled. */
enum class BelmeRiaUnscheduledReason {
    WAITING_QUOTA, FAVORITE_INACTIVE;
}
