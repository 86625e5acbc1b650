/*
 * Shows a grammar entry in a bottom sheet: its title as a Japanese sentence, an optional meaning,
 * and one card per instruction sentence. Context wrapping and dependency lookup are done by hand.
 * getContext and both onAttach overloads create one ComponentContextWrapper, and
 * ensureSystemInfoHelper takes SystemInfoHelper from the lazily built component, so it has to run
 * before onViewCreated reads it. onCreateView checks each required child and stores the children
 * in a binding that lives until onDestroyView clears it. onViewCreated then sizes the sheet and
 * fills it from the Grammar held in viewModel.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.dialogs2.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.instrument.InstrumentHelper
import app.di.AppComponent
import app.fetch.ThunkDispatcher
import component.GeneratedComponentOwner
import app.platinum2.ClickDispatcher
import app.support2.SystemInfoHelper
import app.theory.Grammar
import app.util6.Utils
import app.util6.sdpToPixels
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import extensions.setGone
import extensions.setVisible
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail.TheoryGrammarMeanView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import vocab.notebook.SentenceCardView

class TheoryGrammarBottomSheet : BottomSheetDialogFragment(), GeneratedComponentOwner {

    /**
     * Set in ensureSystemInfoHelper during onAttach; since it is lateinit, reading it before
     * attach throws UninitializedPropertyAccessException.
     */
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws NullPointerException
     * outside that window.
     */
    private var _binding: TheoryGrammarSheetBinding? = null

    private val binding get() = _binding!!

    /**
     * Resolved on first access through ThunkDispatcher; onViewCreated casts the value to Grammar?
     * and treats null as an entry with no title, meaning or instructions.
     */
    private val viewModel: Lazy<Any?> = lazy(ThunkDispatcher(this, 19))

    /**
     * Wraps the inflater's context so views inflated here see a ComponentContextWrapper bound to
     * this fragment, as getContext does.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).run {
            cloneInContext(ComponentContextWrapper(this, this@TheoryGrammarBottomSheet))
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(
            this,
            super.defaultViewModelProviderFactory
        )

    /**
     * Returns null only while the superclass has no context and componentInjected is false;
     * otherwise it creates the wrapper if needed and returns it.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !componentInjected) {
            null
        } else {
            ensureContextWrapper()
            contextWrapper
        }
    }

    override fun getTheme(): Int {
        return R.style.NoBgBottomSheetDialog
    }

    private var contextWrapper: ComponentContextWrapper? = null

    /**
     * Set once, when the wrapper is built, from InstrumentHelper; when true, getContext keeps
     * returning the wrapper after the superclass context is gone.
     */
    private var componentInjected = false

    /**
     * Lets ensureSystemInfoHelper fetch the helper once even though both onAttach overloads call
     * it.
     */
    private var injected = false

    /**
     * Volatile so the double-checked creation in generatedComponent makes the new manager visible
     * to other threads.
     */
    @Volatile
    private var componentManager: ComponentManager2? = null

    private val componentManagerLock = Any()

    /**
     * Builds the wrapper only once; later attaches reuse it, which is why onAttach(Activity)
     * checks that the activity has not changed.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            componentInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Fails if a wrapper from an earlier attach exists and its activity is not the one now
        // passed in.
        Utils.checkState(
            contextWrapper.let { it == null || ComponentManager2.findActivity(it) === activity },
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        ensureSystemInfoHelper()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        ensureSystemInfoHelper()
    }

    @Override
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the fragment's wrapped context and the NoBgBottomSheetDialog theme returned by
        // getTheme.
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetShowListener(20))

        return dialog
    }

    @Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_theory_grammar, container, false)
        // Id of the first required child that is missing, reported in the error below.
        var missingId = R.id.close_button
        // Lookups are nested in layout order; the first null skips straight to the throw, with
        // missingId still naming that view.
        val button: ImageButton? = BindingHelpers.findChildViewById(view, R.id.close_button)
        if (button != null) {
            // The root is cast without a check, so a layout whose root is not a ConstraintLayout
            // throws ClassCastException here.
            val layout = view as ConstraintLayout
            missingId = R.id.main_view_0967
            val linearLayout: LinearLayout? = BindingHelpers.findChildViewById(view, R.id.main_view_0967)
            if (linearLayout != null) {
                missingId = R.id.fifth_view_096c
                val frameLayout: FrameLayout? = BindingHelpers.findChildViewById(view, R.id.fifth_view_096c)
                if (frameLayout != null) {
                    missingId = 2131366010
                    // This child is only checked for presence and is not kept in the binding.
                    if (BindingHelpers.findChildViewById<TextView>(view, 2131366010) != null) {
                        missingId = R.id.sentence_view_154b
                        val sentenceView: JapaneseSentenceView? = BindingHelpers.findChildViewById(view, R.id.sentence_view_154b)
                        if (sentenceView != null) {
                            missingId = R.id.divider
                            val divider: View? = BindingHelpers.findChildViewById(view, R.id.divider)
                            if (divider != null) {
                                missingId = R.id.mean_view
                                val meanView: TheoryGrammarMeanView? = BindingHelpers.findChildViewById(view, R.id.mean_view)
                                if (meanView != null) {
                                    _binding = TheoryGrammarSheetBinding(
                                        layout,
                                        button,
                                        linearLayout,
                                        frameLayout,
                                        sentenceView,
                                        divider,
                                        meanView
                                    )
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the id into its full resource
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet height is the display height less the status bar and the top inset: with 2000
        // px, a 60 px status bar and a 40 px inset, the view gets 1900 px.
        resources.apply {
            (displayMetrics.heightPixels - (systemInfoHelper.getStatusBarHeight()) - SystemInfoHelper.getTopInset(
                activity
            )).also { height ->
                (dialog as? BottomSheetDialog)?.apply {
                    // Starts expanded and draggable, so the whole computed height shows at once
                    // and the sheet can still be swiped.
                    this.getBehavior()?.apply {
                        this.state = BottomSheetBehavior.STATE_EXPANDED
                        this.isDraggable = true
                    }
                }

                (binding.secondObject as ConstraintLayout).layoutParams.height = height
            }
        }
        binding.apply {
            (thirdView as JapaneseSentenceView).setSimpleSentence((viewModel.value as Grammar?)?.title ?: "")

            // The meaning view is hidden for a null or empty meaning; otherwise it is shown and
            // bound to the meaning.
            if ((viewModel.value as Grammar?)?.mean.isNullOrEmpty()) {
                (buttonView as TheoryGrammarMeanView).setGone()
            } else {
                (buttonView as TheoryGrammarMeanView).setVisible()
                (buttonView as TheoryGrammarMeanView).bindMeaning((viewModel.value as Grammar?)?.mean, true)
            }

            (rootView as LinearLayout).run {
                // Cleared first so that only the cards built below remain in the list.
                removeAllViews()
                (viewModel.value as Grammar?)?.instructions?.let {
                    // Shown whenever instructions is non-null, even when empty; null instructions
                    // take the elvis branch and hide the list.
                    setVisible()
                    // One params object is shared by every card, giving each a 4 sdp margin above
                    // and below.
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            4.sdpToPixels(this@TheoryGrammarBottomSheet.context).toInt(),
                            0,
                            4.sdpToPixels(this@TheoryGrammarBottomSheet.context).toInt()
                        )
                    }
                    // Each sentence becomes a SentenceCardView, added in list order.
                    it.forEach { sentence ->
                        SentenceCardView(requireContext(), 2).also { card ->
                            card.apply {
                                this.layoutParams = layoutParams
                                this.setContent(sentence, false)
                            }
                            addView(card)
                        }
                    }
                } ?: setGone()
            }

            (headerView as ImageButton).setOnClickListener(ClickDispatcher(this@TheoryGrammarBottomSheet, 14))
        }
    }

    /**
     * Double-checked locking builds the ComponentManager2 at most once per fragment, even if
     * threads race on the first call.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        // The field is never reset after being set, so this non-null assertion holds.
        return componentManager!!.generatedComponent()
    }

    /**
     * Runs on every attach but fetches only once, taking the helper from the singleton component's
     * provider.
     */
    private fun ensureSystemInfoHelper() {
        if (!injected) {
            injected = true
            systemInfoHelper =
                (generatedComponent() as AppComponent)
                    .singletonComponent.systemInfoHelperProvider.get() as SystemInfoHelper
        }
    }

    @Override
    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no views after they are destroyed; binding throws until
        // the next onCreateView.
        _binding = null
    }
}
