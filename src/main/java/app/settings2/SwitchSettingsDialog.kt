/*
 * Lets the user toggle three stored settings and, when available, a reminder switch. The three
 * setting switches only edit an in-memory SettingsValues copy that is saved when the dialog is
 * dismissed. The reminder switch writes through ReminderToggleUseCase at once and also follows
 * that use case's observed state. Dependencies come from a Hilt entry point in init, and a
 * main-thread coroutine scope carries the reminder work until onDismissed cancels it.
 */
package app.settings2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.dialog4.AnimationType
import app.dialog4.BaseDialog
import app.settings.data.SettingsRepositoryImpl
import app.settings.source.SettingsDataSourceImpl
import app.settings.usecase.SettingsUseCase
import app.support.SettingsValues
import app.ui.binding.SwitchSettingsBinding
import app.usecase.ReminderToggleUseCase
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SwitchSettingsDialog(
    context: Context
) : BaseDialog(
    context,
    animationType = AnimationType.LeftRight
) {

    // Set while the reminder switch is changed from code, so its listener can ignore it.
    var suppressListener = false
    val settingsUseCase: SettingsUseCase
    /**
     * Working copy of the three values; each switch replaces it through copy, and only onDismissed
     * persists it.
     */
    var settings: SettingsValues
    val reminderUseCase: ReminderToggleUseCase
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later reminder toggles
     * still run; Dispatchers.Main lets collectors touch the switch.
     */
    val scope: CoroutineScope

    /**
     * Valid only because inflateBinding returns a SwitchSettingsBinding.
     */
    private val viewBinding: SwitchSettingsBinding
        get() = binding as SwitchSettingsBinding

    init {
        val entryPoint = EntryPoints.get(context.applicationContext, SwitchSettingsEntryPoint::class.java)
        val repository = entryPoint.settingsRepository()
        settingsUseCase = SettingsUseCase(entryPoint.settingsRepository(), 2)
        // Reads the stored values through the concrete data source, so the bound repository and
        // its data source must be these Impl classes or the casts throw.
        val dataSource = (repository as SettingsRepositoryImpl).dataSource as SettingsDataSourceImpl
        settings = SettingsValues(
            dataSource.getValue(0),
            dataSource.getValue(1),
            dataSource.getValue(2)
        )
        val reminderManager = entryPoint.reminderManager()
        val belmeRiaGate = entryPoint.belmeRiaGate()
        val callbackBridge = entryPoint.callbackBridge()
        val reminderScheduler = entryPoint.reminderScheduler()
        val useCase = ReminderToggleUseCase()
        useCase.reminderManager = reminderManager
        useCase.reminderScheduler = reminderScheduler
        reminderUseCase = useCase
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        val current = settings
        // A stored value of 1 turns a switch on, and any other value leaves it off. These states
        // are set before the listeners below are attached, so they do not rewrite settings.
        viewBinding.firstSwitch.isChecked = current.first == 1
        viewBinding.secondSwitch.isChecked = current.second == 1
        viewBinding.thirdSwitch.isChecked = current.third == 1
        // The reminder row shows only when the bridge is ready and the gate is enabled; otherwise
        // no reminder state is read or observed.
        viewBinding.reminderLayout.visibility =
            if (callbackBridge.isReady() && belmeRiaGate.isBelmeRiaEnabled()) View.VISIBLE else View.GONE
        if (viewBinding.reminderLayout.visibility == View.VISIBLE) {
            // Seeds the switch from the local store and then follows the use case's flow; both go
            // through setCheckedSilently so these updates do not call setEnabled back.
            setCheckedSilently(reminderManager.localStore().vocabRemindersEnabled)
            scope.launch {
                reminderUseCase.observeEnabled().collect { setCheckedSilently(it) }
            }
        }
        viewBinding.firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            settings = settings.copy(first = if (isChecked) 1 else 0)
        }
        viewBinding.secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            settings = settings.copy(second = if (isChecked) 1 else 0)
        }
        viewBinding.thirdSwitch.setOnCheckedChangeListener { _, isChecked ->
            settings = settings.copy(third = if (isChecked) 1 else 0)
        }
        viewBinding.reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!suppressListener) {
                // A user change is sent to the use case on the dialog scope; once that scope is
                // cancelled on dismissal, new launches do not run.
                scope.launch { reminderUseCase.setEnabled(isChecked) }
            }
        }
        // Saving here means changes made with the three switches are kept only when this callback
        // runs; cancelling the scope also ends the flow collection started above.
        onDismissed = {
            settingsUseCase.save(settings)
            scope.cancel()
        }
    }

    /**
     * Four LinearLayouts are required, but only the fourth is kept, along with the four switches;
     * the TextView is checked and dropped. id tracks the current lookup so the error names the
     * missing view.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(2131558690, null, false)
        var id = 2131364294
        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364294) as LinearLayout? != null) {
            id = 2131364295
            if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364295) as LinearLayout? != null) {
                id = 2131364296
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364296) as LinearLayout? != null) {
                    id = 2131364297
                    val layout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131364297) as LinearLayout?
                    if (layout != null) {
                        id = 2131365436
                        val firstSwitch = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365436) as CustomSwitch?
                        if (firstSwitch != null) {
                            id = 2131365437
                            val secondSwitch = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365437) as CustomSwitch?
                            if (secondSwitch != null) {
                                id = 2131365438
                                val thirdSwitch = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365438) as CustomSwitch?
                                if (thirdSwitch != null) {
                                    id = 2131365439
                                    val reminderSwitch = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365439) as CustomSwitch?
                                    if (reminderSwitch != null) {
                                        id = 2131365967
                                        if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131365967) as TextView? != null) {
                                            return SwitchSettingsBinding(
                                                view as LinearButton,
                                                layout,
                                                firstSwitch,
                                                secondSwitch,
                                                thirdSwitch,
                                                reminderSwitch
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Relies on the switch calling its listener during the isChecked assignment, while
     * suppressListener is still true.
     */
    fun setCheckedSilently(checked: Boolean) {
        suppressListener = true
        viewBinding.reminderSwitch.isChecked = checked
        suppressListener = false
    }
}
