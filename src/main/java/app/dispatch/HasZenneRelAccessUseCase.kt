package app.dispatch

import app.gifts.AbstractChatState
import app.helpers.AppUtils
import app.vocab.notebook2.CollectionRepository
import syrevel.BelmeRiaCollectionPage
import app.gifts.ActiveState
import app.gifts.AlreadyActiveState
import app.gifts.ExpiredState
import app.gifts.PendingState
import app.zennerel.popup.ZenneRelPopupChecker
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ServerTimeProvider
import javax.inject.Inject

/**
 * Survey gift access: reads the stored gift state against the server clock. Both fields are set
 * right after construction (member injection).
 */
class HasZenneRelAccessUseCase {
    @Inject
    lateinit var popupChecker: ZenneRelPopupChecker
    @Inject
    lateinit var serverTime: ServerTimeProvider

    /** As the notebook collections screen's repository (BelmeRiaCollectionsViewModel.repository): the collection list's source. */
    var collectionRepository: CollectionRepository? = null

    constructor()

    @Inject
    constructor(collectionRepository: CollectionRepository) {
        this.collectionRepository = collectionRepository
    }

    /** One page of the user's collections, mapped for the list; page 1 may come from the local copy. */
    suspend fun getCollections(page: Int): Result<BelmeRiaCollectionPage> =
        collectionRepository!!.fetchCollectionPage(page).map { AppUtils.toSearchResult(it, page, false) }

    /** Deletes the collection on the server and from the cached first page (the collections screen's delete confirm). */
    suspend fun deleteCollection(collectionId: String): Result<Unit> =
        collectionRepository!!.deleteCollection(collectionId)

    /**
     * The gift state for the main screen: an active gift whose expiry has passed is stored as
     * expired and reported so; a live one is AlreadyActive; with no gift stored, Pending.
     */
    suspend fun loadState(): AbstractChatState {
        val source = popupChecker.prefsDataSource
        return when (val state = source.loadState()) {
            is ActiveState -> if (serverTime.serverTimeMillis() >= state.expiresAtMillis) {
                val expired = ExpiredState(state.gifts)
                source.saveState(expired)
                expired
            } else {
                AlreadyActiveState(state.expiresAtMillis, state.gifts)
            }
            is ExpiredState -> state
            else -> PendingState
        }
    }

    /** On sign-out: forgets the signed-out user's stored survey gift (the state goes back to Idle). */
    fun clearProfile() {
        popupChecker.prefsDataSource.saveState(app.gifts.GiftState.Idle.INSTANCE)
    }

}
