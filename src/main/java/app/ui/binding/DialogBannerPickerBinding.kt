package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of dialog_banner_picker: the test-mode sheet (app.ads.factory.BannerPickerDialog) that
 * sets how many fake sale banners each slot shows, with its close button, one button per slot
 * (top 1, 2, 4 and 5) opening that slot's chooser, and the save button.
 */
class DialogBannerPickerBinding(
    private val rootView: View,
    val btnClose: ImageButton,
    val btnTop1: TextButton,
    val btnTop2: TextButton,
    val btnTop4: TextButton,
    val btnTop5: TextButton,
    val btnSaveChanges: TextButton,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBannerPickerBinding {
            val root = inflater.inflate(R.layout.dialog_banner_picker, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogBannerPickerBinding {
            val btnClose = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btn_close)
                ?: return missing(rootView, R.id.btn_close)
            val btnTop1 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_top_1)
                ?: return missing(rootView, R.id.btn_top_1)
            val btnTop2 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_top_2)
                ?: return missing(rootView, R.id.btn_top_2)
            val btnTop4 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_top_4)
                ?: return missing(rootView, R.id.btn_top_4)
            val btnTop5 = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_top_5)
                ?: return missing(rootView, R.id.btn_top_5)
            val btnSaveChanges = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btn_save_changes)
                ?: return missing(rootView, R.id.btn_save_changes)
            return DialogBannerPickerBinding(rootView, btnClose, btnTop1, btnTop2, btnTop4, btnTop5, btnSaveChanges)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
