/*
 * Shows debug logs in a RecyclerView, narrowed to a single level when filter is set, with an
 * empty-state view and a count label. The binding exists only between onCreateView and
 * onDestroyView, while the adapter outlives each view and is reattached in onViewCreated. While
 * the view is at least STARTED, MessageLog's messages flow is collected into an EventCollector
 * built with this fragment.
 */
package app.dispatch9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.CallbackDispatcher
import app.click.LogAdapter
import app.collector.EventCollector
import app.debug3.DebugLog
import app.log2.MessageLog
import app.ui.binding.FilterLayoutBinding
import kotlinx.coroutines.launch

class FilterFragment : Fragment() {
    
    /**
     * Null whenever no view exists, so the binding!! uses make submitLogs throw if it is called
     * before onCreateView or after onDestroyView.
     */
    private var binding: FilterLayoutBinding? = null
    var filter: String? = null
    private val adapter = LogAdapter(LambdaDispatcher(this, 0))
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilterLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        binding!!.option1.setOnClickListener(NavigationClickListener(3))
        binding!!.option5.setOnCheckedStateChangeListener(CallbackDispatcher(this, 28))
        
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                MessageLog.messagesFlow.collect(EventCollector(this@FilterFragment, 20))
            }
        }
    }
    
    /**
     * Submits messages filtered by current filter.
     * @param messages All messages.
     */
    fun submitLogs(messages: List<DebugLog>) {
        val filtered = if (filter != null) {
            // Plain equality, so matching is exact; for example, filter "E" keeps level "E" but
            // not "e".
            messages.filter { it.level == filter }
        } else {
            messages
        }
        adapter.submitList(filtered)
        // The list and option2 always show opposite visibility; with zero matches, option2 shows
        // and option4 reads "0 logs".
        val empty = filtered.isEmpty()
        binding!!.recyclerView.isVisible = !empty
        binding!!.option2.isVisible = empty
        binding!!.option4.text = "${filtered.size} logs"
    }
}
