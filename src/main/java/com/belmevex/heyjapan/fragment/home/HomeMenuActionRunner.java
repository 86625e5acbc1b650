/*
 * Runs one settings-menu action for a SettingsFragment, chosen by an integer. 0 opens the
 * extra-notification-email dialog, 1 starts the FAQ screen, 2 opens the app store page, 3 opens
 * the voice picker, and any other value shows the payment report sheet. The dialogs read their
 * starting state from AppPreferences and pass the user's choices to handler objects tied to the
 * fragment; nothing here writes preferences itself.
 */
package com.belmevex.heyjapan.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.callbacks3.ActionCallback;
import android.graphics.drawable.GradientDrawable;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.user.FAQActivity;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.ApiClient2;
import com.belmevex.heyjapan.dialog.BottomSheetReportPayment;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.HomeDialogClickListener;
import com.belmevex.heyjapan.utils.helper.SwitchCheckedCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

public final class HomeMenuActionRunner implements ActionCallback {
    public final int action;
    public final SettingsFragment fragment;

    public HomeMenuActionRunner(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        int i = this.action;
        SettingsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Activity activity = fragment.hostActivity;
                // Indices 0, 1 and 2 feed the vocabulary, grammar and kanji switches in that
                // order. A stored 1 shows on and any other value shows off. These are the same
                // indices that FcmTaskCompleteListener writes when a token request finishes.
                int statusNotify1 = AppPreferences.getInstance().getStatusNotifyEmail(0);
                int statusNotify2 = AppPreferences.getInstance().getStatusNotifyEmail(1);
                int statusNotify3 = AppPreferences.getInstance().getStatusNotifyEmail(2);
                HomeActionHandler homeActionHandler = fragment.visibilityAction;
                MediaPlayer mediaPlayer = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(activity, R.style.DialogTheme);
                View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_manage_extra_notification_email, null);
                CustomSwitch customSwitch = (CustomSwitch) inflate.findViewById(R.id.switch_manage_extra_notification_email_limit_vocab);
                CustomSwitch customSwitch2 = (CustomSwitch) inflate.findViewById(R.id.switch_manage_extra_notification_email_limit_grammar);
                CustomSwitch customSwitch3 = (CustomSwitch) inflate.findViewById(R.id.switch_manage_extra_notification_email_limit_kanji);
                customSwitch.setChecked(statusNotify1 == 1);
                customSwitch2.setChecked(statusNotify2 == 1);
                customSwitch3.setChecked(statusNotify3 == 1);
                dialogBuilder.setView(inflate);
                Dialog dialog = dialogBuilder.create();
                if (dialog.getWindow() != null) {
                    AppHelpers.INSTANCE.setWindowBackgroundColor(0, dialog.getWindow());
                }
                // Listeners are attached only after the setChecked calls above, so restoring the
                // stored states runs before any listener exists. Each callback gets its switch,
                // the fragment's visibilityAction handler and its index 0, 1 or 2.
                customSwitch.setOnCheckedChangeListener(new SwitchCheckedCallback(customSwitch, homeActionHandler, 0));
                customSwitch2.setOnCheckedChangeListener(new SwitchCheckedCallback(customSwitch2, homeActionHandler, 1));
                customSwitch3.setOnCheckedChangeListener(new SwitchCheckedCallback(customSwitch3, homeActionHandler, 2));
                dialog.show();
                return;
            case 1:
                // Without a host activity there is no context for the Intent, so nothing starts.
                // The FAQ screen is started for a result with request code 111.
                if (fragment.hostActivity != null) {
                    fragment.startActivityForResult(new Intent(fragment.hostActivity, FAQActivity.class), 111);
                    return;
                }
                return;
            case 2:
                BaseActivity baseActivity = fragment.hostActivity;
                if (baseActivity != null) {
                    HeyJapanHelper.openAppStore(baseActivity, null);
                    return;
                }
                return;
            case 3:
                int themeValue = AppPreferences.getInstance().getThemeValue();
                BaseActivity baseActivity2 = fragment.hostActivity;
                int valueVoice = AppPreferences.getInstance().getValueVoice();
                // A new handler is built each time the voice dialog opens and is shared by both
                // radio buttons.
                HomeActionHandler homeActionHandler2 = new HomeActionHandler(fragment, 23);
                MediaPlayer mediaPlayer2 = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(baseActivity2, R.style.DialogSourceTheme);
                View inflate2 = baseActivity2.getLayoutInflater().inflate(R.layout.dialog_set_voice_play, null);
                RelativeLayout relativeLayout = (RelativeLayout) inflate2.findViewById(R.id.layout_voice_play);
                RadioButton radioButton = (RadioButton) inflate2.findViewById(R.id.rad_voice_play_female);
                RadioButton radioButton2 = (RadioButton) inflate2.findViewById(R.id.rad_voice_play_male);
                dialogBuilder2.setView(inflate2);
                AlertDialog dialog2 = dialogBuilder2.create();
                if (dialog2.getWindow() != null) {
                    AppHelpers.INSTANCE.setWindowBackgroundColor(0, dialog2.getWindow());
                }
                // Density turns the 12 dp corner radius into pixels: at density 2.0 the radius is
                // 24 px. Theme value 0 picks colorItemChallenge for the fill, and any other value
                // picks colorDivider3.
                float f = baseActivity2.getResources().getDisplayMetrics().density;
                relativeLayout.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(baseActivity2, themeValue == 0 ? R.color.colorItemChallenge : R.color.colorDivider3, null, null, null, null, f * 12.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                // Voice 0 checks female and 1 checks male (the audio readers play 0 from audios/, 1 from audios_male/). Any other value leaves both unchecked.
                if (valueVoice != 0) {
                    if (valueVoice == 1) {
                        radioButton2.setChecked(true);
                    }
                } else {
                    radioButton.setChecked(true);
                }
                // The female button sends 0 and the male button sends 1, each together with the
                // dialog, to the shared handler.
                radioButton.setOnClickListener(new HomeDialogClickListener(homeActionHandler2, dialog2, 0));
                radioButton2.setOnClickListener(new HomeDialogClickListener(homeActionHandler2, dialog2, 1));
                dialog2.show();
                return;
            default:
                // Covers action 4 and every other unmatched value. getChildFragmentManager throws
                // IllegalStateException when the fragment is not attached, and the catch then
                // drops the sheet without any message.
                try {
                    ApiClient2 apiClient2 = fragment.bannerListener;
                    BottomSheetReportPayment bottomSheetReportPayment =
                            BottomSheetReportPayment.newInstance(0, apiClient2::onIndexSelected, AppPreferences.getInstance().getThemeValue());
                    if (!bottomSheetReportPayment.isAdded()) {
                        bottomSheetReportPayment.show(fragment.getChildFragmentManager(), bottomSheetReportPayment.getTag());
                    }
                    return;
                } catch (IllegalStateException e) {
                    return;
                }
        }
    }
}
