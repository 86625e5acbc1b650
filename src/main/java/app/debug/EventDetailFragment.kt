/*
 * Shows one recorded event in a bottom sheet: its name, a millisecond timestamp, and one
 * runtime-built row per parameter, taken from two parallel string lists in the arguments. The copy
 * button puts a plain-text form of the same name and parameters on the clipboard. Views are bound
 * in onCreateView, filled in onViewCreated and released in onDestroyView, and the parameter
 * section is made visible only when at least one key exists.
 */
package app.debug
import com.belmevex.heyjapan.R

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.MultiLayoutBinding
import com.bumptech.glide.BindingHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Bottom sheet chi tiết 1 event — hiện tên event + danh sách tham số key/value
class EventDetailFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    private var _binding: MultiLayoutBinding? = null
    /**
     * Throws if used outside that window.
     */
    private val binding get() = _binding!!

    // dùng chung SimpleDateFormat
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_event_detail, container, false)
        // id always holds the id of the lookup in progress, so a null result produces an error
        // message that names the missing view.
        var id = 2131362271
        val button = BindingHelpers.findChildViewById<ImageButton>(view, 2131362271)
        if (button != null) {
            id = 2131362839
            val layout = BindingHelpers.findChildViewById<LinearLayout>(view, 2131362839)
            if (layout != null) {
                id = R.id.layout1
                val layout1 = BindingHelpers.findChildViewById<LinearLayout>(view, R.id.layout1)
                if (layout1 != null) {
                    id = 2131365655
                    val view1 = BindingHelpers.findChildViewById<TextView>(view, 2131365655)
                    if (view1 != null) {
                        id = 2131365656
                        val view2 = BindingHelpers.findChildViewById<TextView>(view, 2131365656)
                        if (view2 != null) {
                            // The layout's root must be a LinearLayout for this cast to work.
                            val root = view as LinearLayout
                            _binding = MultiLayoutBinding(root, button, layout, layout1, view1, view2, 4)
                            return root
                        }
                    }
                }
            }
        }
        // Only reached when a lookup above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super keeps the view hierarchy from being held once the view is gone.
        _binding = null
    }

    // bind dữ liệu và nút copy
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments or keys fall back to an empty name, timestamp 0 and empty lists, so
        // the sheet still opens.
        val name = arguments?.getString(ARG_NAME) ?: ""
        // With 0 the header shows the epoch start in the device time zone.
        val ts = arguments?.getLong(ARG_TIMESTAMP) ?: 0L
        val pKeys = arguments?.getStringArrayList(ARG_PARAM_KEYS) ?: emptyList<String>()
        val pVals = arguments?.getStringArrayList(ARG_PARAM_VALUES) ?: emptyList<String>()

        // tên event + thời gian
        (binding.layout as TextView).text = name
        (binding.textView as TextView).text = dateFormat.format(Date(ts))

        // text thuần để copy — ghép key với giá trị cùng vị trí
        val fullText = buildString {
            // The copied text starts with the event name, then has one line per key.
            appendLine("event: $name")
            // The key list drives the pairing: keys [a, b] with values [x] give "a: x" and "b: ",
            // and values without a key are dropped.
            pKeys.forEachIndexed { i, k ->
                val v = pVals.getOrElse(i) { "" }
                appendLine("$k: $v")
            }
        }
        (binding.view1 as ImageButton).setOnClickListener {
            // The text is built once while binding, so every copy gives the same snapshot.
            val cm = requireContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("event_detail_text", fullText))
            Toast.makeText(requireContext(), R.string.msg_copied, Toast.LENGTH_SHORT).show()
        }

        // hiển thị propertyKeys[i]: propertyValues[i]
        if (pKeys.isNotEmpty()) {
            (binding.button as LinearLayout).visibility = View.VISIBLE
            val rows = binding.view2 as LinearLayout
            // The same index pairing as the copy text, so the rows on screen match what is copied.
            pKeys.forEachIndexed { i, key ->
                val value = pVals.getOrElse(i) { "" }
                // Each row runs horizontally at full width, with a small bottom margin between
                // rows.
                val row = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs) }
                }

                // The key label is bold and black and keeps its natural width.
                val keyLabel = TextView(requireContext()).apply {
                    text = "$key: "
                    setTextAppearance(R.style.TextAppearance_App_CaptionBold)
                    setTextColor(requireContext().getColor(android.R.color.black))
                }

                // Width 0 with weight 1 makes the value take the width left over after the key, so
                // long values wrap instead of pushing the row wider.
                val valueLabel = TextView(requireContext()).apply {
                    text = value
                    setTextAppearance(R.style.TextAppearance_App_CaptionNormal)
                    layoutParams = LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                    )
                }

                // Key goes first so it sits to the left of its value.
                row.addView(keyLabel)
                row.addView(valueLabel)
                rows.addView(row)
            }
        }
    }

    companion object {
        /**
         * These argument keys must match the ones the bundle was filled with, or the fallbacks in
         * onViewCreated apply.
         */
        private const val ARG_NAME = "name"
        private const val ARG_TIMESTAMP = "ts"
        private const val ARG_PARAM_KEYS = "pkeys"
        private const val ARG_PARAM_VALUES = "pvalues"
    }
}
