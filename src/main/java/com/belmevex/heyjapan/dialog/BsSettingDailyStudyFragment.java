/*
 * Dialog for choosing a daily study time of 15, 30 or 45 minutes and toggling the balloon setting.
 * initUI loads both values from Preference. Tapping a card only changes the in-memory timePlan and
 * the highlight, while the balloon switch writes straight to Preference. The chosen time is saved
 * in onDestroy, and only when it differs from the stored one. A change then clears the daily
 * missions, resets the mission day and process, and runs the listener; ButterKnife wires views and
 * clicks in onCreateView.
 */
package com.belmevex.heyjapan.dialog;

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
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.daily_mission.DailyMissionHelper;
import com.belmevex.heyjapan.utils.instance.Preference;

public class BsSettingDailyStudyFragment extends AppCompatDialogFragment {

    /**
     * Runs only after a changed time plan has been saved.
     */
    private VoidCallback timeUpdateListener;
    @BindView(R.id.rela_ticker15) RelativeLayout rela_ticker15;
    @BindView(R.id.rela_ticker30) RelativeLayout rela_ticker30;
    @BindView(R.id.rela_ticker45) RelativeLayout rela_ticker45;
    @BindView(R.id.card_15phut) CardView card_15phut;
    @BindView(R.id.card_30phut) CardView card_30phut;
    @BindView(R.id.card_45phut) CardView card_45phut;
    @BindView(R.id.txt_15phut) TextView txt_15phut;
    @BindView(R.id.txt_30phut) TextView txt_30phut;
    @BindView(R.id.txt_45phut) TextView txt_45phut;
    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;
    @BindView(R.id.sc_show_balloon) SwitchCompat sc_show_balloon;
    @BindString(R.string.phut_15) String phut_15;
    @BindString(R.string.phut_30) String phut_30;
    @BindString(R.string.phut_45) String phut_45;

    @BindDrawable(R.drawable.bg_button_white_3_light) Drawable bg_button_white_3_light;
    @BindDrawable(R.drawable.bg_button_white_3_night) Drawable bg_button_white_3_night;
    @BindDrawable(R.drawable.bg_stroke_button_green_3) Drawable bg_stroke_button_green_3;

    @BindDrawable(R.drawable.bg_stroke_button_green_4) Drawable bg_stroke_button_green_4;

    /**
     * Selected minutes: 0 until initUI copies the stored value; only 15, 30 or 45 change the
     * highlight.
     */
    private int timePlan = 0;

    public static BsSettingDailyStudyFragment newInstance(VoidCallback listener) {
        BsSettingDailyStudyFragment dialog = new BsSettingDailyStudyFragment();
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.quiz_dialog);
    }

    @Override
    public void onDestroy() {

        // Comparing with the stored value leaves the missions untouched when the dialog closes
        // with the time unchanged.
        if(Preference.getInstance().getTimeDefaultPlan() != timePlan){
            Preference.getInstance().setTimeDefaultPlan(timePlan);

            // Missions are cleared and the day and process counters below are reset before the
            // listener runs, so the listener sees the new plan with no old mission state.
            DailyMissionHelper.getInstance(getContext()).clear();

            //reset again

            Preference.getInstance().setMissionCurrentDay(0);
            Preference.getInstance().setMissionCurrentProcess(-1);

            if (timeUpdateListener != null) timeUpdateListener.execute();
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.dialog_setting_daily_study, container, false);
        // Binding here, before onViewCreated, so initUI finds the fields set and the @OnClick
        // handler is attached to the cards.
        ButterKnife.bind(this, view);

        // A transparent window background leaves only the layout's own background visible.
        if(getDialog() != null && getDialog().getWindow() != null) getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    private void initUI()
    {
        sc_show_balloon.setChecked(Preference.getInstance().isShowBalloonSetting());
        txt_15phut.setText(phut_15);
        txt_30phut.setText(phut_30);
        txt_45phut.setText(phut_45);

        timePlan = Preference.getInstance().getTimeDefaultPlan();
        // Highlights the stored choice; any stored value other than 15, 30 or 45 leaves every card
        // as the layout draws it.
        setSelectViewTime(timePlan);

        sc_show_balloon.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes only on a real change, then sets the switch from the stored value so it shows
            // what was saved.
            if(Preference.getInstance().isShowBalloonSetting() != isChecked)
            {
                Preference.getInstance().setShowBalloonSetting(isChecked);
                sc_show_balloon.setChecked(Preference.getInstance().isShowBalloonSetting());
            }
        });
    }

    private void setSelectViewTime(int timePlan){
        // Theme 0 picks the light drawables and any other value the night ones. The selected card
        // gets the green stroke and its ticker is shown. The other tickers become INVISIBLE rather
        // than GONE, so they keep their space.
        int themeValue = Preference.getInstance().getThemeValue();
        switch (timePlan){
            case 15:
                card_15phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                card_30phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_45phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                rela_ticker15.setVisibility(View.VISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 30:
                card_15phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_30phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                card_45phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.VISIBLE);
                rela_ticker45.setVisibility(View.INVISIBLE);
                break;
            case 45:
                card_15phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_30phut.setBackground(themeValue == 0 ? bg_button_white_3_light : bg_button_white_3_night);
                card_45phut.setBackground(themeValue == 0 ? bg_stroke_button_green_4 : bg_stroke_button_green_3);
                rela_ticker15.setVisibility(View.INVISIBLE);
                rela_ticker30.setVisibility(View.INVISIBLE);
                rela_ticker45.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A single handler for all four ids. Tapping the selected card does nothing, and a new choice
     * is not saved until onDestroy.
     */
    @OnClick({R.id.card_15phut, R.id.card_30phut, R.id.card_45phut, R.id.ic_cancel})
    void action(View v)
    {
        switch (v.getId())
        {
            case R.id.card_15phut:
                if(timePlan != 15) {
                    timePlan = 15;
                    setSelectViewTime(timePlan);
                }
                break;
            case R.id.card_30phut:
                if(timePlan != 30) {
                    timePlan = 30;
                    setSelectViewTime(timePlan);
                }
                break;
            case R.id.card_45phut:
                if(timePlan != 45) {
                    timePlan = 45;
                    setSelectViewTime(timePlan);
                }
                break;
            case R.id.ic_cancel:
                // Dismisses after the press animation; the choice is saved in onDestroy, so
                // closing the dialog any other way keeps it too.
                AnimationHelper.ScaleAnimation(v, () -> dismiss(), 0.96f);
                break;
            default:
                break;
        }
    }

    private void setListener(VoidCallback timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }
}
