package com.belmevex.heyjapan.activity.level_roadmap;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import org.greenrobot.eventbus.EventBus;

import app.support3.AppHelpers;
import butterknife.ButterKnife;

/**
 * Picks the roadmap level the home screen shows (levels above the highest one the lesson list
 * reaches stay locked), then the daily study goal of 15, 30 or 45 minutes. Continue moves from the
 * level step to the goal step; on the goal step it saves both and closes, and the home roadmap
 * reloads.
 */
public class LevelRoadMapActivity extends AppCompatActivity {
    LinearLayout linear_level;
    CardView btn_continue;
    CardView card_level_1;
    CardView card_level_2;
    CardView card_level_3;
    CardView card_level_4;
    TextView tv_title_1;
    TextView tv_des_1;
    TextView tv_title_2;
    TextView tv_des_2;
    TextView tv_title_3;
    TextView tv_des_3;
    TextView tv_title_4;
    TextView tv_des_4;
    LinearLayout linear_time;
    TextView txt_15minute;
    TextView txt_30minute;
    TextView txt_45minute;
    TextView tv_title_level;
    Drawable bg_button_green_4_2;
    String set_your_goals_everyday;
    String onboard_title_5;

    private CardView[] levelCards;
    private TextView[] timeButtons;
    private int selectedLevel;
    private int selectedMinutes;
    private boolean onGoalStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_road_map);
        ButterKnife.bind(this);

        levelCards = new CardView[]{card_level_1, card_level_2, card_level_3, card_level_4};
        timeButtons = new TextView[]{txt_15minute, txt_30minute, txt_45minute};

        AppPreferences preferences = AppPreferences.getInstance();
        selectedLevel = Math.max(1, Math.min(levelCards.length, preferences.getLevelRoadMap()));
        selectedMinutes = preferences.getTimeDefaultPlan();

        int maxLevel = preferences.getLevelRoadMapMax();
        for (int i = 0; i < levelCards.length; i++) {
            int level = i + 1;
            // Without a known maximum every level is open.
            boolean open = maxLevel <= 0 || level <= maxLevel;
            levelCards[i].setAlpha(open ? 1f : 0.5f);
            levelCards[i].setEnabled(open);
            levelCards[i].setOnClickListener(v -> selectLevel(level));
        }
        int[] minutes = {15, 30, 45};
        for (int i = 0; i < timeButtons.length; i++) {
            int value = minutes[i];
            timeButtons[i].setOnClickListener(v -> selectMinutes(value));
        }
        btn_continue.setOnClickListener(v -> onContinue());

        tv_title_level.setText(onboard_title_5);
        linear_level.setVisibility(View.VISIBLE);
        linear_time.setVisibility(View.GONE);
        selectLevel(selectedLevel);
        selectMinutes(selectedMinutes);
    }

    private void selectLevel(int level) {
        selectedLevel = level;
        int white = ContextCompat.getColor(this, R.color.colorWhite);
        int green = ContextCompat.getColor(this, R.color.colorGreen);
        for (int i = 0; i < levelCards.length; i++) {
            levelCards[i].setCardBackgroundColor(i + 1 == level ? green : white);
        }
    }

    private void selectMinutes(int minutes) {
        selectedMinutes = minutes;
        int white = ContextCompat.getColor(this, R.color.colorWhite);
        int black = ContextCompat.getColor(this, R.color.colorTextBlack);
        int[] values = {15, 30, 45};
        for (int i = 0; i < timeButtons.length; i++) {
            boolean selected = values[i] == minutes;
            if (selected) {
                timeButtons[i].setBackground(bg_button_green_4_2);
            } else {
                timeButtons[i].setBackgroundColor(white);
            }
            timeButtons[i].setTextColor(selected ? white : black);
        }
    }

    private void onContinue() {
        if (!onGoalStep) {
            onGoalStep = true;
            linear_level.setVisibility(View.GONE);
            linear_time.setVisibility(View.VISIBLE);
            tv_title_level.setText(set_your_goals_everyday);
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.setLevelRoadMap(selectedLevel);
        preferences.prefs.edit().putInt("timeDefaulPlan", selectedMinutes).apply();
        // Event 9 makes the home roadmap and the daily missions reload.
        AppHelpers.postIntEvent(9, EventBus.getDefault());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back on the goal step returns to the level step instead of closing.
        if (onGoalStep) {
            onGoalStep = false;
            linear_time.setVisibility(View.GONE);
            linear_level.setVisibility(View.VISIBLE);
            tv_title_level.setText(onboard_title_5);
            return;
        }
        super.onBackPressed();
    }
}
