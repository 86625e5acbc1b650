/*
 * Lists API calls from ApiLog's calls flow in a RecyclerView with one navigation button. The
 * binding exists only between onCreateView and onDestroyView, while the adapter is kept across
 * views and reattached in onViewCreated.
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
import app.log2.ApiLog
import app.schedule.ActionDispatcher
import app.ui.binding.RecyclerLayoutBinding
import kotlinx.coroutines.launch

class LogFragment : Fragment() {
    
    var binding: RecyclerLayoutBinding? = null
    val adapter = LogAdapter(ActionDispatcher(this, 28))
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RecyclerLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recyclerView.adapter = adapter
        binding!!.button.setOnClickListener(NavigationClickListener(0))
        
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The block reruns each time the view re-enters STARTED, so every restart begins a
                // new collect with a new EventCollector instance.
                ApiLog.callsFlow.collect(EventCollector(this@LogFragment, 18))
            }
        }
    }
    
}
