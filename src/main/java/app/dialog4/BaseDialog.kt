/*
 * Shows a translucent full-screen dialog whose content view, built by a subclass through
 * inflateBinding, sits inside a tinted backdrop and slides or scales in and out along
 * slideDirection. The constructor inflates the binding, sizes and docks the content, sets the
 * window to draw edge to edge and, when insets is true, installs a listener that pads for the
 * keyboard. show runs animateIn after the window appears; dismiss only starts the matching exit
 * animation, while finishDismiss, dismissImmediately and forceDismiss close the window and call
 * onDismiss. The dismissing flag is shared with DialogInsetsListener, which skips dismissal while
 * it is true.
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.dispatch13.DispatchingAction
import androidx.core.view.ViewCompat
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

/**
 * cancelable is read by DialogInsetsListener.execute, which dismisses only when it is true; insets
 * decides whether the constructor installs a keyboard-inset listener.
 */
abstract class BaseDialog(
    context: Context,
    animationType: AnimationType = AnimationType.BottomTop,
    val cancelable: Boolean = true,
    insets: Boolean = false,
) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    val slideDirection: AnimationType = animationType

    // --- Abstract contract ---------------------------------------------------

    abstract fun inflateBinding(inflater: LayoutInflater): ViewBinding

    // --- Public surface ------------------------------------------------------

    open val binding: ViewBinding by lazy {
        // First accessed in the second init block, so inflateBinding runs during BaseDialog
        // construction, before any subclass property initializers have run.
        inflateBinding(LayoutInflater.from(context))
    }

    init {
        // Width cap for wide screens; the result is not used here.
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val tablet = AppUtils.isTablet(context)
        if (screenWidth > 0 && screenHeight > 0 && tablet) {
            minOf(screenWidth, screenHeight / 2)
        }
    }

    /**
     * Called after the window is closed by finishDismiss, dismissImmediately or forceDismiss;
     * onStop closes the window without calling it.
     */
    @JvmField var onDismiss: (() -> Any?)? = null

    /**
     * The backdrop is given a DialogInsetsListener through applyStyle; that listener's execute
     * dismisses the dialog only when cancelable is true and dismissing is false.
     */
    @JvmField val backdrop = FrameButton(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.parseColor("#80000000"))
        applyStyle(DialogInsetsListener(this@BaseDialog))
    }

    /**
     * -1 never equals a real inset, because DialogInsetsListener clamps insets to zero or more, so
     * the first inset pass always applies padding.
     */
    @JvmField var bottomInset: Int = -1
    /**
     * Set to true by both animateIn and dismiss, and cleared by finishDismiss, forceDismiss and
     * onStop.
     */
    @JvmField var dismissing: Boolean = false

    // --- Lifecycle init ------------------------------------------------------

    init {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val dialogType = DialogWidthMode.Dialog
        // Ordinal 0 docks a full-height panel to the end, ordinal 1 centres a wrap-height dialog.
        val dims = when (dialogType.ordinal) {
            0 -> {
                val halfHeight = screenHeight / 2
                // Example: a 1080 by 2400 screen gives halfHeight 1200; 1080 is not above it, so
                // the panel is 756 wide; a 2400 by 1080 screen gives halfHeight 540 and a panel
                // 540 wide.
                val panelWidth = if (screenWidth <= halfHeight) (screenWidth * 0.7f).toInt() else halfHeight
                FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END)
            }

            1 -> {
                val tablet = AppUtils.isTablet(context)
                // Example: a 1080 by 2400 phone gives 972; a 1600 by 2560 tablet is capped at 1280
                // and gives 1152; a zero screen dimension gives width 0.
                val dialogWidth = if (screenWidth > 0 && screenHeight > 0) {
                    ((if (tablet) minOf(screenWidth, screenHeight / 2) else screenWidth) * 0.9f).toInt()
                } else {
                    0
                }
                FrameLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // A clickable root consumes touches on the content, so they do not fall through to the
        // backdrop behind it.
        binding.root.isClickable = true
        backdrop.addView(binding.root, dims)
        setContentView(backdrop)

        // The window fills the screen and draws under transparent status and navigation bars, so
        // the backdrop covers the whole display.
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        if (insets) {
            // On API 30 and above insets arrive through DialogInsetsListener; older versions put a
            // global layout listener on the backdrop instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ViewCompat.setOnApplyWindowInsetsListener(backdrop, DialogInsetsListener(this))
            } else {
                backdrop.viewTreeObserver.addOnGlobalLayoutListener(DialogLayoutListener(this))
            }
        }
        bottomInset = -1
    }

    // --- Show / dismiss lifecycle -------------------------------------------

    override fun show() {
        // The dialog is shown only while its context resolves to an activity that is neither
        // finishing nor destroyed; a BadTokenException is printed and swallowed, and the entry
        // animation is then skipped.
        val activity = AppUtils.findActivity(context)
        val canShow = activity != null && !activity.isFinishing && !activity.isDestroyed
        if (canShow) {
            try {
                super.show()
                animateIn(binding.root)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dismisses right away, without the exit animation, then notifies [onDismiss].
     */
    fun dismissImmediately() {
        if (isShowing) {
            try {
                super.dismiss()
                onDismiss?.invoke()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Cancels any running animation and dismisses right away, then notifies [onDismiss].
     */
    fun forceDismiss() {
        // Cancelling the animator keeps the end action of a running entry or exit animation from
        // running.
        binding.root.animate().cancel()
        dismissing = false
        if (isShowing) {
            try {
                super.dismiss()
                onDismiss?.invoke()
            } catch (e: Exception) {
            }
        }
    }

    final override fun dismiss() {
        if (!isShowing) return
        val root = binding.root
        val finishDismiss = DispatchingAction(this, 24)
        val height = context.resources.displayMetrics.heightPixels.toFloat()
        val width = context.resources.displayMetrics.widthPixels.toFloat()
        // super.dismiss is not called here, so the window stays open while the root animates out
        // over 300 ms.
        dismissing = true
        // Branches follow the declaration order of AnimationType.
        when (slideDirection.ordinal) {
            0 -> {
                // Slides the root down by a full screen height; the other branches slide it up,
                // left or right by a full height or width, or shrink it to 70 percent while fading
                // it out.
                root.animate().translationY(height).setDuration(300).withEndAction(DismissEndAction(this, finishDismiss, 1)).start()
            }

            1 -> {
                root.animate().translationY(-height).setDuration(300).withEndAction(DismissEndAction(this, finishDismiss, 2)).start()
            }

            2 -> {
                root.animate().translationX(-width).setDuration(300).withEndAction(DismissEndAction(this, finishDismiss, 3)).start()
            }

            3 -> {
                root.animate().translationX(width).setDuration(300).withEndAction(DismissEndAction(this, finishDismiss, 4)).start()
            }

            4 -> {
                root.animate().scaleX(0.7f).scaleY(0.7f).alpha(0f).setDuration(300).withEndAction(DismissEndAction(this, finishDismiss, 0)).start()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    // --- Animation -----------------------------------------------------------

    fun animateIn(view: View) {
        val height = context.resources.displayMetrics.heightPixels.toFloat()
        val width = context.resources.displayMetrics.widthPixels.toFloat()
        // dismissing is also set during the entry animation, so DialogInsetsListener.execute
        // ignores dismissal requests while it stays true.
        dismissing = true
        // Branches follow the declaration order of AnimationType.
        when (slideDirection.ordinal) {
            0 -> {
                // Each branch first puts the view where the matching exit animation would end,
                // then animates it back to rest over 300 ms.
                view.setTranslationY(height)
                view.animate().translationY(0f).setDuration(300).withEndAction(AnimationEndAction(this, 0)).start()
            }

            1 -> {
                view.setTranslationY(-height)
                view.animate().translationY(0f).setDuration(300).withEndAction(AnimationEndAction(this, 1)).start()
            }

            2 -> {
                view.setTranslationX(-width)
                view.animate().translationX(0f).setDuration(300).withEndAction(AnimationEndAction(this, 2)).start()
            }

            3 -> {
                view.setTranslationX(width) // start from the right
                view.animate().translationX(0f).setDuration(300).withEndAction(AnimationEndAction(this, 3)).start()
            }

            4 -> {
                view.setScaleX(0.7f)
                view.setScaleY(0.7f)
                view.setAlpha(0f)
                view.animate().scaleX(1f).scaleY(1f).alpha(1f)
                    .setDuration(300).withEndAction(AnimationEndAction(this, 4)).start()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Closes the window once the exit animation has ended, then notifies [onDismiss]. */
    fun finishDismiss() {
        dismissing = false
        // A window that is already closed, for example by onStop, is skipped and onDismiss is not
        // called.
        if (isShowing) {
            try {
                super.dismiss()
                onDismiss?.invoke()
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun dismissDialog(dialog: BaseDialog) = dialog.finishDismiss()
    }

    public final override fun onStop() {
        super.onStop()
        // The running animation is cancelled and the window is closed without an exit animation
        // and without calling onDismiss; exceptions from closing are ignored.
        binding.root.animate().cancel()
        dismissing = false
        if (isShowing) {
            try {
                super.dismiss()
            } catch (e: Exception) {
            }
        }
    }

}
