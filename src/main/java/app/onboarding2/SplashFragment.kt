/*
 * Runs the splash welcome sequence each time the screen resumes. onResume hides the texts and
 * button, replays the Lottie animation from frame 0, and posts two RevealRunnable steps on the
 * animation view; these later show the texts with the voice and then the button. onPause and
 * onDestroyView undo this by removing the pending steps and releasing the voice player kept in
 * loadingDialog. The binding built in onCreateView is shared by these callbacks and by the
 * runnables, which check it for null.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsTracker
import app.callback2.MultiTaskHolder
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.support2.SystemInfoHelper
import app.transport.dispatch.TaskDispatcher
import app.ui.VisibilityAnimatorListener
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Splash screen of the onboarding flow.
 *
 * Plays the welcome animation, then reveals the greeting texts (with the welcome
 * voice) after one second and the button after 1.7 seconds.
 *
 * @see OnboardingViewModel
 */
@AndroidEntryPoint(Fragment::class)
class SplashFragment : Hilt_SplashFragment() {

    // ----------------------------------------------------------
    // Injected Dependencies
    // ----------------------------------------------------------

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /** Analytics event logger obtained via Hilt injection. */
    @Inject
    lateinit var analytics: AnalyticsTracker

    // ----------------------------------------------------------
    // ViewModel
    // ----------------------------------------------------------

    /** Shared with the host activity. */
    val viewModel: OnboardingViewModel by activityViewModels()

    // ----------------------------------------------------------
    // UI State
    // ----------------------------------------------------------

    var binding: OnboardingScreenBinding? = null

    /** Welcome-voice player; null until the greeting texts are revealed. */
    var loadingDialog: MultiTaskHolder? = null

    /**
     * Held as single instances because removeCallbacks matches the exact Runnable objects that
     * onResume posted; new instances would not remove the pending ones.
     */
    private val welcomeTask = RevealRunnable(this, 0)
    private val buttonTask  = RevealRunnable(this, 1)

    // ----------------------------------------------------------
    // Fragment Lifecycle
    // ----------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, s: Bundle?): View {

        // Identify and bind UI elements from the XML
        val savedProjectRule = inflater.inflate(R.layout.layout_screen_splash, c, false)
        // Each lookup throws with the missing view's resource name, so a layout mismatch fails at
        // inflation.
        val topBarOverlaySectionJourney = savedProjectRule.findViewById<TextButton>(R.id.button)
            ?: throw NullPointerException("Missing required view with ID: " + savedProjectRule.resources.getResourceName(R.id.button))
        val footerSummaryTagEngaging = savedProjectRule.findViewById<LottieAnimationView>(R.id.button4)
            ?: throw NullPointerException("Missing required view with ID: " + savedProjectRule.resources.getResourceName(R.id.button4))
        val extendedSelectionText = savedProjectRule.findViewById<TextView>(R.id.textView3)
            ?: throw NullPointerException("Missing required view with ID: " + savedProjectRule.resources.getResourceName(R.id.textView3))
        val heroHeaderValue = savedProjectRule.findViewById<HighlightTextView>(R.id.textView5)
            ?: throw NullPointerException("Missing required view with ID: " + savedProjectRule.resources.getResourceName(R.id.textView5))
        val column = savedProjectRule as ConstraintLayout
        // The root is passed twice; the casts below and in RevealRunnable depend on this argument
        // order.
        binding = OnboardingScreenBinding(column, topBarOverlaySectionJourney, footerSummaryTagEngaging, extendedSelectionText, heroHeaderValue, column)
        
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top padding equal to the status bar height keeps the content below it.
        systemInfoHelper.statusBarHeight.let { statusBarHeight ->
            (binding!!.rootLayout as ConstraintLayout).setPadding(0, statusBarHeight, 0, 0)
        }

        // Initialize views
        (binding!!.auxView as HighlightTextView).visibility = View.GONE
        (binding!!.bodyView as TextView).visibility = View.GONE
        (binding!!.mainView as LottieAnimationView).repeatCount = 0
        (binding!!.mainView as LottieAnimationView).progress = 0f
        (binding!!.mainView as LottieAnimationView).addAnimatorListener(VisibilityAnimatorListener(this, 1))

        (binding!!.actionButton as TextButton).applyStyle(TaskDispatcher(this, 19))

        // Observed with viewLifecycleOwner, so the observer goes away with the view.
        viewModel.homeAccessLive.observe(viewLifecycleOwner, AccessStateObserver(this, 0))

    }

    /** Stops the welcome sequence: pending reveals, the animation and the voice player. */
    fun resetWelcome() {
        (binding?.mainView as LottieAnimationView?)?.removeCallbacks(welcomeTask)
        (binding?.mainView as LottieAnimationView?)?.removeCallbacks(buttonTask)
        (binding?.mainView as LottieAnimationView?)?.cancelAnimation()
        // Nulling after release makes a repeated reset do nothing; the next welcome reveal creates
        // a new player.
        loadingDialog?.releasePlayer()
        loadingDialog = null
    }

    /**
     * Pending reveals and listeners are removed while binding is still set, since binding is
     * cleared only after super.onDestroyView.
     */
    override fun onDestroyView() {
        (binding?.mainView as LottieAnimationView?)?.removeCallbacks(welcomeTask)
        (binding?.mainView as LottieAnimationView?)?.removeCallbacks(buttonTask)
        (binding?.mainView as LottieAnimationView?)?.removeAllAnimatorListeners()
        (binding?.actionButton as TextButton?)?.setOnClickListener(null)   // drop the button's click action before teardown
        loadingDialog?.releasePlayer()
        loadingDialog = null
        super.onDestroyView()
        // Cleared last; a RevealRunnable that still runs afterwards returns on the null binding.
        binding = null
    }

    override fun onPause() {
        // Stops pending reveals, the animation and the voice before pausing, so nothing appears or
        // plays in the background.
        resetWelcome()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Returns without starting the sequence when no view exists.
        val b = binding ?: return
        val lottie = b.mainView as LottieAnimationView

        // Restart the welcome sequence from the first frame with everything hidden.
        resetWelcome()
        (b.auxView as HighlightTextView).visibility = View.GONE
        (b.bodyView as TextView).visibility = View.GONE
        (b.actionButton as TextButton).visibility = View.GONE
        // Rewinds to the first frame so every resume replays the animation from its start; the
        // repeatCount of 0 set in onViewCreated plays it once.
        lottie.progress = 0f
        lottie.playAnimation()
        // Both steps are posted on the animation view, whose removeCallbacks in resetWelcome and
        // onDestroyView cancels them. Measured from this call, the texts and voice appear at 1000
        // ms and the button at 1700 ms.
        lottie.postDelayed(welcomeTask, 1000L)
        lottie.postDelayed(buttonTask,  1700L)
    }
}
