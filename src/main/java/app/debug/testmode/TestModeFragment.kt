/*
 * Hosts a bottom-sheet debug panel and wires it into Hilt by hand: the fragment wraps its context,
 * serves a lazily built component, and pulls a TestLogWriter out of it when attached. onCreateView
 * inflates the layout and keeps its binding, and onViewCreated fills three containers with one
 * button per LogEntry, PresetOption and ExchangeOption, hooks up the fixed buttons, writes the
 * description and starts observing view-model state. The log counter is refreshed from the
 * logger's file. Injection must happen in onAttach before any view code runs, because
 * refreshLogCount reads the lateinit logger.
 */
package app.debug.testmode

import Wc.e_2
import app.iap.bank.ObserverFunctionAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.ui.binding.LessonItemBinding
import app.ui.binding.LogRowBinding
import app.ui.binding.ShimmerBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import app.di.FragmentComponentImpl
import app.dialog.actions.ChoiceClickListener
import app.gamification5.ExchangeOption
import app.gamification5.GamificationViewModel
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.launch
import listeners.LongClickListener2
import app.gamification3.GamificationTestChoice
import app.gamification3.PresetOption
import app.dialogs2.BottomSheetShowListener
import app.tasks.AppTaskLambda
import testing.TestLogWriter
import app.di.AppComponent

/**
 * Bảng điều khiển Test Mode dạng bottom sheet.
 */
@AndroidEntryPoint
class TestModeFragment :
    BottomSheetDialogFragment(),
    GeneratedComponentManager<Any> {

    /**
     * Non-null only from onCreateView until onDestroyView; every `binding!!` in this class assumes
     * it runs inside that window.
     */
    var binding: LessonItemBinding? = null

    val viewModel: GamificationViewModel by viewModels()

    /**
     * Hilt-wrapped context, created on first need and then reused for the rest of the fragment's
     * life.
     */
    private var componentManager: ContextWrapper? = null
    /**
     * Holds the FragmentGetContextFix flag; when it is true, getContext still builds and returns
     * the wrapper even if the fragment has no base context.
     */
    private var hasContext = false

    /**
     * Volatile so the double-checked lazy creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    @Volatile
    private var component: FragmentComponentManager? = null
    private val lock = Any()

    override fun generatedComponent(): Any {
        if (this.component == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager.
            synchronized(this.lock) { if (this.component == null) this.component = this.createComponentManager() }
        }
        return this.component!!.generatedComponent()
    }

    protected open fun createComponentManager(): FragmentComponentManager = FragmentComponentManager(this)

    private fun ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /** Tiêm [TestLogWriter] một lần khi context sẵn sàng. */
    private var injected = false
    /**
     * Set once in injectOnce during onAttach, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var testLogger: TestLogWriter
    private fun injectOnce() {
        if (injected) return
        // The flag is set before the lookup, so when both onAttach overloads run only the first
        // one injects.
        injected = true
        testLogger = ((generatedComponent() as AppComponent) as FragmentComponentImpl).singletonComponent.testLogWriterProvider.get()
    }

    fun refreshLogCount() {
        val logger = testLogger
        val lines = runCatching {
            // drain is called before counting so the count includes entries not yet written to the
            // file.
            logger.drain()
            if (!logger.getLogFile().exists()) 0 else logger.getLogFile().useLines { seq -> seq.count() }
        }.getOrDefault(0)
        binding!!.tvLogCount.text = "$lines dòng log"
        // Example: a 3-line file shows "3 dòng log" and enables clearing; a missing file shows 0
        // and disables it.
        binding!!.btnClearLog.isEnabled = lines > 0
    }

    /** Hộp thoại chọn 1 lựa chọn. */
    private fun showPresetDialog(
        title: String,
        options: List<GamificationTestChoice>,
        currentCode: Int,
        listener: (Int) -> Unit,
    ) {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title)
        // indexOfFirst returns -1 when no option has currentCode, and AlertDialog treats -1 as no
        // preselected item.
        builder.setSingleChoiceItems(options.map { it.label }.toTypedArray<CharSequence>(), options.indexOfFirst { it.value == currentCode }, ChoiceClickListener({ listener(it as Int) }, options, 1))
        builder.show()
    }

    fun showToast(message: String) {
        // requireContext throws once the fragment is detached, so the toast is skipped in that
        // case.
        if (!isAdded) {
            return
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Wraps the default factory with Hilt's so `by viewModels()` can build the injected
     * GamificationViewModel.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentManager()
        injectOnce()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val parentContext = this.componentManager
        // Fails if a second attach brings a different activity than the one the existing wrapper
        // was made for.
        Preconditions.checkState(parentContext == null || FragmentComponentManager.findActivity(parentContext) === activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        ensureComponentManager()
        injectOnce()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val cloned = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get the Hilt context wrapper as their context, not the raw host context.
        return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this))
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !this.hasContext) return null
        this.ensureComponentManager()
        return this.componentManager
    }

    override fun getTheme(): Int = R.style.FirstBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply { setOnShowListener(BottomSheetShowListener(16)) }

    /**
     * The layout is bound with LessonItemBinding, and that binding is stored for the rest of the
     * view's life.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_text_editor, container, false).let { rootView ->
        val binding = LessonItemBinding.bind(rootView)
        this.binding = binding
        rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear TRƯỚC khi null binding
        rowViews.clear()
        binding = null
    }

    /** Dòng log theo từng mục. */
    private val rowViews = LinkedHashMap<LogEntry, LogRowBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Một dòng cho mỗi mục log.
        val logInflater = LayoutInflater.from(requireContext())
        for (entry in LogEntry.entries) {
            // Inflated without attaching and then added explicitly, so each row sits in
            // logContainer in entry order.
            val row = LogRowBinding.inflate(logInflater, binding!!.logContainer, false)
            binding!!.logContainer.addView(row.rootView)
            row.tvLabel.text = entry.label
            // The same fragment and the row's entry go to the click listener so it can tell rows
            // apart.
            row.btnAction.setOnClick(LongClickListener2(23, this, entry))
            rowViews[entry] = row
        }

        val presetInflater = LayoutInflater.from(requireContext())
        for (popupCallbackFactory in PresetOption.entries) {
            val shimmerBinding = ShimmerBinding.inflate(presetInflater, binding!!.presetContainer)
            (shimmerBinding.rootView as TextButton).text = popupCallbackFactory.label
            (shimmerBinding.rootView as TextButton).setOnClick(LongClickListener2(22, this, popupCallbackFactory))
        }

        val journeyInflater = LayoutInflater.from(requireContext())
        for (exchangeOption in ExchangeOption.entries) {
            val shimmerBinding = ShimmerBinding.inflate(journeyInflater, binding!!.exchangeContainer)
            (shimmerBinding.rootView as TextButton).text = exchangeOption.label
            (shimmerBinding.rootView as TextButton).setOnClick(LongClickListener2(24, this, exchangeOption))
        }
        binding!!.btnClose.setOnClick(ComponentContract(this, 1))
        binding!!.btnInject.setOnClick(ComponentContract(this, 2))
        binding!!.btnInjectServer.setOnClick(ComponentContract(this, 3))
        binding!!.btnShareLog.setOnClick(ComponentContract(this, 4))
        binding!!.btnClearLog.setOnClick(ComponentContract(this, 5))
        binding!!.btnExchange.setOnClick(ComponentContract(this, 6))
        binding!!.btnReset.setOnClick(ComponentContract(this, 0))

        val sessOn = e_2.z(viewModel.testModeStore.forcedState.read()) != null // còn giá trị → đang ép state Test Mode
        // Fixed explanation text, plus a note while a forced state is present and another while an
        // account is logged in.
        binding!!.tvDescription.text = buildString {
            append("\"Bơm dữ liệu\" ghi state local VÀ ép state Test Mode ⇒ số bơm vào thắng server ở đường ĐỌC, không bị `/state` ghi đè nữa. Nhưng `POST /bottles/exchange` vẫn chạy trên số THẬT của server, nên đổi bình bằng nước ép có thể lỗi — muốn nước thật thì bấm \"Bơm LÊN SERVER\".")
            if (sessOn) append("\n\n● ĐANG ép state Test Mode. Chọn preset \"Tắt\" để về dữ liệu thật.")
            if (viewModel.accountRepository.isLoggedIn()) append("\n\n(Đang đăng nhập — mọi lượt \"Bơm LÊN SERVER\" ghi vào tài khoản thật.)")
        }

        // Fills the log counter at once instead of waiting for a later refresh.
        refreshLogCount()

        val configState = viewModel.configState
        val owner = viewLifecycleOwner
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and never touch the nulled binding.
        val observer = PopupCallbackFactory(this, 0)
        configState.observe(owner, ObserverFunctionAdapter(observer, 11))
        val value = viewModel.countState
        val owner2 = viewLifecycleOwner
        val observer2 = PopupCallbackFactory(this, 3)
        value.observe(owner2, ObserverFunctionAdapter(observer2, 11))
        // Runs in viewModelScope, so the task is tied to the view model, not to this view.
        viewModel.viewModelScope.launch(block = AppTaskLambda(viewModel, null, 9))
    }
}
