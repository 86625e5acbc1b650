/*
 * Shows the question log as a scrolling list. onCreateView inflates the layout and binds its four
 * required views into a RecyclerLayoutBinding, throwing if one is missing. onViewCreated then
 * gives the list a vertical LinearLayoutManager and the fragment's adapter, and collects
 * QuestionLog.questionsFlow while the view is at least STARTED, handing each list to the adapter.
 * The binding exists only between onCreateView and onDestroyView, so any code that reads it with
 * !! must run inside that window.
 */
package app.dispatch9

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.log2.QuestionLog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.LogAdapter
import app.ui.binding.RecyclerLayoutBinding
import kotlinx.coroutines.launch

class WordListFragment : Fragment() {

    var binding: RecyclerLayoutBinding? = null


    /**
     * The adapter is built with the fragment rather than with the view, so the same adapter is
     * reused and reattached each time the view is recreated.
     */
    val adapter = LogAdapter(LambdaDispatcher(this, 1), 0.toByte())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_word_list, container, false)
        // Tìm từng view bắt buộc; thiếu view nào thì báo lỗi với id của view đó.
        var missingId = R.id.back_btn
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.back_btn) as ImageButton?
        if (button != null) {
            missingId = 2131364029
            val layout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364029) as LinearLayout?
            if (layout != null) {
                missingId = R.id.rv_rank
                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.rv_rank) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.tv_rank
                    val textView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_rank) as TextView?
                    if (textView != null) {
                        // The inflated root itself must be a LinearLayout, or this cast throws.
                        val root = view as LinearLayout
                        binding = RecyclerLayoutBinding(root, button, layout, recyclerView, textView, 1)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter

        binding!!.button.setOnClickListener(NavigationClickListener(4))

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns, so
            // a stopped view gets no list updates.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                QuestionLog.questionsFlow.collect { questions -> adapter.submitList(questions) }
            }
        }
    }
}
