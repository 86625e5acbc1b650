/*
 * Shows event history in a RecyclerView, with two buttons that navigate through
 * NavigationClickListener. The binding is held only while the view exists, and the adapter is kept
 * across view recreation. While the view is at least STARTED, EventLog's events flow is collected
 * into an EventCollector built with this fragment.
 */
package app.dispatch9

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.LogAdapter
import app.collector.EventCollector
import app.log2.EventLog
import app.schedule.ActionDispatcher
import app.ui.binding.FilterLayoutBinding
import kotlinx.coroutines.launch

class HistoryFragment : Fragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null asserts in onViewCreated rely
     * on onCreateView having run first.
     */
    var binding: FilterLayoutBinding? = null
    /**
     * Survives view recreation; each new RecyclerView is given this same adapter instance. The
     * Byte argument selects the adapter's event rows (view type 1).
     */
    val adapter = LogAdapter(ActionDispatcher(this, 29), 0.toByte())
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilterLayoutBinding.inflateEvents(inflater, container, false)
        return binding!!.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        binding!!.option2.setOnClickListener(NavigationClickListener(1))
        binding!!.option3.setOnClickListener(NavigationClickListener(2))
        
        // The job runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed; repeatOnLifecycle also stops collection below STARTED and restarts it on
        // return.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                EventLog.eventsFlow.collect(EventCollector(this@HistoryFragment, 19))
            }
        }
    }
}
