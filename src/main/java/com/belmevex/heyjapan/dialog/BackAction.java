package com.belmevex.heyjapan.dialog;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;

import java.util.Locale;

import app.callbacks3.ActionCallback;
import app.ui.switchlistener.CustomSwitchListener;
import app.ui4.AppHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * The callbacks of NotificationReminderDialog; kind picks the role:
 * 0 the confirm of the refused-permission explanation: opens the app's notification settings
 *   (API 26 and later);
 * 1 the notification-permission result: granted shows the granted state, refused turns the switch
 *   off and shows the notice;
 * 2 the switch: on checks the permission (asking for it when needed), off shows the header;
 * 3 the time picker: keeps the chosen time and shows it as "HH:mm";
 * 4 the done button: stores the switch state and the time, schedules the study reminder again and
 *   closes the dialog.
 */
public final class BackAction implements ActionCallback, ActivityResultCallback<Boolean>, CustomSwitchListener,
        android.widget.TimePicker.OnTimeChangedListener {
    public final NotificationReminderDialog dialog;
    public final int kind;

    public BackAction(NotificationReminderDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void execute() {
        if (kind == 0) {
            if (dialog.getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, dialog.getActivity().getPackageName());
                dialog.startActivity(intent);
            }
            return;
        }
        // kind 4
        boolean isOn = ((CustomSwitch) dialog.binding.secondView).getChecked();
        AppPreferences.getInstance().setOpenReminderStudy(isOn);
        AppPreferences.getInstance().prefs.edit().putString("time_reminder_study_v2", dialog.selectedTime).apply();
        AppHelpers.scheduleStudyReminder(dialog.getContext());
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (dialog.binding == null) return;
        if (granted != null && granted) {
            dialog.showPermissionGranted();
        } else {
            ((CustomSwitch) dialog.binding.secondView).setChecked(false);
            dialog.binding.fifthView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwitchChanged(CustomSwitch view, boolean isOn) {
        if (isOn) {
            dialog.checkNotificationPermission(true);
        } else {
            ((View) dialog.binding.secondItem).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTimeChanged(android.widget.TimePicker view, int hourOfDay, int minute) {
        dialog.selectedHour = hourOfDay;
        dialog.selectedMinute = minute;
        dialog.selectedTime = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
        ((TextView) dialog.binding.thirdView).setText(dialog.selectedTime);
    }
}
