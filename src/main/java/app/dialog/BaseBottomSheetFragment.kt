/*
 * Base for bottom-sheet fragments built on a view binding. Subclasses supply the binding and a
 * screen name. This class creates the app's own dialog, wraps the binding root under a tappable
 * shadow band, and pads the content for the navigation bar. onCreateDialog builds the dialog,
 * onCreateView builds the view tree, and onViewCreated and onDestroyView register and unregister
 * the screen name. onStart sets the window dim, applies the bottom inset (retrying when the host
 * has no insets yet) and configures the sheet behavior, which the dialog's show listener also
 * does.
 */
package app.dialog
import com.belmevex.heyjapan.R

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.FrameLayout
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog as MaterialBottomSheetDialog

public abstract class BaseBottomSheetFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    private var viewBinding: VB? = null
    /**
     * Throws IllegalStateException outside the view lifetime, because viewBinding is set in
     * onCreateView and cleared in onDestroyView.
     */
    public val binding: VB
        get() = checkNotNull(viewBinding) { "binding chỉ dùng được giữa onCreateView và onDestroyView" }

    public abstract val screenName: String
    public open fun getLayoutResId(): Int = 2130970814

    public abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    public open val isHideable: Boolean = true
    public open val isDraggable: Boolean
        get() = false
    public open val isTabletLayout: Boolean = true
    public open fun shouldResizeForKeyboard(): Boolean = false

    final override fun getTheme(): Int = R.style.BottomSheetDialogTheme20

    /**
     * -1 means the root's original bottom padding is not captured yet. It is reset in
     * onDestroyView so the next view captures its own value.
     */
    private var savedBottomPadding: Int = -1
    /**
     * Created only on first access, with screenName as its tag. onDestroyView touches it too, and
     * unregister does nothing if register never ran.
     */
    private val lifecycleHelper = lazy {
        ScopedRegistration(
            screenName
        )
    }

    public fun setupBottomSheet(dialog: MaterialBottomSheetDialog): Unit {
        val sheetContainer = dialog.findViewById<FrameLayout>(R.id.sheet_container) ?: return
        sheetContainer.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(sheetContainer)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Sheets that resize for the keyboard are draggable only when isDraggable is true; all
        // others are draggable. With the defaults (no resize, isDraggable false) this gives true.
        behavior.isDraggable = !shouldResizeForKeyboard() || isDraggable
        behavior.isHideable = isHideable
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passing this fragment selects the dialog's fragment mode, whose onAttachedToWindow lays
        // the window out edge to edge unless shouldResizeForKeyboard is true.
        val dialog = BottomSheetDialog(this, requireContext())
        if (shouldResizeForKeyboard()) {
            val window = dialog.window
            if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        dialog.setOnShowListener { setupBottomSheet(dialog) }
        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = createBinding(inflater, container)
        val contentView = if (isTabletLayout) {
            BelmeRiaTabletScaleLayout(
                requireContext(),
                resources.getDimensionPixelSize(R.dimen.max_learning_card_width_dp)
            ).apply {
                setBoundsAtMostHeight(true)
                addView(binding.root, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
        } else {
            binding.root
        }

        // The shadow view gets its full height including the spread, while the content starts at
        // bandPx and is drawn over the spread. Taps that start in the band above the content
        // dismiss the sheet.
        val shadowView = ShadowHeaderView(contentView.context).apply {
            setOnClickListener {
                dismiss()
            }
        }
        return FrameLayout(contentView.context).apply {
            addView(shadowView, FrameLayout.LayoutParams(MATCH_PARENT, shadowView.totalHeight))
            addView(
                contentView,
                FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = shadowView.bandPx
                }
            )
        }
    }

    override fun onDestroyView() {
        lifecycleHelper.value.unregister()
        viewBinding = null
        savedBottomPadding = -1
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val sheetDialog = dialog as? MaterialBottomSheetDialog ?: return
        val scrim = sheetDialog.window
        if (scrim != null) {
            // The top byte of the resolved value is its alpha. For example, 0x99 gives 153 / 255 =
            // 0.6 as the dim amount.
            val scrimAlpha = AppUtils.resolveThemeAttrData(getLayoutResId(), requireContext()) ushr 24
            scrim.setDimAmount(scrimAlpha / 255f)
        }

        val contentView = viewBinding?.root
        if (contentView != null) {
            // Captured before any inset is applied, so every later pass adds the inset to the
            // original padding rather than to already padded values.
            if (savedBottomPadding == -1) savedBottomPadding = contentView.paddingBottom

            applyBottomInset(contentView)

            val hostDecorView = activity?.window?.decorView
            // Only nullity matters: needsListener is true when there is no host decor view or it
            // reports no root insets yet.
            val needsListener = hostDecorView?.let { decorView ->
                ViewCompat.getRootWindowInsets(decorView)?.let { insets ->
                    val compat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    Pair(compat.top, compat.bottom)
                }
            } == null

            // Chưa có insets của cửa sổ: chờ view được gắn vào window rồi xử lý tiếp.
            if (needsListener) {
                if (contentView.isAttachedToWindow) {
                    contentView.post { applyBottomInset(contentView) }
                } else {
                    contentView.addOnAttachStateChangeListener(
                        ViewAttachListener(contentView, this)
                    )
                }
            }
        }

        setupBottomSheet(sheetDialog)
    }

    /**
     * Sets [contentView]'s bottom padding to its original padding plus the host window's
     * navigation-bar inset (scaled like the tablet layout). Retried once the window has insets.
     */
    fun applyBottomInset(contentView: View) {
        if (savedBottomPadding == -1) savedBottomPadding = contentView.paddingBottom
        // Keyboard-resizing sheets add no navigation-bar inset. Otherwise the host's system-bar
        // bottom inset is used, or 0 when it is unavailable.
        val navBottom = if (shouldResizeForKeyboard()) {
            0
        } else {
            val sysWindow = activity?.window?.decorView
            if (sysWindow !=
                null
            ) {
                ViewCompat.getRootWindowInsets(sysWindow)?.getInsets(WindowInsetsCompat.Type.systemBars())?.bottom ?: 0
            } else {
                0
            }
        }

        // Tablet layouts scale the inset with the same factor the scaling container derives from
        // the max card width.
        val bottomPadding = if (isTabletLayout) {
            val scale = BelmeRiaTabletScaleLayout.computeScaleFor(
                resources,
                resources.getDimensionPixelSize(R.dimen.max_learning_card_width_dp)
            )
            BelmeRiaTabletScaleLayout.applyScale(scale, navBottom)
        } else {
            navBottom
        }

        // For example, original padding 16 and inset 48 without tablet scaling give 64. Repeating
        // the call gives 64 again, because the base is the saved value, not the current padding.
        val bottomPaddingSafe = bottomPadding + savedBottomPadding
        if (contentView.paddingBottom != bottomPaddingSafe) {
            contentView.setPadding(
                contentView.paddingLeft,
                contentView.paddingTop,
                contentView.paddingRight,
                bottomPaddingSafe
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        // Pairs with the unregister in onDestroyView, once per view lifetime; repeated calls are
        // ignored.
        lifecycleHelper.value.register()
    }
}
