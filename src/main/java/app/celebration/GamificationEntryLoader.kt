package app.celebration

import app.dispatch13.GamificationRepository

class GamificationEntryLoader(val repository: GamificationRepository) {

    /**
     * The origin (the month shown) goes to repository.getCalendar unchanged.
     */
    suspend fun loadEntry(origin: String) =
        repository.getCalendar(origin)
}
