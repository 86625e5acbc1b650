package app.dispatch

import app.callbacks.IndexedCallback
import app.clicks.IndexedClickListener
import app.popupkit.PopupViews
import app.popupmenu.MenuOption
import app.util2.ColorCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.graphics.drawable.ColorDrawable
import android.content.res.ColorStateList
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView

/**
 * Moved from app.dispatch.AppHelpers constructor(FrameButton, List<MenuOption>, Function1) and showPopup: an options popup under a
 * button. Nothing in the tree calls that constructor or showPopup on this class; app.popupmenu.MenuOption,
 * app.popupkit.PopupViews, IndexedClickListener and IndexedCallback are in no file. dismissPopup, which callers name,
 * stays in AppHelpers.
 */
class OptionMenuPopup {
    var primary: Any? = null
    var secondary: Any? = null
    var state: Any? = null
    var extra: Any? = null

    constructor(anchor: FrameButton, options: List<MenuOption>, onSelected: Function1<*, *>) {
        this.primary = anchor
        this.secondary = options
        // extra stays null until showPopup stores its window.
        this.state = onSelected
    }

    fun showPopup() {
        val anchor = primary as FrameButton
        val popup = extra as PopupWindow?
        if (popup != null && popup.isShowing || !anchor.isAttachedToWindow) {
            return
        }
        val context = anchor.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131559386, null, false) ?: throw NullPointerException("rootView")
        val container = view as LinearButton
        @Suppress("UNCHECKED_CAST")
        (secondary as List<MenuOption>).forEachIndexed { index, option ->
            val itemView = inflater.inflate(2131559233, container, false)
            // Tracks which child view was missing when the item layout is incomplete.
            var missingId = 2131363413
            val icon = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131363413) as ImageView?
            if (icon != null) {
                missingId = 2131364269
                val clickArea = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131364269) as LinearLayout?
                if (clickArea != null) {
                    missingId = 2131365977
                    val label = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131365977) as BelmeRiaLineBoxTextView?
                    if (label != null) {
                        missingId = 2131367324
                        val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(itemView, 2131367324)
                        if (divider != null) {
                            val layout = itemView as LinearLayout
                            // 0 is VISIBLE and 8 is GONE: the divider is hidden above the first
                            // item only.
                            divider.visibility = if (index > 0) 0 else 8
                            val isSelected = option.isSelected
                            val iconRes = option.iconRes
                            val color = ColorCompat.getThemeColor(if (isSelected) 2130969294 else 2130969143, context)
                            label.text = option.title
                            label.setTextColor(color)
                            // The icon is hidden when the option has no icon resource.
                            icon.visibility = if (iconRes != null) 0 else 8
                            if (iconRes != null) {
                                icon.setImageResource(iconRes.toInt())
                            }
                            icon.imageTintList = ColorStateList.valueOf(color)
                            clickArea.setOnClickListener(IndexedClickListener(21, this, option))
                            container.addView(layout)
                            return@forEachIndexed
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Both specs are UNSPECIFIED with size 0, so the list is measured at its natural width.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
        val measuredWidth = container.measuredWidth
        val padding = PopupViews.shadowPadding(context)
        val paddingLeft = padding.left
        val bubble = PopupViews.wrapInBubble(
            container,
            padding,
            context.resources.getDimension(2131168897),
            measuredWidth,
            IndexedCallback(this, 14)
        )
        // Width is the content plus left and right shadow padding; -2 is WRAP_CONTENT, and true
        // makes the window focusable.
        val window = PopupWindow(bubble, measuredWidth + paddingLeft + padding.right, -2, true)
        window.setBackgroundDrawable(ColorDrawable(0))
        window.isOutsideTouchable = true
        // Clipping is disabled so the popup may extend past the screen edges.
        window.isClippingEnabled = false
        val dimensionPixelSize = context.resources.getDimensionPixelSize(2131169481)
        // This puts the content's right edge on the anchor's right edge: anchor 100, content 200
        // and left padding 16 give -116, so the content spans -100 to 100.
        val xOffset = anchor.width - measuredWidth - paddingLeft
        // The top padding is subtracted so the shadow above the content does not push it down.
        val yOffset = dimensionPixelSize - padding.top
        window.showAsDropDown(anchor, xOffset, yOffset)
        // The window is kept so the next showPopup and dismissPopup can see it.
        this.extra = window
    }
}
