package app.celebration

import app.dispatch13.GamificationRepository

class GamificationEntryLoader(val repository: GamificationRepository) {

    /**
     * The origin goes to repository.fetchCalendar unchanged.
     */
    suspend fun loadEntry(origin: String) =
        repository.fetchCalendar(origin)
}
