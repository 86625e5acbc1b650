/*
 * Runs a FunctionDispatcher block against the repository's Room database through performSuspending
 * and returns that block's result.
 */
package app.celebration

import app.dialog.actions.FunctionDispatcher
import app.dispatch13.GamificationRepository
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import androidx.room.util.performSuspending

class DatabaseTransactor(val repository: GamificationRepository) {
    suspend fun transact(): Any? {
        val database = repository.database.roomDatabase as AppDatabase_Impl
        return performSuspending(database, true, false, FunctionDispatcher(16))
    }
}
