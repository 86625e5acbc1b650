/*
 * Shows a dialog where the user picks a daily study reminder time on a 24-hour TimePicker and
 * turns the reminder on or off with a switch. initUi fills the time from Preference, or from the
 * current clock when none is stored. It checks the switch only when both the stored reminder flag
 * and local notify setting 2 allow it. The switch listener stops the switch from staying on while
 * that setting is not 1, and it shakes a warning instead. Saving writes the switch state and time
 * string to Preference, reports 0 or 1 through the IntegerCallback and dismisses the dialog.
 */
package com.belmevex.heyjapan.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StudyReminderFragment extends AppCompatDialogFragment {

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    @BindView(R.id.tv_time_onboard_3)
    TextView tv_time_onboard_3;

    @BindView(R.id.sc_time_onboard_3)
    SwitchCompat sc_time_onboard_3;

    @BindView(R.id.bg_time_cancel_reminder)
    View bg_time_cancel_reminder;

    @BindView(R.id.title_turn_on_notify)
    TextView title_turn_on_notify;



    /**
     * The "HH:mm" text that is shown and saved, while time_hour and time_minute hold its parsed
     * parts.
     */
    private String times_reminder = "00:00";
    private int time_hour = 0;
    private int time_minute = 0;

    /**
     * Set only through newInstance, so it is null when the public constructor is used, and each
     * use checks for null.
     */
    private IntegerCallback intergerCallback;

    public StudyReminderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.grammar_dialog);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_study_reminder, container, false);
        // Fills the @BindView fields, so onViewCreated can use them.
        ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window lets the layout's own background define the dialog's shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    public static StudyReminderFragment newInstance(IntegerCallback intergerCallback) {
        StudyReminderFragment fragment = new StudyReminderFragment();
        fragment.setIntergerCallback(intergerCallback);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The warning starts hidden and appears only after a rejected switch change.
        title_turn_on_notify.setVisibility(View.GONE);
        initUi();

        sc_time_onboard_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The switch is accepted as on only when local notify setting 2 equals 1. Turning it
            // off, or turning it on while the setting differs, shows and shakes the warning and
            // leaves the switch unchecked.
            if (!isChecked || Preference.getInstance().getStatusNotifySettingLocal(2) != 1) {
                title_turn_on_notify.setVisibility(View.VISIBLE);
                if (getContext() != null) {
                    AnimationHelper.ShakeAnimation(getContext(), title_turn_on_notify, null);
                }
                sc_time_onboard_3.setChecked(false);
            } else {
                title_turn_on_notify.setVisibility(View.GONE);
                // Only the views follow the switch here; the flag is stored on save.
                bg_time_cancel_reminder.setVisibility(View.GONE);
                timePicker.setEnabled(true);
            }
        });

    }

    private void initUi() {
        // The current clock time, for example "09:05", is used when no reminder time has been
        // saved yet.
        String nowDate = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        if (Preference.getInstance().getTimeReminder().isEmpty()) {
            times_reminder = nowDate.isEmpty() ? "00:0" : nowDate;
        } else {
            times_reminder = Preference.getInstance().getTimeReminder();
        }
        // "07:30" splits into hour 7 and minute 30. A string without a colon, such as "7", makes
        // index 1 throw, so both parts fall back to 0.
        try {
            String[] hours_msinute = times_reminder.split(":");
            time_hour = Integer.parseInt(hours_msinute[0]);
            time_minute = Integer.parseInt(hours_msinute[1]);
        } catch (Exception ignored) {
            time_hour = 0;
            time_minute = 0;
        }
        // The overlay covers the picker while the saved reminder flag is off.
        bg_time_cancel_reminder.setVisibility(Preference.getInstance().isNotifyReminder() ? View.GONE : View.VISIBLE);
        // The switch is checked only if the reminder is enabled in Preference and local setting 2
        // is 1, and the picker's enabled state follows it.
        sc_time_onboard_3.setChecked(Preference.getInstance().isNotifyReminder() && Preference.getInstance().getStatusNotifySettingLocal(2) == 1);
        timePicker.setEnabled(sc_time_onboard_3.isChecked());
        tv_time_onboard_3.setText(times_reminder);
        timePicker.setCurrentHour(time_hour);
        timePicker.setCurrentMinute(time_minute);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> {
            time_hour = view.getCurrentHour();
            time_minute = view.getCurrentMinute();
            // Pads each part to two digits, so hour 7 and minute 5 give "07:05" and hour 14 and
            // minute 30 give "14:30".
            times_reminder = (time_hour < 10 ? "0" + time_hour : time_hour) + ":" + (time_minute < 10 ? "0" + time_minute : time_minute);
            tv_time_onboard_3.setText(times_reminder);
        });
    }

    @OnClick({R.id.btn_save_time, R.id.sc_time_onboard_3})
    void onClick(View view) {
        // A click on the switch lands in default and does nothing. Its state is read only when the
        // time is saved.
        switch (view.getId()) {
            case R.id.btn_save_time:
                Preference.getInstance().setNotifyReminder(sc_time_onboard_3.isChecked());
                Preference.getInstance().setTimeReminder(times_reminder);
                // The callback gets 0 when the saved reminder is on, which also records "REMINDER"
                // under key 5, and 1 when it is off. Without a callback the values are still saved
                // and the dialog closes.
                if (Preference.getInstance().isNotifyReminder() && intergerCallback != null) {
                    Preference.getInstance().setCheckOpenApp(5, "REMINDER");
                    intergerCallback.execute(0);
                } else if (intergerCallback != null) {
                    intergerCallback.execute(1);
                }
                this.dismiss();
                break;
            default:
                break;  
        }
    }


    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private void setIntergerCallback(IntegerCallback intergerCallback) {
        this.intergerCallback = intergerCallback;
    }
}
