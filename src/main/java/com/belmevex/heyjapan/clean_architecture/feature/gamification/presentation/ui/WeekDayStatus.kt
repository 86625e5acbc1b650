package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

/**
 * State of one day circle in [WeekStripView]. The order picks the circle colour: idle, active,
 * done.
 */
enum class WeekDayStatus {
    IDLE,
    ACTIVE,
    DONE,
}
