/*
 * Builds a quiz session screen from an inflated layout, checking each required child view by hand
 * before wrapping them in an ItemLayoutBinding. onCreateView must succeed before onViewCreated.
 * onViewCreated then adds the scaled status-bar inset to the header's top padding, clips the quiz
 * container to a rounded outline, links it to the scroll view for collapsing, gives each of the
 * four option views its own indexed listener, and launches view-scoped work. onStop silences the
 * audio held by the activity-scoped view model, and onDestroyView drops every view reference so
 * nothing outlives the view.
 */
package vocab.notebook.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.session3.BoardUtils
import dagger.hilt.android.AndroidEntryPoint
import app.support2.SystemInfoHelper
import app.ui.binding.ItemLayoutBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaOptionView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizScrollView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import vocab.notebook.DisplayScale
import vocab.notebook.BelmeRiaQuizRunnerSnapshot
import vocab.notebook.dialog.AdapterCallback as IndexedClickListener
import belmeria.BelmeRiaViewModel4
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt-injected quiz session fragment.
 */
@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment : Hilt_BelmeRiaFragment() {
    /**
     * Non-null only from a successful onCreateView until onDestroyView; any access through binding
     * outside that window fails.
     */
    var _binding: ItemLayoutBinding? = null
    /**
     * Only cleared in this class; it is never assigned a value here.
     */
    var scaleHelper: BelmeRiaQuizRunnerSnapshot? = null
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Scoped to the host activity, so its state and audio player outlive this fragment's view and
     * can be shared with other fragments of the same activity.
     */
    val viewModel: BelmeRiaViewModel4 by activityViewModels()
    val audioController = BoardUtils
    /**
     * Empty until onViewCreated and again after onDestroyView; a view's position in this list is
     * the index its click listener receives.
     */
    var optionViews: List<BelmeRiaOptionView> = emptyList()

    /**
     * checkNotNull throws IllegalStateException when called before onCreateView or after
     * onDestroyView.
     */
    val binding: ItemLayoutBinding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false, so the fragment manager adds the returned view to the container
        // itself.
        val rootView = inflater.inflate(R.layout.fragment_belme_ria_0244, container, false)
        // Tracks the id of the first required child that is missing.
        var missingId = R.id.pbt
        // Each lookup first records its id in missingId; if pkt is absent, the block exits with
        // missingId = R.id.pkt. Success returns from onCreateView directly and skips the throw
        // below.
        run {
            val quizContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pbt) as FrameLayout? ?: return@run
            missingId = R.id.pbu
            // pbu and psp are only checked for presence; the binding does not keep them.
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pbu) as LinearLayout? == null) return@run
            missingId = R.id.pkt
            val optionOneView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkt) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pku
            val optionTwoView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pku) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pkv
            val optionThreeView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkv) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.pkw
            val optionFourView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pkw) as BelmeRiaOptionView? ?: return@run
            missingId = R.id.png
            val quizScrollView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.png) as BelmeRiaQuizScrollView? ?: return@run
            missingId = R.id.pso
            val lessonHintView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pso) as TextView? ?: return@run
            missingId = R.id.psp
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psp) as TextView? == null) return@run
            missingId = R.id.psq
            val lessonTwoView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psq) as TextView? ?: return@run
            missingId = R.id.psr
            val lessonThreeView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.psr) as TextView? ?: return@run
            missingId = R.id.pts
            val sessionHeaderView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.pts) as BelmeRiaSessionHeaderView? ?: return@run
            missingId = R.id.ptt
            val runnerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(rootView, R.id.ptt) as BelmeRiaQuizRunnerView? ?: return@run
            // The root itself must be a FrameLayout, or this cast throws ClassCastException.
            _binding = ItemLayoutBinding(rootView as FrameLayout, quizContainer, optionOneView, optionTwoView, optionThreeView, optionFourView, quizScrollView, lessonHintView, lessonTwoView, lessonThreeView, sessionHeaderView, runnerView)
            return binding.root
        }
        // Reached only when some lookup failed, turning the recorded id into its resource name for
        // the error message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        (binding.footerView as BelmeRiaQuizRunnerView).setOnSound(null)
        scaleHelper = null
        optionViews = emptyList()
        _binding = null
        super.onDestroyView()
    }

    /**
     * Stops the job and both players before super, because the view model holding them is not torn
     * down with this fragment.
     */
    override fun onStop() {
        val soundController = viewModel.audioPlayer
        // A null cause gives a plain cancellation with no specific reason.
        soundController.playJob?.cancel(null)
        soundController.player.stop()
        soundController.speechPlayer.stop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sessionHeaderView: View = binding.overlayView as BelmeRiaSessionHeaderView
        val currentHelper = systemInfoHelper
        val resources = sessionHeaderView.resources
        // The scale factor then sizes the status-bar inset, which is added to the header's
        // existing top padding rather than replacing it.
        val scale = DisplayScale.scaleFactor(BelmeRiaTabletScaleLayout.displayScale, resources, resources.getDimensionPixelSize(R.dimen.scale))
        sessionHeaderView.setPadding(sessionHeaderView.paddingLeft, sessionHeaderView.paddingTop + DisplayScale.scaledInset(scale, currentHelper.getStatusBarHeight()), sessionHeaderView.paddingRight, sessionHeaderView.paddingBottom)
        (binding.overlayView as BelmeRiaSessionHeaderView).setOnCloseClickListener(viewModel::onExit)
        (binding.rootLayout as FrameLayout).outlineProvider = RoundedOutlineProvider(this.resources.getDimension(R.dimen.radius_0e80))
        (binding.rootLayout as FrameLayout).clipToOutline = true
        // The scroll view receives the container and its height from the layout params as they are
        // at this point.
        val quizScrollView = binding.dividerView as BelmeRiaQuizScrollView
        val quizContainer = binding.rootLayout as FrameLayout
        quizScrollView.collapsingView = quizContainer
        quizScrollView.collapsingViewHeight = quizContainer.layoutParams.height
        // The order here sets each option's index: content 0, body 1, action 2, icon 3.
        optionViews = listOf(binding.contentView as BelmeRiaOptionView, binding.bodyView as BelmeRiaOptionView, binding.actionView as BelmeRiaOptionView, binding.iconView as BelmeRiaOptionView)
        optionViews.forEachIndexed { optionIndex, optionView ->
            optionView.setOnClickListener(IndexedClickListener(this, optionIndex, 1))
        }
        (binding.footerView as BelmeRiaQuizRunnerView).setOnSound(OnSoundLambda(this, 0))
        // Tied to viewLifecycleOwner, so this coroutine is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = UnitLambda(this, null, 1))
    }
}
