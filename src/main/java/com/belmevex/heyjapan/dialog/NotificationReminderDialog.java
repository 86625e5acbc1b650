/*
 * Dialog for the study reminder, showing an on/off switch, a 24-hour time picker and the chosen
 * time. The time comes from the stored preference or, failing that, from the current time. The
 * switch follows the notification permission: checkNotificationPermission turns it on when posting
 * is allowed, or asks through permissionLauncher. When a rationale is due it turns the switch off
 * instead and may show a notice and a choice dialog. BackAction objects, told apart by mode,
 * handle time changes, the done button, switch toggles and the permission result. onResume
 * rechecks the permission, and onDismiss runs dismissCallback.
 */
package com.belmevex.heyjapan.dialog;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helpers.BaseDialogFragment;
import app.ui.binding.FeatureScreenBinding;
import app.util2.ColorCompat;
import app.support3.AppHelpers;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.dispatch9.NavigationClickListener;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivityTask;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.TimePicker;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationReminderDialog extends BaseDialogFragment {
    /**
     * Held as an "HH:mm" string; onViewCreated splits it into selectedHour and selectedMinute.
     */
    public String selectedTime = "00:00";
    /**
     * Run from onDismiss however the dialog is closed; may be null.
     */
    public MainActivityTask dismissCallback;
    public FeatureScreenBinding binding;
    public int selectedHour = 0;
    public int selectedMinute = 0;

    /**
     * isAction matters only in the rationale branch, where true also shows the notice view and a
     * choice dialog; onViewCreated and onResume pass false.
     */
    public final void checkNotificationPermission(boolean isAction) {
        // Without an activity, neither the permission check nor the dialogs can run, so nothing
        // changes.
        if (getActivity() == null) return;

        // Below Android 13 no runtime permission is needed to post notifications
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // The same two events and the same granted state are used as on the granted branch
            // below.
            Bundle bundle = AppHelpers.createStringBundle("status", "allow");
            AnalyticsManager.getInstanceWithContext(getContext()).trackEvent(bundle, "reminder_noti_permission_view");
            AnalyticsManager.getInstanceWithContext(getContext()).trackEvent(null, "reminder_noti_permission_view_allow");
            showPermissionGranted();
            return;
        }

        if (ColorCompat.checkSelfPermission(getActivity(), "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            Bundle bundle = AppHelpers.createStringBundle("status", "allow");
            AnalyticsManager.getInstanceWithContext(getContext()).trackEvent(bundle, "reminder_noti_permission_view");
            AnalyticsManager.getInstanceWithContext(getContext()).trackEvent(null, "reminder_noti_permission_view_allow");
            showPermissionGranted();
        } else {
            // No rationale is due both before the first request and after a permanent denial; in
            // the latter case the launch returns a refusal without showing a prompt.
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null);
            } else {
                ((CustomSwitch) binding.secondView).setChecked(false);

                // Rationale case: the switch is forced off and the refusal is logged before any
                // notice is shown.
                Bundle bundle = new Bundle();
                bundle.putString("status", "not allow");
                AnalyticsManager.getInstanceWithContext(getContext()).trackEvent(bundle, "noti_permission");

                if (isAction) {
                    binding.fifthView.setVisibility(View.VISIBLE);
                    HeyJapanHelper.showBooleanChoiceDialog(getActivity(), new BackAction(this, 0));
                }
            }
        }
    }

    /**
     * Registered during construction, as registerForActivityResult requires before the fragment is
     * created; the grant result goes to BackAction mode 1.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
        new BackAction(this, 1)
    );

    /**
     * Granted state: switch on, and both the header and the notice are hidden.
     */
    public final void showPermissionGranted() {
        ((CustomSwitch) binding.secondView).setChecked(true);
        ((View) binding.secondItem).setVisibility(View.GONE);
        binding.fifthView.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, R.style.DialogWhiteTransparent);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window exists only once the dialog has been created, so the background call is
        // skipped otherwise.
        if (getDialog() != null && getDialog().getWindow() != null) {
            AppHelpers.setWindowBackgroundColor(0, getDialog().getWindow());
        }

        // Every required view is looked up in turn, and id is set before each lookup. Two of them,
        // classroom_layout3 and classroom_tv_title, must exist but are not stored in the binding.
        // Its own layout: feature_screen, which it shared, has the roots of two other binders.
        View view = inflater.inflate(R.layout.dialog_notification_reminder, container, false);
        // id always holds the lookup in progress, so the exception below names the view that is
        // missing.
        int id = R.id.button_container;
        View buttonContainer = BindingHelpers.findChildViewById(view, id);
        if (buttonContainer != null) {
            id = R.id.button_done;
            TextButton buttonDone = (TextButton) BindingHelpers.findChildViewById(view, id);
            if (buttonDone != null) {
                id = R.id.classroom_container;
                View classroomContainer = BindingHelpers.findChildViewById(view, id);
                if (classroomContainer != null) {
                    id = R.id.classroom_layout3;
                    LinearLayout classroomLayout3 = (LinearLayout) BindingHelpers.findChildViewById(view, id);
                    if (classroomLayout3 != null) {
                        id = R.id.classroom_switch_noti;
                        CustomSwitch classroomSwitchNoti = (CustomSwitch) BindingHelpers.findChildViewById(view, id);
                        if (classroomSwitchNoti != null) {
                            id = R.id.classroom_time_picker;
                            TimePicker classroomTimePicker = (TimePicker) BindingHelpers.findChildViewById(view, id);
                            if (classroomTimePicker != null) {
                                id = R.id.classroom_tv_details;
                                TextView classroomTvDetails = (TextView) BindingHelpers.findChildViewById(view, id);
                                if (classroomTvDetails != null) {
                                    id = R.id.classroom_tv_notification;
                                    TextView classroomTvNotification = (TextView) BindingHelpers.findChildViewById(view, id);
                                    if (classroomTvNotification != null) {
                                        id = R.id.classroom_tv_title;
                                        TextView classroomTvTitle = (TextView) BindingHelpers.findChildViewById(view, id);
                                        if (classroomTvTitle != null) {
                                            // The root is cast to RelativeButton, so the layout's
                                            // root element must be of that type.
                                            binding = new FeatureScreenBinding(buttonContainer, classroomContainer, classroomTvDetails, classroomTvNotification, (RelativeButton) view, buttonDone, classroomTimePicker, classroomSwitchNoti);
                                            return view;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Current local time, e.g. "07:05" at 7:05 in the morning, used only when no reminder time
        // is stored.
        String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());

        // An empty stored string means no time has been saved yet.
        if (AppPreferences.getInstance().prefs.getString("time_reminder_study_v2", "").isEmpty()) {
            selectedTime = currentTime.isEmpty() ? "00:0" : currentTime;
        } else {
            selectedTime = AppPreferences.getInstance().prefs.getString("time_reminder_study_v2", "");
        }

        try {
            // For example, "21:30" gives hour 21 and minute 30; text without a colon, or with
            // non-digits, throws and both fall back to 0.
            String[] split = this.selectedTime.split(":");
            selectedHour = Integer.parseInt(split[0]);
            selectedMinute = Integer.parseInt(split[1]);
        } catch (Exception e) {
            selectedHour = 0;
            selectedMinute = 0;
        }

        // When the reminder is off, the header is shown and the switch is off. The time text and
        // the picker are then filled from selectedTime. All listeners are attached only after
        // these initial values are set.
        boolean isChecked = AppPreferences.getInstance().getOpenReminderStudy();
        if (isChecked) {
            checkNotificationPermission(false);
        } else {
            ((View) binding.secondItem).setVisibility(View.VISIBLE);
            ((CustomSwitch) binding.secondView).setChecked(false);
        }

        ((TextView) binding.thirdView).setText(this.selectedTime);
        ((TimePicker) binding.fourthView).setCurrentHour(selectedHour);
        ((TimePicker) binding.fourthView).setCurrentMinute(this.selectedMinute);
        ((TimePicker) binding.fourthView).setIs24HourView(Boolean.TRUE);

        ((TimePicker) binding.fourthView).setOnTimeChangedListener(new BackAction(this, 3));

        ((View) binding.secondItem).setOnClickListener(new NavigationClickListener(13));

        ((TextButton) binding.firstItem).applyStyle(new BackAction(this, 4));

        ((CustomSwitch) binding.secondView).setOnCheckedChangeListener(new BackAction(this, 2));
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // The callback is optional and is skipped when null.
        if (dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // With the switch on, each resume reruns the check, so a permission granted or revoked
        // while away updates the switch and notice.
        if (((CustomSwitch) binding.secondView).getChecked()) {
            checkNotificationPermission(false);
        }
    }

    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss avoids an exception when the activity's state is already saved,
        // but then the added dialog may not survive a restore.
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
