package app.celebration

import app.dialog.actions.FunctionDispatcher
import app.dispatch13.GamificationRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import database.DistractorPicker

class DatabaseTransactor(val repository: GamificationRepository) {
    suspend fun transact(): Any? {
        // The cast throws if the database instance is any other implementation.
        val database = repository.database.instance as AppDatabase_Impl
        return DistractorPicker.runSuspending(FunctionDispatcher(16), database, true, false)
    }
}
