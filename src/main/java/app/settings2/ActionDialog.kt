/*
 * Shows one of three dialogs, picked by the constructor that builds it. One slides in left to
 * right with cancel and confirm buttons and runs a plain callback. One is a zoom dialog for
 * VideoDetailActivity with one button that runs a VideoDetailTaskRunner. One is a cancelable zoom
 * dialog for MainActivity that shows a plan offer with an optional bolded price and reports to
 * DialogCallbacks. Each constructor stores its callback object in data and casts binding to the
 * type that inflateBinding returns for its case, so the branch chosen there and the casts here
 * must stay in step or the constructor body fails with ClassCastException.
 */
package app.settings2

import com.belmevex.heyjapan.R
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.blackfriday.PlanType
import app.blackfriday4.StripeDrawable
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.ads3.DialogCallbacks
import app.ui.binding.ConstraintScreenBinding
import app.ui.binding.FrameButtonBinding
import app.ui.binding.MultiViewBinding
import app.ui.binding.ActionButtonDialogBinding
import app.ui.binding.ViewBindingHolder
import app.video.ui.VideoDetailTaskRunner
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.event.presentation.EventTextView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayScaledFrame
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity

class ActionDialog : BaseDialog {

    // Selects which layout inflateBinding builds.
    val kind: Int
    /**
     * Holds the callback object the constructor received: a () -> Unit, a VideoDetailTaskRunner or
     * a DialogCallbacks. Each click handler casts it back to the type its own constructor stored,
     * which holds because data is a val set once per instance.
     */
    val data: Any

    /**
     * Plain confirm dialog: cancel only dismisses, while confirm dismisses and then runs the
     * stored callback.
     */
    constructor(
        context: Context,
        data: () -> Unit
    ) : super(context, animationType = AnimationType.LeftRight) {
        kind = 0
        this.data = data
        (binding as ViewBindingHolder).cancelButton.setOnClick { dismiss() }
        (binding as ViewBindingHolder).confirmButton.setOnClick {
            // The dismiss call comes before the callback, so anything the callback opens or
            // changes happens after this dialog has been asked to close.
            dismiss()
            // The cast is unchecked because function types are erased at runtime; it holds because
            // this constructor stored a () -> Unit.
            @Suppress("UNCHECKED_CAST")
            (this.data as () -> Unit).invoke()
        }
    }

    /**
     * Builds the layout for kind. Every branch throws NullPointerException naming the first
     * required view whose lookup returned null. BaseDialog's init calls this before a constructor
     * body sets kind, so the kind is told from the constructor's arguments: kind 0 slides left to
     * right, kind 2 is shown on the main screen, kind 1 on the video screen.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        // When context wraps the activity passed to a constructor, baseContext is that activity;
        // any other context gives null here, which the when below treats as not a MainActivity.
        val host = (context as? android.content.ContextWrapper)?.baseContext
        // Example: the VideoDetailActivity constructor passes AnimationType.Zoom and its host is
        // not a MainActivity, so the key is 1 and the single-button layout is built; a LeftRight
        // dialog gets key 0 whatever its host is.
        when (if (slideDirection == AnimationType.LeftRight) 0 else if (host is MainActivity) 2 else 1) {
            0 -> {
                val view = inflater.inflate(R.layout.dialog_action_2, null, false)
                // id holds the ID of the lookup being tried, so the throw at the end of this
                // branch names the view that was missing.
                var id = R.id.copy_real_button
                // The cast to TextButton? lets a missing view through as null, but a view of
                // another type fails with ClassCastException instead of the NullPointerException
                // below.
                val cancelButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.copy_real_button) as TextButton?
                if (cancelButton != null) {
                    id = R.id.confirm_button
                    val confirmButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.confirm_button) as TextButton?
                    if (confirmButton != null) {
                        // The two TextViews are only checked for presence; the binding keeps just
                        // the root and the two buttons.
                        id = 2131366233
                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366233) as TextView? != null) {
                            id = 2131366234
                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131366234) as TextView? != null) {
                                // The root of dialog_action_2 must itself be a LinearButton, or
                                // this cast throws.
                                return ViewBindingHolder(view as LinearButton, cancelButton, confirmButton)
                            }
                        }
                    }
                }
                // Reached by falling out of any failed check above, with id still set to the ID of
                // that check.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                // Only the root and the view_type button are needed; the constructor for this case
                // attaches its click listener to that button.
                val view = inflater.inflate(R.layout.dialog_action_3, null, false)
                val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.view_type) as TextButton?
                if (button == null) {
                    val resourceName = view.resources.getResourceName(R.id.view_type)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return ActionButtonDialogBinding(view as LinearButton, button)
            }
            else -> {
                val view = inflater.inflate(R.layout.dialog_action_1, null, false)
                // Same ID-tracking pattern as branch 0, but the lookups reach into nested views,
                // so three trackers are used: id for the root, panelId for panel_view and
                // contentId for content_view_0722, and each failure is reported with the resources
                // of the view searched in.
                var id = R.id.cancel_button
                val cancelButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.cancel_button) as TextButton?
                run outer@{
                    if (cancelButton != null) {
                        id = R.id.accept_button
                        val acceptButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.accept_button) as TextButton?
                        if (acceptButton != null) {
                            id = R.id.close_view_0720
                            val closeView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.close_view_0720) as View?
                            if (closeView != null) {
                                // close_view_0720 must be a FrameButton; its child image is
                                // required but not kept, and a missing child throws at once
                                // instead of falling through.
                                val closeButton = closeView as FrameButton
                                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(closeView, 2131363303) as ImageView? == null) {
                                    val resourceName = closeView.resources.getResourceName(2131363303)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                                val closeBinding = FrameButtonBinding(closeButton, closeButton, null, 2)
                                id = R.id.panel_view
                                val panelView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.panel_view) as View?
                                if (panelView != null) {
                                    // panelId starts at content_view_0722, so a missing content
                                    // view falls out of the panel block to the throw that names
                                    // it.
                                    var panelId = R.id.content_view_0722
                                    val contentView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(panelView, R.id.content_view_0722) as View?
                                    run panel@{
                                        if (contentView != null) {
                                            // Five children of content_view_0722 are required;
                                            // only the price layout and the last two text views go
                                            // into the content binding.
                                            var contentId = 2131364068
                                            val priceLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView,
                                                2131364068) as FrameLayout?
                                            if (priceLayout != null) {
                                                // The content view must be a LinearLayout once its
                                                // first child is found, or this cast throws.
                                                val contentLayout = contentView as LinearLayout
                                                contentId = 2131365743
                                                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView, 2131365743)
                                                        as EventTextView? != null) {
                                                    contentId = 2131365744
                                                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView, 2131365744)
                                                            as EventTextView? != null) {
                                                        contentId = 2131365745
                                                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView, 2131365745)
                                                                as EventTextView? != null) {
                                                            contentId = 2131365746
                                                            val secondaryText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView,
                                                                2131365746) as EventTextView?
                                                            if (secondaryText != null) {
                                                                contentId = 2131365747
                                                                val primaryText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(contentView,
                                                                    2131365747) as EventTextView?
                                                                if (primaryText != null) {
                                                                    // This binding is nested inside pricePanel below, so
                                                                    // the MainActivity constructor reaches these views
                                                                    // through pricePanel.contentView.
                                                                    val content = MultiViewBinding(contentLayout,
                                                                        priceLayout, secondaryText, primaryText, 18)
                                                                    val panelLayout = panelView as FrameLayout
                                                                    // With the content binding built, panelId moves on
                                                                    // to the decoration view, the last view checked
                                                                    // inside panel_view.
                                                                    panelId = 2131367191
                                                                    val decoration = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(panelView,
                                                                        2131367191) as View?
                                                                    if (decoration != null) {
                                                                        // The panel layout is passed twice, alongside the
                                                                        // nested content binding and the decoration view.
                                                                        val pricePanel = MultiViewBinding(panelLayout,
                                                                            content, panelLayout, decoration, 17)
                                                                        // From here the lookups are on the root again, so id
                                                                        // resumes tracking; the root must be an
                                                                        // EventBlackFridayScaledFrame.
                                                                        val frame = view as EventBlackFridayScaledFrame
                                                                        id = 2131364073
                                                                        val container = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                            2131364073) as FrameLayout?
                                                                        if (container != null) {
                                                                            // Of the root-level checks that follow, only the
                                                                            // container, detail text and title text are kept;
                                                                            // the rest are presence checks.
                                                                            id = 2131364074
                                                                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                    2131364074) as LinearLayout? != null) {
                                                                                id = 2131365753
                                                                                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                        2131365753) as EventTextView? != null) {
                                                                                    id = 2131365754
                                                                                    val detailText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                        2131365754) as EventTextView?
                                                                                    if (detailText != null) {
                                                                                        id = 2131365755
                                                                                        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                            2131365755) as EventTextView?
                                                                                        if (titleText != null) {
                                                                                            id = 2131365756
                                                                                            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                                    2131365756) as EventTextView? != null) {
                                                                                                id = 2131365757
                                                                                                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                                        2131365757) as EventTextView? != null) {
                                                                                                    id = 2131365758
                                                                                                    if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view,
                                                                                                            2131365758) as EventTextView? != null) {
                                                                                                        return ConstraintScreenBinding(frame,
                                                                                                            cancelButton, acceptButton,
                                                                                                            closeBinding, pricePanel, frame,
                                                                                                            container, detailText, titleText)
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                        // Reached when any root-level lookup after the price
                                                                        // panel fails; leaves the outer block with id naming
                                                                        // that view.
                                                                        return@outer
                                                                    }
                                                                    // Reached only when the decoration view is missing,
                                                                    // leaving panelId on its ID.
                                                                    return@panel
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // contentId names the failed child of
                                            // content_view_0722, resolved through contentView's
                                            // resources.
                                            val resourceName = contentView.resources.getResourceName(contentId)
                                            throw NullPointerException("Missing required view with ID: " + resourceName)
                                        }
                                    }
                                    // Shared by a missing content view and a missing decoration
                                    // view, told apart by the value left in panelId.
                                    val resourceName = panelView.resources.getResourceName(panelId)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                            }
                        }
                    }
                }
                // Also reached when cancel_button, accept_button, close_view_0720 or panel_view is
                // missing, since those nulls skip every nested block.
                val resourceName = view.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    /**
     * Single-button dialog for the video screen; the click runs the task runner, and the handler
     * itself does not dismiss the dialog.
     */
    constructor(
        activity: VideoDetailActivity,
        data: VideoDetailTaskRunner
    ) : super(activity, animationType = AnimationType.Zoom) {
        kind = 1
        this.data = data
        (binding as ActionButtonDialogBinding).button.setOnClickListener {
            (this.data as VideoDetailTaskRunner).invoke()
        }
    }

    /**
     * Offer dialog for the main screen: htmlPrice may be null, and segment picks the plan label.
     * Accept reports onAccept and then dismisses, while the cancel and close buttons go through
     * cancel(), so they report onCancel instead.
     */
    constructor(
        activity: MainActivity,
        htmlPrice: String?,
        segment: PlanType,
        data: DialogCallbacks
    ) : super(activity, animationType = AnimationType.Zoom, cancelable = true) {
        kind = 2
        this.data = data
        val resources = context.resources
        // The root's parent, if it is a ViewGroup, is painted with the color resource behind the
        // dialog content; a parent of another kind, or no parent, skips this step.
        val parent = (binding as ConstraintScreenBinding).root.parent
        val background: ViewGroup? = if (parent is ViewGroup) parent else null
        background?.setBackgroundColor(ContextCompat.getColor(context, 2131100287))
        val root: View = (binding as ConstraintScreenBinding).root
        val rootParams = root.layoutParams
        // Root layout params can be null before the view is attached, in which case the
        // wrap-content sizing is skipped.
        if (rootParams != null) {
            rootParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            root.layoutParams = rootParams
        }
        val containerParams = (binding as ConstraintScreenBinding).contentContainer.layoutParams
        // The container is capped at max_width but never wider than the screen, and a non-positive
        // screen width falls back to max_width. Example: max_width of 400 px gives 360 on a 360 px
        // screen and 400 on a 1080 px screen.
        val maxWidth = resources.getDimensionPixelSize(R.dimen.max_width)
        val widthPixels = resources.displayMetrics.widthPixels
        // The scaled frame's available width is then the full screen width minus twice another
        // dimension resource, not the capped width: for example 1080 − 2 × 48 = 984 px.
        containerParams.width = if (widthPixels > 0) Math.min(maxWidth, widthPixels) else maxWidth
        (binding as ConstraintScreenBinding).scaledFrame
            .availableWidthPx = (resources.displayMetrics.widthPixels
                    - resources.getDimensionPixelSize(2131166604) * 2)
        // clipToOutline keeps the price panel's children inside its outline; the panel's titleView
        // gets a striped background built from a color and two dimensions.
        val pricePanel = (binding as ConstraintScreenBinding).pricePanel
        (pricePanel.actionView as FrameLayout).clipToOutline = true
        pricePanel.titleView.background = StripeDrawable(
            ContextCompat.getColor(context, R.color.stripe_color),
            resources.getDimension(2131166614),
            resources.getDimension(2131166615)
        )
        // The detail text uses a plural string with quantity 5, which also fills its format
        // argument with 5.
        val quantityResources = context.resources
        (binding as ConstraintScreenBinding).detailText.text =
            quantityResources.getQuantityString(2131820547, 5, 5)
        (binding as ConstraintScreenBinding).titleText.setText(R.string.title_text_02e2)
        // The nested content binding supplies both text views: actionView gets the plan label,
        // where PREMIUM picks one string and every other segment the other, and titleView gets the
        // price description.
        val panelContent = (binding as ConstraintScreenBinding).pricePanel.contentView as MultiViewBinding
        (panelContent.actionView as EventTextView).setText(if (segment == PlanType.PREMIUM) 2131952359 else 2131952315)
        val descriptionText = panelContent.titleView as EventTextView
        // With no price, the description is hidden rather than shown empty.
        if (htmlPrice == null) {
            descriptionText.visibility = View.GONE
        } else {
            // raw_text is formatted with htmlPrice, and the first match of htmlPrice in the result
            // is bolded. Example: for "Only 4.99 a month" with htmlPrice "4.99", priceStart is 5
            // and the span covers 5 to 9. If the formatted text lacks htmlPrice verbatim, indexOf
            // gives -1 and the text is shown unbolded.
            val rawText = context.getString(R.string.raw_text, htmlPrice)
            val priceStart = rawText.indexOf(htmlPrice)
            val descriptionSpannable = SpannableString(rawText)
            if (priceStart >= 0) {
                descriptionSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    priceStart,
                    htmlPrice.length + priceStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            descriptionText.text = descriptionSpannable
            descriptionText.visibility = View.VISIBLE
        }
        (binding as ConstraintScreenBinding).acceptButton.setOnClick {
            (this.data as DialogCallbacks).onAccept()
            // onAccept runs before dismiss, so DialogCallbacks sees the accept before any dismiss
            // handling.
            dismiss()
        }
        (binding as ConstraintScreenBinding).cancelButton.setOnClick { cancel() }
        (binding as ConstraintScreenBinding).closeButton.primaryButton.setOnClick { cancel() }
        // The cancel and close buttons both call cancel(), which reaches onCancel here rather than
        // onAccept.
        setOnCancelListener { (this.data as DialogCallbacks).onCancel() }
        // Assigned to BaseDialog's onDismiss hook, so DialogCallbacks also gets onDismiss from the
        // dismiss handling.
        onDismiss = { (this.data as DialogCallbacks).onDismiss() }
    }
}
