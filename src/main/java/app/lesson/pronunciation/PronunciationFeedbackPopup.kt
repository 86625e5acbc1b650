package app.lesson.pronunciation

import com.belmevex.heyjapan.R
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import attach.AnchorAttachListener
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max
import kotlin.math.min
import vocab.notebook.ui.LayoutChangeAction as PopupLayoutListener
import listeners.AppBarOffsetListener
import listeners.DeferredLayoutListener
import app.dispatch6.MultiScrollListener as PopupScrollListener
import touch.PopupTouchListener
import app.lesson.pronunciation2.FeedbackViews
import app.lesson.question.BaseQuestionFragment
import app.model2.RecordState
import app.playback.PlaybackPolicy

/**
 * Serves two roles, chosen by the constructor: the score popup anchored inside a
 * coordinator layout, or the feedback controller of the speak-sentence card.
 * Each field holds the value of whichever role the instance was built for.
 */
@Suppress("UNCHECKED_CAST")
class PronunciationFeedbackPopup {
    @JvmField var anchorOrBinding: Any? = null
    @JvmField val host: Any
    @JvmField val overlayOrSessionProvider: Any
    @JvmField val recyclerOrQuestionProvider: Any
    @JvmField val appBarOrRecordViewModelProvider: Any
    @JvmField val marginOrQuestionKind: Int
    @JvmField var scrollListenerOrViewModel: Any? = null
    @JvmField var offsetListenerOrTokens: Any? = null
    @JvmField val attachListenerOrEngineState: Any
    @JvmField var popupOrEnabledProvider: Any? = null

    constructor(container: CoordinatorLayout, popupLayer: FrameLayout, list: RecyclerView, appBar: AppBarLayout) {
        host = container
        overlayOrSessionProvider = popupLayer
        recyclerOrQuestionProvider = list
        appBarOrRecordViewModelProvider = appBar
        // 8dp in pixels, truncated; density 2.75 gives 22.
        marginOrQuestionKind = (8 * popupLayer.resources.displayMetrics.density).toInt()
        scrollListenerOrViewModel = PopupScrollListener(this, 6)
        offsetListenerOrTokens = AppBarOffsetListener(this)
        attachListenerOrEngineState = AnchorAttachListener(this, 1)
    }

    // The card-role constructor (fragment, questionKind, providers) moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    /**
     * The speak-page role (LessonSpeakFragment2): the feedback card under the spoken sentence. The card's back,
     * play, record and cancel actions are the page's; the fields keep them in the roles' shared slots.
     */
    constructor(
        fragment: BaseQuestionFragment<*>,
        questionKind: Int,
        backButtonCallback: () -> Unit,
        playButtonCallback: () -> Unit,
        recordButtonCallback: () -> Unit,
        cancelButtonCallback: () -> Unit,
    ) {
        host = fragment
        marginOrQuestionKind = questionKind
        overlayOrSessionProvider = backButtonCallback
        recyclerOrQuestionProvider = playButtonCallback
        appBarOrRecordViewModelProvider = recordButtonCallback
        attachListenerOrEngineState = cancelButtonCallback
    }

    /** Speak-page role: the card's views, null until [bind] and again once the page's view is gone. */
    var views: FeedbackViews? = null
    val isBound: Boolean get() = views != null
    /** Learning mode shows the sentence without scoring feedback. */
    var isLearningMode = false
        private set
    var onImproveClick: (() -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    /** Whether the recording may be played and under which policy; the page may replace it. */
    var audioSettings = SpeakAudioSettings(isMuted = false, policy = PlaybackPolicy.AFTER_SCORING)
    var playbackEnabledProvider: () -> Boolean = { true }
    private var result: SpeakFeedback? = null
    private var pendingOnShown: (() -> Unit)? = null

    /** Whether the attempt has a scored result to hand over (never in learning mode). */
    val isSpeechEnabled: Boolean get() = !isLearningMode && result != null

    fun setUp(isLearningMode: Boolean, onImproveClick: () -> Unit, onRetryClick: () -> Unit) {
        this.isLearningMode = isLearningMode
        this.onImproveClick = onImproveClick
        this.onRetryClick = onRetryClick
    }

    /** The card's buttons run the page's back and play actions and the improve hint. */
    fun bind(views: FeedbackViews) {
        this.views = views
        views.backButton.setOnClickListener { (overlayOrSessionProvider as () -> Unit)() }
        views.playButton.setOnClickListener { (recyclerOrQuestionProvider as () -> Unit)() }
        views.hintButton.setOnClickListener { onImproveClick?.invoke() }
        views.background.visibility = if (result != null && !isLearningMode) View.VISIBLE else View.GONE
        pendingOnShown?.let { pendingOnShown = null; it() }
    }

    /** The result of the last scored attempt, null before one and while recording again. */
    fun currentResult(): SpeakFeedback? = result

    /** A scored attempt: kept for playback and shown on the card unless in learning mode. */
    fun showResult(feedback: SpeakFeedback) {
        result = feedback
        views?.background?.visibility = if (isLearningMode) View.GONE else View.VISIBLE
    }

    /** A new recording clears the last result and hides the card; idle shows it again when there is one. */
    fun onRecordStateChanged(state: RecordState) {
        when (state) {
            RecordState.RECORDING -> {
                result = null
                views?.background?.visibility = View.GONE
            }
            RecordState.IDLE -> views?.background?.visibility =
                if (result != null && !isLearningMode) View.VISIBLE else View.GONE
            RecordState.SCORING -> Unit
        }
    }

    /** The page is shown: [onShown] runs once the card is bound (the page plays its audio then). */
    fun start(onShown: () -> Unit) {
        if (isBound) onShown() else pendingOnShown = onShown
    }

    /** Caps the popup content at 80% of the container width, keeping the side margins. */
    fun updatePopupWidth() {
        val container = host as CoordinatorLayout
        val popup = popupOrEnabledProvider as View?
        if (popup != null) {
            val content = popup.findViewById<View>(2131363982)
            // Before layout the container width is 0, so the screen width is used instead.
            val containerWidth = container.width.takeIf { it > 0 }
                ?: container.resources.displayMetrics.widthPixels
            // The margin is clamped so two margins leave at least one pixel. A 10px container with
            // a 24px margin gets a margin of 4.
            val margin = min(marginOrQuestionKind, (containerWidth - 1) / 2)
            // For a container of 1080 with a 24px margin: 80% is 864, below the 1032 limit, so 864
            // is kept.
            var width = (containerWidth * 0.8f).toInt()
            var maxWidth = containerWidth - margin * 2
            if (maxWidth < 1) {
                maxWidth = 1
            }
            val layoutParams = content.layoutParams
            if (width > maxWidth) {
                width = maxWidth
            }
            // Layout params are reassigned only on change, since positionPopup calls this on every
            // reposition.
            if (layoutParams.width != width) {
                layoutParams.width = width
                content.layoutParams = layoutParams
                content.requestLayout()
            }
        }
    }

    // bind() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    /**
     * Works whether or not a popup is showing, because the anchor and popup are read as nullable.
     * It is valid only in the popup role.
     */
    fun dismiss() {
        val popupLayer = overlayOrSessionProvider as FrameLayout
        (recyclerOrQuestionProvider as RecyclerView).removeOnScrollListener(scrollListenerOrViewModel as PopupScrollListener)
        (appBarOrRecordViewModelProvider as AppBarLayout)
            .removeOnOffsetChangedListener(offsetListenerOrTokens as AppBarOffsetListener?)
        popupLayer.setOnTouchListener(null)
        popupLayer.isClickable = false
        (anchorOrBinding as View?)?.removeOnAttachStateChangeListener(attachListenerOrEngineState as AnchorAttachListener)
        anchorOrBinding = null
        val popup = popupOrEnabledProvider as View?
        if (popup != null) {
            popupLayer.removeView(popup)
        }
        popupOrEnabledProvider = null
    }

    // isMultiEngineSupported() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    // hasAsrResult() moved to app/lesson/pronunciation/SpeakCardTranscriptGrading.kt (nothing calls it).

    // runWithEntry() moved to app/lesson/pronunciation/SpeakCardTranscriptGrading.kt (nothing calls it).

    // onTranscript() moved to app/lesson/pronunciation/SpeakCardTranscriptGrading.kt (nothing calls it).

    // refreshFromRecordState() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    /** Places the popup below the anchor, or above it when there is no room, and points the arrow at it. */
    fun positionPopup() {
        val popupLayer = overlayOrSessionProvider as FrameLayout
        val container = host as CoordinatorLayout
        val popup = popupOrEnabledProvider as View? ?: return
        val anchor = anchorOrBinding as View? ?: return
        // A detached anchor dismisses the popup instead of placing it at stale coordinates.
        if (!ViewCompat.isAttachedToWindow(anchor)) {
            dismiss()
            return
        }
        val anchorRect = Rect()
        val containerRect = Rect()
        anchor.getGlobalVisibleRect(anchorRect)
        container.getGlobalVisibleRect(containerRect)
        // Converts the anchor from window coordinates to container-local ones.
        anchorRect.offset(-containerRect.left, -containerRect.top)
        // The measured sizes read next come from the last layout pass, so a width change here
        // shows up on the following pass.
        updatePopupWidth()
        val popupWidth = popup.measuredWidth
        val popupHeight = popup.measuredHeight
        val width = container.width
        val height = container.height
        val margin = min(marginOrQuestionKind, (width - 1) / 2)
        var top = anchorRect.bottom + margin
        val below: Boolean
        // The popup goes below the anchor when it fits, otherwise above it. With height 2000,
        // anchor bottom 1800, margin 24 and popup height 300: 1824 + 300 > 2000, so top =
        // anchor.top - 324.
        if (top + popupHeight > height) {
            top = anchorRect.top - popupHeight - margin
            below = false
        } else {
            below = true
        }
        val minY = if (below) 0f else margin.toFloat()
        // maxY is raised to at least minY so coerceIn always gets a valid range. Below the anchor
        // the popup may touch the top edge; above it keeps the margin.
        val maxY = max(minY, (height - popupHeight - margin).toFloat())
        val y = (if (maxY < minY) minY else top.toFloat().coerceIn(minY, maxY)).toInt()
        // The popup is centered on the anchor, then kept within the side margins. With width 1080,
        // popup 864, margin 24 and anchor centerX 100: left = -332, maxX = 192, x = 24.
        val left = anchorRect.centerX() - popupWidth / 2
        val minX = margin.toFloat()
        val maxX = max(minX, (width - popupWidth - margin).toFloat())
        val x = (if (maxX < minX) minX else left.toFloat().coerceIn(minX, maxX)).toInt()
        popup.translationX = x.toFloat()
        // A fixed offset on top of y: up 40dp when below, down 12dp when above. At density 3 that
        // is 120px or 36px.
        popup.translationY = y - (if (below) 40f else -12f) * popupLayer.resources.displayMetrics.density
        val arrow = popup.findViewById<View>(R.id.arrow)
        val content = popup.findViewById<View>(2131363982)
        val arrowParams = arrow.layoutParams as FrameLayout.LayoutParams
        arrowParams.gravity = if (below) 8388659 else 8388691
        arrow.rotation = if (!below) 180f else 0f
        val arrowHalfWidth = arrow.measuredWidth / 2f
        val inset = popupLayer.resources.displayMetrics.density * 16f
        // The arrow aims at the anchor center in popup coordinates, clamped to stay 16dp inside
        // either edge. With popup 864, arrow 30, density 3: the range is 63..801.
        val arrowTarget = (anchorRect.centerX() - x).toFloat()
        var minArrow = inset + arrowHalfWidth
        val popupWidthF = popupWidth.toFloat()
        val limit = popupWidthF - arrowHalfWidth
        // On a popup too narrow for both insets, the lower bound drops to the width minus half the
        // arrow, and the upper bound is raised to match.
        if (minArrow > limit) {
            minArrow = limit
        }
        var maxArrow = popupWidthF - inset - arrowHalfWidth
        if (maxArrow < minArrow) {
            maxArrow = minArrow
        }
        arrow.translationX = (if (maxArrow < minArrow) minArrow else arrowTarget.coerceIn(minArrow, maxArrow)) -
            arrowHalfWidth - popupLayer.resources.displayMetrics.density * 20f
        val contentParams = content.layoutParams as FrameLayout.LayoutParams
        contentParams.gravity = if (below) 8388659 else 8388691
        content.requestLayout()
    }

    // currentRequest() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    // updateFeedback() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    // requestGrading() moved to app/lesson/pronunciation/SpeakCardTranscriptGrading.kt (nothing calls it).

    fun show(configure: (View) -> Unit, anchorView: View) {
        // Clears any earlier popup and its listeners, so only one popup exists and no listener is
        // registered twice.
        dismiss()
        val popupLayer = overlayOrSessionProvider as FrameLayout
        val view = LayoutInflater.from(popupLayer.context).inflate(R.layout.popup_pronunciation_feedback, popupLayer, false)
        configure(view)
        popupLayer.addView(view)
        popupOrEnabledProvider = view
        anchorOrBinding = anchorView
        (recyclerOrQuestionProvider as RecyclerView).addOnScrollListener(scrollListenerOrViewModel as PopupScrollListener)
        (appBarOrRecordViewModelProvider as AppBarLayout)
            .addOnOffsetChangedListener(offsetListenerOrTokens as AppBarOffsetListener?)
        anchorView.addOnAttachStateChangeListener(attachListenerOrEngineState as AnchorAttachListener)
        popupLayer.isClickable = true
        popupLayer.setOnTouchListener(PopupTouchListener(this, 1))
        // Positions now when both the layer and the popup are laid out. Otherwise waits for the
        // popup's layout, or for the layer's when the layer itself is pending.
        if (popupLayer.isLaidOut && !popupLayer.isLayoutRequested) {
            updatePopupWidth()
            if (view.isLaidOut && !view.isLayoutRequested) {
                positionPopup()
                return
            }
            view.addOnLayoutChangeListener(PopupLayoutListener(this, 2))
            return
        }
        popupLayer.addOnLayoutChangeListener(DeferredLayoutListener(0, this, view))
    }

    // scoreThreshold() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    // viewModel() moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).

    // companion applyScoreColors/refreshFeedback moved to app.lesson.pronunciation.SpeakSentenceFeedbackCard (the card role; nothing creates it).
}
