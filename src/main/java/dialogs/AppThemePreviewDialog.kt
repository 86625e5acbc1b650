package dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.bumptech.glide.Glide

/**
 * Shows the app theme now in use (its name and picture). "Apply" runs [onApplyCallback] (the host
 * opens its theme gallery); whichever way the dialog closes, [onResultCallback] runs once.
 */
class AppThemePreviewDialog : DialogFragment() {

    var onApplyCallback: ActionCallback? = null
    var onResultCallback: ActionCallback? = null
    private var resultSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val theme = PreferenceHelper.getInstance().getAppTheme()
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        layout.addView(TextView(context).apply {
            textSize = 20f
            gravity = Gravity.CENTER
            text = theme?.name?.getContent(AppPreferences.getInstance().getLanguage()) ?: ""
        })
        val image = ImageView(context).apply { adjustViewBounds = true }
        layout.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (!theme?.image.isNullOrEmpty()) {
            Glide.with(this).load(theme?.image).into(image)
        }
        layout.addView(Button(context).apply {
            text = getString(android.R.string.ok)
            setOnClickListener {
                onApplyCallback?.execute()
                dismissAllowingStateLoss()
            }
        })
        return layout
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!resultSent) {
            resultSent = true
            onResultCallback?.execute()
        }
    }
}
