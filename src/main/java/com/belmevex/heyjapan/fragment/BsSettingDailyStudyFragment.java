/*
 * Shows a dialog of daily-study settings: a switch for showing the balloon and three cards for
 * picking a 15, 30 or 45 minute default plan time. onCreateView inflates and binds the layout,
 * then onViewCreated creates the PreferenceHelper and initUI loads the stored values into the
 * views before any change listener is attached. A card click or a switch change writes the new
 * value to preferences, redraws the selection and, when a callback was passed to newInstance,
 * reports which setting changed. The selection drawing in setSelectViewTime reads the stored theme
 * value on each call.
 */
package com.belmevex.heyjapan.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.utils.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;

public class BsSettingDailyStudyFragment extends AppCompatDialogFragment {

    /**
     * Created in onViewCreated, so initUI, setSelectViewTime and the click handler all need the
     * view to exist before they run.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Receives 1 after the balloon switch changes and 0 after the plan time changes; it stays null
     * when the fragment is built without newInstance, so every call to it is null-checked.
     */
    private IntergerCallback intergerCallback;

    @BindView(R.id.sc_show_balloon)
    SwitchCompat sc_show_balloon;

    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;

    @BindView(R.id.rela_ticker15)
    RelativeLayout rela_ticker15;
    @BindView(R.id.rela_ticker30)
    RelativeLayout rela_ticker30;
    @BindView(R.id.rela_ticker45)
    RelativeLayout rela_ticker45;

    @BindView(R.id.txt_15phut)
    TextView txt_15phut;
    @BindView(R.id.txt_30phut)
    TextView txt_30phut;
    @BindView(R.id.txt_45phut)
    TextView txt_45phut;

    @BindView(R.id.card_15phut)
    CardView card_15phut;
    @BindView(R.id.card_30phut)
    CardView card_30phut;
    @BindView(R.id.card_45phut)
    CardView card_45phut;

    /**
     * The green stroke drawables mark the selected card and the white ones the others; theme value
     * 0 picks green_4 and the light white, any other value picks green_3 and the night white.
     */
    @BindDrawable(R.drawable.bg_stroke_button_green_3)
    Drawable bg_stroke_button_green_3;
    @BindDrawable(R.drawable.bg_stroke_button_green_4)
    Drawable bg_stroke_button_green_4;
    @BindDrawable(R.drawable.bg_button_white_3_light)
    Drawable bg_button_white_3_light;
    @BindDrawable(R.drawable.bg_button_white_3_night)
    Drawable bg_button_white_3_night;

    @BindString(R.string.phut_15)
    String phut_15;
    @BindString(R.string.phut_30)
    String phut_30;
    @BindString(R.string.phut_45)
    String phut_45;

    public BsSettingDailyStudyFragment() {}

    /**
     * The listener is set on the instance and not stored in arguments, so a fragment rebuilt
     * through the empty constructor has no callback and simply skips notifying.
     */
    public static BsSettingDailyStudyFragment newInstance(IntergerCallback listener) {
        BsSettingDailyStudyFragment fragment = new BsSettingDailyStudyFragment();
        fragment.setListener(listener);
        return fragment;
    }

    private void setListener(IntergerCallback listener) {
        intergerCallback = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog without a title bar, using the app's quiz dialog style.
        setStyle(STYLE_NO_TITLE, R.style.quiz_dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_daily_study, container, false);
        ButterKnife.bind(this, view);
        // A transparent window background lets only the inflated layout's own backgrounds show;
        // the dialog or its window can be absent, hence the checks.
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preferenceHelper = new PreferenceHelper(getContext(), "com.belmevex.heyjapan");
        initUI();
    }

    private void initUI() {
        // Initial values are set before the listener is attached below, so loading them does not
        // write preferences or fire the callback.
        this.sc_show_balloon.setChecked(preferenceHelper.isShowBalloonSetting());
        this.txt_15phut.setText(phut_15);
        this.txt_30phut.setText(phut_30);
        this.txt_45phut.setText(phut_45);
        setSelectViewTime(preferenceHelper.getTimeDefaulPlan());
        sc_show_balloon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a real change is stored and reported, so a repeat of the stored value does
            // nothing.
            if (preferenceHelper.isShowBalloonSetting() != isChecked) {
                preferenceHelper.setShowBalloonSetting(isChecked);
                this.sc_show_balloon.setChecked(preferenceHelper.isShowBalloonSetting());
                if (intergerCallback != null)
                    intergerCallback.execute(1);
            }
        });
    }

    /**
     * Highlights the card for the given minutes and shows only its ticker; for example 30 gives
     * card_30phut the green stroke, the other two the white background, and makes only
     * rela_ticker30 visible. Any value other than 15, 30 or 45 leaves the views as they are.
     */
    private void setSelectViewTime(int timeRemind) {
        int themeValue = preferenceHelper.getThemeValue();
        switch (timeRemind) {
            case 15:
                this.card_15phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                this.card_30phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                this.card_45phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                rela_ticker15.setVisibility(View.VISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 30:
                this.card_15phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                this.card_30phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                this.card_45phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.VISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 45:
                this.card_15phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                this.card_30phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                this.card_45phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * One handler serves the three time cards and the cancel icon, told apart by view id.
     */
    @OnClick({R.id.ic_cancel, R.id.card_15phut, R.id.card_30phut, R.id.card_45phut})
    void action(View view) {
        switch (view.getId()) {
            case R.id.card_15phut:
                // Clicking the card that is already selected neither writes preferences nor calls
                // back.
                if (preferenceHelper.getTimeDefaulPlan() != 15) {
                    preferenceHelper.setTimeDefaulPlan(15);
                    setSelectViewTime(15);
                    if(intergerCallback != null)
                        intergerCallback.execute(0);
                }
                break;
            case R.id.card_30phut:
                if (preferenceHelper.getTimeDefaulPlan() != 30) {
                    preferenceHelper.setTimeDefaulPlan(30);
                    setSelectViewTime(30);
                    if(intergerCallback != null)
                        intergerCallback.execute(0);
                }
                break;
            case R.id.card_45phut:
                if (preferenceHelper.getTimeDefaulPlan() != 45) {
                    preferenceHelper.setTimeDefaulPlan(45);
                    setSelectViewTime(45);
                    if(intergerCallback != null)
                        intergerCallback.execute(0);
                }
                break;
            case R.id.ic_cancel:
                // The dialog closes only after the scale animation's completion runnable runs,
                // with the view scaled to 0.96.
                AnimationHelper.ScaleAnimation(view, () -> {
                    this.dismiss();
                }, 0.96f);
                break;
        }
    }

}
