package app.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.flow3.ChatRepository
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.practice.UnitActivity
import com.belmevex.heyjapan.activity.theory.TheoryActivity
import com.belmevex.heyjapan.bangchucai.gioithieu.GioiThieuBangCCActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.fragment.flash_card.FlashCardClickListener
import com.belmevex.heyjapan.fragment.flash_card.FlashCardFragment
import com.belmevex.heyjapan.utils.helper.GlobalHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.yuyakaido.android.cardstackview.CardStackView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LanguageCodes
import logging.ErrorLogger
import playback.FadeRepository
import app.password.PasswordRepository as ProfileRepository
import password.PasswordFailure
import password.PasswordSuccess
import profile.ProfileFailure
import profile.ProfileResult
import profile.ProfileSuccess
import com.yuyakaido.android.cardstackview.SwipeDirection
import com.yuyakaido.android.cardstackview.CardStackListener
import audiofade.FadeState
import util.AppUtils
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Locale

/**
 * One adapter serves many callback interfaces, and each method casts target to the one type it
 * needs. A method called on an instance whose target has another type throws ClassCastException.
 */
class CallbackAdapter : CardStackListener {

    // Library roles R8 merged into this class are left out (bodies in git history); no app code
    // uses this class in them: ExoPlayer's single-segment DASH index (getDurationUs, getSegmentNum,
    // getSegmentUrl... isExplicit), its MediaCodec input-buffer queue (queue(Secure)InputBuffer,
    // flush, setParameters, start, shutdown) and Crashlytics' report-sending continuation (then).



    var target : Any? = null

    constructor (target: Any?) {
        this.target = target
    }

    // (constructor(repository: KeywordRepository) stood here: nothing constructs it and keyword.KeywordRepository is not in the tree;
    // left out with getTrimmedLowerText, its only role.)

    constructor(repository: FadeRepository) {
        this.target = repository
    }

    constructor(profileRepository: ProfileRepository) {
        this.target = profileRepository
    }

    // (constructor(repository: CatalogRepository) stood here: nothing constructs it, catalog.CatalogRepository is not in the
    // tree and no role here reads it.)

    // (constructor(repository: ReviewRepository) moved with processCardState to app.sort.ReviewCardStateSync: nothing constructs it.)


    // constructor(e: View) (keyboard-insets controller) moved to app.sort.KeyboardControllerTarget (nothing calls it).

    /**
     * target stays null here. Only the methods that never read target (the segment stubs, flush,
     * start, shutdown, isExplicit) work on this instance.
     */
    constructor()

    companion object {
        @JvmField
        var instance: CallbackAdapter? = null

        // Synchronized so concurrent first calls create a single instance. Its target is the
        // immutable empty list.
        @JvmStatic
        @Synchronized
        fun getEmptyInstance(): CallbackAdapter {
            if (instance == null) {
                val emptyAdapter = CallbackAdapter()
                emptyAdapter.target = Collections.EMPTY_LIST
                instance = emptyAdapter
            }
            return instance!!
        }

        // target must be a Function0 returning a Number. If it returns 1500 and startTime is 1000,
        // the result is 500, in the function's own units.
        @JvmStatic
        fun elapsedSince(adapter: CallbackAdapter, startTime: Long): Long {
            return ((adapter.target as Function0<*>).invoke() as Number).toLong() - startTime
        }
    }





    /**
     * The voucher redeem view model's failure report (target is the IAP report repository): sends
     * the [diagnostics] of the failed [result] to the server.
     */
    suspend fun processCardState(result: app.auth3.AuthState, diagnostics: billing.IapPurchaseDiagnostics) {
        (target as billing.repository.IapReportRepository).reportPurchaseDiagnostics(diagnostics)
    }

    /**
     * The forgot-password email step: asks the server to mail a reset code to [email] (target is
     * the password repository; a 429 comes back as TooManyAttempts).
     */
    suspend fun requestReset(email: String): ProfileResult {
        val repository = target as ProfileRepository
        return when (val result = repository.verifyPassword(email)) {
            is PasswordSuccess -> ProfileSuccess(result.data)
            is PasswordFailure -> ProfileFailure(result.error)
        }
    }

    // (handleUnitClick(pos, type, fromWriteAndPractice), a unit-list click handler, stood here: nothing calls it and it reads
    // another version's UnitActivity (openUnit, isAlphabet, introLauncher, lessonId, keyId, unlockedUnits, rewardDialogCallback,
    // primaryInterstitial/secondaryInterstitial, ...) that the tree's UnitActivity.java does not have. Left out with that version.)




    // processCardState(event, item) (the review repository's card-event sync) moved to app.sort.ReviewCardStateSync (nothing creates its
    // ReviewRepository role).


    // (sendLanguageRequest(prompt, requestType, mediaInputs, history), the chat repository's send with the device language,
    // stood here: nothing calls it and its chatapi/chatmodel/chatremote types and ChatRepository.dataSource/settings/toApiType
    // are not in the tree.)

    // (getTrimmedLowerText(), the KeywordRepository's keyword trimmed and lower-cased with Locale.ROOT ("" for null),
    // stood here: nothing calls it; left out with its constructor.)





    /**
     * This branches on the enum ordinal, so reordering FadeState changes which branch runs. An
     * ordinal outside 0..4 throws.
     */
    public fun advanceFadeState() {
        val repository = target as FadeRepository
        val player = repository.player
        when (player.state.ordinal) {
            0 -> {}
            1 -> player.pendingFade = true
            // The state is set to FADING and the previous job cancelled before a new one is
            // launched, so only one fade job is kept. Both volumes are read now, not inside the
            // coroutine.
            2 -> {
                player.state = FadeState.FADING
                player.cancelFade()
                val fromVolume = player.startVolume
                val toVolume = player.endVolume
                player.fadeJob = player.scope.launch { player.runFade(fromVolume, toVolume) }
            }
            3 -> player.stop()
            4 -> {}
            else -> throw NoWhenBranchMatchedException()
        }
    }



    // (reportRouteChange(path, trigger, result, endpoint, probeMs, directMs), an "api_route_change" event through an
    // EventLoggerProvider, stood here: nothing calls it and provider.EventLoggerProvider is not in the tree.)



    // (unregisterFrameListener(activity), a frame-metrics tracker's removal of an activity, stood here: nothing calls it
    // and FrameMetricsTracker / metrics.FrameMetricsListener are not in the tree.)

    // The Flow role (collect) moved to app.sort.SharedFlowForwardingFlow (nothing creates it).


    // The transaction-step role (execute) moved to app.sort.ModelAdapterTransactionStep (nothing creates it).


    // The card-stack listener's card-appeared event (FlashCardFragment's CardStackLayoutManager).
    public override fun onCardAppeared(theme: Int) {
        val evaluator = target as FlashCardFragment
        evaluator.lastPosition = theme
    }


    // The speech-callback role (onTextResult ... onSilenceTimeout, BelmeRiaSessionActivity) moved to
    // app.sort.BelmeRiaSessionSpeechCallback (nothing creates it).









    // The interstitial load-listener role (onAdFailedToLoad, onAdLoaded) moved to
    // app.sort.InterstitialLoaderLoadListener (nothing creates it).










    /**
     * With no cards, nothing is counted, which also keeps the progress division below from
     * dividing by zero.
     */
    public override fun onCardSwiped(pos: Int) {
        val evaluator = target as FlashCardFragment
        if (evaluator.totalCount == 0) return
        // The direction comes from the last onSwipeDirection call, so this relies on that callback
        // firing before this one.
        if (!evaluator.isSwipeRight) {
            evaluator.swipedCount++
            (evaluator.binding.swipedCountButton as TextButton).setText(evaluator.swipedCount.toString())
            (evaluator.binding.cardStack as CardStackView).post(CardRequeueRunnable(this, pos))
        } else {

            evaluator.knownCount++
            (evaluator.binding.knownCountButton as TextButton).setText(evaluator.knownCount.toString())
            (evaluator.binding.progressBar as ProgressBar).setProgress(evaluator.knownCount * 100 / evaluator.totalCount, true)
            // Completion requires every card remembered. Forgotten swipes never count toward it.
            if(evaluator.knownCount == evaluator.totalCount){
                (evaluator.binding.cardStack as CardStackView).visibility = View.GONE
                (evaluator.binding.emptyText as TextView).visibility = View.VISIBLE
                (evaluator.binding.emptyText as TextView).startAnimation(
                    AnimationUtils.loadAnimation(evaluator.requireContext(),
                        R.anim.go_right_out_from_middle.toInt()
                    )
                )
                (evaluator.binding.gradientCard as CardView).visibility = View.VISIBLE
                (evaluator.binding.gradientCard as CardView).startAnimation(
                    AnimationUtils.loadAnimation(evaluator.requireContext(),
                        R.anim.scale_anim.toInt()
                    )
                )
                (evaluator.binding.gradientCard as CardView).setOnClickListener(FlashCardClickListener(this, 1))
            }
        }


    }


    // The StrokeListener role (onStrokeAction) moved to app.sort.QuestionsStrokeListener (nothing creates it).


    public override fun onSwipeDirection(direction: SwipeDirection?) {
        val evaluator = target as FlashCardFragment

        // Other directions and null leave the previous flag unchanged.
        if(direction == SwipeDirection.Left){
            evaluator.isSwipeRight = false
        }else if(direction == SwipeDirection.Right){
            evaluator.isSwipeRight = true
        }
    }










}
