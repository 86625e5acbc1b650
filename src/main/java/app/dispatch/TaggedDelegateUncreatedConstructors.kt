package app.dispatch

import account.AccountState
import auth.AuthRepository
import content.ContentRepository
import repositories.RemoteRepository
import sessions.SessionRepository
import storage.LocalStore
import userdata.UserDataRepository
import androidx.work.impl.WorkDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The constructors of tags 18 (UserDataRepository, AuthRepository), 11 (ContentRepository, AccountState),
 * 25 (RemoteRepository, AccountState; its role loadIfSignedIn is in app.dispatch.SignedInRemoteLoader),
 * 1 (SessionRepository, CoroutineScope), 0 (WorkManager's WorkDatabase_Impl) and 22 (LocalStore) of
 * app.dispatch.TaggedDelegate, moved here: nothing in the tree constructs them, and their parameter types
 * (other than the library database) are in no file. The lines are as they stood there.
 */
class TaggedDelegateUncreatedConstructors {

    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(repository: UserDataRepository, authRepository: AuthRepository) {
        this.tag = 18
        this.primary = repository
        this.secondary = authRepository
    }

    constructor(repository: ContentRepository, accountState: AccountState) {
        this.tag = 11
        this.primary = repository
        this.secondary = accountState
    }

    constructor(repository: RemoteRepository, accountState: AccountState) {
        this.tag = 25
        this.primary = repository
        this.secondary = accountState
    }


    constructor(repository: SessionRepository, appScope: CoroutineScope) {
        this.tag = 1
        this.primary = repository
        this.secondary = appScope
    }

    constructor(database: WorkDatabase_Impl) {
        this.tag = 0
        this.primary = database
        // For tag 0, `secondary` wraps the same database held in `primary`.
        this.secondary = TaggedDatabaseAdapter(database, 3)
    }

    constructor(store: LocalStore) {
        this.tag = 22
        val ioDispatcher = Dispatchers.IO
        this.primary = store
        this.secondary = ioDispatcher
    }
}
