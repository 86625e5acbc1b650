/*
 * Hosts the memory game screen. It inflates the binding, draws the rounded, bordered and shadowed
 * panel, and wires the exit, sound, hint and card clicks to the two view models. It starts a state
 * collection and a game clock, both tied to the view's lifecycle. The two background views share
 * one scale and shift, so they read as one image. Pausing blocks the timer controller with the
 * HOST reason and resuming unblocks it. onDestroyView dismisses dialogs and drops the binding,
 * after which binding throws.
 */
package vocab.notebook.ui

import game.VocabNotebookGameFragment as GameScreenCallbacks

import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.collector.BelmeRiaGameFragmentKind22Action
import app.dialog.BackgroundDrawable
import app.dialog.EdgeStyle
import app.dialog.RoundCorners
import app.reminder.BelmeRiaCallbackDispatcher
import app.ui.binding.FragmentBelmeRiaMemoryGameBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import controller.WhackSession
import vocab.notebook.MemoryScenePlacement
import vocab.notebook.dialog.GameDialogManager
import belmeria.HostSource
import belmeria.MemoryGameViewModel
import belmeria.BelmeRiaGameViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.math.max

@AndroidEntryPoint(Fragment::class)
class BelmeRiaGameFragment : Hilt_BelmeRiaGameFragment(),
    GameScreenCallbacks {

    internal val viewModel: MemoryGameViewModel by viewModels()

    /** Activity-scoped view model that owns the mute setting. */
    internal val notebookViewModel: BelmeRiaGameViewModel by activityViewModels()

    private var _viewBinding: FragmentBelmeRiaMemoryGameBinding? = null
    /**
     * checkNotNull throws when read before onCreateView or after onDestroyView;
     * fitBackgroundImages reads _viewBinding directly so a late layout callback returns quietly
     * instead.
     */
    internal val binding get() = checkNotNull(_viewBinding)

    /**
     * Built on first access; onDestroyView always touches it, so it is created there at the
     * latest.
     */
    internal val dialogManager: GameDialogManager by lazy { BelmeRiaGameFragmentKind22Action(this).invoke() as GameDialogManager }

    /**
     * Both this and savedText are reset to null on every onViewCreated, so nothing carries over
     * from a previous view.
     */
    internal var lastScale: Float? = null
    internal var savedText: String? = null

    /**
     * Back is not handled here; it goes to the timer controller's onBack.
     */
    override fun handleBack() {
        viewModel.timerController.onBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentBelmeRiaMemoryGameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastScale = null
        savedText = null

        val ctx = requireContext()
        val roundWindow = ctx.resources.getDimension(R.dimen.dim_36dp)
        val windowColor = AppUtils.getThemeColor(R.attr.customColorSurface, ctx)
        val borderRound = ctx.resources.getDimension(R.dimen.dim_0_5dp)
        val borderColor = AppUtils.getThemeColor(R.attr.customColorBorder, ctx)
        val shadowRound = ctx.resources.getDimension(R.dimen.dim_12dp)
        val shadowColor = AppUtils.getThemeColor(R.attr.customColorShadowCustom, ctx)
        binding.viewCustom.background = BackgroundDrawable(
            corners = RoundCorners(roundWindow),
            fillColor = windowColor,
            strokeColor = borderColor,
            strokeWidth = borderRound,
            edge = EdgeStyle(shadowColor, 0f, shadowRound),
        )

        // Both views trigger the refit because the bottom matrix depends on the bottom view's own
        // position, not just the top view's size.
        binding.topBackground.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> fitBackgroundImages() }
        binding.bottomBackground.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> fitBackgroundImages() }

        binding.topBar.setOnExitClick(ActionDispatcher(0, viewModel, MemoryGameViewModel::class.java, "onExitClicked", "onExitClicked()V", 0, 28))
        binding.topBar.setOnSoundClick(
            ActionDispatcher( //action to set muted or not
                0,
                notebookViewModel,
                BelmeRiaGameViewModel::class.java,
                "onToggleMute",
                "onToggleMute()V",
                0,
                29
            )
        )
        binding.hintButton.setOnHintClick { MemoryHintCta(viewModel).invoke() }
        binding.memoryBoard.onCardClick = BelmeRiaCallbackDispatcher(1, viewModel, MemoryGameViewModel::class.java, "onCardClicked", "onCardClicked(Ljava/lang/String;)V", 0, 13)

        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(
            block = {
                collectNotebookState(
                    4
                )
            }
        )
        // The game clock, as on the whack screen: about once a frame it moves the game on to now, so a
        // wrong pair turns back and a hint's peek ends. It stops below STARTED and starts again with it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The clock gets this repeat block's scope, so leaving STARTED cancels it; the
                // finished check stops moving timers once the game ends.
                WhackSession(this) { if (!viewModel.timerController.finished) viewModel.advanceTimers(viewModel.timerController.now()) }.start()
            }
        }
    }

    private fun fitBackgroundImages() {
        // Returns early if the view is gone or the top image has no drawable yet.
        val b = _viewBinding ?: return
        val drawable = b.topBackground.drawable ?: return
        val topImage = b.topBackground
        val viewWidth = topImage.width.toFloat()
        val viewHeight = topImage.height.toFloat()
        val intrinsicWidth = drawable.intrinsicWidth.toFloat()
        val intrinsicHeight = drawable.intrinsicHeight.toFloat()
        val placement =
            computeBackgroundPlacement(viewWidth, viewHeight, intrinsicWidth, intrinsicHeight)
        // placement is null while the view or the image has a zero size, for example before first
        // layout; the old matrix then stays.
        if (placement != null) {
            val topMatrix = Matrix()
            topMatrix.setScale(placement.scale, placement.scale)
            topMatrix.postTranslate(placement.dx, placement.dy)
            topImage.imageMatrix = topMatrix
        }
        val bottomImage = b.bottomBackground
        // The loop below sums left and top of the bottom view and each ancestor up to this
        // container, giving its position in container space. The top view's own offset is not
        // subtracted, so the two line up when it sits at the container's origin.
        val container = topImage.parent as? View ?: return
        var offsetX = 0f
        var offsetY = 0f
        var cur: View? = bottomImage
        while (cur != null && cur !== container) {
            offsetX += cur.left.toFloat()
            offsetY += cur.top.toFloat()
            cur = cur.parent as? View
        }
        // Shifting by that offset continues the same image: with top dy -100 and the bottom view
        // at top 600, the bottom dy is -700.
        val bottomPlacement = placement?.let {
            MemoryScenePlacement(
                scale = it.scale,
                dx = it.dx - offsetX,
                dy = it.dy - offsetY
            )
        }
        if (bottomPlacement != null) {
            val bottomMatrix = Matrix()
            bottomMatrix.setScale(bottomPlacement.scale, bottomPlacement.scale)
            bottomMatrix.postTranslate(bottomPlacement.dx, bottomPlacement.dy)
            bottomImage.imageMatrix = bottomMatrix
        }
    }

    /** Scales the image to cover the view, centred horizontally and anchored to the bottom. */
    private fun computeBackgroundPlacement(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Float,
        imageHeight: Float
    ): MemoryScenePlacement? {
        if (viewWidth <= 0f || viewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) {
            return null
        }
        // The larger ratio covers both sides. For a 1080x600 view and a 1000x800 image, the scale
        // is max(1.08, 0.75) = 1.08, so dx is 0 and dy is 600 - 864 = -264, cropping the top.
        val scale = max(viewWidth / imageWidth, viewHeight / imageHeight)
        return MemoryScenePlacement(
            scale,
            (viewWidth - imageWidth * scale) / 2f,
            viewHeight - imageHeight * scale
        )
    }

    override fun onPause() {
        // The reason is added before super and removed after super in onResume, so the timers stay
        // blocked for the whole time the screen is not resumed.
        viewModel.timerController.addBlockingReason(HostSource.HOST)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.timerController.removeBlockingReason(HostSource.HOST)
    }

    override fun onDestroyView() {
        dialogManager.dismissAll()
        // Clearing the board callback stops it from keeping the view model reachable from a dead
        // view; the binding is nulled only after this.
        binding.memoryBoard.onCardClick = null
        _viewBinding = null
        super.onDestroyView()
    }
}
