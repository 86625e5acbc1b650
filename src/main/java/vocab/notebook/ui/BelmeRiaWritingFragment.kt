/*
 * Builds a writing-practice screen and wires its views to a view model that belongs to the host
 * activity. onCreateView looks up every required child view, failing fast if one is missing, and
 * stores them in a binding that is only valid until onDestroyView. onViewCreated resets the view
 * model's answer flag and pads the header below the status bar. It also links the scroll view to
 * the canvas, attaches click and stroke callbacks, styles the card and divider, and sets up the
 * grid list. Finally it starts a coroutine tied to the view's lifecycle.
 */
package vocab.notebook.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.ItemDiffCallback2
import app.adapter.MultiViewAdapter
import app.ads.factory.MultiLambda
import app.callbacks.CallbackDispatcher
import app.collector.ActionCallback
import app.lesson.detail.SpacingItemDecoration
import app.schedule.ActionDispatcher
import app.session3.BoardUtils
import app.support2.SystemInfoHelper
import app.ui.binding.FragmentBelmeRiaWritingBinding
import app.util5.AppUtils
import belmeria.BelmeRiaWritingViewModel
import vocab.notebook.DisplayScale
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaRubySentenceView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCanvasView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingScrollView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingToolbarView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class BelmeRiaWritingFragment : Hilt_BelmeRiaWritingFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentBelmeRiaWritingBinding? = null
    /**
     * Throws if read before the view is created or after it is destroyed, so callbacks that
     * outlive the view must not touch it.
     */
    internal val binding get() = _binding ?: throw IllegalStateException("Required value was null.")

    /**
     * The three providers are cast to supply a ViewModelStore, CreationExtras and a Factory in
     * that order, so the view model's lifetime follows whatever store the first one returns.
     */
    internal val viewModel: BelmeRiaWritingViewModel by createViewModelLazy(
        BelmeRiaWritingViewModel::class,
        RequireActivityStoreProvider(this, 0) as () -> androidx.lifecycle.ViewModelStore,
        RequireActivityStoreProvider(this, 1) as () -> androidx.lifecycle.viewmodel.CreationExtras,
        RequireActivityStoreProvider(this, 2) as () -> androidx.lifecycle.ViewModelProvider.Factory
    )

    private val drawingRecorder = BoardUtils

    /**
     * Created once per fragment instance, so it survives view recreation and is re-attached to
     * each new RecyclerView in onViewCreated.
     */
    val adapter = MultiViewAdapter(ItemDiffCallback2.CALLBACK_12, 0)

    var pendingTitle: String? = null
    var pendingSubtitle: String? = null
    var pendingHint: String? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ref = inflater.inflate(R.layout.fragment_belme_ria_writing, container, false)
        val root = ref as LinearLayout
        val backButton = findRequiredView<ImageButton>(ref, R.id.backButton)
        val bookmarkIcon = findRequiredView<ImageView>(ref, R.id.bookmarkIcon)
        val cardFrame = findRequiredView<FrameLayout>(ref, R.id.cardFrame)
        // The result is discarded, but the lookup still throws if the layout lacks this view.
        findRequiredView<LinearLayout>(ref, R.id.cardContent)
        val recyclerView = findRequiredView<RecyclerView>(ref, R.id.recyclerView)
        val scrollView = findRequiredView<BelmeRiaWritingScrollView>(ref, R.id.scrollView)
        // Checked for presence only; not kept in the binding.
        findRequiredView<TextView>(ref, R.id.pageTitle)
        val pageSubtitle = findRequiredView<TextView>(ref, R.id.pageSubtitle)
        val sourceLineBox = findRequiredView<BelmeRiaLineBoxTextView>(ref, R.id.sourceLineBox)
        val translationLineBox = findRequiredView<BelmeRiaLineBoxTextView>(ref, R.id.translationLineBox)
        val canvasView = findRequiredView<BelmeRiaWritingCanvasView>(ref, R.id.canvasView)
        val sessionHeaderView = findRequiredView<BelmeRiaSessionHeaderView>(ref, R.id.sessionHeaderView)
        val toolbarView = findRequiredView<BelmeRiaWritingToolbarView>(ref, R.id.toolbarView)
        val divider = findRequiredView<View>(ref, R.id.divider)
        val rubyView = findRequiredView<BelmeRiaRubySentenceView>(ref, R.id.rubyView)
        _binding = FragmentBelmeRiaWritingBinding(root, backButton, bookmarkIcon, cardFrame, recyclerView, scrollView, pageSubtitle, sourceLineBox, translationLineBox, canvasView, sessionHeaderView, toolbarView, divider, rubyView)
        return binding.root
    }

    /**
     * Turns a missing ID into a NullPointerException that names the resource, rather than
     * returning null.
     */
    private fun <T : View> findRequiredView(root: View, id: Int): T {
        val view = ViewBindings.findChildViewById<T>(root, id)
        if (view != null) {
            return view
        }
        throw NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id))
    }

    override fun onDestroyView() {
        pendingTitle = null
        pendingSubtitle = null
        pendingHint = null
        // Detached before the binding is cleared, because the binding getter throws once _binding
        // is null.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val vm = viewModel
        // The view model can outlive this view, so a true flag left by an earlier view is cleared
        // here and updateUiState is called after the change.
        if (vm.isAnswerShown) {
            vm.isAnswerShown = false
            vm.updateUiState()
        }

        // Push the header below the status bar, scaled like the tablet layout.
        val sessionHeaderView = binding.sessionHeaderView
        val systemInfo = systemInfoHelper
        // The scale comes from the tablet layout's display scale and the R.dimen.scale size, and
        // it converts the raw status bar height below.
        val scale = DisplayScale.computeScaleFor(
            BelmeRiaTabletScaleLayout.displayScale,
            sessionHeaderView.resources,
            sessionHeaderView.resources.getDimensionPixelSize(R.dimen.scale)
        )
        val paddingLeft = sessionHeaderView.paddingLeft
        val paddingTop = sessionHeaderView.paddingTop
        val paddingRight = sessionHeaderView.paddingRight
        val paddingBottom = sessionHeaderView.paddingBottom
        // Only the top padding grows, by the scaled status bar height; left, right and bottom keep
        // their layout values.
        val scaledInsetTop = DisplayScale.pixelsToDp(scale, systemInfo.getStatusBarHeight())
        // This adds to the current top padding, so running it twice on the same view would double
        // the inset; a freshly inflated view starts again from the layout value.
        sessionHeaderView.setPadding(paddingLeft, paddingTop + scaledInsetTop, paddingRight, paddingBottom)

        val scrollView = binding.scrollView
        val canvasView = binding.canvasView
        // The scroll view gets the canvas before its default minimum height, which is read from
        // the canvas's current minimum height.
        scrollView.setCanvasView(canvasView)
        scrollView.setDefaultMinHeight(canvasView.getMinimumHeight())
        canvasView.setOnInfoClick(CollectionActionDispatcher(this, 0))
        sessionHeaderView.setOnCloseClickListener(CollectionActionDispatcher(this, 2))

        binding.backButton.applyStyle(CallbackDispatcher(this, 12))
        // The argument evaluates to 0; the stroke-completed listener below uses case 1 of the same
        // handler class.
        binding.toolbarView.setOnToolClickListener(ToolbarActionHandler(this, 1 - 1))

        val context = requireContext()

        val rubyView = binding.rubyView
        rubyView.rtOpacity = ResourcesCompat.getFloat(getResources(), 2131169302)

        // The card gets a rounded, filled and stroked background built from theme attributes
        // resolved against this context.
        binding.cardFrame.background = GradientDrawable().apply {
            setCornerRadius(getResources().getDimension(R.dimen.panel_radius))
            setColor(AppUtils.resolveThemeAttrData(R.attr.bar_color, context))
            setStroke(getResources().getDimensionPixelSize(R.dimen.bg_back), AppUtils.resolveThemeAttrData(R.attr.color_fill, context))
        }
        // Children are clipped to the rounded outline of that background, so content cannot draw
        // past the corners.
        binding.cardFrame.setClipToOutline(true)

        // An oval shape filled with the theme's disabled colour.
        binding.divider.background = GradientDrawable().apply {
            setShape(GradientDrawable.OVAL)
            setColor(AppUtils.resolveThemeAttrData(R.attr.disabled, context))
        }

        // The grid has six spans per row.
        binding.recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 6))
        // With no item animator, list updates apply without change animations.
        binding.recyclerView.setItemAnimator(null)
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                binding.recyclerView.resources.getDimensionPixelSize(2131169159),
                3
            )
        )
        // Each view recreation adds one spacing decoration to a new RecyclerView and re-attaches
        // the fragment's single adapter.
        binding.recyclerView.setAdapter(adapter)

        val canvas = binding.canvasView
        val strokeView = canvas.strokeView
        // The stroke callbacks are set on the canvas's inner stroke view; some take the canvas and
        // some take the fragment.
        strokeView.setOnStrokeStarted(
            MultiLambda(3, canvas, this)
        )
        strokeView.setOnWrongStroke(
            ActionDispatcher(canvas, 20)
        )
        strokeView.setHintDashed(false)
        strokeView.setOnShowTutorial(
            ActionCallback(5, this, canvas)
        )
        strokeView.setOnStrokeCompleted(ToolbarActionHandler(this, 1))
        strokeView.setOnWrong(CollectionActionDispatcher(this, 3))
        strokeView.setOnComplete(CollectionActionDispatcher(this, 1))

        // The job is started in the view lifecycle scope, so it is cancelled when this view is
        // destroyed and started again for the next view.
        getViewLifecycleOwner().lifecycleScope.launch(block = StateCollectLambda(this, null, 2))
    }
}
