package app.lesson.sync3

import app.command.PlatinumTouchpointAccountState
import app.ads.CoroutineTask
import app.quasalia.QuasaLiaState
import kotlinx.coroutines.withContext
import dravovex.MultiLambda

// First-commit member of VocabDataSource, moved here unchanged (only the receiver added to its header): nothing in the
// tree calls it (its only reference is its own decompiled resume frame, app/lesson/sync3/LoadDataContinuation.java, which
// nothing creates). It maps the account's expiry state through app.ads.CoroutineTask with a 3-argument MultiLambda
// (dravovex.MultiLambda has no (Int, Function1, VocabDataSource) constructor).

    /**
     * Never null: a missing expiry falls back to QuasaLiaState.initial, though the cast
     * requires a non-null account state.
     */
    suspend fun VocabDataSource.loadWithMapper(id: String, mapper: (QuasaLiaState) -> QuasaLiaState): QuasaLiaState =
        (withContext(
            ioDispatcher,
            CoroutineTask(repository, id, MultiLambda(11, mapper, this), null)
        ) as PlatinumTouchpointAccountState).expiry ?: QuasaLiaState.initial
