/*
 * A single suspend function object runs one of many unrelated blocks, picked by caseId when it is
 * built, across purchases, file saving, lesson loading, sign-out, streaks and lesson-screen
 * actions. Each constructor fixes receiver, captured2 and captured1 once, and each block casts
 * only the fields its matching constructor set. The invoke argument is either the coroutine scope
 * or the flow collector the block runs in. Flow-building blocks usually emit a Loading marker
 * before the repository call and then emit that call's result, so collectors see progress before
 * data. The longer blocks live in private methods that read the same three captured fields.
 */
package app.bralalio

import account.AccountRefresher
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import billing.LifetimeProducts
import billing.PendingDiscount
import billing.PendingDiscountStore
import billing.PlanKeys
import billing.Product
import billing.ProductQuery
import billing.ProductRequest
import billing.PurchaseFailureReason
import billing.VoucherOffer
import billingclient.BillingConnection
import billinggateway.BillingGatewayImpl
import blackfriday.BlackFridayPlan
import blackfridaystatus.BlackFridayStatus
import callbacks.DoneCallback
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetPronunciationDataSource
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.EventBlackFridayActivity
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelLocalDataSource
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import com.belmevex.heyjapan.fragment.TelveNoFragment
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject
import contentfeed.LoadContentUseCase
import conversation.ConversationViewModel
import syrevel.CourseCatalog
import dialogs.showSafely
import download.DownloadProgressTarget
import events.EventHub
import gallery.saveBitmapToGallery
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import lessonchat.PracticeAnswerViewModel
import lessonchat.TutorChatViewModel
import lessoncacheimpl.LessonCacheImpl
import lessonmodel.LessonItem
import lessonmodel.LessonItemType
import lessonmodel.LessonSection
import lessonmodel.ScoreRange
import lessonmodel.ScoreSummary
import lessonui.StreakResultCallback
import lookup.LookupRepository
import offer.OfferBottomSheet
import platinum.PlatinumTouchpointController
import app.practice.StudyDurationDialog
import premium.PremiumRepository
import premiumcache.PremiumCache
import premiumevents.PremiumStatusChangedEvent
import productorder.orderProducts
import pronunciationimpl.PronunciationRepositoryImpl
import purchase.PurchaseError
import app.premium.PurchaseViewModel
import purchasestore.PurchaseHistoryStore
import purchasestore.PurchaseSyncStore
import qrshare.QrCodeFragment
import reminders.ReminderScheduler
import resource.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import resource.Loading
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import session.SessionManager
import shared.PracticeScoreRepository
import shared.SharedHelper
import sharing.ShareTarget
import app.auth2.SignOutUseCase
import signoutevents.SignOutNotifier
import skip.SkipMode
import speaking.SpeakingTarget
import speakmode.SpeakMode
import streak.StreakRepository
import streak.StreakSyncer
import streakmodel.StreakDayStatus
import streakmodel.StreakInfo
import streakshare.StreakShareCallback
import streakui.StreakViewModel
import app.zennerel.popup.ZenneRelPopupChecker
import testconfig.PronunciationTestConfig
import testmode.BlackFridayTestState
import toast.showToast
import app.toast.ToastType
import touchpoint.TouchpointType
import transfer.FileTransferUseCase
import transferapi.FileTransferService
import dravovex.LoadDravoVexUseCase
import dravovex.DravoVexContent
import dravovex.DravoVexError
import dravovex.DravoVexLoading
import ultimatelessondata.DravoVexData
import ultimatelessondomain.GetLessonDetailUseCase
import ultimatelessondomain.LanguageRepository
import upgrade.PremiumDialog
import upgrade.UpgradeDialog
import usermodel.UserProfile
import userimpl.UserRepositoryImpl
import voucher.VoucherRepository

/**
 * Several suspend blocks sharing one class; [caseId] selects the block that runs.
 * The invoke argument is the coroutine scope or the flow collector the block runs in.
 */
class BralaLioLambda : suspend (Any?) -> Any? {
    /**
     * Chooses the branch in invoke; a value with no matching case falls to the else branch, which
     * expects captured2 to be a ReceiveChannel of Int.
     */
    private val caseId: Int
    /**
     * The object the block acts on, such as a dialog, view model, activity or repository; it stays
     * null when one of the two shorter constructors is used.
     */
    private val receiver: Any?
    private val captured2: Any?
    private val captured1: Any?

    constructor(captured1: Any?, caseId: Int) {
        this.caseId = caseId
        this.receiver = null
        this.captured2 = null
        this.captured1 = captured1
    }

    /**
     * For blocks that need two captured values but no receiver; receiver is set to null, so these
     * blocks must not read it.
     */
    constructor(captured2: Any?, captured1: Any?, caseId: Int) {
        this.caseId = caseId
        this.receiver = null
        this.captured2 = captured2
        this.captured1 = captured1
    }

    /**
     * The full form, used by blocks that act on a host object, such as the dialog and view model
     * cases, as well as reading both captured values.
     */
    constructor(receiver: Any?, captured2: Any?, captured1: Any?, caseId: Int) {
        this.caseId = caseId
        this.receiver = receiver
        this.captured2 = captured2
        this.captured1 = captured1
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(argument: Any?): Any? {
        // Each branch returns Unit, except the branches that hand back a computed value: case 5
        // returns the transfer result and case 12 returns the looked-up value or null.
        when (caseId) {
            0 -> {
                val collector = captured2 as FlowCollector<Any?>
                // emitAll reads the channel produced in the given scope until it closes and
                // forwards every element, so this block suspends for the channel's whole lifetime.
                collector.emitAll((captured1 as ChannelFlowSource).produceChannel(argument as CoroutineScope))
                return Unit
            }
            1 -> {
                val product = captured2 as Product
                val productId = product.productId
                val host = receiver as OfferBottomSheet
                // An already owned product goes to onProductOwned and no purchase is launched;
                // otherwise the click is reported, billing is launched, and the optional
                // onPurchaseStarted callback runs last.
                if (host.purchaseViewModel().isProductOwned(product)) {
                    host.onProductOwned(product)
                } else {
                    host.onPurchaseClicked(productId)
                    host.purchaseViewModel().launchPurchase(captured1 as Activity, product)
                    host.onPurchaseStarted?.invoke(productId)
                }
                return Unit
            }
            2 -> {
                val target = captured2 as ShareTarget
                val host = receiver as QrCodeFragment
                // The file name is built from the current time, so a save at 1700000000000 ms is
                // named StudyApp_QR_1700000000000.png; saving runs in the caller's context and
                // only the result is delivered on the main thread.
                val saved = saveBitmapToGallery(target, captured1 as Bitmap, "StudyApp_QR_" + System.currentTimeMillis() + ".png")
                // The host fragment is told on Main because it updates UI with the target and the
                // saved result.
                withContext(Dispatchers.Main) { host.onQrImageSaved(target, saved) }
                return Unit
            }
            3 -> {
                val product = captured2 as Product
                val host = receiver as UpgradeDialog
                // For an owned product nothing is bought: a toast is shown if a context is still
                // attached, and a PremiumStatusChangedEvent is posted so other listeners refresh
                // their premium state.
                if (host.purchaseViewModel().isProductOwned(product)) {
                    host.context?.let { showToast(it, host.getString(R.string.payment_intention)) }
                    EventHub.getDefault().post(PremiumStatusChangedEvent())
                    // dismiss is called only while the dialog is still added to its fragment
                    // manager.
                    if (host.isAdded) {
                        host.dismiss()
                    }
                } else {
                    val activity = captured1 as Activity
                    // The purchase_initiated event is logged before the billing flow starts, so it
                    // is recorded even if launching fails later.
                    host.analytics().tracker.logEvent("purchase_initiated", UpgradeDialog.purchaseParams(product))
                    host.purchaseViewModel().launchPurchase(activity, product)
                }
                return Unit
            }
            4 -> {
                val product = captured2 as Product
                val host = receiver as PremiumDialog
                if (host.purchaseViewModel().isProductOwned(product)) {
                    // Lifetime products get a different owned message from subscription products;
                    // the rest of this branch matches case 3.
                    val messageResId = if (LifetimeProducts.isLifetime(product.productId)) R.string.payment_intention_back_frame else R.string.payment_intention
                    host.context?.let { showToast(it, host.getString(messageResId)) }
                    EventHub.getDefault().post(PremiumStatusChangedEvent())
                    if (host.isAdded) host.dismiss()
                } else {
                    val activity = captured1 as Activity
                    host.analytics().tracker.logEvent("purchase_initiated", PremiumDialog.purchaseParams(product))
                    host.purchaseViewModel().launchPurchase(activity, product)
                }
                return Unit
            }
            5 -> {
                val holder = (receiver as FileTransferUseCase).holder
                // Returns whatever the transfer service produces for the file and string,
                // unchanged, to the caller of invoke.
                return (holder.service as FileTransferService).transfer(captured1 as File, captured2 as String)
            }
            6 -> {
                // Stays "Unknown error" unless an HttpError supplies a server message or an
                // exception message; GenericError also reads it as its default.
                var fallbackMessage = "Unknown error"
                val collector = argument as FlowCollector<Any>
                // Loading is emitted before the request, so collectors can show progress while
                // getLesson suspends.
                collector.emit(DravoVexLoading)
                val result = (captured2 as LoadDravoVexUseCase).repository.getLesson(captured1 as String)
                // A Loading result emits nothing more, because DravoVexLoading has already
                // been emitted.
                when (result) {
                    is Success<*> -> {
                        // The destructured DravoVexData fields are passed on in the same order to
                        // DravoVexContent.
                        val (lessonId, title, content, extra) = result.data as DravoVexData
                        collector.emit(DravoVexContent(lessonId, title, content, extra))
                    }
                    is Failure -> {
                        val error = result.error
                        val (code, message) = when (error) {
                            is HttpError -> {
                                // For example, an HttpError with code 404 and server message "not
                                // found" becomes the pair UL_HTTP_404 and "not found"; with no
                                // server message, error.message is used, and failing that "Unknown
                                // error".
                                val httpCode = "UL_HTTP_" + error.code
                                val serverMessage = error.serverMessage
                                if (serverMessage == null) {
                                    val errorMessage = error.message
                                    if (errorMessage != null) {
                                        fallbackMessage = errorMessage
                                    }
                                } else {
                                    fallbackMessage = serverMessage
                                }
                                httpCode to fallbackMessage
                            }
                            is TimeoutError -> "UL_TIMEOUT" to (error.message ?: "Timeout")
                            is NetworkError -> "UL_NETWORK" to (error.message ?: "Network error")
                            is NoConnectionError -> "UL_NO_CONNECTION" to (error.message ?: "No connection")
                            is GenericError -> "UL_GENERIC" to (error.message ?: fallbackMessage)
                        }
                        // DravoVexError takes the message first and the code second, the reverse
                        // of the pair built above.
                        collector.emit(DravoVexError(message, code))
                    }
                    is Loading -> Unit
                }
                return Unit
            }
            7 -> {
                val collector = argument as FlowCollector<Any>
                collector.emit(Loading())
                // Unlike case 6, the repository result is emitted as it is, with no mapping to UI
                // types.
                val repository = (captured2 as GetLessonDetailUseCase).repository as DravoVexRepository
                collector.emit(repository.getLessonDetail(captured1 as String))
                return Unit
            }
            8 -> {
                val viewModel = captured2 as PurchaseViewModel
                // The selected product, product list and loading state are read into locals before
                // the try, so the finally block can reset loading even when loadCatalog throws.
                val selectedProduct = viewModel.selectedProduct
                val products = viewModel.products
                val loading = viewModel.loading
                try {
                    val catalog = viewModel.productRepository.loadCatalog(captured1 as ProductQuery)
                    viewModel.productCatalog = catalog
                    // Products are first sorted by sortOrder and then passed to orderProducts
                    // together with the catalog's own order; sortedWith is stable, so ties keep
                    // their catalog order.
                    val sorted = orderProducts(catalog.products.sortedWith(compareBy<Product> { it.sortOrder }), catalog.order)
                    // When there is a voucher offer and at least one product, the sorted list goes
                    // to applyVoucherDiscounts with the offer's discounts instead of being handed
                    // straight to products here.
                    val offer = viewModel.voucherOffer.d() as VoucherOffer?
                    if (offer == null || sorted.isEmpty()) {
                        products.k(sorted)
                    } else {
                        viewModel.applyVoucherDiscounts(sorted, offer.discounts)
                    }
                    viewModel.updatePriceLabels()
                    if (sorted.isNotEmpty()) {
                        // current is the product list as it stands after the steps above, with
                        // null treated as an empty list.
                        val current = products.d() as List<Product>? ?: emptyList()
                        val selectedId = (selectedProduct.d() as Product?)?.productId
                        // keep the current selection while it is still offered
                        if (selectedId == null || current.none { it.productId == selectedId }) {
                            // The selection changes only when nothing is selected or the selected
                            // id is no longer in current; the first product is then chosen, or
                            // null when current is empty.
                            selectedProduct.k(current.firstOrNull())
                        }
                    }
                    if (sorted.isNotEmpty()) {
                        // A pending voucher is applied only once products exist; with an empty
                        // catalog an auto-applied voucher is dropped and reported as unsupported,
                        // while a manually entered one stays pending.
                        viewModel.pendingVoucher?.let { viewModel.applyVoucher(it) }
                    } else {
                        val voucher = viewModel.pendingVoucher
                        if (voucher != null && voucher.autoApplied) {
                            viewModel.pendingVoucher = null
                            viewModel.reportVoucherIssue("iap_voucher_not_supported")
                        }
                    }
                    if (sorted.isNotEmpty()) {
                        viewModel.refreshOffers()
                    }
                } catch (e: Exception) {
                    // Cancellation is left out so that a cancelled load is not reported as a
                    // voucher error; any exception is swallowed here and not rethrown.
                    if (e !is CancellationException) {
                        val voucher = viewModel.pendingVoucher
                        if (voucher != null && voucher.autoApplied) {
                            viewModel.pendingVoucher = null
                            viewModel.reportVoucherIssue("iap_voucher_error")
                        }
                    }
                } finally {
                    // Runs on success, on failure and on cancellation, so the loading state can
                    // never be left on by this block.
                    loading.k(false)
                }
                return Unit
            }
            9 -> {
                val viewModel = receiver as PurchaseViewModel
                val offer = captured2 as VoucherOffer
                val productId = captured1 as String
                try {
                    viewModel.voucherRepository.redeem(offer.voucherId, productId)
                    // For example, if the offer maps this product's plan key to 30, a
                    // PendingDiscount holding the voucher id, that key and the string "30" is
                    // stored; an unknown plan key, a missing entry or a discount of 0 stores
                    // nothing.
                    val planKey = PlanKeys.planKeyFor(productId)
                    var discount = 0
                    if (planKey != null) {
                        val value = offer.discounts[planKey]
                        if (value != null) {
                            discount = value
                        }
                    }
                    if (planKey != null && discount > 0) {
                        // The store object is used as the lock, so other code that synchronizes on
                        // PendingDiscountStore sees the new value as a whole.
                        synchronized(PendingDiscountStore) {
                            PendingDiscountStore.pending = PendingDiscount(offer.voucherId, planKey, discount.toString())
                        }
                    }
                } catch (e: Exception) {
                    // a failed redemption leaves the pending discount unchanged
                }
                return Unit
            }
            10 -> {
                val product = captured1 as Product
                val viewModel = receiver as PurchaseViewModel
                val helper = viewModel.purchaseHelper
                val activity = captured2 as Activity
                val billing = helper.billing as BillingGatewayImpl
                // The user id is read from the current user; no user or no id gives null, which
                // also leads to a null account hash.
                val userId = (helper.userRepository as UserRepositoryImpl).currentUser()?.userId?.toString()
                // the billing account id is the SHA-256 hex digest of the user id
                val accountHash = if (userId != null && !userId.isBlank()) {
                    MessageDigest.getInstance("SHA-256")
                        .digest(userId.toByteArray(Charsets.UTF_8))
                        .joinToString("") { "%02x".format(it) }
                } else {
                    null
                }
                val started = billing.launchBillingFlow(activity, product, accountHash)
                // When the billing flow does not start, the error is recorded, logged with the
                // connection's ready state, and reported, and both purchasing and billingFlowShown
                // are reset so the UI does not stay in a purchasing state.
                if (!started) {
                    val screen = viewModel.sourceScreen()
                    viewModel.lastError = PurchaseError(null, "launch_failed", "launchBillingFlow not started", screen)
                    viewModel.log("LAUNCH_FLOW: product=" + product.productId + ", billingReady=" + ((viewModel.billingGateway as BillingGatewayImpl).connection as BillingConnection).isReady()
                            + ", kh\u00f4ng kh\u1edfi \u0111\u1ed9ng \u0111\u01b0\u1ee3c billing flow")
                    viewModel.reportFailure(PurchaseFailureReason.LAUNCH_FAILED, message = "launchBillingFlow not started", productId = product.productId)
                    viewModel.purchasing.k(false)
                    viewModel.billingFlowShown.k(false)
                }
                return Unit
            }
            11 -> {
                val viewModel = captured2 as PurchaseViewModel
                // The loaded prices are published only after loadPrices returns; an exception from
                // it propagates out of this block.
                viewModel.prices.k(viewModel.loadPrices(captured1 as ProductRequest))
                return Unit
            }
            12 -> {
                val lookupKey = captured1 as String
                val repository = receiver as LookupRepository
                // A cached value that is null or empty counts as a miss and leads to a full load
                // of entries, which returns the first entry whose key matches, or null.
                val cached = repository.cache.find(captured2 as String, lookupKey)
                if (cached != null && cached.isNotEmpty()) {
                    return cached
                }
                return repository.loadEntries().firstOrNull { it.key == lookupKey }?.value
            }
            13 -> {
                val context = receiver as Context
                val source = captured2 as Uri
                var saved = false
                try {
                    val values = ContentValues()
                    // The display name carries the current time, as in case 2, and the MIME type
                    // marks the file as PNG.
                    values.put("_display_name", "StudyApp_Streak_" + System.currentTimeMillis() + ".png")
                    values.put("mime_type", "image/png")
                    val sdk = Build.VERSION.SDK_INT
                    // From API 29 the image goes under Pictures/StudyApp and is marked pending, so
                    // other apps do not see a partly written file.
                    if (sdk >= 29) {
                        values.put("relative_path", Environment.DIRECTORY_PICTURES + "/StudyApp")
                        values.put("is_pending", 1)
                    }
                    val target = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    if (target != null) {
                        context.contentResolver.openOutputStream(target)?.use { output ->
                            context.contentResolver.openInputStream(source)?.use { input -> input.copyTo(output) }
                        }
                        // Clearing the pending flag after the copy makes the finished image
                        // visible in the gallery.
                        if (sdk >= 29) {
                            values.clear()
                            values.put("is_pending", 0)
                            context.contentResolver.update(target, values, null, null)
                        }
                        saved = true
                    }
                } catch (e: Exception) {
                    // the callback is told that saving failed
                }
                val callback = captured1 as StreakShareCallback
                // The callback runs on the main thread whether saving succeeded or threw, and
                // receives false when insert returned null or any step threw.
                withContext(Dispatchers.Main) { callback.onImageSaved(saved) }
                return Unit
            }
            14 -> {
                val refresher = captured1 as AccountRefresher
                val userRepository = refresher.userRepository as UserRepositoryImpl
                val collector = argument as FlowCollector<Any>
                // The user id is read before and after the refresh, and the premium cache is
                // updated only when both are the same non-null id, so one account's premium info
                // is never written under another or under no user.
                val previousUserId = userRepository.currentUser()?.userId
                val result = userRepository.refreshUser()
                if (result is Success<*>) {
                    val currentUserId = userRepository.currentUser()?.userId
                    if (previousUserId != null && previousUserId == currentUserId) {
                        (refresher.premiumCache as PremiumCache).update((result.data as UserProfile).premiumInfo)
                    }
                }
                // The refresh result is emitted whether it succeeded or failed.
                collector.emit(result)
                return Unit
            }
            // Cases 15 to 28 hand off to private methods, which read the same captured fields.
            15 -> return signOut(argument as FlowCollector<Any>)
            16 -> return resetPlatinumTouchpoint()
            17 -> return loadContent(argument as FlowCollector<Any>)
            18 -> return reportStreak()
            19 -> return refreshStreak()
            20 -> return handleBlackFridayStatus()
            21 -> return askTutor()
            22 -> return submitAnswers()
            23 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.repository.messages(captured2 as String, captured1 as String).collect { viewModel.onMessage(it) }
                return Unit
            }
            24 -> return scorePronunciation(argument as FlowCollector<Any>)
            25 -> return resumeLesson()
            26 -> return saveSpeakingScore()
            27 -> return finishSpeaking()
            28 -> return seedPronunciationScores()
            else -> {
                // Each progress value updates one lesson row while the fragment is attached;
                // values that arrive after it detaches are dropped, and the loop ends only when
                // the channel closes.
                for (progress in captured2 as ReceiveChannel<Int>) {
                    val target = captured1 as DownloadProgressTarget
                    val fragment = target.fragment as TelveNoFragment
                    val position = target.position
                    if (fragment.isAdded) {
                        (fragment.lessons[position] as LessonListJSONObject.Lesson).setProgress(progress)
                        fragment.adapter.notifyItemChanged(position)
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Local caches, purchase history, streak data and vouchers are cleared before the remote
     * sign-out, each inside runCatching so one failure does not stop the others; these local
     * clears happen even if sign-out then fails.
     */
    private suspend fun signOut(collector: FlowCollector<Any>): Any {
        val useCase = captured1 as SignOutUseCase
        collector.emit(Loading())
        runCatching { (useCase.lessonCache as LessonCacheImpl).clear() }
        runCatching { (useCase.purchaseHistory as PurchaseHistoryStore).clear() }
        runCatching { (useCase.streakRepository as StreakRepository).clearLocal() }
        runCatching { (useCase.voucherRepository as VoucherRepository).clearVouchers() }
        // Only a successful sign-out clears the session and runs the follow-up resets; on failure
        // the session stays while the local data above is already gone.
        val result = (useCase.userRepository as UserRepositoryImpl).signOut()
        if (result is Success<*>) {
            (useCase.session as SessionManager).clearSession()
            runCatching { (useCase.purchaseSync as PurchaseSyncStore).reset() }
            runCatching { (useCase.streakSyncer as StreakSyncer).sync() }
            runCatching { (useCase.reminders as ReminderScheduler).cancelAll() }
            runCatching {
                ((useCase.zenneRelRepository as ZenneRelPopupChecker).prefsDataSource as ZenneRelLocalDataSource).storage
                    .removeValue("survey_gift_state")
            }
            runCatching { (useCase.premiumRepository as PremiumRepository).setPremium(false) }
            runCatching { (useCase.practiceScores as PracticeScoreRepository).clearAll() }
            (useCase.signOutNotifier as SignOutNotifier).notifySignedOut()
        }
        collector.emit(result)
        return Unit
    }

    private suspend fun resetPlatinumTouchpoint(): Any {
        val controller = captured1 as PlatinumTouchpointController
        // Holding the controller's mutex keeps the removal and the onReset callback from
        // interleaving with other code that locks the same mutex.
        controller.mutex.withLock {
            controller.storage.preferences.remove("platinum_touchpoint_u_state")
            controller.onReset.invoke()
        }
        return Unit
    }

    private suspend fun loadContent(collector: FlowCollector<Any>): Any {
        // Loading comes first, then the single fetch result, the same emission order used in case
        // 7.
        collector.emit(Loading())
        val repository = (captured1 as LoadContentUseCase).repository
        collector.emit(repository.fetch())
        return Unit
    }

    private suspend fun reportStreak(): Any {
        val viewModel = receiver as StreakViewModel
        val streak = captured2 as StreakInfo
        val water = streak.water
        val days = streak.days
        val snapshot = viewModel.streakRepository.updateStreak(streak).getOrNull()
        // The highest threshold met wins; for example 20 days gives ST-03 and 60 or more gives
        // ST-05, while 0 or a negative count gives ST-00.
        val stage = when {
            days >= 60 -> "ST-05"
            days >= 30 -> "ST-04"
            days >= 15 -> "ST-03"
            days >= 5 -> "ST-02"
            days >= 1 -> "ST-01"
            else -> "ST-00"
        }
        // For example, 20 days, 3 water, 2 bottles and today's status TODAY produce
        // custom:streak=20;water=3;bottles=2;stage=ST-03;today=1.
        val rawValue = "custom:" + listOf(
            "streak=$days",
            "water=$water",
            "bottles=" + streak.bottles,
            "stage=$stage",
            "today=" + (if (streak.todayStatus != StreakDayStatus.TODAY) 0 else 1)
        ).joinToString(";")
        viewModel.userProperties.sink.setValue(rawValue)
        val callback = captured1 as StreakResultCallback
        // When updateStreak fails, getOrNull gives null and the callback receives the input's days
        // and water instead of the saved snapshot's values.
        callback.invoke(snapshot?.days ?: days, snapshot?.water ?: water)
        return Unit
    }

    private suspend fun refreshStreak(): Any {
        val viewModel = captured2 as StreakViewModel
        // The sync finishes before the UI state is reset and the streak data reloaded, so the
        // loader reads synced data; the done callback runs last.
        viewModel.streakSyncer.sync()
        viewModel.uiState.k(StreakViewModel.DEFAULT_STATE)
        viewModel.streakData.k(viewModel.streakLoader.load())
        (captured1 as DoneCallback).invoke()
        return Unit
    }

    private suspend fun handleBlackFridayStatus(): Any {
        val state = captured1 as BlackFridayTestState
        val forceRestart = state.forceRestart
        val activity = receiver as TestModeActivity
        // first suspends until the status flow emits, and the toast shows that status whatever it
        // is.
        val status = activity.viewModel().blackFridayStatus.first()
        Toast.makeText(activity, "Black Friday: $status", Toast.LENGTH_SHORT).show()
        // Only APPLIED or PURCHASED leads to further action; any other status ends the block after
        // the toast.
        if (status == BlackFridayStatus.APPLIED || status == BlackFridayStatus.PURCHASED) {
            val plan = captured2 as BlackFridayPlan?
            if (plan != null) {
                // With a plan given, the activity shows it and the view model applies it in
                // separate scopes; neither launch is awaited before returning.
                activity.lifecycleScope.launch { activity.showAppliedPlan(plan) }
                val viewModel = activity.viewModel()
                viewModel.viewModelScope.launch { viewModel.applyPlan(plan) }
                return Unit
            }
            // The launch intent restarts the app as a new task, clearing the current one; it is
            // null when the package manager has no launch activity.
            val restartIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val openEvent = state.openEvent
            if (openEvent && !forceRestart) {
                val offer = state.offer
                val eventIntent = EventBlackFridayActivity.newIntent(activity, "test")
                if (offer != null) {
                    eventIntent.putExtra("offer_price", offer.price)
                }
                if (restartIntent != null) {
                    // startActivities puts the event screen on top of the relaunched start screen,
                    // so going back from it lands there.
                    activity.startActivities(arrayOf(restartIntent, eventIntent))
                } else {
                    activity.startActivity(eventIntent)
                }
                activity.finish()
                return Unit
            }
            if (openEvent && !forceRestart) {
                return Unit
            }
            // A restart is done when the state asks for one or forceRestart is set; without a
            // launch intent the activity just finishes.
            if (state.restartApp || forceRestart) {
                if (restartIntent != null) {
                    activity.startActivity(restartIntent)
                }
                activity.finish()
                return Unit
            }
        }
        return Unit
    }

    private suspend fun askTutor(): Any {
        val viewModel = receiver as TutorChatViewModel
        // Collects the tutor's event flow until it completes and passes each event to the view
        // model in order.
        viewModel.askTutor.ask(captured2 as String, captured1 as String).collect { viewModel.onTutorEvent(it) }
        return Unit
    }

    private suspend fun submitAnswers(): Any {
        val viewModel = receiver as PracticeAnswerViewModel
        // Sends the view model's course id and retry flag together with the captured values, and
        // passes each resulting event back to the view model.
        viewModel.submitAnswers.submit(viewModel.courseId, captured2 as String?, captured1 as List<*>, viewModel.isRetry)
            .collect { viewModel.onSubmitEvent(it) }
        return Unit
    }

    private suspend fun scorePronunciation(collector: FlowCollector<Any>): Any {
        val repository = (captured2 as AlphabetPronunciationDataSource).repository as PronunciationRepositoryImpl
        // Emits one value, the result of scoring the whole list, with no Loading step before it.
        collector.emit(repository.scoreAll(captured1 as List<*>))
        return Unit
    }

    private suspend fun resumeLesson(): Any {
        val activity = receiver as LessonActivity
        // Loading is switched on before any work, and this block itself never switches it off.
        activity.setLoading(true)
        val handle = activity.viewModel().savedStateHandle
        // The key only counts when present with a non-null value; a key stored with null is
        // treated the same as no key.
        val hasResumeIndex = (if (handle.contains("ptc_p6_resume_question_index")) handle.get<Int>("ptc_p6_resume_question_index") else null) != null
        // The captured section is loaded only for a fresh start, meaning no review mode, no resume
        // in progress and no saved resume index; the current question is shown in every case.
        if (!activity.viewModel().isReviewMode && !activity.viewModel().isResuming && !hasResumeIndex) {
            activity.viewModel().loadSection(captured2 as LessonSection)
        }
        activity.showCurrentQuestion()
        return Unit
    }

    private suspend fun saveSpeakingScore(): Any {
        val activity = receiver as LessonActivity
        val viewModel = activity.viewModel()
        val questionId = captured2 as String?
        val answer = captured1 as String?
        val courseId = activity.viewModel().courseId
        val partIndex = activity.viewModel().partIndex
        val lessonIndex = activity.viewModel().lessonIndex
        // Every missing piece, from an empty question id or answer to an unknown course or level,
        // makes the run block yield false without trying to save; otherwise saveScore's own result
        // decides.
        val saved: Boolean = run {
            if (questionId.isNullOrEmpty() || answer.isNullOrEmpty()) return@run false
            val section = viewModel.sections[questionId] as LessonSection?
            val question = viewModel.findQuestion(questionId) ?: return@run false
            val scores = viewModel.practiceScoreRepository
            val options = section?.options
            val flag = section?.flag
            val language = (scores.languageRepository as LanguageRepository).currentLanguage()
            val pronunciation = scores.pronunciationRepository as PronunciationRepositoryImpl
            val catalog = pronunciation.courseCatalog as CourseCatalog
            val entities = catalog.courseEntities() ?: return@run false
            val courses = entities.map { it.toModel() }
            // The course chosen by the catalog's selection is looked up again by key and the
            // current language to get its level.
            val selectedId = catalog.selection(courses).selectedId ?: return@run false
            val course = courses.firstOrNull { it.id == selectedId } ?: return@run false
            val courseKey = course.key ?: return@run false
            val entity = catalog.findCourse(courseKey, language) ?: return@run false
            val level = entity.level() ?: return@run false
            pronunciation.scoreStore.saveScore(question, answer, courseId, level, partIndex, lessonIndex, options, flag) as Boolean
        }
        // The outcome shows either a success or an error toast, with text taken from the given
        // string resource ids.
        if (saved) {
            showToast(activity, activity.getString(2131954285), ToastType.SUCCESS)
        } else {
            showToast(activity, activity.getString(2131953128), ToastType.ERROR)
        }
        return Unit
    }

    private suspend fun finishSpeaking(): Any {
        val mode = captured2 as SpeakMode
        val activity = receiver as LessonActivity
        // Waits for any pending job on the activity to finish before reading the speaking session
        // and current item.
        activity.pendingJob?.join()
        val helper = SharedHelper { activity.refreshSpeakingUi() }
        val hold = mode == SpeakMode.HOLD
        val recordingPath = captured1 as String?
        val session = activity.speakingSession()
        val item = activity.currentItem()
        val card = item?.card
        // The speaking target is null when the current item has no card or the session cannot
        // speak it, and runSpeaking then runs without a target.
        val target = if (card != null && session.canSpeak(item)) SpeakingTarget(session, card, item) else null
        val handled = helper.runSpeaking(hold, recordingPath, target) { activity.onSpeakingFinished() }
        // The card prompt follows only a handled session in ONE mode; its flag is cleared first,
        // so a missing item or card cancels the prompt and does not retry it.
        if (handled && mode == SpeakMode.ONE && activity.pendingCardPrompt) {
            activity.pendingCardPrompt = false
            val currentItem = activity.currentItem() ?: return Unit
            val currentCard = currentItem.card ?: return Unit
            val skipMode = activity.skipMode
            // A hard skip uses the P7_CARD touchpoint, and any other skip mode uses P5_LINK.
            val touchpoint = if (skipMode == SkipMode.HARD_SKIP) TouchpointType.P7_CARD else TouchpointType.P5_LINK
            activity.showPracticeCard(currentCard, activity.speakingSession().scoreFor(currentCard), activity.cardSource, touchpoint, skipMode)
        }
        if (handled && activity.pendingSpeakPause) {
            activity.pendingSpeakPause = false
            // The tag check keeps a second pause sheet from opening while one is already shown.
            if (activity.supportFragmentManager.findFragmentByTag("PlatinumTouchpointSpeakPauseBottomSheet") == null) {
                StudyDurationDialog().showSafely(activity.supportFragmentManager, "PlatinumTouchpointSpeakPauseBottomSheet")
            }
        }
        return Unit
    }

    private suspend fun seedPronunciationScores(): Any {
        val config = captured1 as PronunciationTestConfig
        val activity = captured2 as LessonActivity
        activity.pendingJob?.join()
        val items = activity.viewModel().pronunciationItems()
        // The test recording is prepared on the IO dispatcher, off the caller's thread.
        val recording = withContext(Dispatchers.IO) { activity.prepareTestRecording() }
        val seedUseCase = activity.seedCoursePronunciationScoresForTestUseCase
        val courseId = activity.viewModel().courseId
        val courseName = activity.viewModel().courseName
        val pairs = items.map { it.id to it.text }
        val scores = seedUseCase.invoke(courseId, courseName, pairs, config.sampleCount, recording)
        // Each seeded score is written to the view model by item id before the summary is built.
        for ((itemId, score) in scores) {
            activity.viewModel().setPronunciationScore(score.toInt(), itemId)
        }
        val viewModel = activity.viewModel()
        val count = scores.size
        // The second range uses the number of seeded scores for its first two values and is null
        // when no scores were seeded.
        val summary = ScoreSummary(
            ScoreRange(8, 10, 12, null, null),
            if (count > 0) ScoreRange(count, count, 12, null, null) else null,
            2
        )
        viewModel.isTestMode = true
        viewModel.showSeededScores = config.showScores
        viewModel.progress.k(summary)
        val itemsLiveData = viewModel.items
        val current = itemsLiveData.d() as List<LessonItem>?
        if (current != null) {
            val updated = current.toMutableList()
            val completeItem = LessonItem(type = LessonItemType.COMPLETE.code)
            completeItem.meta = viewModel.buildMeta(null)
            updated.add(completeItem)
            itemsLiveData.k(updated)
            viewModel.scrollTo(updated.size - 1)
        }
        return Unit
    }
}
