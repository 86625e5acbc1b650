package app.lessons

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

// Offsets the top buttons and the bottom button by the window insets, never by less than the given minimums.
class PaywallInsetsListener(
    val minTopInset: Int,
    val minBottomInset: Int,
    val fragment: DravoVexPaywallDialog,
    val bottomPadding: Int,
    val imageTopMargin: Int,
    val textTopMargin: Int,
) : OnApplyWindowInsetsListener {
    /**
     * The buttons are offset from fixed base margins on every call, so repeated inset passes never
     * stack.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // A smaller system value is raised to the minimum. With top 10 and minTopInset 24,
        // topInset is 24, so the close button's top margin is imageTopMargin + 24.
        val topInset = systemBars.top.coerceAtLeast(minTopInset)
        val bottomInset = systemBars.bottom.coerceAtLeast(minBottomInset)
        fragment.binding!!.btnClose.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = imageTopMargin + topInset
            }
        }
        fragment.binding!!.topTextButton.apply {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = textTopMargin + topInset
            }
        }
        fragment.binding!!.bottomButton.apply {
            // Only the bottom padding changes; the other three sides keep their current values.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomInset + bottomPadding
            )
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
