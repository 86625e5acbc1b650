/*
 * Shows a JSON string from the fragment arguments in a bottom sheet, shortening very long text for
 * display, and wires four buttons to ActionClickListener with action codes 0 to 3 for close, copy,
 * share and save. The arguments carry "json", "title" and "ts": getJson serves both this screen
 * and the listener, and buildFileName turns "ts" into the export file name. onCreateView looks up
 * and binds the views, onViewCreated fills them and onDestroyView drops the binding, so binding
 * may only be read between those two calls.
 */
package app.debug
import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.LayoutActionsRowBinding
import com.bumptech.glide.BindingHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Bottom sheet hiển thị JSON câu hỏi debug (raw JSON)
class DebugQuestionFragment : BottomSheetDialogFragment() {
    companion object {
        // build tên file JSON theo ts, dùng chung cho share và save
        fun buildFileName(fragment: DebugQuestionFragment): String {
            // A missing arguments bundle or a missing "ts" key both give 0, so the name is then
            // built from the epoch start.
            val ts = fragment.arguments?.getLong("ts") ?: 0L
            // Locale.US keeps the digits ASCII, and the pattern always yields eight digits, an
            // underscore and six digits, formatted in the device time zone.
            val tsStr = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(ts))
            return "debug_question_$tsStr.json"
        }
    }

    /**
     * Set only when every required view is found in onCreateView, and cleared in onDestroyView.
     */
    private var _binding: LayoutActionsRowBinding? = null
    /**
     * Throws if read before onCreateView has bound the views or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun getTheme(): Int = R.style.Theme_Debug_BottomSheet

    // lấy JSON gốc từ arguments
    fun getJson() = arguments?.getString("json").orEmpty()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Each nested lookup first stores its id in id, so if a lookup returns null the exception
        // below names exactly that view.
        val view = inflater.inflate(R.layout.fragment_debug_question, container, false)
        var id = 2131362276
        val button = BindingHelpers.findChildViewById<ImageButton>(view, 2131362276)
        if (button != null) {
            id = 2131362277
            val button1 = BindingHelpers.findChildViewById<ImageButton>(view, 2131362277)
            if (button1 != null) {
                id = 2131362278
                val button2 = BindingHelpers.findChildViewById<ImageButton>(view, 2131362278)
                if (button2 != null) {
                    id = 2131362279
                    val button3 = BindingHelpers.findChildViewById<ImageButton>(view, 2131362279)
                    if (button3 != null) {
                        id = 2131365671
                        val view1 = BindingHelpers.findChildViewById<TextView>(view, 2131365671)
                        if (view1 != null) {
                            id = 2131365673
                            val view2 = BindingHelpers.findChildViewById<TextView>(view, 2131365673)
                            if (view2 != null) {
                                // The layout's root must be a LinearLayout for this cast to
                                // succeed.
                                val root = view as LinearLayout
                                _binding = LayoutActionsRowBinding(root, button, button1, button2, button3, view1, view2)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; id still holds that lookup's
        // id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // giải phóng binding
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super lets the fragment outlive its view without holding on to it.
        _binding = null
    }

    // bind dữ liệu và sự kiện click
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.titleView as TextView).text = arguments?.getString("title").orEmpty()
        // hiển thị JSON, cắt bớt nếu quá dài
        val raw = getJson()
        // Empty JSON shows a placeholder string instead of a blank panel.
        val displayText = when {
            raw.isEmpty() -> getString(R.string.debug_question_empty)
            // For a 150000-character string the panel shows the first 100000 characters plus a
            // note that 50000 were cut; copy, share and save call getJson again, so they still get
            // the full text.
            raw.length > 100_000 ->
                "${raw.substring(0, 100_000)}\n\n…[đã cắt bớt ${raw.length - 100_000} ký tự — bấm Copy để lấy đầy đủ]"
            else -> raw
        }
        (binding.contentView as TextView).text = displayText

        // đóng fragment
        (binding.closeButton as ImageButton).setOnClickListener(ActionClickListener(this, 0))
        (binding.copyButton as ImageButton).setOnClickListener(ActionClickListener(this, 1))
        (binding.shareButton as ImageButton).setOnClickListener(ActionClickListener(this, 2))
        (binding.saveButton as ImageButton).setOnClickListener(ActionClickListener(this, 3))
    }
}
