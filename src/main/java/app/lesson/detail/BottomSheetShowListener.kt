/*
 * Configures a bottom-sheet dialog when it is shown, choosing one of three setups by kind and
 * casting owner to the fragment type that setup needs. Kinds 0 and 1 share one path: find the
 * design_bottom_sheet frame, make it transparent, force it expanded, let the window lay out past
 * the system bars, turn off fitsSystemWindows on the coordinator and action container, and route
 * the container's insets to a listener. Kind 0 also stretches the sheet to MATCH_PARENT and passes
 * a bottom-navigation height to its listener. Any other kind sizes the sheet from screen metrics
 * and registers DialogSheetCallback.
 */
package app.lesson.detail

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.dialog3.DialogSheetCallback
import app.dialog3.PaywallBottomSheet
import app.dispatch3.LayoutModeApi30
import app.practice.StudyDurationDialog
import app.practice.TouchpointDialogHandler
import app.dialog.BaseBottomSheetFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ui.setSystemBarsAppearance

/**
 * owner must match kind: 0 needs CoursePronunciationDetailBottomSheet, 1 needs
 * StudyDurationDialog, and any other value needs PaywallBottomSheet, or the cast in onShow throws
 * ClassCastException.
 */
internal class BottomSheetShowListener(
    private val owner: BottomSheetDialogFragment,
    private val kind: Int,
) : DialogInterface.OnShowListener {
    /**
     * The dialog is cast to BottomSheetDialog in every branch, so a null or non-bottom-sheet
     * dialog fails the cast.
     */
    override fun onShow(dialog: DialogInterface?) { when (kind) {
        0 -> with(owner as CoursePronunciationDetailBottomSheet) {
            val bottomSheetDialog = dialog as BottomSheetDialog

            // Without a design_bottom_sheet view, return@with ends setup for this kind only, so
            // the window flags below are never applied either.
            val sheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@with
            sheet.setBackgroundColor(Color.TRANSPARENT)
            val sheetLayoutParams = sheet.layoutParams
            // The modified params are assigned back because changing the returned object alone
            // does not trigger a new layout.
            sheetLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            sheet.layoutParams = sheetLayoutParams
            BottomSheetBehavior.from(sheet).apply {
                // With skipCollapsed set, dragging the expanded sheet down skips the peek height
                // instead of stopping there.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            // A null window stops here, after the sheet changes above are already applied.
            val dialogWindow = bottomSheetDialog.window ?: return@with
            // FLAG_LAYOUT_NO_LIMITS lets the window extend under the system bars, so the inset
            // handling below has to supply the spacing.
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            dialogWindow.setSystemBarsAppearance(lightSystemBars = false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // attributes is read, changed by LayoutModeApi30 and set back, because edits only
                // reach the window through the setter.
                val layoutParams = dialogWindow.attributes
                LayoutModeApi30.applyTo(layoutParams)
                dialogWindow.attributes = layoutParams
            }
            // fitsSystemWindows is turned off so these views do not take system insets as padding;
            // the action container gets them through the listener instead.
            bottomSheetDialog.findViewById<View>(R.id.coordinator)?.setFitsSystemWindows(false)
            val actionContainer = bottomSheetDialog.findViewById<View>(R.id.action_container)
            if (actionContainer != null) {
                actionContainer.setFitsSystemWindows(false)
                // Converted to pixels here and passed as arg to PronunciationSheetInsetsListener
                // together with the fragment.
                val bottomNavInset = resources.getDimensionPixelSize(
                    R.dimen.platinum_touchpoint_pronunciation_detail_bottom_navigation_height
                )
                ViewCompat.setOnApplyWindowInsetsListener(
                    actionContainer,
                    PronunciationSheetInsetsListener(
                        this,
                        arg = bottomNavInset
                    )
                )
                // Requests an inset pass right away, so the new listener runs without waiting for
                // the next inset change.
                ViewCompat.requestApplyInsets(actionContainer)
            }
        }

        // Same setup as kind 0, except the sheet keeps its layout height and
        // TouchpointDialogHandler receives the insets.
        1 -> with(owner as StudyDurationDialog) {
            val bottomSheetDialog = dialog as BottomSheetDialog

            val sheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return@with
            sheet.setBackgroundColor(Color.TRANSPARENT)
            BottomSheetBehavior.from(sheet).apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            val dialogWindow = bottomSheetDialog.window ?: return@with
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            dialogWindow.setSystemBarsAppearance(lightSystemBars = false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val layoutParams = dialogWindow.attributes
                LayoutModeApi30.applyTo(layoutParams)
                dialogWindow.attributes = layoutParams
            }
            bottomSheetDialog.findViewById<View>(R.id.coordinator)?.setFitsSystemWindows(false)
            val actionContainer = bottomSheetDialog.findViewById<View>(R.id.action_container)
            if (actionContainer != null) {
                actionContainer.setFitsSystemWindows(false)
                ViewCompat.setOnApplyWindowInsetsListener(actionContainer, TouchpointDialogHandler(this))
                ViewCompat.requestApplyInsets(actionContainer)
            }
        }

        else -> with(owner as PaywallBottomSheet) {
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.window?.apply {
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                // Setting FLAG_LAYOUT_NO_LIMITS as both value and mask only turns that flag on and
                // leaves the other flags unchanged.
                setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }
            // When the sheet view is missing, only the window changes above take effect.
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)

                val layoutParams = sheet.layoutParams
                // Screen height minus the status bar and the bottom system inset
                val parentHeight = activity?.run {
                    val decorView = window.decorView
                    val rootInsets = ViewCompat.getRootWindowInsets(decorView)
                    // For example, screenHeight 2400, statusBarHeight 80 and bottom inset 48 give
                    // a sheet height of 2272 pixels.
                    val height = AppPreferences.getInstance().statusBarHeight
                    val bottomSafeHeight = com.bumptech.glide.CommonHelpers.systemBarInsets(rootInsets).bottom
                    val screenHeight = DisplayMetrics().also { windowManager.defaultDisplay.getMetrics(it) }.heightPixels
                    screenHeight - height - bottomSafeHeight
                } ?: 0
                // A computed height of 0 leaves the sheet's existing layout height in place.
                if (layoutParams != null && parentHeight != 0) {
                    layoutParams.height = parentHeight
                }
                // isHideable false keeps the sheet from being dragged down to the hidden state.
                behavior.isHideable = false
                sheet.layoutParams = layoutParams

                // Expanded is set after the new layout params, so the sheet opens at the height
                // computed above.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // The callback receives both the behavior and the PaywallBottomSheet so it can
                // react to sheet state changes.
                behavior.addBottomSheetCallback(DialogSheetCallback(behavior, this))
            }
        }
    } }
}
