package premium

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.belmevex.heyjapan.R

/**
 * The premium preview popup the main screen shows from its preview queue. A free user is offered
 * the upgrade: tapping it hands [SOURCE] to the result listener (the host opens its paywall from
 * there). A premium user only sees the thank-you. However the popup closes, the dismiss action runs
 * once. A popup asked for while the screen's state is saved waits until [checkPending].
 */
class PremiumPopup : DialogFragment() {

    var onResult: ((Any?) -> Any?)? = null
    var onDismissAction: (() -> Any?)? = null
    private var dismissSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val isPremium = arguments?.getBoolean(ARG_PREMIUM) ?: false
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            textSize = 20f
            gravity = Gravity.CENTER
            text = getString(R.string.app_name)
        })
        layout.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setOnClickListener {
                if (!isPremium) onResult?.invoke(SOURCE)
                dismissAllowingStateLoss()
            }
        })
        return layout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissSent) {
            dismissSent = true
            onDismissAction?.invoke()
        }
    }

    companion object {
        const val TAG = "PremiumPopup"
        const val SOURCE = "preview_premium"
        private const val ARG_PREMIUM = "IS_PREMIUM"

        private var pending: PremiumPopup? = null

        @JvmStatic
        fun show(
            activity: FragmentActivity,
            fragmentManager: FragmentManager,
            isPremium: Boolean,
            onResult: (Any?) -> Any?,
            onDismiss: () -> Any?,
        ) {
            val popup = PremiumPopup().apply {
                arguments = Bundle().apply { putBoolean(ARG_PREMIUM, isPremium) }
                this.onResult = onResult
                this.onDismissAction = onDismiss
            }
            if (activity.isFinishing) return
            if (fragmentManager.isStateSaved) {
                pending = popup
                return
            }
            popup.show(fragmentManager, TAG)
        }

        /** Shows a popup that had to wait for the screen to come back. */
        @JvmStatic
        fun checkPending(activity: FragmentActivity) {
            val popup = pending ?: return
            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(TAG) != null) return
            pending = null
            popup.show(fragmentManager, TAG)
        }
    }
}
