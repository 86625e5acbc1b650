/*
 * Serves as a layout-change, action and window-inset callback, with the constructor values
 * deciding what each does. On a layout change, kindNumber picks the screen type that target is
 * cast to. The container's top margin is set to the status bar height when an action bar height is
 * recorded. A task is then posted 300 ms later with the view's bounds. execute asks an
 * IndexListener to select an index, and onApplyWindowInsets turns system bar insets plus id and
 * offset into margins on a SmashFragment's views.
 */
package app.ui5

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.blackfriday3.SmashFragment
import app.callbacks3.ActionCallback
import app.callbacks3.IndexListener
import app.ui.binding.ShimmerBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.AddDividerTask
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.fragment.home.GuideRightLineTask
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import views.LayoutChangeCallback

/**
 * The meaning of id and offset depends on the path. In execute they are the current and requested
 * index, in onApplyWindowInsets the base top and bottom margins, and in onLayoutChange they are
 * passed to the posted task. target must have the type that the called path casts it to.
 */
class ListenerAdapter(
    @JvmField val id: Int,
    @JvmField val offset: Int,
    @JvmField val kindNumber: Int,
    @JvmField val target: Any
) : ActionCallback, OnApplyWindowInsetsListener, LayoutChangeCallback {

    /**
     * Sets kindNumber to 0, so onLayoutChange on this instance takes the else branch; only execute
     * reads target as an IndexListener.
     */
    constructor(item: Int, y: Int, listener: IndexListener) : this(item, y, 0, listener)

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int) {
        // 3 casts target to MainHomeFragment, 2 to OldMainActivity, and any other value to
        // HomeFragment.
        when(kindNumber){
            3 -> {
                (target as MainHomeFragment).let{
                    // True when the view's left edge lies in the left half of the screen; with
                    // widthScreen 1080 and left 400, 400 < 540 gives true.
                    val isLeftSide = left < AppPreferences.instance.widthScreen / 2
                    val linearContainer =
                        v.findViewById<RelativeLayout>(R.id.linearContainer)
                    // With no recorded action bar height the margin stays as it is; otherwise the
                    // top margin equals the status bar height.
                    if (AppPreferences.instance.actionBarHeight > 0) {
                        val params =
                            linearContainer.layoutParams as FrameLayout.LayoutParams
                        params.setMargins(
                            0,
                            AppPreferences.instance.statusBarHeight,
                            0,
                            0
                        )
                    }
                    // The no-argument Handler binds to the calling thread's looper.
                    val handler = Handler()
                    // Runs 300 ms later with the bounds captured in this call; the last argument
                    // is 0 here and 1 in the HomeFragment path.
                    handler.postDelayed(
                        GuideRightLineTask(
                            it,
                            top,
                            bottom,
                            left,
                            linearContainer,
                            isLeftSide,
                            id,
                            offset,
                            0
                        ), 300
                    )
                }

            }
            2 -> {
                (target as OldMainActivity).let{
                    val linearContainer =
                        v.findViewById<RelativeLayout>(R.id.linearContainer)
                    if (AppPreferences.instance
                            .actionBarHeight > 0
                    ) {
                        val params =
                            linearContainer.layoutParams as FrameLayout.LayoutParams
                        params.setMargins(
                            0,
                            AppPreferences.instance.statusBarHeight,
                            0,
                            0
                        )
                    }
                    // Unlike the other two branches, this one binds the handler to the main looper
                    // explicitly.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        AddDividerTask(
                            it,
                            id,
                            top,
                            linearContainer,
                            offset,
                            0
                        ), 300
                    )
                }
            }
            else -> {
                (target as HomeFragment).let{
                    val isLeftSide = left < AppPreferences.instance.widthScreen / 2
                    val linearContainer =
                        v.findViewById<RelativeLayout>(R.id.linearContainer)
                    if (AppPreferences.instance.actionBarHeight > 0) {
                        val params =
                            linearContainer.layoutParams as FrameLayout.LayoutParams
                        params.setMargins(
                            0,
                            AppPreferences.instance.statusBarHeight,
                            0,
                            0
                        )
                    }
                    val handler = Handler()
                    // Same steps as the MainHomeFragment branch, but the final argument is 1.
                    handler.postDelayed(
                        GuideRightLineTask(
                            it,
                            top,
                            bottom,
                            left,
                            linearContainer,
                            isLeftSide,
                            id,
                            offset,
                            1
                        ), 300
                    )
                }
        }
    }
        }

    /**
     * Asking for the index already held makes no call; with id 2 and offset 2 nothing happens,
     * while offset 3 selects 3.
     */
    override fun execute() {
        (target as IndexListener). let {r ->
            if (id != offset) r.onIndexSelected(offset)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        (target as SmashFragment).let{
            // Throws NullPointerException if the fragment's binding is null when insets arrive.
            val binding = it.binding!!
            // Type 1 holds the status bar insets, type 2 the navigation bar insets
            val top: Int = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottom: Int = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            run {
                // The panel's top margin is the bare status bar inset, with no base added.
                val layoutParams = ((binding.secondaryPanel as ShimmerBinding).rootView.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.topMargin = top
                (binding.secondaryPanel as ShimmerBinding).rootView.layoutParams = layoutParams
            }

            run {
                val layoutParams = (binding.recyclerOne.layoutParams as ViewGroup.MarginLayoutParams)
                // Adds the base id to the inset; with id 56 and a 24 px status bar the margin is
                // 80.
                layoutParams.topMargin = id + top
                binding.recyclerOne.layoutParams = layoutParams
            }

            run {
                val layoutParams = (binding.layoutA.layoutParams as ViewGroup.MarginLayoutParams)
                // With offset 16 and a 48 px navigation bar the bottom margin becomes 64.
                layoutParams.bottomMargin = offset + bottom
                binding.layoutA.layoutParams = layoutParams
            }
        }
        // Returns the insets unchanged, so nothing is consumed here.
        return insets
    }

}
