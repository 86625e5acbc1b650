package app.ads2

/**
 * Each constructor stores its dependencies in the same six untyped slots, and each method casts
 * those slots back to the types one constructor put there. A method only works on an instance
 * built by its matching constructor; any other instance fails with ClassCastException.
 */
class PurchaseSyncHandler internal constructor(
    val service: Any?,
    val store: Any?,
    val tracker: Any?,
    var repository: Any?,
    var session: Any?,
    var source: Any?,
) {

    // Roles that R8 merged into this class from libraries are left to them; no app code reaches
    // them: Vungle's click-request callback (onRequestFailed/onRequestSucceeded), media3's
    // CachedContentIndex (getOrAdd, maybeRemove, loadCache, writeIncremental, metadata read/write)
    // and Firebase Messaging's GmsRpc (sendMessage, populateBundle). The screens' interstitial role
    // (updateTrigger, canShowInterstitial, showInterstitial, release) is app.ads2.InterstitialAdSource.

    // The app roles (its four constructors, a voucher redeem flow, lesson item statuses and
    // content, an audio clip player and a subscription fetch) stand in PurchaseSyncHandlerRoles.kt
    // as factory functions and extensions: nothing in this tree builds one of them or calls those
    // methods, and most of their types stand nowhere yet.

    // The alphabet lesson screen's loader role (AlphabetLessonViewModel.lessonLoader): the
    // app.lesson.LoadInventoryUseCase it was built with stands in [service].
    constructor(loader: app.lesson.LoadInventoryUseCase) : this(loader, null, null, null, null, null)

    suspend fun loadLessonContent(
        savedState: androidx.lifecycle.SavedStateHandle,
        script: app.alphabet3.AlphabetScript,
        position: Int,
        entryMode: app.alphabet.lesson.EntryMode,
        keyId: String,
    ): app.lesson.LoadInventoryUseCase.Result =
        (service as app.lesson.LoadInventoryUseCase).loadLessonContent(savedState, script, position, entryMode, keyId)

    fun saveResult(summary: app.alphabet.lesson.AlphabetLessonCompleteSummary) =
        (service as app.lesson.LoadInventoryUseCase).saveResult(summary)
}
