/*
 * Shows an image in a zoom-animated dialog, using one of two layouts chosen by darkMode. The URL
 * constructor loads the image with Glide into the preview layout. LoadCallback kind 0 then hides
 * the progress bar. On success it sets imageLoaded and calls onLoaded; on failure it dismisses the
 * dialog. The activity constructor shows an already loaded drawable with the product name in the
 * offer layout. inflateBinding reads darkMode, so the binding must be built only after a
 * constructor has assigned it.
 */
package app.imageviewer

import com.belmevex.heyjapan.R
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.platinum2.ClickDispatcher
import app.ui.binding.DialogImagePreviewBinding
import app.ui.binding.DialogOfferArtBinding
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import androidx.viewbinding.ViewBinding
import zenvetor.ZenveTorPopupData
import vocab.notebook.dialog.DismissAction

class ArtPreviewDialog : BaseDialog {
    val listener: Function0<Unit>?
    val onLoaded: Function0<Unit>?
    var imageLoaded: Boolean = false

    // Selects the layout: offer art when true, image preview otherwise.
    private val darkMode: Boolean

    /**
     * Preview constructor: darkMode is false, so the binding is the DialogImagePreviewBinding cast
     * below.
     */
    constructor(context: Context, url: String, listener: Function0<Unit>?, onLoaded: Function0<Unit>?) : super(context, AnimationType.Zoom, true) {
        this.darkMode = false
        this.listener = listener
        this.onLoaded = onLoaded
        val binding = binding as DialogImagePreviewBinding
        // LoadCallback implements RequestListener<Any>, so it is cast to the Drawable listener
        // type that Glide's request builder expects.
        @Suppress("UNCHECKED_CAST")
        com.bumptech.glide.Glide.with(context).load(url)
            .listener(LoadCallback(this, 0) as com.bumptech.glide.request.RequestListener<Drawable>)
            .into(binding.imageButton)
        // The image and its frame both get the same detector class, told apart by kind 0 and kind
        // 1.
        binding.imageButton.setOnClick(ToggleFullscreenGestureDetector(this, 0))
        binding.frameButton.setOnClick(ToggleFullscreenGestureDetector(this, 1))
    }

    /**
     * Offer constructor: the art is already loaded, so there is no progress bar, Glide request or
     * LoadCallback here.
     */
    constructor(activity: MainActivity, data: ZenveTorPopupData, art: Drawable, listener: Function0<Unit>?, onLoaded: Function0<Unit>?) : super(activity, AnimationType.Zoom) {
        this.listener = listener
        this.onLoaded = onLoaded
        this.darkMode = true
        val binding = binding as DialogOfferArtBinding
        binding.imageView.setImageDrawable(art)
        binding.textView.setText(data.product.name)
        binding.imageView.setOnClickListener(ClickDispatcher(this, 16))
        // DismissAction kind 10 receives this dialog and runs when it is dismissed.
        this.setOnDismissListener(DismissAction(this, 10))
    }

    /**
     * Builds the binding by looking up each required child in a fixed order. id always holds the
     * child being checked, so if one is missing the exception names that view. The four guidelines
     * are checked to exist but are not kept in DialogOfferArtBinding.
     */
    public override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        if (darkMode) {
            val view = inflater.inflate(R.layout.dialog_art_preview_1, null, false)
            // Example: if the third guideline is absent, id still holds its value when the checks
            // stop, and the message names that guideline.
            var id = 2131363167
            if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363167) as Guideline?) != null) {
                id = 2131363168
                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363168) as Guideline?) != null) {
                    id = 2131363169
                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363169) as Guideline?) != null) {
                        id = 2131363170
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363170) as Guideline?) != null) {
                            id = 2131363419
                            val imageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363419) as ImageView?
                            if (imageView != null) {
                                id = 2131365997
                                val textView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365997) as TextView?
                                if (textView != null) {
                                    // The root view must be a ConstraintLayout, or this cast
                                    // throws.
                                    return DialogOfferArtBinding(view as ConstraintLayout, imageView, textView)
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the saved id into a
            // readable name.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val view = inflater.inflate(R.layout.dialog_art_preview_2, null, false)
        var id = 2131362594
        val frameButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362594) as FrameButton?
        if (frameButton != null) {
            id = 2131363523
            val imageButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363523) as ImageButton?
            if (imageButton != null) {
                id = 2131364984
                val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364984) as ProgressBar?
                if (progressBar != null) {
                    // The preview layout's root must be a RelativeButton for this cast to succeed.
                    return DialogImagePreviewBinding(view as RelativeButton, frameButton, imageButton, progressBar)
                }
            }
        }
        // Same error path as the offer layout, naming the first missing preview child.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
