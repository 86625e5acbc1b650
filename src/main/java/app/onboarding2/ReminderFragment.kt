/*
 * Drives the onboarding reminder screen: onCreateView binds the required child views, and
 * onViewCreated wires the day grid to ReminderChangeListener, the switch and time picker to
 * ReminderViewModel, and observers that redraw the days, the switch and the HH:mm text from the
 * view model's live data. scheduleReminder first checks exact-alarm permission and either sends
 * the user to system settings or launches scheduling in the view model's coroutine scope.
 * reminderHour and reminderMinute form a pending request: onResume schedules it once both
 * permissions hold, and the success observer clears it. Every view access goes through binding,
 * which is valid only between onCreateView and onDestroyView.
 */
package app.onboarding2

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.click.ClickDispatcher
import app.dispatch11.ReminderTimePickerDialog
import app.toast.ToastType
import dimens.dpToPx
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.enummaps.ReminderViewModel
import app.reminder.Day
import app.support2.SystemInfoHelper
import app.toast.showStyledToast
import app.ui.binding.ScreenBinding3
import audio.LogUtil
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderTimeView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Onboarding step where the user picks reminder days and a reminder time.
 */
@AndroidEntryPoint(Fragment::class)
class ReminderFragment : Hilt_ReminderFragment() {
    
    /**
     * Scoped to the host activity, so this instance is shared with anything else in that activity
     * that asks for OnboardingViewModel; reminderViewModel below lives only as long as this
     * fragment.
     */
    val viewModel by activityViewModels<OnboardingViewModel>()
    
    
    val reminderViewModel: ReminderViewModel by viewModels<ReminderViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView, and binding throws a NullPointerException
     * outside that window; ReminderObserver reads it and stays within that window only because it
     * is registered with viewLifecycleOwner.
     */
    private var _binding: ScreenBinding3? = null
    val binding get() = _binding!!
    
    /**
     * Hilt fills both injected fields before onViewCreated runs, which is where they are first
     * used.
     */
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker
    
    // Store reminder time to create notification after permission granted
    var reminderHour: Int? = null
    /**
     * onResume schedules only when both values are non-null; the success branch of the
     * reminderStateView observer resets both to null, so the same request is not scheduled again.
     */
    var reminderMinute: Int? = null
    
    // Activity result launcher for permission request
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Permission state is checked again in onResume
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Null only on first creation, so restoring the view from saved state does not report the
        // screen a second time.
        if (savedInstanceState == null) {
            analytics.tracker.trackReminderScreen()
        }
        
        // Apply status bar padding
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        // Top padding is the status bar height plus 64dp converted to pixels, so the content
        // starts 64dp below the status bar.
        val paddingTopInPx = dpToPx(64, requireContext())
        (binding.contentView as LinearLayout).setPadding(0, statusBarHeight + paddingTopInPx, 0, 0)
        
        // Setup day grid selection listener
        (binding.secondView as OnboardingReminderDayGridView).setDaySelectionListener(
            ReminderChangeListener(this)
        )
        
        // Observe view model state for Days
        reminderViewModel.reminderStateLive.observe(viewLifecycleOwner, ReminderObserver(this))
        
        // Observe view model state for notification scheduling result
        reminderViewModel.reminderStateView.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // A success result clears the pending hour and minute so that onResume will not
                // schedule the same reminder again.
                LogUtil.debug("LocalNotification: Notification scheduled successfully")
                requireContext().showStyledToast("Reminder set successfully!", ToastType.SUCCESS)
                // Clear stored values
                reminderHour = null
                reminderMinute = null
            } else {
                // On failure the pending hour and minute stay set, so the next onResume tries
                // again if both permissions are granted by then.
                LogUtil.error("LocalNotification: Failed to schedule notification: ${result.exceptionOrNull()?.message}")
                requireContext().showStyledToast("Failed to set reminder. Please try again.", ToastType.ERROR)
            }
        }

        // Observe selected reminder time and show it as HH:mm
        reminderViewModel.reminderTimeLive.observe(viewLifecycleOwner) { time ->
            if (time != null) {
                val hour = time.first
                val minute = time.second
                // Pads single digits with a leading zero: (7, 5) renders as 07:05, and (14, 30) as
                // 14:30.
                val hourText = if (hour < 10) "0$hour" else hour.toString()
                val minuteText = if (minute < 10) "0$minute" else minute.toString()
                (binding.titleView as OnboardingReminderTimeView).setTimeText("$hourText:$minuteText")
            }
        }
        
        // Setup button
        (binding.firstView as TextButton).applyStyle(ReminderCallbacks(this))
        
        // Setup reminder time view
        val timeView = binding.titleView as OnboardingReminderTimeView
        // Each click creates a new picker that opens on the current time when one is set; the
        // chosen time goes to setupAllReminders as an (hour, minute) pair.
        timeView.setOnClickListener {
            ReminderTimePickerDialog().apply {
                reminderViewModel.reminderTimeLive.value?.let { hour = it.first; minute = it.second }
                onTimeSelected = { h, m -> reminderViewModel.setupAllReminders(h to m) }
            }.show(childFragmentManager, "TimePickerBottomSheet")
        }
        
        // Setup switch change listener
        (binding.titleView as OnboardingReminderTimeView).setOnSwitchChangedListener { isChecked: Boolean ->
            val state = reminderViewModel.reminderStateLive.value
            // Turning the switch off stores an empty day set, so turning it back on finds no days
            // and falls back to DAILY; a state that still holds days keeps them.
            val noDays = emptySet<Day>()
            val selectedDays = state?.selectedDays ?: noDays
            if (!isChecked) {
                reminderViewModel.updateState(selectedDays = noDays, isEnabled = false)
            } else {
                reminderViewModel.updateState(
                    selectedDays = if (selectedDays.isEmpty()) setOf(Day.DAILY) else selectedDays,
                    isEnabled = true
                )
            }
        }
    }
    
    /**
     * Schedule reminder after all permissions are granted
     */
    fun scheduleReminder(hour: Int, minute: Int) {
        // Check SCHEDULE_EXACT_ALARM first - if not granted, user needs to go to settings
        if (!hasExactAlarmPermission()) {
            // Without exact-alarm permission nothing is scheduled: the method tries the
            // exact-alarm settings screen, then the app details screen if that fails, and only
            // shows a toast if neither can be opened.
            LogUtil.debug("LocalNotification: SCHEDULE_EXACT_ALARM not granted, opening settings")
            try {
                val intent = Intent(ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = "package:${requireContext().packageName}".toUri()
                }
                // startActivity throws when no activity handles the intent, which sends control to
                // the catch block; the info toast only shows if the screen opened.
                startActivity(intent)
                requireContext().showStyledToast("Please allow 'Alarms & reminders' permission to receive notifications on time", ToastType.INFO)
            } catch (e: Exception) {
                LogUtil.debug("LocalNotification: failed to open exact alarm settings: ${e.message}")
                try {
                    val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = "package:${requireContext().packageName}".toUri()
                    }
                    startActivity(intent)
                } catch (ex: Exception) {
                    LogUtil.error("LocalNotification: failed to open app settings: ${ex.message}")
                    requireContext().showStyledToast("Please enable notification permissions in Settings", ToastType.INFO)
                }
            }
            // This path does not record hour and minute, so a later onResume schedules only if
            // reminderHour and reminderMinute are non-null at that point.
            return
        }

        LogUtil.debug("LocalNotification: SCHEDULE_EXACT_ALARM permission OK")
        LogUtil.debug("LocalNotification: All permissions granted, proceeding with scheduling")
        val title = getString(R.string.app_name)
        val body = getString(R.string.label_notification_content_text)
        // Launched in the view model's scope rather than the view lifecycle, so the call keeps
        // running if the fragment's view is destroyed while the view model lives.
        reminderViewModel.viewModelScope.launch {
            reminderViewModel.scheduleSingleReminderUseCase(title, body, hour, minute)
        }
    }
    
    /**
     * Check if SCHEDULE_EXACT_ALARM permission is granted
     */
    fun hasExactAlarmPermission(): Boolean {
        // canScheduleExactAlarms exists from API 31 (S); on older versions exact alarms need no
        // user grant, so true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val ok = alarmManager.canScheduleExactAlarms()
            LogUtil.debug("LocalNotification: hasExactAlarmPermission = $ok")
            ok
        } else {
            LogUtil.debug("LocalNotification: SCHEDULE_EXACT_ALARM not required for API ${Build.VERSION.SDK_INT}")
            true
        }
    }

    /**
     * Check if POST_NOTIFICATIONS permission is granted
     */
    fun hasNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is a runtime permission from API 33 (TIRAMISU); below that,
        // notifications need no grant and true is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = requireContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            LogUtil.debug("LocalNotification: hasNotificationPermission (API ${Build.VERSION.SDK_INT}) = $granted")
            granted
        } else {
            LogUtil.debug("LocalNotification: POST_NOTIFICATIONS not required for API ${Build.VERSION.SDK_INT}")
            true
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Check if we have pending reminder and permissions are now granted
        val hour = reminderHour
        val minute = reminderMinute
        if (hour != null && minute != null) {
            // Both checks must pass; the pending values are not cleared here but by the success
            // branch of the reminderStateView observer.
            if (hasNotificationPermission() && hasExactAlarmPermission()) {
                LogUtil.debug("LocalNotification: All permissions granted after returning, scheduling now")
                val title = getString(R.string.app_name)
                val body = getString(R.string.label_notification_content_text)
                reminderViewModel.viewModelScope.launch {
                    reminderViewModel.scheduleSingleReminderUseCase(title, body, hour, minute)
                }
            } else {
                LogUtil.debug("LocalNotification: Still missing permissions after returning")
                if (!hasNotificationPermission()) {
                    LogUtil.debug("LocalNotification: Missing POST_NOTIFICATIONS")
                }
                if (!hasExactAlarmPermission()) {
                    LogUtil.debug("LocalNotification: Missing SCHEDULE_EXACT_ALARM")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, because the fragment itself may
        // outlive its view.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_reminder, container, false)
        // Bind the required child views; the first missing one is reported by id
        var missingId = R.id.action_button
        val reminderButton = com.bumptech.glide.BindingHelpers.findChildViewById<TextButton>(root, R.id.action_button)
        if (reminderButton != null) {
            missingId = 2131364253
            // The two numeric ids are only checked for presence; their views are not passed to the
            // binding.
            if (com.bumptech.glide.BindingHelpers.findChildViewById<OnboardingHeaderView>(root, 2131364253) != null) {
                missingId = 2131366014
                if (com.bumptech.glide.BindingHelpers.findChildViewById<TextView>(root, 2131366014) != null) {
                    missingId = R.id.text_question
                    if (com.bumptech.glide.BindingHelpers.findChildViewById<TextView>(root, R.id.text_question) != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // LinearLayout; the same layout is passed in two positions of
                        // ScreenBinding3.
                        val layout = root as LinearLayout
                        missingId = R.id.reminder_time_view
                        val reminderTimeView = com.bumptech.glide.BindingHelpers.findChildViewById<OnboardingReminderTimeView>(root, R.id.reminder_time_view)
                        if (reminderTimeView != null) {
                            missingId = R.id.day_grid_view
                            val dayGridView = com.bumptech.glide.BindingHelpers.findChildViewById<OnboardingReminderDayGridView>(root, R.id.day_grid_view)
                            if (dayGridView != null) {
                                val binding = ScreenBinding3(layout, reminderButton, layout, reminderTimeView, dayGridView)
                                _binding = binding
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message identifies the
        // missing view by name.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
