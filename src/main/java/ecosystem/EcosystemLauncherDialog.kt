package ecosystem

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide

/**
 * The ecosystem gift campaign popup: the campaign's image and name with a button that opens it.
 * Opening runs [onOpen] and marks the campaign taken through [popupHelper]; the dialog then closes.
 * However it closes, [onDismiss] runs ([position] is where the campaign is placed, e.g. "home").
 */
class EcosystemLauncherDialog(
    activity: Activity,
    private val image: String,
    private val name: String,
    val position: String,
    private val popupHelper: EcosystemGiftPopupHelper,
    private val onOpen: () -> Unit,
    private val onDismiss: () -> Any?,
) : Dialog(activity) {

    init {
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
        }
        val imageView = ImageView(activity).apply { adjustViewBounds = true }
        layout.addView(imageView)
        Glide.with(activity).load(image).into(imageView)
        layout.addView(TextView(activity).apply {
            gravity = Gravity.CENTER
            textSize = 18f
            text = name
        })
        layout.addView(Button(activity).apply {
            text = activity.getString(android.R.string.ok)
            setOnClickListener {
                popupHelper.markDone(name)
                onOpen()
                dismiss()
            }
        })
        setContentView(layout)
        setOnDismissListener { onDismiss() }
    }
}
