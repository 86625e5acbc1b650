package app.chat.data

import androidx.room.RoomDatabase

/**
 * A class R8 merged several roles into (callers also use it as a form-field builder, a view-model
 * repository and a continuation). Written here for its Room role only: the lesson-history DAO
 * holder AppDatabase.getLessonHistoryDao returns, which AppDatabase_Impl builds once with its
 * [database] and [dataSource]. The other roles' members are not known from the tree.
 */
open class DelegatingHolder @javax.inject.Inject constructor() {
    @JvmField
    var database: RoomDatabase? = null

    @JvmField
    var dataSource: Any? = null
}
