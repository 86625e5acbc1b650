package heart

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callbacks3.ActionCallback

/**
 * Tells the user they received free hearts. Claiming runs the host's callback and closes the
 * dialog; closing it any other way runs nothing.
 */
class FreeHeartDialog : DialogFragment() {

    var onClaim: ActionCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val info = arguments?.getSerializable(ARG_INFO) as FreeHeartInfo?
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            textSize = 20f
            gravity = Gravity.CENTER
            text = info?.title ?: "+${info?.hearts ?: 0}"
        })
        if (!info?.message.isNullOrEmpty()) {
            layout.addView(TextView(context).apply {
                gravity = Gravity.CENTER
                text = info?.message
            })
        }
        layout.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setOnClickListener {
                onClaim?.execute()
                dismissAllowingStateLoss()
            }
        })
        return layout
    }

    companion object {
        private const val ARG_INFO = "FREE_HEART_INFO"

        @JvmStatic
        fun newInstance(info: FreeHeartInfo, onClaim: ActionCallback?): FreeHeartDialog =
            FreeHeartDialog().apply {
                arguments = Bundle().apply { putSerializable(ARG_INFO, info) }
                this.onClaim = onClaim
            }
    }
}
