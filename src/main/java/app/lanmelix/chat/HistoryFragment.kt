/*
 * Builds the conversation history screen. onCreateView inflates the layout and checks every
 * required child view before building the binding, and fails with the name of the first one that
 * is missing. onViewCreated then sets up the list, the paging scroll listener and the two click
 * handlers, and observes the history state of the activity-scoped ChatViewModel before calling
 * refresh(). onDestroyView reverses this by clearing the main-thread handler, the adapter and the
 * binding.
 */
package app.lanmelix.chat

import com.belmevex.heyjapan.R
import app.ui.list.ChoiceListAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import androidx.core.view.ViewCompat
import compat.ViewRegistry
import app.di.AppComponent
import app.chat.ChatViewModel
import insets.ApplyInsetsListener
import app.ui.list2.ItemKind
import app.collector.LiveDataObserver
import app.ui.binding.ScreenBinding2
import app.support2.SystemInfoHelper
import app.analytics.AnalyticsTracker
import androidx.fragment.app.createViewModelLazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Dependencies are injected in onAttach; analytics must not be read before that, and tracker
 * comes from the app graph on first use.
 */
@AndroidEntryPoint(Fragment::class)
class HistoryFragment : Hilt_HistoryFragment() {

    /**
     * Non-null only from a successful onCreateView until onDestroyView ends. onViewCreated and
     * onDestroyView dereference it with !!, so using it outside that window throws.
     */
    var binding: ScreenBinding2? = null
    var adapter: ChoiceListAdapter? = null
    var refreshPending = false
    /**
     * Resolved on first read through requireContext(), so reading it while the fragment is not
     * attached throws IllegalStateException.
     */
    val tracker: SystemInfoHelper by lazy { AppComponent.of(requireContext()).systemInfoHelperProvider.get() }
    @Inject
    lateinit var analytics: AnalyticsTracker
    /**
     * Scoped to the activity's store, so this fragment gets the same ChatViewModel instance as the
     * activity and it outlives this fragment's view. FeedScrollListener mode 0 reads this property
     * to load the next history page.
     */
    val viewModel = createViewModelLazy(
        ChatViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * Bound to the main looper. onDestroyView removes all of its callbacks and messages with a
     * null token, so nothing queued runs once the view is gone.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_history, group, false)
        // Id of the view currently looked up, reported when it is missing
        var missingId = R.id.back_button
        // missingId is set before each lookup, so on failure it holds the first absent view in
        // this order. For example, if back_button is found but first_button is not, the exception
        // names first_button.
        val backButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.back_button) as ImageButton?
        if (backButton != null) {
            missingId = R.id.first_button
            val actionButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.first_button) as TextButton?
            if (actionButton != null) {
                missingId = 2131363302
                // Some lookups here and below only check that the view exists and never pass it to
                // the binding. A layout without them still fails here.
                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131363302) as ImageView?) != null) {
                    missingId = R.id.tablet_root
                    val headerLayout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tablet_root) as LinearLayout?
                    if (headerLayout != null) {
                        missingId = 2131364211
                        if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364211) as LinearLayout?) != null) {
                            // Unchecked cast: if the inflated root is not a ConstraintLayout, this
                            // throws ClassCastException rather than the missing-view error. It is
                            // passed twice to ScreenBinding2.
                            val rootLayout = view as ConstraintLayout
                            missingId = R.id.content_view_0c62
                            val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.content_view_0c62) as ProgressBar?
                            if (progressBar != null) {
                                missingId = 2131365065
                                val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365065) as RecyclerView?
                                if (recyclerView != null) {
                                    missingId = 2131365742
                                    if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365742) as TextView?) != null) {
                                        missingId = R.id.title_text_101b
                                        val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.title_text_101b) as TextView?
                                        if (titleText != null) {
                                            missingId = R.id.progress_view
                                            val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.progress_view) as TextView?
                                            if (subtitleText != null) {
                                                missingId = 2131365917
                                                if ((androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365917) as TextView?) != null) {
                                                    missingId = R.id.bottom_button
                                                    val bottomButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.bottom_button) as TextButton?
                                                    if (bottomButton != null) {
                                                        missingId = R.id.divider_one
                                                        val divider = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.divider_one)
                                                        if (divider != null) {
                                                            // Built only after every lookup above has succeeded,
                                                            // so no field of the binding is left unset.
                                                            binding = ScreenBinding2(
                                                                rootLayout, backButton, actionButton, headerLayout, rootLayout,
                                                                progressBar, recyclerView, titleText, subtitleText, bottomButton, divider
                                                            )
                                                            return rootLayout
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only when some lookup failed. missingId then names that view, and its resource name
        // makes the message readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // Throws if onCreateView never stored a binding.
        val screenBinding = binding!!
        (screenBinding.contentView as RecyclerView).adapter = null
        adapter = null
        super.onDestroyView()
        // Cleared after super.onDestroyView(), so the binding stays readable during the superclass
        // teardown.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // analytics is read here, after injection in onAttach, as the class comment requires.
        analytics.logger.logEvent("lanmelix_history_scr_view", null)
        val contentLayout = binding!!.imageView as ConstraintLayout
        val insetsListener = ApplyInsetsListener(this, 16)
        val viewRegistry = ViewRegistry.views
        ViewCompat.setOnApplyWindowInsetsListener(contentLayout, insetsListener)
        val mode = ItemKind.ITEM
        val itemActions = HistoryStateRenderer(this, 0)
        adapter = ChoiceListAdapter(mode, itemActions)
        // The same manager is set on the RecyclerView and given to FeedScrollListener mode 0. That
        // listener reads its last visible position and item count to decide when to load more, so
        // the two must match.
        val manager = LinearLayoutManager(requireContext())
        (binding!!.contentView as RecyclerView).layoutManager = manager
        (binding!!.contentView as RecyclerView).adapter = adapter
        (binding!!.contentView as RecyclerView).addOnScrollListener(FeedScrollListener(manager, this, 0))
        (binding!!.tabletRoot as ImageButton).setOnClickListener(HistoryClickListener(this, 0))
        (binding!!.buttonRoot as TextButton).setOnClickListener(HistoryClickListener(this, 1))
        val lazyViewModel = viewModel
        val messages = (lazyViewModel.value as ChatViewModel).historyState
        val owner = viewLifecycleOwner
        val stateActions = HistoryStateRenderer(this, 1)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Registering
        // before refresh() below means the observer receives the state that refresh produces.
        messages.observe(owner, LiveDataObserver(stateActions, 6))
        (lazyViewModel.value as ChatViewModel).refresh()
    }
}
