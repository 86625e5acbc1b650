package app.gamification

import androidx.room.util.performSuspending
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import dao.DaoStatement

/**
 * Moved from app.gamification.SubscriptionHelper runStatement (the kind 0 DAO role): nothing in the tree calls it,
 * and the statement it runs (dao.DaoStatement kind 15 over a string argument) is in no file.
 */
class GamificationStatementRunner(val primary: Any?) {

    suspend fun runStatement(argument: String): Any? {
        val database = primary as AppDatabase_Impl
        return performSuspending(database, false, true, DaoStatement(argument, 15))
    }
}
