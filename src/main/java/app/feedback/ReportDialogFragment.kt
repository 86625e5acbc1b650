/*
 * Shows a bottom sheet whose views are looked up by id in onCreateView, kept in a binding, and
 * cleared again in onDestroyView. Its context and layout inflater are wrapped in
 * ComponentContextWrapper, and onAttach fills the analytics field once from the component that
 * generatedComponent builds lazily under a lock. Once the view exists, onViewCreated expands the
 * sheet, logs a view event carrying the source field, styles the input field and attaches the text
 * watcher and click handlers, each of which is handed this fragment. Because onViewCreated reads
 * analytics, onAttach must run before it.
 */
package app.feedback
import com.belmevex.heyjapan.R

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.rectangle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import app.di.AppComponent
import app.dispatch12.DebugGroup
import app.instrument.InstrumentHelper
import app.util5.AppUtils
import app.util6.DataUtils
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager
import com.bumptech.glide.findDescendantView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import component.GeneratedComponentOwner
import injection.Injectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import vocab.notebook.dialog.DispatchingTextWatcher

@Injectable
class ReportDialogFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {
    /**
     * Holds the views from onCreateView until onDestroyView sets it back to null, so the !! reads
     * in onViewCreated rely on onCreateView having succeeded first.
     */
    @Suppress("PropertyName")
    var _binding: ReportDialogBinding? = null

    /** The sheet's views while its view exists; the click and text handlers read them here. */
    val binding: ReportDialogBinding? get() = _binding
    /**
     * Set only by injectAnalytics, so reading it before onAttach throws an uninitialized-property
     * error.
     */
    lateinit var analytics: AnalyticsTracker
    var listener: ((String) -> Unit?)? = null
    /**
     * Sent as the "source" parameter of the view event, so it must be changed before onViewCreated
     * to take effect.
     */
    var source = "content"
    /**
     * Set from InstrumentHelper when the wrapper is first built; while true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    var contextInjected: Boolean = false
    /**
     * Guard that makes injectAnalytics do its lookup at most once per instance.
     */
    var analyticsInjected: Boolean = false

    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme

    // Hands out the component-aware wrapper instead of the plain host context
    override fun getContext(): Context? {
        // Before attach there is no host context, and unless the flag is set this returns null
        // instead of building a wrapper around nothing.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        injectIfNeeded()
        return componentContext
    }

    fun injectIfNeeded() {
        // Builds the wrapper only on the first call, so later calls and repeated attaches reuse
        // the same instance.
        if (componentContext == null) {
            componentContext = ComponentContextWrapper(super.getContext(), this)
            contextInjected = InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Field injection through the generated component, done once
    fun injectAnalytics() {
        if (!analyticsInjected) {
            // The flag is set before the lookup, so when both onAttach overloads run, the second
            // one skips it.
            analyticsInjected = true
            analytics = (generatedComponent() as AppComponent)
                .singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        // A wrapper kept from an earlier attach must resolve to this same activity, otherwise
        // checkState fails with the message below.
        Utils.checkState(
            wrapper == null || ComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectIfNeeded()
        injectAnalytics()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        injectAnalytics()
    }

    /**
     * Wraps the default factory through Utils, so view models obtained from this fragment are
     * created by the wrapped factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() =
        Utils.createFragmentVocabViewModel(this, super.defaultViewModelProviderFactory)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style that getTheme returns.
        val dialog: Dialog = BottomSheetDialog(requireContext(), R.style.CustomBottomSheetDialogTheme)
        dialog.setOnShowListener(BottomSheetShowListener(15))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.screen_layout, container, false)
        // Id of the first required view that could not be found
        var missingId = R.id.backView
        // Each lookup sits inside the previous null check and advances missingId first; if
        // titleView is absent, for example, missingId holds R.id.titleView when control falls
        // through to the throw.
        val backView = root.findDescendantView(R.id.backView) as ImageView?
        if (backView != null) {
            missingId = R.id.contentView
            val contentView = root.findDescendantView(R.id.contentView) as TextButton?
            if (contentView != null) {
                missingId = R.id.nextBtn
                val nextBtn = root.findDescendantView(R.id.nextBtn) as EditText?
                if (nextBtn != null) {
                    missingId = R.id.titleView
                    val titleView = root.findDescendantView(R.id.titleView) as TextView?
                    if (titleView != null) {
                        missingId = R.id.shareView
                        // shareView is only checked for presence and is not stored in the binding.
                        if (root.findDescendantView(R.id.shareView) as TextView? != null) {
                            // The layout root must be a LinearButton, otherwise this cast throws
                            // ClassCastException.
                            val rootButton = root as LinearButton
                            _binding = ReportDialogBinding(
                                rootButton,
                                backView, contentView,
                                nextBtn, titleView
                            )
                            return rootButton
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed; the resource name of missingId goes into the
        // exception message.
        val resName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resName));
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold them after its view is
        // destroyed.
        _binding = null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val superLayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the cloned inflater get a ComponentContextWrapper around the
        // inflater as their context.
        return superLayoutInflater.cloneInContext(ComponentContextWrapper(superLayoutInflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After super, the sheet is set to expanded and the view event is logged before the
        // handlers are attached; the label is first filled with the formatted string given the
        // argument 0.
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        analytics.client.trackEventWithParams(
            "ult_report_dialog_view",
            mapOf(
                "source" to source
            )
        )
        (_binding!!.inputView as EditText).background = rectangle(
            requireContext(),
            AppUtils.resolveThemeAttrData(R.attr.backgroundStrongColor, requireContext()),
            cornerRadius = DataUtils.dpToPixel(10, requireContext())
        )
        (_binding!!.labelView as TextView).text = this@ReportDialogFragment.getString(R.string.string_611, 0);
        (_binding!!.inputView as EditText).addTextChangedListener(DispatchingTextWatcher(this, 17))
        (_binding!!.iconView as ImageView).setOnClickListener(ViewClickListener(this, 1))
        (_binding!!.actionButton as TextButton).setClickAction(DebugGroup(this, 23))
    }

    // Creates the component manager lazily with double-checked locking
    override fun generatedComponent(): Any {
        // The unlocked check skips the lock once the manager exists; the second check inside the
        // lock keeps two threads from each creating one, and the volatile field makes the write
        // visible to other threads.
        if (componentManager == null) {
            synchronized(lock) { if (componentManager == null) componentManager = ComponentManager(this) }
        };
        return componentManager!!.generatedComponent();
    }

    @Volatile
    var componentManager: ComponentManager? = null

    /**
     * Null until injectIfNeeded first runs; getContext returns it.
     */
    var componentContext: ComponentContextWrapper? = null

    /**
     * Monitor used only by generatedComponent.
     */
    val lock: Any = Any()
}
