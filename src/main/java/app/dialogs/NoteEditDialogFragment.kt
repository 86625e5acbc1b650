/*
 * Shows a bottom sheet for writing a new short note or editing an existing one passed in the
 * "noteCurrent" argument, with a live length counter. Both onAttach overloads wrap the host
 * context and pull the analytics tracker from a component that is built lazily under a lock.
 * onCreateView builds NoteEditDialogBinding from the inflated layout, onViewCreated fills and
 * wires it, and onDestroyView clears it, so every binding!! access is valid only between those two
 * calls. The close and action buttons each get a DialogActionListener2 (modes 1 and 2), and a
 * mode-0 instance pads the root for window insets, so confirming trims the text, passes it to
 * onConfirm and dismisses.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.dialogs2.BottomSheetShowListener
import app.di.AppComponent
import vocab.notebook.dialog.DispatchingTextWatcher
import app.ads.factory.MultiLambda
import app.instrument.InstrumentHelper
import app.jlpt.handlers.DeferredUiAction
import app.platinum2.ClickDispatcher
import app.util6.Utils
import app.viewmodel2.ComponentContextWrapper
import app.viewmodel2.ComponentManager2
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import component.GeneratedComponentOwner
import injection.Injectable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.view.ViewCompat
import java.util.Locale

@Injectable
class NoteEditDialogFragment : BottomSheetDialogFragment(), GeneratedComponentOwner {

    /**
     * Built once by injectIfNeeded and returned by getContext in place of the host context, so
     * callers resolve dependencies through this fragment.
     */
    var contextWrapper: ComponentContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the host context has gone null;
     * it is read only when the wrapper is first made.
     */
    var disableGetContextFix = false
    /**
     * Volatile pairs with the double-checked locking in generatedComponent, so a thread that sees
     * a non-null manager sees it fully built.
     */
    @Volatile
    var componentManager: ComponentManager2? = null
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads call inject, so this flag keeps analytics from being fetched more
     * than once.
     */
    var injected = false
    /**
     * Set by inject during onAttach; onViewCreated logs through it, so the fragment must be
     * attached first.
     */
    lateinit var analytics: AnalyticsTracker
    var binding: NoteEditDialogBinding? = null
    /**
     * Called with the trimmed text when the action button is pressed; if it is null the text is
     * dropped and the dialog still closes.
     */
    var onConfirm: MultiLambda? = null

    /**
     * With no host context and the fix not disabled this returns null; otherwise it makes sure the
     * wrapper exists and returns it.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        injectIfNeeded()
        return contextWrapper
    }

    /**
     * The factory comes from Utils, given this fragment and the superclass's default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = Utils.createFragmentVocabViewModel(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun getTheme(): Int {
        return R.style.BottomSheetDialog
    }

    // Wraps the host context once so injected dependencies resolve against this fragment.
    fun injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            // Read only when the wrapper is first made, so later changes to that setting are not
            // seen.
            disableGetContextFix =
                InstrumentHelper.isFragmentGetContextFixDisabled(super.getContext()!!)
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // The generated component is cast to AppComponent to reach the analytics provider.
            val appComponent = generatedComponent() as AppComponent
            val component = appComponent as AppComponent
            analytics = component.singletonComponent.analyticsProvider.get() as AnalyticsTracker
        }
    }

    // Shows the current note length as "n/30".
    fun updateCounter() {
        // Null text counts as 0, so typing "abc" shows "3/30"; the 30 is fixed text and the length
        // is not capped here.
        val length: Int = binding!!.editText.getText()?.length ?: 0
        binding!!.counterText.setText(
            String.format(
                Locale.getDefault(),
                "%d/30",
                length
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNeeded()
        inject()
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Uses the same style that getTheme returns.
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        dialog.setOnShowListener(
            BottomSheetShowListener(2)
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself.
        var root: View = inflater.inflate(
            R.layout.fragment_note_edit_dialog,
            viewGroup,
            false
        )
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var i = R.id.close_button
        val closeButton = BindingHelpers.findChildViewById(root, R.id.close_button) as ImageButton?
        if (closeButton != null) {
            i = R.id.confirm_button_02cb
            val confirmButton = BindingHelpers.findChildViewById(root, R.id.confirm_button_02cb) as LinearButton?
            if (confirmButton != null) {
                i = R.id.action_button_032e
                val actionButton = BindingHelpers.findChildViewById(root, R.id.action_button_032e) as TextButton?
                if (actionButton != null) {
                    i = 2131362972
                    val editText = BindingHelpers.findChildViewById(root, 2131362972) as EditText?
                    if (editText != null) {
                        i = 2131363896
                        // This layout is only checked for presence and is not kept in the binding.
                        if ((BindingHelpers.findChildViewById(root, 2131363896) as LinearLayout?) != null) {
                            i = R.id.counter_text
                            val counterText = BindingHelpers.findChildViewById(root, R.id.counter_text) as TextView?
                            if (counterText != null) {
                                i = R.id.text_title
                                val titleText = BindingHelpers.findChildViewById(root, R.id.text_title) as TextView?
                                if (titleText != null) {
                                    // The inflated root must itself be a LinearButton, or this
                                    // cast throws.
                                    val userAvatarBinding2: LinearButton = root as LinearButton
                                    binding = NoteEditDialogBinding(
                                        userAvatarBinding2,
                                        closeButton,
                                        confirmButton,
                                        actionButton,
                                        editText,
                                        counterText,
                                        titleText
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id set just before the failed lookup, so the message names that view.
        throw NullPointerException(
            StringBuilder("Missing required view with ID: ").append(
                root.getResources().getResourceName(i)
            ).toString()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; binding!! after this throws.
        binding = null
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater get the component wrapper as their context.
        return inflater.cloneInContext(
            ComponentContextWrapper(inflater, this)
        )
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Logged each time the view is created, including after recreation.
        analytics.logger.logNoteDialogOpen()
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            val behavior = bottomSheetDialog.getBehavior()
            if (behavior != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        // A missing argument bundle or key counts as a new, empty note.
        val string = arguments?.getString("noteCurrent") ?: ""
        // An existing note switches the dialog to edit mode with an extra button.
        val isExisting = string.length > 0
        binding!!.titleText.setText(
            if (isExisting) 2131954304 else 2131954298
        )
        binding!!.actionButton.setText(if (isExisting) 2131954351 else 2131951671)
        // 0 and 8 are View.VISIBLE and View.GONE: the extra button is shown only when editing.
        binding!!.confirmButton.setVisibility(if (isExisting) 0 else 8)
        val layoutParams = binding!!.actionButton.getLayoutParams() as LinearLayout.LayoutParams
        if (isExisting) {
            // Editing: width 0 with weight 1 makes the action button share the row with the
            // visible button, spaced by a start margin.
            layoutParams.width = 0
            layoutParams.weight = 1.0f
            layoutParams.marginStart = resources.getDimensionPixelSize(2131165860)
        } else {
            // New note: width -1 (match parent) and no weight give the action button the full row.
            layoutParams.width = -1
            layoutParams.weight = 0.0f
            layoutParams.marginStart = 0
        }
        binding!!.actionButton.setLayoutParams(layoutParams)
        binding!!.editText.setText(if (isExisting) string else "")
        // Called directly because the watcher below is added after setText and so does not see the
        // initial text.
        updateCounter()
        binding!!.editText.addTextChangedListener(
            DispatchingTextWatcher(this, 6)
        )
        // post runs the deferred action after this method returns, once the view is attached.
        binding!!.editText.post(
            DeferredUiAction(this, 2)
        )
        binding!!.closeButton.applyStyle(
            DialogActionListener2(this, 1)
        )
        binding!!.confirmButton.setOnClickListener(
            ClickDispatcher(this, 11)
        )
        binding!!.actionButton.applyStyle(
            DialogActionListener2(this, 2)
        )
        val root = binding!!.root
        val listener = DialogActionListener2(
            this,
            0
        )
        // The mode-0 listener pads the root's bottom by the larger of keyboard and system-bar
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(root, listener)
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the locked check stops two threads building two managers.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentManager2(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        // If a wrapper already exists, the activity it wraps must be this one; a second attach
        // with another activity fails here.
        Utils.requireState(
            wrapper == null || ComponentManager2.unwrapActivity(
                wrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectIfNeeded()
        inject()
    }

}
