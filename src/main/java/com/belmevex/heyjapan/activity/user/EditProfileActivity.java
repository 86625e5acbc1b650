/*
 * Lets a signed-in user change their display name, password and birth date, starting from a
 * profile stored as JSON in preferences. onCreate applies the saved theme, binds views and calls
 * initUi, which fills the form and installs a keyboard detector that later attaches the name
 * watcher. Three flags (editName, editPass, editBirthDay) record pending changes, and checkInput
 * turns the update button on when any of them is set. On update, the fields are checked in a fixed
 * order and updateProfile picks the request set for the current flag combination. When the
 * password changes together with other fields, the info request goes first and the password
 * request is sent only after it succeeds; resetInput then writes accepted values back to the
 * stored profile.
 */
package com.belmevex.heyjapan.activity.user;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.BsDatePickerFragment;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.user.UserProfile;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.PostDataHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusAccount;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;

/**
 * preferenceHelper and trackerWorkevoEvent are not declared here and come from BaseActivity.
 */
public class EditProfileActivity extends BaseActivity {
    /**
     * All resources are bound by ButterKnife.bind in onCreate. The green and gray button
     * backgrounds show whether the update button is enabled.
     */
    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_17_light)
    Drawable bg_button_white_17_light;
    @BindDrawable(R.drawable.bg_button_white_17_night)
    Drawable bg_button_white_17_night;
    @BindDrawable(R.drawable.ic_user)
    Drawable ic_user_green;
    @BindDrawable(R.drawable.ic_user_red)
    Drawable ic_user_red;
    @BindDrawable(R.drawable.ic_password)
    Drawable ic_password_green;
    @BindDrawable(R.drawable.ic_password_red)
    Drawable ic_password_red;
    @BindDrawable(R.drawable.ic_lock_green)
    Drawable ic_lock_green;
    @BindDrawable(R.drawable.ic_lock_red)
    Drawable ic_lock_red;
    @BindDrawable(R.drawable.ic_calendar)
    Drawable ic_calendar;
    @BindDrawable(R.drawable.ic_calendar_red)
    Drawable ic_calendar_red;
    @BindDrawable(R.drawable.ic_down2)
    Drawable ic_down2;
    @BindDrawable(R.drawable.ic_right3)
    Drawable ic_right3;
    /**
     * The red color marks a field's underline on a validation failure, and resetViewWarning puts
     * the green back.
     */
    @BindColor(R.color.colorRed_4)
    int colorRed_4;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    /**
     * These texts fill the inline warnings and the failure dialogs.
     */
    @BindString(R.string.can_not_null)
    String can_not_null;
    @BindString(R.string.match_submit_password)
    String match_submit_password;
    @BindString(R.string.invalid_password)
    String invalid_password;
    @BindString(R.string.date_of_birth_not_format)
    String date_of_birth_not_format;
    @BindString(R.string.error_update_name)
    String error_update_name;
    @BindString(R.string.error_update_pass)
    String error_update_pass;
    /**
     * Sent as the language value in the tracking map built by resetInput.
     */
    @BindString(R.string.language)
    String language;
    @BindView(R.id.rela_editprofile)
    RelativeLayout rela_editprofile;
    @BindView(R.id.rela_top)
    RelativeLayout rela_top;
    @BindView(R.id.card_content)
    CardView card_content;
    @BindView(R.id.btn_update)
    CardView btn_update;
    @BindView(R.id.view_username)
    View view_username;
    @BindView(R.id.view_password_old)
    View view_password_old;
    @BindView(R.id.view_password_new)
    View view_password_new;
    @BindView(R.id.view_password_confirm)
    View view_password_confirm;
    @BindView(R.id.view_date_of_birth)
    View view_date_of_birth;
    @BindView(R.id.view_green)
    View view_green;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.edt_username)
    EditText edt_username;
    @BindView(R.id.edt_password_old)
    EditText edt_password_old;
    @BindView(R.id.edt_password_new)
    EditText edt_password_new;
    @BindView(R.id.edt_password_confirm)
    EditText edt_password_confirm;
    @BindView(R.id.et_birthday)
    EditText et_birthday;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_country)
    EditText edt_country;
    @BindView(R.id.tv_warning_username)
    TextView tv_warning_username;
    @BindView(R.id.tv_warning_password_old)
    TextView tv_warning_password_old;
    @BindView(R.id.tv_warning_password_new)
    TextView tv_warning_password_new;
    @BindView(R.id.tv_warning_password_confirm)
    TextView tv_warning_password_confirm;
    @BindView(R.id.tv_warning_date_of_birth)
    TextView tv_warning_date_of_birth;
    @BindView(R.id.ic_back)
    ImageView ic_back;
    /**
     * Last keyboard state seen by the layout listener, so onKeyboardVisibilityChanged runs only
     * when the state flips.
     */
    private boolean isShowKeyboard = false;
    /**
     * Pending-change flags. checkInput reads them to enable the update button, updateProfile picks
     * its requests from them, and resetInput clears them.
     */
    private boolean editPass = false;
    private boolean editName = false;
    private boolean editBirthDay = false;
    /**
     * Parsed from the stored profile JSON. Both stay null when the user is not signed in or
     * parsing fails, and resetInput changes user and saves profile again.
     */
    private UserProfile profile;
    private UserProfile.User user;
    private int idUser;
    /**
     * Birth date parts, 0 when unknown. The month is read with the "MM" pattern, so it must be
     * 1-based. These values seed the date picker and are sent as request fields.
     */
    private int dayOfBirth;
    private int monthOfBirth;
    private int yearOfBirth;
    /**
     * Trimmed text of the username field, refreshed by the text watcher and saved by resetInput.
     */
    private String nameUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is created before super.onCreate because the theme must be chosen before any
        // view is inflated. A value of 0 selects the light theme.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // From Lollipop on, the app draws a transparent status bar itself. On KitKat only the
        // translucent flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_edit_profile);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Content is laid out under the status bar, which is why initUi and the keyboard handler
        // offset views by the stored status bar height.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding must follow setContentView so the view ids resolve.
        ButterKnife.bind(this);
        initUi();
    }

    private void initUi() {
        // The button starts gray and unclickable until a field differs from the stored profile.
        btn_update.setBackground(bg_button_gray);
        card_content.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_17_light : bg_button_white_17_night);
        btn_update.setClickable(false);
        // The old password field starts unfocusable, so a tap reaches the click handler
        // (editPassWord) instead of opening the keyboard.
        edt_password_old.setFocusable(false);
        // Moves the back icon below the status bar, with 4dp at the sides.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            int m4DP = (int) GlobalHelper.convertDpToPixel(4, getApplicationContext());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ic_back.getLayoutParams();
            lp.setMargins(m4DP, preferenceHelper.getStatusBarHeight(), m4DP, 0);
        }
        // Only a signed-in user (nonzero flag) gets a filled form and the keyboard listener.
        // Otherwise the fields stay empty and user stays null.
        if (preferenceHelper.getSignin() != 0) {
            try {
                // A malformed JSON string throws JsonSyntaxException, caught below. The null
                // checks cover an empty result or a profile without a user id.
                profile = new Gson().fromJson(preferenceHelper.getProfile(), UserProfile.class);
                if (profile != null && profile.getUser() != null && profile.getUser().getId() != null) {
                    user = profile.getUser();
                    idUser = user.getId();
                    edt_email.setText(user.getEmail() != null ? user.getEmail() : "");
                    // The country is stored as a region code. Locale("", code).getDisplayCountry()
                    // turns it into a name in the device language, for example "JP" becomes
                    // "Japan" under an English locale.
                    edt_country.setText(user.getCountry() != null ? new Locale("", user.getCountry()).getDisplayCountry() : "");
                    nameUser = user.getName() != null ? user.getName() : "";
                    // Missing parts become 0, and the birthday text is filled only when all three
                    // are nonzero.
                    Integer dayBirth = user.getDayOfBirth() != null ? user.getDayOfBirth() : 0;
                    dayOfBirth = dayBirth;
                    Integer monthBirth = user.getMonthOfBirth() != null ? user.getMonthOfBirth() : 0;
                    monthOfBirth = monthBirth;
                    Integer yearBirth = user.getYearOfBirth() != null ? user.getYearOfBirth() : 0;
                    yearOfBirth = yearBirth;
                    if (dayBirth != 0 && monthBirth != 0 && yearBirth != 0) {
                        // The string is built without padding, for example 3-7-1995. Numeric
                        // fields parse shorter input, so it reads as March 7 and is shown
                        // day-first as "07-03-1995".
                        String oldDateStr = monthOfBirth + "-" + dayOfBirth + "-" + yearOfBirth;
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
                        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        // frmDate starts as the current time, so if parsing throws, the field
                        // shows today's date.
                        Date frmDate = new Date();
                        try {
                            frmDate = format.parse(oldDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (frmDate != null) {
                            String currentDate = format2.format(frmDate);
                            et_birthday.setText(currentDate);
                        }
                    }
                    edt_username.setText(nameUser);
                    // A missing or empty avatar falls back to a fixed default image.
                    String urlAvatar = user.getAvatar() != null && !user.getAvatar().isEmpty() ? user.getAvatar() : "https://service.example/assets/img/avatar_default.png";
                    // With both the disk and memory caches off, Glide fetches the avatar from the
                    // network on every load.
                    Glide.with(this)
                            .load(urlAvatar)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(iv_avatar);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Runs on every layout pass and infers the keyboard state from how much of the window
            // is still visible.
            rela_editprofile.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            rela_editprofile.getWindowVisibleDisplayFrame(r);
                            // Also stores the root view height in preferences on every pass.
                            int screenHeight = rela_editprofile.getRootView().getHeight();
                            preferenceHelper.setScreenHeight(screenHeight);
                            // r.bottom is the position above soft keypad or device button.
                            // if keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;
                            // Example: with a 2000 px root and r.bottom at 1200, keypadHeight is
                            // 800, above 300, so the keyboard counts as open. A 100 px navigation
                            // bar alone stays below the threshold and counts as closed.
                            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                                // keyboard is opened
                                if (!isShowKeyboard) {
                                    isShowKeyboard = true;
                                    onKeyboardVisibilityChanged(true);
                                }
                            } else {
                                // keyboard is closed
                                if (isShowKeyboard) {
                                    isShowKeyboard = false;
                                    onKeyboardVisibilityChanged(false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * With the keyboard open, the header is hidden. When the status bar height is known, the green
     * strip is shown, the card moves to sit 20dp below the status bar, and the status bar turns
     * green. With the keyboard closed, the card's -50dp top margin is restored so it overlaps the
     * header again, and the status bar goes back to transparent.
     */
    void onKeyboardVisibilityChanged(boolean opened) {
        int m50DP = (int) GlobalHelper.convertDpToPixel(50, EditProfileActivity.this);
        int m20DP = (int) GlobalHelper.convertDpToPixel(20, EditProfileActivity.this);
        RelativeLayout.LayoutParams params;
        isShowKeyboard = opened;
        rela_top.setVisibility(opened ? View.GONE : View.VISIBLE);
        if (opened) {
            if (preferenceHelper.getStatusBarHeight() > 0) {

                view_green.setVisibility(View.VISIBLE);
                params = (RelativeLayout.LayoutParams) card_content.getLayoutParams();
                params.setMargins(m20DP, preferenceHelper.getStatusBarHeight() + m20DP, m20DP, m20DP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#78ab4f"));
                }

            }
        } else {
            view_green.setVisibility(View.GONE);
            params = (RelativeLayout.LayoutParams) card_content.getLayoutParams();
            params.setMargins(m20DP, -m50DP, m20DP, m20DP);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

        }
        // Name changes are tracked only once this has run, which happens at the first keyboard
        // state change. Each call registers another watcher on the username field.
        textChangedListener();
    }

    private void textChangedListener() {
        edt_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty name counts as no change. Any text counts as a change when the stored
                // name is null or empty. Otherwise it is a change only if it differs from the
                // stored name, so " Ken " against a stored "Ken" trims to equal and leaves
                // editName false.
                nameUser = edt_username.getText().toString().trim();
                if (nameUser.isEmpty()) {
                    editName = false;
                } else if (user.getName() == null || user.getName().isEmpty() && !nameUser.isEmpty()) {
                    editName = true;
                } else {
                    editName = !nameUser.equals(user.getName());
                }
                checkInput();
            }
        });
    }

    /**
     * The only place that derives the button's look and clickability from the three flags.
     */
    private void checkInput() {
        if (editName || editPass || editBirthDay) {
            btn_update.setBackground(bg_button_green_4);
            btn_update.setClickable(true);
        } else {
            btn_update.setBackground(bg_button_gray);
            btn_update.setClickable(false);
        }
    }

    /**
     * ButterKnife routes clicks from these four views here.
     */
    @OnClick({R.id.btn_update, R.id.ic_back, R.id.edt_password_old, R.id.et_birthday})
    void action(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                // Old warnings are cleared first so only the current failure is shown.
                GlobalHelper.hideKeyboard(EditProfileActivity.this);
                resetViewWarning();

                // Checks stop at the first failure, in this order: empty name; then, only when
                // changing the password, empty old, empty new, empty confirmation, mismatch, and a
                // new password shorter than 6 after trimming. Each failure shakes its field, and
                // the warning is shown from the animation callback.
                if (edt_username.getText().toString().trim().length() == 0) {
                    AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_username,
                            () -> showUsernameEmptyWarning());
                    return;
                } else {
                    if (editPass) {
                        if (edt_password_old.getText().toString().trim().length() == 0) {
                            AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_password_old,
                                    () -> showOldPasswordEmptyWarning());
                            return;
                        } else {
                            if (edt_password_new.getText().toString().trim().length() == 0) {
                                AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_password_new,
                                        () -> showNewPasswordEmptyWarning());
                                return;
                            } else {
                                if (edt_password_confirm.getText().toString().trim().length() == 0) {
                                    AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_password_confirm,
                                            () -> showConfirmPasswordEmptyWarning());
                                    return;
                                } else {
                                    // The confirmation must equal the new password after trimming
                                    // both values.
                                    if (!edt_password_confirm.getText().toString().trim().equals
                                            (edt_password_new.getText().toString().trim())) {
                                        AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_password_confirm,
                                                () -> showPasswordMismatchWarning());
                                        return;
                                    } else {
                                        // Example: "abc12 " trims to 5 characters and is rejected.
                                        if (edt_password_new.getText().toString().trim().length() < 6) {
                                            AnimationHelper.ShakeAnimation(EditProfileActivity.this, edt_password_new,
                                                    () -> showInvalidPasswordWarning());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when every applicable check has passed.
                updateProfile();
                break;
            case R.id.ic_back:
                onBackPressed();
                break;
            case R.id.edt_password_old:
                editPassWord();
                break;
            case R.id.et_birthday:
                // The picker is seeded with the current parts (0 when unknown) and reports back
                // through onBirthDaySelected. A freshly created fragment is not yet added, so it
                // is shown on each tap.
                BsDatePickerFragment fragment = BsDatePickerFragment.newInstance(dayOfBirth, monthOfBirth, yearOfBirth, this::onBirthDaySelected);
                if (!fragment.isAdded())
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                break;
        }
    }

    /**
     * Each warning helper turns the field's underline and icon red and shows its message.
     * resetViewWarning undoes all of them.
     */
    public void showUsernameEmptyWarning() {
        view_username.setBackgroundColor(colorRed_4);
        edt_username.setCompoundDrawablesWithIntrinsicBounds(ic_user_red, null, null, null);
        tv_warning_username.setVisibility(View.VISIBLE);
        tv_warning_username.setText(can_not_null);
    }

    public void showOldPasswordEmptyWarning() {
        view_password_old.setBackgroundColor(colorRed_4);
        edt_password_old.setCompoundDrawablesWithIntrinsicBounds(ic_lock_red, null, null, null);
        tv_warning_password_old.setVisibility(View.VISIBLE);
        tv_warning_password_old.setText(can_not_null);
    }

    public void showNewPasswordEmptyWarning() {
        view_password_new.setBackgroundColor(colorRed_4);
        edt_password_new.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
        tv_warning_password_new.setVisibility(View.VISIBLE);
        tv_warning_password_new.setText(can_not_null);
    }

    public void showConfirmPasswordEmptyWarning() {
        view_password_confirm.setBackgroundColor(colorRed_4);
        edt_password_confirm.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
        tv_warning_password_confirm.setVisibility(View.VISIBLE);
        tv_warning_password_confirm.setText(can_not_null);
    }

    public void showPasswordMismatchWarning() {
        view_password_confirm.setBackgroundColor(colorRed_4);
        edt_password_confirm.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
        tv_warning_password_confirm.setVisibility(View.VISIBLE);
        tv_warning_password_confirm.setText(match_submit_password);
    }

    public void showInvalidPasswordWarning() {
        view_password_new.setBackgroundColor(colorRed_4);
        edt_password_new.setCompoundDrawablesWithIntrinsicBounds(ic_password_red, null, null, null);
        tv_warning_password_new.setVisibility(View.VISIBLE);
        tv_warning_password_new.setText(invalid_password);
    }

    /**
     * Any pick marks the birthday as edited, even one equal to the stored date. Example: day 12,
     * month 8, year 2001 parses from "8-12-2001" and is shown as "12-08-2001".
     */
    public void onBirthDaySelected(int day, int month, int year) {
        dayOfBirth = day;
        monthOfBirth = month;
        yearOfBirth = year;
        String oldDateStr = monthOfBirth + "-" + dayOfBirth + "-" + yearOfBirth;
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        SimpleDateFormat format2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date frmDate = new Date();
        try {
            frmDate = format.parse(oldDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (frmDate != null) {
            String currentDate = format2.format(frmDate);
            et_birthday.setText(currentDate);
            editBirthDay = true;
        } else {
            editBirthDay = false;
        }
        checkInput();
    }

    // Form values are URL-encoded so characters like '&' or '=' cannot add extra parameters.
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Nothing is sent without an access token. Combined cases are tested before single ones so
     * that each flag set matches exactly one branch. Name and birth date go to the
     * user-information endpoint and the password to its own endpoint; birth parts are ints and
     * need no encoding.
     */
    private void updateProfile() {
        if (user.getAccessToken() != null && !user.getAccessToken().isEmpty()) {
            // All three changed: name and birth date are posted first, and the password is posted
            // only after that succeeds.
            if (editPass && editName && editBirthDay) {

                String userParams = "id=" + idUser +
                        "&password=" + encodeParam(edt_password_old.getText().toString().trim()) +
                        "&new_password=" + encodeParam(edt_password_new.getText().toString().trim());

                String nameParams = "name=" + encodeParam(edt_username.getText().toString().trim()) +
                        "&day_of_birth=" + dayOfBirth +
                        "&month_of_birth=" + monthOfBirth +
                        "&year_of_birth=" + yearOfBirth;
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, (rs) -> onNameUpdateResultThenPassword(userParams, rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nameParams);

            } else if (editPass && editName) {
                String userParams = "id=" + idUser +
                        "&password=" + encodeParam(edt_password_old.getText().toString().trim()) +
                        "&new_password=" + encodeParam(edt_password_new.getText().toString().trim());

                String nameParams = "name=" + encodeParam(edt_username.getText().toString().trim());
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, (rs) -> onNameUpdateResultThenPasswordOnly(userParams, rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nameParams);
            } else if (editPass && editBirthDay) {
                String userParams = "id=" + idUser +
                        "&password=" + encodeParam(edt_password_old.getText().toString().trim()) +
                        "&new_password=" + encodeParam(edt_password_new.getText().toString().trim());

                String birthParams = "day_of_birth=" + dayOfBirth +
                        "&month_of_birth=" + monthOfBirth +
                        "&year_of_birth=" + yearOfBirth;
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, (rs) -> onNameUpdateResultThenPasswordOnly(userParams, rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, birthParams);
            } else if (editPass) {
                String params = "id=" + idUser +
                        "&password=" + encodeParam(edt_password_old.getText().toString().trim()) +
                        "&new_password=" + encodeParam(edt_password_new.getText().toString().trim());
                String urlChangePass = "https://service.example/resapi/Users/updateUserPassword?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onPasswordOnlyUpdateResult(rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else if (editName && editBirthDay) {
                String params = "name=" + encodeParam(edt_username.getText().toString().trim()) +
                        "&day_of_birth=" + dayOfBirth +
                        "&month_of_birth=" + monthOfBirth +
                        "&year_of_birth=" + yearOfBirth;
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onNameBirthdayUpdateResult(rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else if (editName) {
                String params = "name=" + encodeParam(edt_username.getText().toString().trim());
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onNameUpdateResult(rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            } else if (editBirthDay) {
                String params = "day_of_birth=" + dayOfBirth +
                        "&month_of_birth=" + monthOfBirth +
                        "&year_of_birth=" + yearOfBirth;
                String urlChangePass = "https://service.example/resapi/Users/updateUserInformation?access_token=" + user.getAccessToken();
                PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onBirthdayUpdateResult(rs));
                postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            }
        }
    }

    /**
     * A response counts as a success only if its body contains "Success!". A null result, as from
     * a failed request, counts as a failure. On failure the password request is never sent.
     */
    public void onNameUpdateResultThenPassword(String params, String result) {
        if (result != null && result.contains("Success!")) {
            String urlChangePass = "https://service.example/resapi/Users/updateUserPassword?access_token=" + user.getAccessToken();
            PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onPasswordUpdateResultAfterName(rs));
            postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_name, preferenceHelper.getThemeValue(), "");
        }
    }

    /**
     * isFinishing stops a dialog from being shown on an activity that is closing. On a failed
     * password change, resetInput still runs, saving the name and birth date the first request
     * accepted and collapsing the password fields.
     */
    public void onPasswordUpdateResultAfterName(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_pass, preferenceHelper.getThemeValue(), "");
                resetInput();
            }
        }
    }

    /**
     * Same flow as onNameUpdateResultThenPassword, with onPasswordUpdateResultAfterNameOnly as the
     * follow-up.
     */
    public void onNameUpdateResultThenPasswordOnly(String params, String result) {
        if (result != null && result.contains("Success!")) {
            String urlChangePass = "https://service.example/resapi/Users/updateUserPassword?access_token=" + user.getAccessToken();
            PostDataHelper postData = new PostDataHelper(urlChangePass, null, rs -> onPasswordUpdateResultAfterNameOnly(rs));
            postData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_name, preferenceHelper.getThemeValue(), "");
        }
    }

    public void onPasswordUpdateResultAfterNameOnly(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_pass, preferenceHelper.getThemeValue(), "");
                resetInput();
            }
        }
    }

    /**
     * For single-request updates, the result only picks the dialog. Local state is reset only
     * through updateUserCallBack after a success.
     */
    public void onPasswordOnlyUpdateResult(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_pass, preferenceHelper.getThemeValue(), "");
            }
        }
    }

    public void onNameUpdateResult(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_name, preferenceHelper.getThemeValue(), "");
            }
        }
    }

    public void onBirthdayUpdateResult(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_name, preferenceHelper.getThemeValue(), "");
            }
        }
    }

    public void onNameBirthdayUpdateResult(String result) {
        if (!isFinishing()) {
            if (result != null && result.contains("Success!")) {
                GlobalHelper.showDialogSucccessful(EditProfileActivity.this, updateUserCallBack);
            } else {
                GlobalHelper.showDialogFail(EditProfileActivity.this, error_update_name, preferenceHelper.getThemeValue(), "");
            }
        }
    }

    /**
     * Disables the button and clears every pending flag. An edited name or birth date is written
     * into the profile JSON in preferences, and a name change is also posted as an UPDATE_NAME
     * event carrying the new name. Password mode collapses back to the locked field with its
     * arrow. A tracking event is sent at the end.
     */
    private void resetInput() {
        btn_update.setBackground(bg_button_gray);
        btn_update.setClickable(false);
        clearFocus();
        if (editName) {
            editName = false;
            user.setName(nameUser);
            profile.setUser(user);
            preferenceHelper.setProfile(new Gson().toJson(profile));
            EventBusAccount eventBusAccount = new EventBusAccount(EventBusAccount.StateChange.UPDATE_NAME, nameUser);
            EventBus.getDefault().post(eventBusAccount);
        }
        if (editPass) {
            editPass = false;
            edt_password_old.setFocusable(false);
            edt_password_old.setCompoundDrawablesWithIntrinsicBounds(ic_lock_green, null, ic_right3, null);
            view_password_new.setVisibility(View.GONE);
            edt_password_new.setVisibility(View.GONE);
            view_password_confirm.setVisibility(View.GONE);
            edt_password_confirm.setVisibility(View.GONE);
        }
        if (editBirthDay) {
            editBirthDay = false;
            user.setDayOfBirth(dayOfBirth);
            user.setMonthOfBirth(monthOfBirth);
            user.setYearOfBirth(yearOfBirth);
            profile.setUser(user);
            preferenceHelper.setProfile(new Gson().toJson(profile));
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("login_date", preferenceHelper.getLoginDateFirst());
        map.put("login_country", preferenceHelper.getCountryCode());
        map.put("login_languges", language);
        map.put("login_platform", "Android");
        // The name here already reflects the update made above when editName was set.
        map.put("login_user_name", user.getName() != null ? user.getName() : "");
        trackerWorkevoEvent("heyjapan_login_account", user.getEmail() != null ? user.getEmail() : "", new Gson().toJson(map));
    }

    /**
     * At most one of these fields holds focus, so clearing the first focused one is enough.
     */
    private void clearFocus() {
        if (edt_username.isFocused()) {
            edt_username.clearFocus();
        } else if (edt_password_old.isFocused()) {
            edt_password_old.clearFocus();
        } else if (edt_password_new.isFocused()) {
            edt_password_new.clearFocus();
        } else if (edt_password_confirm.isFocused()) {
            edt_password_confirm.clearFocus();
        }
    }

    /**
     * The first tap on the locked old-password field unlocks it and reveals the new and
     * confirmation fields, all emptied. Later taps do nothing because editPass is already true.
     * checkInput then enables the button, and the click validation requires all three fields.
     */
    private void editPassWord() {
        if (!editPass) {
            editPass = true;
            edt_password_old.setText("");
            edt_password_old.setFocusable(true);
            edt_password_old.setFocusableInTouchMode(true);
            edt_password_old.setCompoundDrawablesWithIntrinsicBounds(ic_lock_green, null, null, null);
            // One Animation instance drives both fields, so they fade in together.
            Animation in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            view_password_new.setVisibility(View.VISIBLE);
            edt_password_new.setVisibility(View.VISIBLE);
            edt_password_new.setText("");
            edt_password_new.startAnimation(in);
            view_password_confirm.setVisibility(View.VISIBLE);
            edt_password_confirm.setVisibility(View.VISIBLE);
            edt_password_confirm.setText("");
            edt_password_confirm.startAnimation(in);
            checkInput();
        }
    }

    /**
     * The keyboard is hidden so it does not stay up over the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GlobalHelper.hideKeyboard(EditProfileActivity.this);
        finish();
    }

    /**
     * Restores the normal look of every field. The old password field shows its arrow only while
     * password mode is off.
     */
    private void resetViewWarning() {
        view_username.setBackgroundColor(colorGreen);
        edt_username.setCompoundDrawablesWithIntrinsicBounds(ic_user_green, null, null, null);
        tv_warning_username.setVisibility(View.GONE);
        view_password_old.setBackgroundColor(colorGreen);
        edt_password_old.setCompoundDrawablesWithIntrinsicBounds(ic_lock_green, null, editPass ? null : ic_right3, null);
        tv_warning_password_old.setVisibility(View.GONE);
        view_password_new.setBackgroundColor(colorGreen);
        edt_password_new.setCompoundDrawablesWithIntrinsicBounds(ic_password_green, null, null, null);
        tv_warning_password_new.setVisibility(View.GONE);
        view_password_confirm.setBackgroundColor(colorGreen);
        edt_password_confirm.setCompoundDrawablesWithIntrinsicBounds(ic_password_green, null, null, null);
        tv_warning_password_confirm.setVisibility(View.GONE);
        view_date_of_birth.setBackgroundColor(colorGreen);
        et_birthday.setCompoundDrawablesWithIntrinsicBounds(ic_calendar, null, null, null);
        tv_warning_date_of_birth.setVisibility(View.GONE);
    }

    /**
     * Handed to the success dialog, and runs resetInput through the static helper.
     */
    VoidCallback updateUserCallBack = () -> resetInputAsCallback(EditProfileActivity.this);

    public static void resetInputAsCallback(EditProfileActivity activity) {
        activity.resetInput();
    }
}
