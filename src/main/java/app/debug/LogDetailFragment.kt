/*
 * Shows one log line in a bottom sheet: a "level/tag" header, a time-of-day stamp and the message,
 * with one button that closes the sheet. It reads only its arguments, fills the views once in
 * onViewCreated and keeps no other state apart from the binding and a reused formatter. The
 * binding is set in onCreateView and cleared in onDestroyView, so it is valid only in between.
 */
package app.debug

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.MultiLayoutBinding
import com.bumptech.glide.BindingHelpers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Bottom sheet chi tiết 1 dòng log — hiện level/tag + thời gian + nội dung
class LogDetailFragment : BottomSheetDialogFragment() {

    /**
     * Non-null only after all required views were found and before onDestroyView.
     */
    private var _binding: MultiLayoutBinding? = null
    /**
     * Throws if read outside the view lifecycle.
     */
    private val binding get() = _binding!!

    // reuse SimpleDateFormat thay vì tạo mới mỗi lần bind
    private val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_log_detail, container, false)
        // id tracks the lookup in progress, so a failed lookup shows up in the exception message
        // by name.
        var id = R.id.layout_memo
        val button = BindingHelpers.findChildViewById<ImageButton>(view, R.id.layout_memo)
        if (button != null) {
            id = 2131363285
            // This view must exist in the layout but is not kept in the binding.
            if (BindingHelpers.findChildViewById<ImageView>(view, 2131363285) != null) {
                id = R.id.tv_count_grammar
                val view1 = BindingHelpers.findChildViewById<TextView>(view, R.id.tv_count_grammar)
                if (view1 != null) {
                    id = R.id.tv_count_vocab_kanji
                    val view2 = BindingHelpers.findChildViewById<TextView>(view, R.id.tv_count_vocab_kanji)
                    if (view2 != null) {
                        id = R.id.tv_count_vocab_term
                        val view3 = BindingHelpers.findChildViewById<TextView>(view, R.id.tv_count_vocab_term)
                        if (view3 != null) {
                            id = R.id.tv_count_vocab_sentence
                            val view4 = BindingHelpers.findChildViewById<TextView>(view, R.id.tv_count_vocab_sentence)
                            if (view4 != null) {
                                // The layout root must be a LinearLayout for the cast to work.
                                val root = view as LinearLayout
                                _binding = MultiLayoutBinding(root, button, view1, view2, view3, view4, 5)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super so the finished view is not held.
        _binding = null
    }

    // bind dữ liệu và gắn click cho nút
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments give empty strings, so the header then reads just "/".
        val levelTag = arguments?.getString(ARG_LEVEL_TAG) ?: ""
        val tag = arguments?.getString(ARG_TAG) ?: ""
        val message = arguments?.getString(ARG_MESSAGE) ?: ""
        // With 0 the stamp shows the epoch start's time of day in the device time zone.
        val timestamp = arguments?.getLong(ARG_TIMESTAMP) ?: 0L

        // header — level/tag + thời gian dùng reuse SimpleDateFormat
        (binding.button as TextView).text = "$levelTag/$tag"
        (binding.textView as TextView).text = dateFormat.format(Date(timestamp))

        (binding.layout as TextView).text = message
        (binding.view2 as TextView).text = message

        (binding.view1 as ImageButton).setOnClickListener { dismiss() }
    }

    companion object {
        /**
         * Keys read in onViewCreated; the bundle must use the same strings or the fallbacks apply.
         */
        private const val ARG_MESSAGE = "msg"
        private const val ARG_TIMESTAMP = "ts"
        private const val ARG_LEVEL_TAG = "level"
        private const val ARG_TAG = "tag"
    }
}
