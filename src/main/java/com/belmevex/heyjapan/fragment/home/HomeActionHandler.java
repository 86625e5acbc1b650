/*
 * Dispatches settings-screen actions for a SettingsFragment through one class that implements five
 * callback interfaces. The actionType given at construction picks the branch in execute, onResult
 * and onIndexSelected, while onActivityResult and onRangeChanged ignore it. Several branches
 * create further HomeActionHandler instances with other codes and pass them to dialogs,
 * repositories or the fragment, so one action leads into another. For example, code 3 opens a
 * reset dialog wired to code 22, and code 22 hands a code-29 handler to resetUserAccount. Several
 * outcomes restart the app at SplashActivity and finish the host activity.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.R;
import com.muddzdev.styleabletoast.StyleableToast;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.activity.splash.PlanStudyDailyActivity;
import com.belmevex.heyjapan.activity.splash.SplashActivity;
import com.belmevex.heyjapan.activity.user.CheckSyncLessonActivity;
import com.belmevex.heyjapan.activity.user.DownloadLessonActivity;
import com.belmevex.heyjapan.activity.user.EditProfileActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.utils.helper.ConditionalDismissListener;
import com.belmevex.heyjapan.utils.helper.DialogClickListener;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.LanguageCheckedListener;
import com.belmevex.heyjapan.utils.helper.PopupSkipAction;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.UserRepository;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.IntPairListener;
import app.callbacks3.ValueListener;
import app.click.ClickDispatcher;
import app.dialog2.DialogDismissListener;
import app.dialog3.LimitType;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.support3.AppHelpers;
import app.viewmodel.DetailViewModel;
import android.graphics.drawable.GradientDrawable;
import billing.SubscriptionUtils;
import auth2.AuthViewModel;
import events.HomeEvent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import app.ui.MultiPurposeListener;
import wordsearch.listeners.DialogDismissClickListener;

// One handler type for many settings actions; actionType selects which one runs.
public final class HomeActionHandler implements ActionCallback, IntPairListener, IndexListener, ValueListener, ActivityResultCallback<ActivityResult>
{
    /**
     * Picks the branch in execute, onResult and onIndexSelected. Codes without their own case fall
     * to each method's default, and the defaults differ: logout in execute, the Success check in
     * onResult, and the home-screen type in onIndexSelected.
     */
    public final int actionType;
    /**
     * Screen whose host activity, binding, view models and helper methods every branch works
     * through.
     */
    public final SettingsFragment fragment;

    public HomeActionHandler(SettingsFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Closes the host activity's whole task only when the result code is -1 and the returned
        // intent carries RESULT_DONE as true. A missing intent or extra counts as false.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if ((intent != null ? intent.getBooleanExtra("RESULT_DONE", false) : false)) {
                this.fragment.hostActivity.finishAffinity();
            }
        }
    }

    /**
     * The first argument picks the setting, not actionType, and the second carries the new value.
     * Example: (2, 0) stores email status 0 under key 2 and posts HomeEvent(2, 1) on tapBus, while
     * (2, 1) only stores status 1.
     */
    @Override
    public void onRangeChanged(int i, int i2) {
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                // A lesson fetch needs both a live connection and a nonzero sign-in count, and
                // each failed check shows its own toast instead.
                if (RetrofitRouter.getInstance().checkConnection(settingsFragment.hostActivity)) {
                    if (AppPreferences.getInstance().getSignInCount() != 0) {
                        // The second argument is used both as the fetch id and inside the
                        // MultiPurposeListener built with code 10.
                        RetrofitRouter.getInstance().fetchLesson(i2, new MultiPurposeListener(i2, 10));
                        return;
                    }
                    StyleableToast.makeText(settingsFragment.hostActivity, settingsFragment.getString(2131953140), Toast.LENGTH_SHORT, 2132018915).show();
                    return;
                }
                StyleableToast.makeText(settingsFragment.hostActivity, settingsFragment.getString(2131953432), Toast.LENGTH_SHORT, 2132018915).show();
                return;
            case 1:
                if (i2 == 1) {
                    // The work runs on a new background thread. A value of 1 maps to flag 0 and
                    // any other value to flag 1, and the setting index passed here is always 1.
                    new Thread(new FcmAutoInitRunnable(settingsFragment, i, 0)).start();
                } else {
                    new Thread(new FcmAutoInitRunnable(settingsFragment, i, 1)).start();
                }
                return;
            case 2:
                if (i2 == 1) {
                    AppPreferences.getInstance().setStatusNotifyEmail(i, 1);
                } else {
                    AppPreferences.getInstance().setStatusNotifyEmail(i, 0);
                    DetailViewModel detailViewModel = settingsFragment.settingsViewModel;
                    detailViewModel.tapBus.setValue(new Event(new HomeEvent(2, 1)));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Code 18 treats the string as a language code. Every other code treats it as a server reply
     * and looks for the substring Success, so a null reply counts as a failure.
     */
    @Override
    public void onResult(String str) {
        switch (this.actionType) {
            case 18: {
                // Nothing happens when the chosen code equals the stored one. Otherwise the label
                // string is read, the new code is saved under language_device_2, the shown name is
                // updated, and any selected lesson topic is cleared. The app then restarts at
                // SplashActivity if a host activity exists.
                if (!AppPreferences.getInstance().getLanguageDevice().equals(str)) {
                    SettingsFragment settingsFragment = this.fragment;
                    String string = settingsFragment.getString(R.string.language);
                    AppHelpers.putStringPref(AppPreferences.getInstance().prefs, "language_device_2", str);
                    settingsFragment.binding.tvLanguage.setText(HeyJapanHelper.getLanguageName(settingsFragment.getContext(), str));
                    if (!AppPreferences.getInstance().getLessonTopicSelected().isEmpty()) {
                        AppPreferences.getInstance().setLessonTopicSelected("");
                    }
                    if (settingsFragment.hostActivity != null) {
                        Intent intent = new Intent(settingsFragment.hostActivity, SplashActivity.class);
                        AppPreferences.getInstance().setSyncLessonChangeLanguage(string);
                        settingsFragment.startActivity(intent);
                        settingsFragment.hostActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                SettingsFragment settingsFragment2 = this.fragment;
                // On failure the toast shows the message2 text followed by the reply in
                // parentheses. For example, a reply of timeout gives "(timeout)", and a null reply
                // gives empty parentheses.
                if (!(str != null && str.contains("Success"))) {
                    if (settingsFragment2.hostActivity != null) {
                        Toast.makeText(settingsFragment2.hostActivity, settingsFragment2.getString(R.string.message2) + "(" + (str != null ? str : "") + ")", 1).show();
                        return;
                    }
                    return;
                }
                // On success the sync-later value is emptied and user data is cleared before
                // restarting at SplashActivity. This is the same sequence that execute code 22
                // runs for a user who never signed in.
                AppPreferences.getInstance().setSyncLater("");
                settingsFragment2.clearUserData();
                if (settingsFragment2.hostActivity != null) {
                    settingsFragment2.startActivity(new Intent(settingsFragment2.hostActivity, SplashActivity.class));
                    settingsFragment2.hostActivity.finish();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Button-driven actions. Codes 16 to 19, 23, 25 and any code above 27 have no case and fall to
     * the default, which logs out.
     */
    @Override
    public void execute() {
        int i = this.actionType;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                // Opens a fixed terms page in the host activity.
                HeyJapanHelper.openUrl(settingsFragment.hostActivity, "https://legal.example/terms.html");
                return;
            case 1:
                BaseActivity baseActivity = settingsFragment.hostActivity;
                // Only a MainActivity host reacts; a null host or any other host type does
                // nothing.
                if (baseActivity != null && baseActivity instanceof MainActivity) {
                    ((MainActivity) baseActivity).onSettingsAction(false);
                }
                return;
            case 2:
                // With the paywall on, a MainActivity host gets the device-limit dialog, and
                // failing that an OldMainActivity host does. A null host, a paywall that is off,
                // or another host type posts a null value on selectBus instead.
                if (settingsFragment.hostActivity != null && AppPreferences.getInstance().isPaywall()) {
                    BaseActivity baseActivity2 = settingsFragment.hostActivity;
                    if (baseActivity2 instanceof MainActivity) {
                        ((MainActivity) baseActivity2).onDialogRequested(LimitType.LIMIT_DEVICE);
                        return;
                    }
                }
                if (settingsFragment.hostActivity != null && AppPreferences.getInstance().isPaywall()) {
                    BaseActivity baseActivity3 = settingsFragment.hostActivity;
                    if (baseActivity3 instanceof OldMainActivity) {
                        ((OldMainActivity) baseActivity3).onDialogRequested(LimitType.LIMIT_DEVICE);
                        return;
                    }
                }
                AppHelpers.postValueEvent(null, settingsFragment.settingsViewModel.selectBus);
                return;
            // Builds the account-reset confirmation dialog. Its continue button goes through
            // ClickDispatcher with a code-22 handler and the dialog, and its dismiss button
            // through DialogDismissClickListener.
            case 3:
                BaseActivity resetActivity = settingsFragment.hostActivity;
                int themeValue = AppPreferences.getInstance().getThemeValue();
                HomeActionHandler homeActionHandler = new HomeActionHandler(settingsFragment, 22);
                MediaPlayer mediaPlayer = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(resetActivity, 2132018900);
                View inflate = resetActivity.getLayoutInflater().inflate(2131558675, null);
                RelativeLayout wrapView = (RelativeLayout) inflate.findViewById(R.id.layout_content);
                TextView buttonDismiss = (TextView) inflate.findViewById(R.id.button_dismiss);
                TextView buttonContinue = (TextView) inflate.findViewById(R.id.secondary_button);
                builder.setView(inflate);
                AlertDialog create = builder.create();
                // The window background is only changed when the dialog has a window.
                if (create.getWindow() != null) {
                    AppHelpers.INSTANCE.setWindowBackgroundColor(0, create.getWindow());
                }
                // The background is a rounded rectangle whose 12 dp radius is converted to pixels
                // by screen density, so density 3.0 gives 36 px. Theme 0 picks text_color; any
                // other theme picks the other color resource.
                wrapView.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(resetActivity, themeValue != 0 ? 2131099713 : R.color.text_color, null, null, null, null, resetActivity.getResources().getDisplayMetrics().density * 12.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                buttonDismiss.setOnClickListener(new DialogDismissClickListener(create, 2));
                buttonContinue.setOnClickListener(new ClickDispatcher(29, homeActionHandler, create));
                create.show();
                return;
            case 4:
                // Offers the home-screen layout choice, given the current theme and layout. If the
                // code-25 handler's onIndexSelected is called, it takes the default branch, which
                // saves a changed choice and restarts.
                HeyJapanHelper.showRadioChoiceDialog(settingsFragment.hostActivity, AppPreferences.getInstance().getThemeValue(), AppPreferences.getInstance().getTypeScreenHome(), new HomeActionHandler(settingsFragment, 25));
                return;
            case 5:
                // The sync check needs both sign-in and a subscription. A signed-in non-subscriber
                // gets one toast. A user who never signed in gets a different toast, and only when
                // the host activity exists.
                if (AppPreferences.getInstance().getSignInCount() != 0) {
                    if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                        settingsFragment.startActivity(new Intent(settingsFragment.hostActivity, CheckSyncLessonActivity.class));
                        return;
                    } else {
                        StyleableToast.makeText(settingsFragment.hostActivity, settingsFragment.getString(2131951975), Toast.LENGTH_SHORT, 2132018915).show();
                        return;
                    }
                }
                if (settingsFragment.hostActivity != null) {
                    StyleableToast.makeText(settingsFragment.hostActivity, settingsFragment.getString(2131953140), Toast.LENGTH_SHORT, 2132018915).show();
                    return;
                }
                return;
            case 6:
                // Posts a null value on dataBus for observers of the settings view model.
                AppHelpers.postValueEvent(null, settingsFragment.settingsViewModel.dataBus);
                return;
            case 7:
                // A progress bar replaces the logout button before sign-out starts. The code-27
                // handler, when executed, signs out through premiumViewModel and logs
                // signed_out_click.
                settingsFragment.binding.pbLogout.setVisibility(View.VISIBLE);
                settingsFragment.binding.btnLogout.setVisibility(View.GONE);
                settingsFragment.runSignOut(new HomeActionHandler(settingsFragment, 27));
                return;
            case 8:
                if (settingsFragment.hostActivity != null) {
                    settingsFragment.startActivity(new Intent(settingsFragment.hostActivity, EditProfileActivity.class));
                    return;
                }
                return;
            case 9:
                Activity activity = settingsFragment.hostActivity;
                // Falls back to the app_language_code string when no device language is stored, so
                // one radio button can still start checked.
                String languageDevice = !AppPreferences.getInstance().getLanguageDevice().isEmpty() ? AppPreferences.getInstance().getLanguageDevice() : settingsFragment.getString(R.string.app_language_code);
                HomeActionHandler homeActionHandler2 = settingsFragment.retryAction;
                MediaPlayer mediaPlayer2 = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(activity, 2132018884);
                View inflate2 = activity.getLayoutInflater().inflate(2131558689, null);
                RadioButton radioButton = (RadioButton) inflate2.findViewById(2131365006);
                RadioButton radioButton2 = (RadioButton) inflate2.findViewById(2131365017);
                RadioButton radioButton3 = (RadioButton) inflate2.findViewById(2131365015);
                RadioButton radioButton4 = (RadioButton) inflate2.findViewById(2131365014);
                RadioButton radioButton5 = (RadioButton) inflate2.findViewById(2131365007);
                RadioButton radioButton6 = (RadioButton) inflate2.findViewById(2131365008);
                RadioButton radioButton7 = (RadioButton) inflate2.findViewById(2131365013);
                RadioButton radioButton8 = (RadioButton) inflate2.findViewById(2131365009);
                RadioButton radioButton9 = (RadioButton) inflate2.findViewById(2131365016);
                RadioButton radioButton10 = (RadioButton) inflate2.findViewById(2131365011);
                RadioButton radioButton11 = (RadioButton) inflate2.findViewById(2131365004);
                RadioButton radioButton12 = (RadioButton) inflate2.findViewById(2131365005);
                RadioButton radioButton13 = (RadioButton) inflate2.findViewById(2131365012);
                RadioButton radioButton14 = (RadioButton) inflate2.findViewById(2131365003);
                RadioButton radioButton15 = (RadioButton) inflate2.findViewById(2131365010);
                builder2.setView(inflate2);
                AlertDialog create2 = builder2.create();
                if (create2.getWindow() != null) {
                    AppHelpers.INSTANCE.setWindowBackgroundColor(0, create2.getWindow());
                }
                // A one-element array shared by every checked listener and the dismiss listener,
                // so all of them refer to the same holder of the language code.
                String[] strArr = {languageDevice};
                // Checks the button that matches the current code; an unrecognized code leaves
                // every button unchecked.
                switch (languageDevice) {
                    case "ar":
                        radioButton14.setChecked(true);
                        break;
                    case "de":
                        radioButton6.setChecked(true);
                        break;
                    case "en":
                        radioButton.setChecked(true);
                        break;
                    case "es":
                        radioButton3.setChecked(true);
                        break;
                    case "fr":
                        radioButton5.setChecked(true);
                        break;
                    case "id":
                        radioButton8.setChecked(true);
                        break;
                    case "it":
                        radioButton15.setChecked(true);
                        break;
                    case "ko":
                        radioButton10.setChecked(true);
                        break;
                    case "ms":
                        radioButton13.setChecked(true);
                        break;
                    case "pt":
                        radioButton7.setChecked(true);
                        break;
                    case "ru":
                        radioButton4.setChecked(true);
                        break;
                    case "th":
                        radioButton9.setChecked(true);
                        break;
                    case "vi":
                        radioButton2.setChecked(true);
                        break;
                    case "zh-CN":
                        radioButton11.setChecked(true);
                        break;
                    case "zh-TW":
                        radioButton12.setChecked(true);
                        break;
                }
                radioButton.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 0));
                radioButton2.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 6));
                radioButton3.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 7));
                radioButton4.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 8));
                radioButton5.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 9));
                radioButton6.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 10));
                radioButton7.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 11));
                radioButton8.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 12));
                radioButton9.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 13));
                radioButton10.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 14));
                radioButton11.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 1));
                radioButton12.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 2));
                radioButton13.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 3));
                radioButton14.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 4));
                radioButton15.setOnCheckedChangeListener(new LanguageCheckedListener(strArr, create2, 5));
                // On dismiss, ConditionalDismissListener receives the fragment's retryAction
                // handler and the shared array.
                create2.setOnDismissListener(new ConditionalDismissListener(1, homeActionHandler2, strArr));
                create2.show();
                return;
            case 10:
                // Subscribers open the download screen. Others see a toast and, with the paywall
                // on, the offline-limit dialog on a MainActivity or OldMainActivity host. With no
                // host, nothing is shown.
                if (SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
                    settingsFragment.startActivity(new Intent(settingsFragment.hostActivity, DownloadLessonActivity.class));
                    return;
                } else {
                    BaseActivity baseActivity4 = settingsFragment.hostActivity;
                    if (baseActivity4 != null) {
                        StyleableToast.makeText(baseActivity4, settingsFragment.getString(2131951975), Toast.LENGTH_SHORT, 2132018915).show();
                        if (settingsFragment.hostActivity != null && AppPreferences.getInstance().isPaywall()) {
                            BaseActivity baseActivity5 = settingsFragment.hostActivity;
                            if (baseActivity5 instanceof MainActivity) {
                                ((MainActivity) baseActivity5).onDialogRequested(LimitType.OFFLINE);
                                return;
                            }
                        }
                        if (settingsFragment.hostActivity != null && AppPreferences.getInstance().isPaywall()) {
                            BaseActivity baseActivity6 = settingsFragment.hostActivity;
                            if (baseActivity6 instanceof OldMainActivity) {
                                ((OldMainActivity) baseActivity6).onDialogRequested(LimitType.OFFLINE);
                            }
                        }
                        return;
                    }
                    return;
                }
            case 11:
                settingsFragment.showDialog();
                return;
            case 12:
                DetailViewModel detailViewModel = settingsFragment.settingsViewModel;
                // Posts HomeEvent(0, -1), wrapped in an Event, on tapBus.
                detailViewModel.tapBus.setValue(new Event(new HomeEvent(0, -1)));
                return;
            case 13:
                if (settingsFragment.hostActivity != null) {
                    Activity activity2 = settingsFragment.hostActivity;
                    MediaPlayer mediaPlayer3 = HeyJapanHelper.audioPlayer;
                    MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(activity2, 2132018914);
                    View inflate3 = activity2.getLayoutInflater().inflate(2131558768, null);
                    TextButton textButton = (TextButton) inflate3.findViewById(R.id.close_button);
                    builder3.setView(inflate3);
                    AlertDialog create3 = builder3.create();
                    if (create3.getWindow() != null) {
                        AppHelpers.INSTANCE.setWindowBackgroundColor(0, create3.getWindow());
                    }
                    // The close button is styled with a PopupSkipAction bound to this dialog, and
                    // the dismiss listener is attached before the dialog is shown.
                    textButton.applyStyle(new PopupSkipAction(create3, 1));
                    create3.setOnDismissListener(new DialogDismissListener(1));
                    create3.show();
                    return;
                }
                return;
            case 14:
                if (settingsFragment.hostActivity != null) {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setType("text/plain");
                    intent2.putExtra("android.intent.extra.SUBJECT", "HeyJapan");
                    // The shared text is a store link built from the running package name.
                    intent2.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + settingsFragment.hostActivity.getPackageName());
                    // The share achievement flag is saved before the chooser starts, so it stays
                    // set whether or not the launch succeeds.
                    AppPreferences instanceOrCreate = AppPreferences.getInstanceOrCreate(settingsFragment.getContext());
                    instanceOrCreate.prefs.edit().putBoolean("achieveShareFriend", true).apply();
                    Intent createChooser = Intent.createChooser(intent2, settingsFragment.getString(R.string.create_chooser));
                    try {
                        settingsFragment.startActivity(createChooser);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(settingsFragment.getContext(), "No app available for sharing.", 0).show();
                        return;
                    }
                }
                return;
            case 15:
                // Opens the premium dialog on the host activity with the flag true.
                PremiumDialogs.show(settingsFragment.hostActivity, true);
                return;
            case 20:
                if (settingsFragment.hostActivity != null) {
                    try {
                        // Shows the dialog through the support fragment manager of a MainActivity
                        // or OldMainActivity host; any other host shows nothing. An
                        // IllegalStateException thrown inside the try is ignored.
                        PracticeSettingsDialog newInstance = PracticeSettingsDialog.newInstance(settingsFragment.checkedListener, null, null, false);
                        if (!newInstance.isAdded()) {
                            BaseActivity baseActivity7 = settingsFragment.hostActivity;
                            if (baseActivity7 instanceof MainActivity) {
                                newInstance.show(((MainActivity) baseActivity7).getSupportFragmentManager(), newInstance.getTag());
                                return;
                            }
                        }
                        if (!newInstance.isAdded()) {
                            BaseActivity baseActivity8 = settingsFragment.hostActivity;
                            if (baseActivity8 instanceof OldMainActivity) {
                                newInstance.show(((OldMainActivity) baseActivity8).getSupportFragmentManager(), newInstance.getTag());
                            }
                        }
                        return;
                    } catch (IllegalStateException ignored) {
                        return;
                    }
                }
                return;
            case 21:
                if (settingsFragment.hostActivity != null) {
                    Intent intent3 = new Intent(settingsFragment.hostActivity, PlanStudyDailyActivity.class);
                    // Both extras tell the plan screen it was opened from settings inside the main
                    // flow.
                    intent3.putExtra("IS_MAIN", true);
                    intent3.putExtra("SCREEN_SOURCE", "setting");
                    settingsFragment.startActivity(intent3);
                    return;
                }
                return;
            case 22:
                // Signed-in users need a non-empty access token for the server reset, and a
                // missing token only shows a toast. Users who never signed in are reset locally at
                // once and sent to SplashActivity.
                if (AppPreferences.getInstance().getSignInCount() != 0) {
                    String accessToken = AppPreferences.getInstance().getAccessToken();
                    if (accessToken == null || accessToken.isEmpty()) {
                        if (settingsFragment.hostActivity != null) {
                            Toast.makeText(settingsFragment.hostActivity, settingsFragment.getString(R.string.message2), 1).show();
                            return;
                        }
                        return;
                    } else {
                        // The reply for this request is handled by a code-29 handler, which
                        // reaches onResult's default branch.
                        new UserRepository().resetUserAccount(accessToken, new HomeActionHandler(settingsFragment, 29));
                        return;
                    }
                }
                AppPreferences.getInstance().setSyncLater("");
                settingsFragment.clearUserData();
                if (settingsFragment.hostActivity != null) {
                    settingsFragment.startActivity(new Intent(settingsFragment.hostActivity, SplashActivity.class));
                    settingsFragment.hostActivity.finish();
                    return;
                }
                return;
            case 24:
                // Hides both the other-apps row and its divider view.
                settingsFragment.binding.itemAppOther.setVisibility(View.GONE);
                settingsFragment.binding.viewAppOther.setVisibility(View.GONE);
                return;
            case 26:
                BaseActivity soundActivity = settingsFragment.hostActivity;
                // A stored sound choice of 0 checks the first button and 1 checks the second; any
                // other value leaves both unchecked.
                int soundNotifyValue = AppPreferences.getInstance().prefs.getInt("soundNotifyValue", 0);
                HomeActionHandler soundNotifyHandler = settingsFragment.soundNotifyHandler;
                int themeValue2 = AppPreferences.getInstance().getThemeValue();
                MediaPlayer mediaPlayer4 = HeyJapanHelper.audioPlayer;
                MaterialAlertDialogBuilder builder4 = new MaterialAlertDialogBuilder(soundActivity, 2132018900);
                View inflate4 = soundActivity.getLayoutInflater().inflate(2131558653, null);
                RelativeLayout wrapView2 = (RelativeLayout) inflate4.findViewById(R.id.layout_content);
                RadioButton soundButton = (RadioButton) inflate4.findViewById(R.id.sound_button_0ca8);
                RadioButton soundButton2 = (RadioButton) inflate4.findViewById(R.id.sound_button2);
                builder4.setView(inflate4);
                AlertDialog create4 = builder4.create();
                if (create4.getWindow() != null) {
                    AppHelpers.INSTANCE.setWindowBackgroundColor(0, create4.getWindow());
                }
                // Uses the same theme rule and 12 dp density-scaled corner radius as the reset
                // dialog.
                wrapView2.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(soundActivity, themeValue2 == 0 ? R.color.text_color : 2131099713, null, null, null, null, soundActivity.getResources().getDisplayMetrics().density * 12.0f, null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT));
                if (soundNotifyValue != 0) {
                    if (soundNotifyValue == 1) {
                        soundButton2.setChecked(true);
                    }
                } else {
                    soundButton.setChecked(true);
                }
                // Each button passes its index, 0 or 1, and the dialog to soundNotifyHandler
                // through a DialogClickListener.
                soundButton.setOnClickListener(new DialogClickListener(soundNotifyHandler, create4, 0));
                soundButton2.setOnClickListener(new DialogClickListener(soundNotifyHandler, create4, 1));
                create4.show();
                return;
            case 27:
                AuthViewModel authViewModel = settingsFragment.premiumViewModel;
                authViewModel.signOut();
                AnalyticsManager.getInstance().logEvent(null, "signed_out_click");
                return;
            default:
                settingsFragment.logout();
                return;
        }
    }

    /**
     * Each branch writes only when the picked position differs from the stored value, so picking
     * the current option again does nothing.
     */
    @Override
    public void onIndexSelected(int position) {
        switch (this.actionType) {
            case 17:
                // Code 17 stores soundNotifyValue and refreshes the sound label text from the new
                // position.
                if (position != AppPreferences.getInstance().prefs.getInt("soundNotifyValue", 0)) {
                    AppHelpers.putIntPref(AppPreferences.getInstance().prefs, "soundNotifyValue", position);
                    SettingsFragment settingsFragment = this.fragment;
                    settingsFragment.binding.tvSoundNotify.setText(com.belmevex.heyjapan.utils.helper.GlobalHelper.getTextSoundNotify(settingsFragment.getContext(), position));
                    return;
                }
                return;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 24:
            case 25:
            case 26:
            default:
                // Every code except 17 and 23 lands here. A changed position is saved as
                // typeScreenHome and the app restarts at SplashActivity. For example, picking 1
                // while 0 is stored restarts, but picking 0 again does nothing.
                if (position != AppPreferences.getInstance().getTypeScreenHome()) {
                    AppHelpers.putIntPref(AppPreferences.getInstance().prefs, "typeScreenHome", position);
                    SettingsFragment settingsFragment2 = this.fragment;
                    if (settingsFragment2.hostActivity != null) {
                        settingsFragment2.startActivity(new Intent(settingsFragment2.hostActivity, SplashActivity.class));
                        settingsFragment2.hostActivity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 23:
                SettingsFragment settingsFragment3 = this.fragment;
                // Code 23 stores the voice type. The label uses one string for position 0 and
                // another for any other position.
                if (position != AppPreferences.getInstance().getVoiceType()) {
                    AppPreferences.getInstance().setVoiceType(position);
                    settingsFragment3.binding.tvVoice.setText(settingsFragment3.getString(position == 0 ? 2131955389 : 2131955390));
                }
                return;
        }
    }
}
