/*
 * Shows one logged network call in a bottom sheet whose pager tabs are titled from three string
 * resources. The call's fields come from the arguments bundle and are passed by position to
 * NetworkLogPagerAdapter, and TabLayoutMediator links the tab strip to the pager. The nested
 * fragments each read their own arguments: OverviewFragment builds label/value rows, BodyFragment
 * shows headers and a truncated body, and ExportFragment pretty-prints the body off the main
 * thread. ExportFragment then stores the result in content, which ExportClickListener reads. Until
 * that formatting finishes, content stays empty.
 */
package app.debug
import com.belmevex.heyjapan.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmevex.heyjapan.databinding.DialogNetworkLogDetailBinding
import com.belmevex.heyjapan.databinding.FragmentNetworkLogBodyBinding
import com.belmevex.heyjapan.databinding.FragmentNetworkLogExportBinding
import com.belmevex.heyjapan.databinding.FragmentNetworkLogOverviewBinding
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DetailSheet : BottomSheetDialogFragment() {
    /**
     * Returning this style makes the dialog use it instead of the default bottom-sheet theme.
     */
    override fun getTheme(): Int = R.style.RoundedBottomSheetTheme

    /**
     * Holds the binding only between onCreateView and onDestroyView; outside that window the
     * binding getter throws a NullPointerException.
     */
    private var _binding: DialogNetworkLogDetailBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogNetworkLogDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here frees the view hierarchy once the view is gone, even while
        // the fragment object lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bundle.getInt and getLong already return 0 for a missing key, so the elvis defaults only
        // apply when arguments itself is null; error keeps null so the overview can leave its row
        // out.
        val url         = arguments?.getString("url")             ?: ""
        val method      = arguments?.getString("method")          ?: ""
        val code        = arguments?.getInt("code")               ?: 0
        val duration    = arguments?.getLong("dur")               ?: 0L
        val timestampMs = arguments?.getLong("ts")                ?: 0L
        val error       = arguments?.getString("error")
        val source      = arguments?.getString("source")          ?: ""
        val reqHeaders  = arguments?.getString("req_headers")     ?: ""
        val reqBody     = arguments?.getString("req_body")        ?: ""
        val body        = arguments?.getString("res_body")        ?: ""

        binding.titleText.text = url
        binding.closeButton.setOnClickListener { dismiss() }

        val tabTitles = listOf(
            getString(R.string.network_log_detail_tab_overview),
            getString(R.string.network_log_detail_tab_request),
            getString(R.string.network_log_detail_tab_response)
        )

        // Java constructor: arguments go by position (sheet, url, method, code, duration,
        // timestamp, error, source, request headers, request body, response body).
        val pagerAdapter = NetworkLogPagerAdapter(
            this,
            url,
            method,
            code,
            duration,
            timestampMs,
            error,
            source,
            reqHeaders,
            reqBody,
            body
        )

        binding.viewPager.adapter = pagerAdapter

        // The tab title is looked up by pager position in tabTitles, so the adapter must report no
        // more than three pages or this lookup goes out of bounds.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    // ── Overview fragment ─────────────────────────────────────────────────────────

    class OverviewFragment: androidx.fragment.app.Fragment() {

        /**
         * SimpleDateFormat uses the device's default time zone, so the same timestamp shows
         * different clock times on differently configured devices.
         */
        private val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = FragmentNetworkLogOverviewBinding.inflate(inflater, container, false)

            val url         = arguments?.getString("url")             ?: ""
            val method      = arguments?.getString("method")          ?: ""
            val code        = arguments?.getInt("code")               ?: 0
            val duration    = arguments?.getLong("dur")               ?: 0L
            val timestampMs = arguments?.getLong("ts")                ?: 0L
            val error       = arguments?.getString("error")
            // An empty source string is turned into null so the Source row is left out, just like
            // a missing one.
            val source      = arguments?.getString("source")?.takeIf { it.isNotEmpty() }

            // For example, 0 gives "Error", 204 gives "204 Success", 404 gives "404 Client Error"
            // and 503 gives "503 Server Error"; any value not matched above, including negatives
            // or codes over 599, reaches the else branch.
            val statusText = when {
                code == 0         -> "Error"
                code in 100..199  -> "$code Informational"
                code in 200..299  -> "$code Success"
                code in 300..399  -> "$code Redirect"
                code in 400..499  -> "$code Client Error"
                else              -> "$code Server Error"
            }

            // With no timestamp argument this formats epoch zero, shown in the local time zone.
            val timeText = timeFormat.format(Date(timestampMs))

            // listOfNotNull drops the null Source and Error entries, and the list order is the
            // on-screen order of the rows.
            val items = listOfNotNull(
                Pair("URL",      url),
                Pair("Method",   method),
                source?.let { Pair("Source", it) },
                Pair("Status",   statusText),
                Pair("Time",     timeText),
                Pair("Duration", "${duration}ms"),
                error?.let { Pair("Error", it) }
            )

            // Each pair adds two views, the label and then its value, so the container's children
            // alternate label, value, label, value.
            for ((label, value) in items) {
                val context = binding.contentContainer.context
                binding.contentContainer.addView(makeLabel(context, label))
                binding.contentContainer.addView(makeValue(context, value))
            }

            return binding.root
        }

        private fun makeLabel(context: Context, text: String): TextView {
            val view = TextView(context)
            view.text = text
            view.setTextAppearance(R.style.DebugDetailLabel)
            // Setting the colour after setTextAppearance overrides any text colour the label style
            // defines.
            view.setTextColor(context.resources.getColor(android.R.color.darker_gray, context.theme))
            return view
        }

        private fun makeValue(context: Context, text: String): TextView {
            val view = TextView(context)
            view.text = text
            view.setTextAppearance(R.style.DebugDetailValue)
            // Margin params are needed so the top and bottom dimens can space each value from the
            // labels around it.
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.topMargin = context.resources.getDimensionPixelSize(R.dimen.detail_value_top_margin)
            params.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.detail_value_bottom_margin)
            view.layoutParams = params
            return view
        }
    }

    class BodyFragment : androidx.fragment.app.Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = FragmentNetworkLogBodyBinding.inflate(inflater, container, false)
            val rawHeaders = arguments?.getString("headers") ?: ""
            // An empty header string shows the no-headers placeholder instead of a blank view.
            binding.headersView.text = rawHeaders.ifEmpty { getString(R.string.network_log_detail_no_headers) }
            val rawBody = arguments?.getString("body") ?: ""
            // The placeholder is resolved here, while the fragment is attached, because getString
            // needs a context that the background block should not depend on.
            val emptyText = getString(R.string.network_log_detail_empty)
            lifecycleScope.launch {
                val formatted = withContext(Dispatchers.Default) {
                    if (rawBody.isEmpty()) return@withContext emptyText
                    // A body of 150,000 characters keeps its first 100,000 and appends a note
                    // giving the 50,000 characters dropped; shorter bodies are shown unchanged.
                    val display = if (rawBody.length > 100_000) {
                        rawBody.substring(0, 100_000) +
                        "\n\n…[đã cắt bớt ${rawBody.length - 100_000} ký tự]"
                    } else rawBody
                    display
                }
                // The coroutine can finish after the fragment is detached, so the result is
                // discarded in that case.
                if (isAdded) binding.bodyView.text = formatted
            }
            return binding.root
        }
    }

    class ExportFragment: androidx.fragment.app.Fragment() {

        /**
         * Shared with ExportClickListener, which reads it on each click; it stays empty until the
         * formatting coroutine below completes, so early clicks get the empty toast.
         */
        var content = ""

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = FragmentNetworkLogExportBinding.inflate(inflater, container, false)
            val rawBody = arguments?.getString("body") ?: ""
            val emptyText = getString(R.string.network_log_detail_empty)

            // Action codes select copy (0), share (1) and save (2) in ExportClickListener.
            binding.copyButton.setOnClickListener(ExportClickListener(this, 0))
            binding.shareButton.setOnClickListener(ExportClickListener(this, 1))
            binding.saveButton.setOnClickListener(ExportClickListener(this, 2))

            lifecycleScope.launch {
                val formatted = withContext(Dispatchers.Default) {
                    prettyJson(rawBody, emptyText)
                }
                // Skipping the update when detached also leaves content empty for a fragment that
                // is no longer shown.
                if (!isAdded) return@launch
                content = formatted
                binding.textView.text = formatted
            }

            return binding.root
        }

        companion object {
            /**
             * Builds names like debug_post_<yyyyMMdd_HHmmss>.json from the method and timestamp
             * arguments; an empty method becomes "api", and a missing timestamp formats epoch zero
             * in local time.
             */
            fun buildFileName(fragment: ExportFragment): String {
                val method = fragment.arguments?.getString("method") ?: ""
                val ts = fragment.arguments?.getLong("ts") ?: 0L
                val safeMethod = method.ifEmpty { "api" }
                val timeStr = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date(ts))
                return "debug_${safeMethod.lowercase(Locale.US)}_$timeStr.json"
            }
        }
    }
}
