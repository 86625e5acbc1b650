package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationEntryLoader @Inject constructor(val repository: GamificationRepository) {

    /**
     * The origin (the month shown) goes to repository.getCalendar unchanged.
     */
    suspend fun loadEntry(origin: String) =
        repository.getCalendar(origin)
}
