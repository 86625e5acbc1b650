/*
 * Shows a theory screen as a RecyclerView list backed by an ItemAdapter, fed by the
 * activity-scoped UnitResultViewModel, and forwards navigation and reset requests to the host
 * through TheoryActivityHelper. The lifecycle flow is the same as the lesson screen's. onAttach
 * stores the host, onCreateView checks required children and builds a CardBinding, and
 * onViewCreated configures the views and observes LiveData. The tablet flag also decides what the
 * back button does and which analytics event the action button logs. Binding and adapter live from
 * onCreateView to onDestroyView, and the listener from onAttach to onDetach.
 */
package app.base

import com.belmevex.heyjapan.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.analytics.AnalyticsTracker
import extensions.gone
import extensions.visible
import app.support2.SystemInfoHelper
import app.theory2.TheoryActivityHelper
import app.ui.binding.CardBinding
import app.wordlist.UnitResultViewModel
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class TheoryFragment : Hilt_TheoryFragment() {

    /**
     * Obtained through activityViewModels, so the host activity and its other fragments see this
     * same instance.
     */
    private val viewModel: UnitResultViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView; all the binding!! accesses assume the view
     * exists.
     */
    private var binding: CardBinding? = null
    @JvmField var adapter: ItemAdapter? = null
    /**
     * Public and mutable, so outside code can replace it; it is null unless the host implements
     * TheoryActivityHelper.
     */
    var listener: TheoryActivityHelper? = null

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Lazy, because resources cannot be read before the fragment is attached; after the first
     * value read, the result is reused for this instance.
     */
    private val isTabletLayout = lazy {
        resources.getBoolean(com.belmevex.heyjapan.R.bool.isTablet)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TheoryActivityHelper) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here; the fragment manager attaches it.
        val view = inflater.inflate(R.layout.fragment_theory, container, false)
        // Id of the required child view being looked up, reported if it is missing
        var missingId = R.id.back_button
        // missingId is updated before each lookup, and a null lookup exits with return@run.
        // Falling out of the block therefore means the view named by missingId is absent. For
        // example, a missing list_view throws with R.id.list_view's resource name.
        run {
            val backButton = BindingHelpers.findChildViewById(view, R.id.back_button) as ImageButton? ?: return@run
            missingId = R.id.action_button
            val actionButton = BindingHelpers.findChildViewById(view, R.id.action_button) as TextButton? ?: return@run
            missingId = 2131364198
            // The value is unused; the lookup only makes the view mandatory.
            BindingHelpers.findChildViewById(view, 2131364198) as LinearLayout? ?: return@run
            missingId = R.id.fifth_view_096c
            BindingHelpers.findChildViewById(view, R.id.fifth_view_096c) as ConstraintLayout? ?: return@run
            missingId = R.id.recycler_category
            val contentLayout = BindingHelpers.findChildViewById(view, R.id.recycler_category) as ConstraintLayout? ?: return@run
            missingId = 2131364580
            BindingHelpers.findChildViewById(view, 2131364580) as LinearLayout? ?: return@run
            missingId = R.id.list_view
            val listView = BindingHelpers.findChildViewById(view, R.id.list_view) as RecyclerView? ?: return@run
            missingId = 2131366263
            BindingHelpers.findChildViewById(view, 2131366263) as TextView? ?: return@run
            missingId = 2131367242
            BindingHelpers.findChildViewById(view, 2131367242) as ViewButton? ?: return@run
            missingId = R.id.divider_one
            val dividerOne = BindingHelpers.findChildViewById(view, R.id.divider_one) as View? ?: return@run
            missingId = R.id.divider_two
            val dividerTwo = BindingHelpers.findChildViewById(view, R.id.divider_two) as View? ?: return@run
            missingId = R.id.divider_three
            val dividerThree = BindingHelpers.findChildViewById(view, R.id.divider_three) as View? ?: return@run
            missingId = R.id.divider_four
            val dividerFour = BindingHelpers.findChildViewById(view, R.id.divider_four) as View? ?: return@run
            missingId = 2131367601
            BindingHelpers.findChildViewById(view, 2131367601) as ViewButton? ?: return@run
            // Throws ClassCastException unless fragment_theory's root is a ConstraintLayout.
            val root = view as ConstraintLayout
            binding = CardBinding(
                root, backButton, actionButton, contentLayout, listView,
                dividerOne, dividerTwo, dividerThree, dividerFour, 0
            )
            return root
        }
        // Reached only after a failed lookup; getResourceName turns missingId into a readable
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.logger.logTheoryScreenView()
        val statusBarHeight = systemInfoHelper.statusBarHeight
        // Resizes the existing layout params so that this divider matches the status bar's height.
        binding!!.dividerFour.layoutParams.height = statusBarHeight

        // contentLayout is shown on tablets and removed from layout with gone on phones.
        if (isTabletLayout.value) {
            binding!!.contentLayout.visible()
        } else {
            binding!!.contentLayout.gone()
        }

        val listView = binding!!.listView
        listView.layoutManager = LinearLayoutManager(requireContext())
        // listener may still be null here, and it is passed on as is.
        adapter = ItemAdapter(listener)
        listView.adapter = adapter

        binding!!.backButton.setOnClickAction {
            // On tablets, back ends the theory flow; on phones it returns to the theory screen.
            if (isTabletLayout.value) {
                listener?.finishTheory()
            } else {
                listener?.backToTheory()
            }
        }

        binding!!.actionButton.setOnClickAction {
            // The event name depends on the layout, tablet logging lessonSettingClick and phone
            // quizSettingClick, but both paths then call resetTheory.
            if (isTabletLayout.value) {
                analytics.logger.lessonSettingClick()
            } else {
                analytics.logger.quizSettingClick()
            }
            listener?.resetTheory()
        }

        // The unit's grammar points become the adapter's rows, which it diffs (ListObserver type
        // 0). A null list changes nothing.
        viewModel.quizListLiveData.observe(viewLifecycleOwner) {
            it?.let { list ->
                ListObserver(this, 0).invoke(list)
            }
        }

        // Each non-null result list replaces the adapter's data through setData; the safe call
        // skips the update if no adapter is set.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            it?.let { list ->
                adapter?.setData(list)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooking the adapter first lets the RecyclerView release its views before the
        // references are cleared.
        binding!!.listView.adapter = null
        adapter = null
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Clears the host reference once the fragment leaves the activity.
        listener = null
    }
}
