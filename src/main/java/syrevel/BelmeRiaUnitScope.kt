package syrevel

/** Which kind of unit list a paywall prompt was opened from. */
enum class BelmeRiaUnitScope {
    TOPIC, JLPT, COURSE;
}
