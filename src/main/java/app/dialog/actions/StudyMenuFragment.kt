/*
 * Bottom sheet dialog showing a study menu of eight action buttons, two label buttons and four
 * rows of buttons filled from EventOfferCatalog steps, tiers and offers and from PushType entries.
 * On attach it wraps its context in a ComponentContextWrapper and requests its generated component
 * once. onCreateView then binds every required child into a StudyMenuBinding, and onViewCreated
 * wires each button to a click handler built with this fragment and an integer code. The binding
 * exists only between onCreateView and onDestroyView, so anything that reaches it through
 * binding!! must run in that window.
 */
package app.dialog.actions

import com.belmevex.heyjapan.R
import app.blackfriday2.EventOfferCatalog
import app.blackfriday2.OfferPreset as OfferVariant
import component.GeneratedComponentOwner
import injection.Injectable
import app.blackfriday.ui.BlackFridayOfferPresetAction as ItemClickHandler
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.instrument.InstrumentHelper
import app.lesson.download2.PromoViewModel
import app.lesson.download2.StateFlowSuspend
import app.blackfriday.PushType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import app.di.FragmentComponentImpl

@Injectable
class StudyMenuFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {
    /**
     * Built by initContextWrapper on first need and reused after that; getContext hands this out
     * instead of the base context.
     */
    var contextWrapper: ComponentContextWrapper? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread under lock.
     */
    @Volatile
    var componentManager: ComponentManager2? = null
    /**
     * Non-null only from a successful onCreateView until onDestroyView; onViewCreated and
     * ButtonTextCollector dereference it with !!.
     */
    var binding: StudyMenuBinding? = null
    var selectedVariant: OfferVariant? = null
    /**
     * Read once from InstrumentHelper when the wrapper is created; while it is false, getContext
     * keeps returning null whenever the fragment has no base context.
     */
    var disableGetContextFix = false
    val lock = Any()
    /**
     * Set by whichever onAttach overload runs first, so the component is requested only once per
     * instance.
     */
    var injected = false

    // ─── ViewModel
    val viewModel: PromoViewModel by viewModels()

    /**
     * Yields null when there is no base context and the fix is enabled; otherwise it makes sure
     * the wrapper exists and returns it, so requireContext and the dialog builders get the
     * wrapper.
     */
    override fun getContext(): Context? = if (super.getContext()==null && !disableGetContextFix) null else { initContextWrapper(); contextWrapper }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * With three items, options holds four entries and index 3 is the trailing entry, which has no
     * matching element in items; the listener receives the callback, the original list and the
     * fixed code 0.
     */
    fun selectItemsDialog(title: String, items: List<Any?>, itemLabel: (Any?) -> String, onSelected: (Any?) -> Unit) {
        // Item labels followed by a final "keep as is" entry
        val options = (items.map(itemLabel) + listOf("— giữ nguyên")).toTypedArray()
        MaterialAlertDialogBuilder(requireContext()).setTitle(title)
            .setItems(options, DialogItemClickListener(onSelected, items, 0))
            .show()
    }

    /**
     * Idempotent: only the first call, while the wrapper is still null, builds it and reads the
     * instrumentation flag.
     */
    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            disableGetContextFix = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Both onAttach overloads perform the same setup; the injected flag keeps the component
     * request from repeating when both are invoked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as FragmentComponentImpl
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_study_menu, container, false)
        // missingId always holds the ID currently being looked up, so when a lookup returns null
        // the loop-free fall-through below reports exactly that view.
        var missingId = R.id.first_action_button
        val firstActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.first_action_button)
        if (firstActionButton != null) {
            missingId = R.id.second_action_button
            val secondActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.second_action_button)
            if (secondActionButton != null) {
                missingId = R.id.third_action_button
                val thirdActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.third_action_button)
                if (thirdActionButton != null) {
                    missingId = R.id.fourth_action_button
                    val fourthActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.fourth_action_button)
                    if (fourthActionButton != null) {
                        missingId = R.id.fifth_action_button
                        val fifthActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.fifth_action_button)
                        if (fifthActionButton != null) {
                            missingId = R.id.sixth_action_button
                            val sixthActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.sixth_action_button)
                            if (sixthActionButton != null) {
                                missingId = R.id.seventh_action_button
                                val seventhActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.seventh_action_button)
                                if (seventhActionButton != null) {
                                    missingId = R.id.eighth_action_button
                                    val eighthActionButton = ViewBindings.findChildViewById<TextButton>(view, R.id.eighth_action_button)
                                    if (eighthActionButton != null) {
                                        // Throws ClassCastException if the layout root is not a
                                        // LinearLayout, before the remaining lookups run.
                                        val root = view as LinearLayout
                                        missingId = R.id.presets_layout
                                        val presetsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.presets_layout)
                                        if (presetsLayout != null) {
                                            missingId = R.id.variants_layout
                                            val variantsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.variants_layout)
                                            if (variantsLayout != null) {
                                                missingId = R.id.levels_layout
                                                val levelsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.levels_layout)
                                                if (levelsLayout != null) {
                                                    missingId = R.id.steps_layout
                                                    val stepsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.steps_layout)
                                                    if (stepsLayout != null) {
                                                        missingId = R.id.first_label_button
                                                        val firstLabelButton = ViewBindings.findChildViewById<TextButton>(view, R.id.first_label_button)
                                                        if (firstLabelButton != null) {
                                                            missingId = R.id.second_label_button
                                                            val secondLabelButton = ViewBindings.findChildViewById<TextButton>(view, R.id.second_label_button)
                                                            if (secondLabelButton != null) {
                                                                // Reached only when all fourteen child lookups
                                                                // succeeded.
                                                                binding = StudyMenuBinding(
                                                                    root, firstActionButton, secondActionButton, thirdActionButton,
                                                                    fourthActionButton, fifthActionButton, sixthActionButton,
                                                                    seventhActionButton, eighthActionButton, presetsLayout,
                                                                    variantsLayout, levelsLayout, stepsLayout,
                                                                    firstLabelButton, secondLabelButton,
                                                                )
                                                                return root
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
        }
        // A required child view is missing from the inflated layout
        val resourceName = view.resources.getResourceName(missingId)
        // If third_action_button is absent, missingId was last set to it, so the message carries
        // that ID's full resource name.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The binding is cleared before the superclass tears down the view, so later binding!!
     * accesses throw instead of touching views that are gone.
     */
    override fun onDestroyView() { binding = null; super.onDestroyView() }

    /**
     * Every view this fragment inflates gets a context wrapped in a ComponentContextWrapper built
     * from the inflater's own context and this fragment.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ComponentContextWrapper(inflater, this))
    }

    // ─── View setup ───────────────────────────────────────────────────────────
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The action buttons below each get a StudyMenuClickHandler with its own code: fourth 0,
        // sixth 1, seventh 2, fifth 3, eighth 4, third 5, first 6, second 7.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.fourthActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 0))
        (binding!!.fifthActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 3))
        (binding!!.eighthActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 4))
        (binding!!.thirdActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 5))
        binding!!.firstActionButton.setOnClick(StudyMenuClickHandler(this, 6))
        (binding!!.secondActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 7))

        // Catalog entries are matched to stepsLayout children by position; getChildAt returns null
        // past the last child and as? skips children that are not TextButtons, so surplus entries
        // or other views are left untouched.
        EventOfferCatalog.steps.forEachIndexed { index, step ->
            val button = (binding!!.stepsLayout as LinearLayout).getChildAt(index) as? TextButton
            if (button != null) {
                // A step with frame "A" and percent 12.7 is labelled "A 12%", since toInt
                // truncates; without a percent the label is just the frame.
                val label = step.percent?.let { "${step.frame} ${it.toInt()}%" } ?: step.frame
                button.setText(label)
                // The item handlers use code 9 for steps, 10 for tiers, 7 for offers and 8 for
                // levels, each given the matching catalog object.
                button.setOnClick(ItemClickHandler(9, this, step))
            }
        }
        EventOfferCatalog.tiers.forEachIndexed { index, preset ->
            val button = (binding!!.presetsLayout as LinearLayout).getChildAt(index) as? TextButton
            if (button != null) {
                button.setText(preset.frame)
                button.setOnClick(ItemClickHandler(10, this, preset))
            }
        }
        EventOfferCatalog.offers.forEachIndexed { index, variant ->
            val button = (binding!!.variantsLayout as LinearLayout).getChildAt(index) as? TextButton
            if (button != null) {
                button.setText(variant.frame)
                button.setOnClick(ItemClickHandler(7, this, variant))
            }
        }
        (binding!!.sixthActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 1))
        // PushType entries in declaration order: index 0 is labelled "N1 " plus its key, index 1
        // "N2 " plus its key, and so on.
        PushType.entries.forEachIndexed { index, level ->
            val button = (binding!!.levelsLayout as LinearLayout).getChildAt(index) as? TextButton
            if (button != null) {
                button.setText("N" + (index + 1) + " " + level.key)
                button.setOnClick(ItemClickHandler(8, this, level))
            }
        }
        (binding!!.seventhActionButton as TextButton).setOnClick(StudyMenuClickHandler(this, 2))

        // Runs in the view lifecycle scope, so this observer is cancelled when the view is
        // destroyed and never outlives the binding it may use.
        viewLifecycleOwner.lifecycleScope.launch(block = TestStateObserverSuspend(this, null, 4))
        val viewModel = viewModel
        // Runs in the view model's own scope, which lasts until the ViewModel is cleared rather
        // than ending with the view.
        viewModel.viewModelScope.launch(block = StateFlowSuspend(0, viewModel))
    }

    // ─── On attach
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // Passes when no wrapper exists yet or the wrapper's activity is the same one; attaching
        // the same instance to a different activity fails this check.
        Utils.checkState(
            contextWrapper == null || ComponentManager2.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent() as FragmentComponentImpl
        }
    }

    // ─── Generated for Hilt
    override fun generatedComponent(): Any {
        // Double-checked locking: the manager is created at most once even if several threads ask
        // at the same time.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        // Every call, including the one from onAttach, is delegated to the single cached manager.
        return componentManager!!.generatedComponent()
    }
}
