/*
 * Runs the upgrade offer screen. It inflates a view binding, styles the buttons and labels, and
 * picks a motion config from the system animator duration scale. It then wires the click, back and
 * fragment lifecycle callbacks and starts collecting flows through observeWhileStarted. The view
 * model's countdown resumes in onStart and pauses in onStop. onStop and onDestroyView both cancel
 * the animators held in fields and reset the views, and onDestroyView also unregisters the
 * lifecycle callbacks and clears the binding.
 */
package app.blackfriday3

import vocab.notebook.dialog.SwitchableBackCallback
import app.blackfriday4.OfferMotionConfig
import app.blackfriday4.TrimmedLineBackgroundSpan
import app.changepassword.ui.DispatchClickListener
import app.collector.BelmeRiaFragmentCallbacks
import app.dispatch6.CallbackDispatcher
import app.lesson.download2.OfferSessionViewModel
import vocab.notebook.ui.RoundedOutlineProvider
import app.ui.binding.IapUpgradeBinding
import com.belmevex.heyjapan.R
import dagger.hilt.android.AndroidEntryPoint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class IapUpgradeFragment : Hilt_IapUpgradeFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the `!!` reads in onViewCreated depend on
     * it being non-null between those two calls.
     */
    var binding: IapUpgradeBinding? = null
    val viewModel by viewModels<OfferSessionViewModel>()
    /**
     * Held in fields so onStop and onDestroyView can cancel it; cancelAnimations does not touch
     * it, so each caller cancels it separately.
     */
    var loopAnimator: ObjectAnimator? = null
    var showAnimatorSet: AnimatorSet? = null
    var hideAnimatorSet: AnimatorSet? = null
    var pulseAnimator: ObjectAnimator? = null

    var pendingText: String? = null
    /**
     * Reset to 0 in onDestroyView, so a recreated view starts from zero.
     */
    var progress = 0f

    /**
     * Stays ZERO until onViewCreated reads the system setting; collectMappedOffer skips the strike
     * animation while its strikeMs is not positive.
     */
    var animatorScale: OfferMotionConfig = OfferMotionConfig.ZERO
    /**
     * Created once per fragment instance, so the object registered in onViewCreated is the same
     * one unregistered in onDestroyView.
     */
    val backStackListener = BelmeRiaFragmentCallbacks(this, 4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = IapUpgradeBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.groupOne,
            CallbackDispatcher(
                resources.getDimensionPixelSize(R.dimen.m_dua_puluh_dua),
                binding!!.groupThree,
                this,
                8
            )
        )

        binding!!.lessonButton.setCssLineThrough(true)

        binding!!.secondaryButton.text =
            SpannableString(getString(R.string.lbl_consult_now)).apply {
                setSpan(
                    TrimmedLineBackgroundSpan(
                        resources.getDimension(R.dimen.m_delapan)
                    ), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

        // The count 24 both selects the plural form and fills the format argument.
        binding!!.lessonCountLabel.text = resources.getQuantityString(
            R.plurals.lbl_lesson_session,
            24,
            24
        )

        // Animations switched off system-wide fall back to the reduced motion config
        val ctx = requireContext()
        // Falls back to 1f when the setting is absent; for example, 0 selects ZERO, while 0.5 or 1
        // selects DEFAULT.
        val scale = Settings.Global.getFloat(
            ctx.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE, 1f
        )
        animatorScale = if (scale == 0f) OfferMotionConfig.ZERO else OfferMotionConfig.DEFAULT

        val radiusPx = resources.getDimension(R.dimen.m_belas)
        binding!!.frameRoot.apply {
            outlineProvider = RoundedOutlineProvider(radiusPx, 4)
            // Without clipping, the rounded outline would only shape the shadow and not clip the
            // content.
            clipToOutline = true
        }

        binding!!.primaryButton.setOnClick(OfferStateRunnable(this, 0))

        binding!!.secondaryButton.setOnClick(OfferStateRunnable(this, 1))

        binding!!.closeButton.root.setOnClickListener(DispatchClickListener(this, 4))

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            SwitchableBackCallback(8, this, false)
        )

        // Passing false limits the callbacks to fragments directly managed by
        // parentFragmentManager, not their children.
        parentFragmentManager.registerFragmentLifecycleCallbacks(backStackListener, false)

        // Runs before initializeOnce so the flag is already set when initialization happens.
        if (parentFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") != null) {
            viewModel.isFinishDeferred = true
        }

        viewModel.initializeOnce()

        // The view lifecycle scope cancels this collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            observeWhileStarted()
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.resumeCountdown()
    }

    override fun onStop() {
        viewModel.pauseCountdown()
        loopAnimator?.cancel()
        loopAnimator = null
        cancelAnimations()
        super.onStop()
    }

    /**
     * Cancels the show, hide and pulse animators and drops pendingText even when no view exists.
     * When the binding is present, it also forces the views into their final state: full
     * line-through, new price visible in place, label hidden and unshifted, and unit scales.
     */
    fun cancelAnimations() {
        showAnimatorSet?.cancel(); showAnimatorSet = null
        hideAnimatorSet?.cancel(); hideAnimatorSet = null
        pulseAnimator?.cancel(); pulseAnimator = null
        pendingText = null

        val bd = binding ?: return

        val highlight = bd.highlightText
        val frame = bd.priceFrame
        val label = bd.imageView
        val tvNew = bd.newPriceText

        bd.lessonButton.setCssLineThroughProgress(1f)

        tvNew.alpha = 1f
        tvNew.translationY = 0f

        label.visibility = View.INVISIBLE
        label.translationX = 0f

        frame.scaleX = 1f
        frame.scaleY = 1f
        highlight.scaleX = 1f
        highlight.scaleY = 1f
    }

    override fun onDestroyView() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(backStackListener)
        loopAnimator?.cancel()
        loopAnimator = null
        // Runs while the binding still exists so the view reset happens before the binding is
        // nulled.
        cancelAnimations()
        progress = 0f
        binding = null
        super.onDestroyView()
    }
}
