/*
 * One click listener serves many unrelated screens: the integer kind picks a branch, and target is
 * cast to the type that branch expects, so a kind paired with the wrong target throws
 * ClassCastException on click. The branches dismiss dialogs or close activities, play audio, start
 * profile or sign-in flows, or run animations on word search views. Any kind without its own
 * branch, such as 1, 8 or 15, falls to else and treats target as a TopStatusBannerView to hide at
 * once. The listener keeps no state of its own, and every effect goes through the target or a
 * static helper.
 */
package app.changepassword.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.account3.AccountFragment
import app.account3.AccountFragment2
import app.ads3.CommonUtils
import app.dispatch.AppUtils.Companion.showSignInSheet
import app.blackfriday3.IapUpgradeFragment
import app.dispatch12.DebugGroup
import app.ui.screens.CardFragment
import app.events.persistence.ContentMappers
import app.iap.bank.LoginReminderAction
import app.iap.bank.LoginSyncReminderDialog
import app.iap.bank.PostPurchaseLoginSyncDialog
import app.iap.bank.SyncAbandonListener
import app.lanmelix.chat.ChatActionLambda
import extensions.setGone
import app.wordsearch.IntroAnimationListener
import app.wordsearch.RoundEndAnimationListener
import app.wordsearch.RoundResultView
import app.wordsearch.WordSearchGameView
import app.wordsearch.WordSearchStartView
import audio.GradientOrientation
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.bangchucai.gioithieu.GioiThieuBangCCActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationExplainerActivity
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixErrorBannerView
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.view.word_search.WordSearchView
import questions.QuestionAdapter

class DispatchClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Dismissing with state loss allowed avoids the IllegalStateException a normal dismiss
            // raises once the host has saved its instance state.
            0 -> (target as ChangePasswordFragment).dismissAllowingStateLoss()

            2 -> {
                val banner = target as LanmelixErrorBannerView
                banner.removeCallbacks(banner.dismissTask) // Stop any pending auto-hide
                banner.setGone()
            }

            3 -> (target as ChatActionLambda).invoke()

            // Buying is left to the fragment's view model, which works from whichever plan it
            // currently holds as selected.
            4 -> (target as IapUpgradeFragment).viewModel.purchaseSelectedPlan()

            5 -> {
                val view = target as RoundResultView
                // Only the play-again button reacts here; clicks from any other id routed to this
                // listener do nothing.
                when (v.id) {
                    R.id.btn_play_again -> {
                        // The flag is raised before the animation starts, so the view already
                        // reads as animating while the overlay shrinks.
                        view.isAnimating = true
                        // The hide animation is built on the first click and kept on the view, so
                        // later clicks replay the same object with the same listener. It scales
                        // the overlay from full size to zero about its centre over 300 ms.
                        if (view.hideAnimation == null) {
                            val hideAnimation =
                                ScaleAnimation(
                                    1f,
                                    0f,
                                    1f,
                                    0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                )
                            view.hideAnimation = hideAnimation
                            hideAnimation.duration = 300
                            hideAnimation.setAnimationListener(RoundEndAnimationListener(view, 1))
                        }

                        (view.binding.overlayView as ConstraintLayout).startAnimation(view.hideAnimation)
                    }
                }
            }

            6 -> (target as WordSearchStartView).handleClick(v)

            7 ->
                (target as WordSearchGameView).run {
                    when (v.id) {
                        R.id.btn_continue -> {
                            // Stepping back happens only above step 0; for example step 2 becomes
                            // 1, while a click at step 0 is ignored.
                            if (currentStep != 0) {
                                currentStep -= 1
                                (binding.backgroundView as ImageView).background =
                                    android.support.v4.media.session.ShapeBackgrounds.rectangle(
                                        context,
                                        "#cbcbcb",
                                        null,
                                        null,
                                        null,
                                        null,
                                        orientation = GradientOrientation.LEFT_RIGHT,
                                    )
                                // Turns the board a quarter turn counterclockwise about its centre
                                // over 600 ms; IntroAnimationListener(this, 1) receives the
                                // animation callbacks.
                                val rotateAnimation =
                                    RotateAnimation(
                                        0f,
                                        -90f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                        Animation.RELATIVE_TO_SELF,
                                        0.5f,
                                    )

                                rotateAnimation.duration = 600
                                rotateAnimation.setAnimationListener(IntroAnimationListener(this, 1))
                                (binding.boardView as WordSearchView).startAnimation(rotateAnimation)
                            }
                        }
                    }
                }

            // kind 8 moved to app.changepassword.ui.TheoryLearnCardClick (nothing creates it).

            12 -> HeyJapanHelper.playAudio(target as String, null, null)

            13 ->
                with(target as AccountFragment) {
                    // Without an attached activity no Intent is built, which keeps the following
                    // non-null assertion from failing while the fragment is detached.
                    if (activity != null) {
                        startActivity(
                            Intent(
                                activity!!,
                                ProfileActivity::class.java,
                            ),
                        )
                    }
                }

            14 ->
                with(target as AccountFragment2) {
                    // requireActivity throws when the fragment is not attached, so the auth launch
                    // is skipped unless isAdded is true.
                    if (isAdded) {
                        CommonUtils.launchAuth(requireActivity(), "settings_screen", null, null)
                    }
                }

            18 -> (target as Dialog).dismiss()

            19 ->
                (target as LoginSyncReminderDialog).run {
                    // The click is tracked even when no activity is present; the sign-in sheet
                    // opens only if a fragment manager is reachable, and both callback slots get a
                    // LoginReminderAction bound to this dialog.
                    analytics.tracker.trackEventWithParams(
                        "iap_login_required_action_click",
                        mapOf("source" to "home_sync_reminder", "plan" to planName),
                    )
                    activity?.supportFragmentManager?.let { fm ->
                        showSignInSheet(fm, "home_sync_reminder", LoginReminderAction(this), LoginReminderAction(this))
                    }
                }

            20 ->
                (target as PostPurchaseLoginSyncDialog).run {
                    // The plan is "platinum" only when the is_platinum argument is true; a false
                    // value, a missing key or missing arguments all report "premium".
                    analytics.tracker.trackEventWithParams(
                        "iap_login_required_action_click",
                            mapOf(
                                "source" to "post_purchase_sync",
                                "plan" to if (arguments?.getBoolean("is_platinum") == true) "platinum" else "premium",
                            ),
                    )
                    // As with kind 19, the sheet needs a hosting activity; both callbacks are
                    // SyncAbandonListener instances wrapping this dialog.
                    activity?.supportFragmentManager?.let { fm ->
                        showSignInSheet(fm, "post_purchase_sync", SyncAbandonListener(this), SyncAbandonListener(this))
                    }
                }

            21 ->
                with(target as CardFragment) {
                    // Animates the pressed view to 0.98 scale through ContentMappers, handing
                    // along DebugGroup(this, 13) built from this fragment.
                    ContentMappers.animatePressScale(v, DebugGroup(this, 13), 0.98f)
                }

            22 ->
                with(target as GioiThieuBangCCActivity) {
                    // Closes the activity that owns this listener.
                    finish()
                }

            23 ->
                with(target as QuestionAdapter) {
                    val frag = listener.fragment
                    // A non-empty audio path is played directly; otherwise a short error toast
                    // appears only if the fragment still has a context, and with neither the click
                    // does nothing.
                    if (frag.audioPath.isNotEmpty()) {
                        HeyJapanHelper.playAudio(frag.audioPath, null, null)
                    } else if (frag.context != null) {
                        Toast.makeText(frag.context, frag.context!!.getText(R.string.err_audio_not_loaded), Toast.LENGTH_SHORT).show()
                    }
                }

            24 ->
                with(target as GamificationExplainerActivity) {
                    // Closes the explainer screen.
                    finish()
                }

            // kind 25 (nothing creates it): the final-page click of another version's GamificationIntroActivity (goal commit, completeIntro, tree screen)

            else ->
                (target as TopStatusBannerView).hide(immediate = true)
        }
    }
}
