/*
 * Runs a conversation practice screen. On creation it applies the saved theme and reads a lesson
 * id, name and pass flag from the launching intent. When that id is listed among the synced units,
 * it loads the lesson's units from a JSON file and hosts a ConversationFragment view built from
 * the first unit's content. Callbacks handed to that view let it show grammar dialogs, open a
 * settings sheet or close the screen, play audio with an animated speaker icon, and report
 * completion. On completion the activity posts a lesson event unless the lesson was already
 * passed, slides in a done card and cycles a random achievement background every 500 ms until
 * destroyed.
 */
package com.belmevex.heyjapan.activity.practice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.fragment.BsSettingQuestionFragment;
import com.belmevex.heyjapan.listener.AudioCallback;
import com.belmevex.heyjapan.listener.GrammarCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.view.question.ConversationFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;

public class ConversationActivity extends BaseActivity {

    @BindView(R.id.fragment_question)
    FrameLayout fragment_question;

    @BindDrawable(R.drawable.ic_speaker_green)
    Drawable ic_speaker_green;

    @BindDrawable(R.drawable.ic_speaker_2_green)
    Drawable ic_speaker_2_green;

    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;

    @BindString(R.string.db_name)
    String db_name;

    @BindString(R.string.done_conversation)
    String done_conversation;


    @BindDrawable(R.drawable.bg_button_white_22_light)
    Drawable bg_button_white_22_light;

    @BindDrawable(R.drawable.bg_button_white_22_night)
    Drawable bg_button_white_22_night;

    @BindDrawable(R.drawable.bg_button_green_4)
    Drawable bg_button_green_4;

    @BindView(R.id.card_done)
    CardView card_done;

    @BindView(R.id.bg_done)
    View bg_done;

    @BindView(R.id.tv_done_conversation)
    TextView tv_done_conversation;

    @BindView(R.id.img_cancel_dialog)
    ImageView img_cancel_dialog;

    @BindView(R.id.btn_continue)
    CardView btn_continue;

    @BindDrawable(R.drawable.bg_achievement1)
    Drawable bg_achievement1;

    @BindDrawable(R.drawable.bg_achievement2)
    Drawable bg_achievement2;

    @BindDrawable(R.drawable.bg_achievement3)
    Drawable bg_achievement3;

    @BindDrawable(R.drawable.bg_achievement4)
    Drawable bg_achievement4;

    @BindDrawable(R.drawable.bg_achievement5)
    Drawable bg_achievement5;

    @BindDrawable(R.drawable.bg_achievement6)
    Drawable bg_achievement6;

    @BindDrawable(R.drawable.bg_achievement7)
    Drawable bg_achievement7;

    @BindDrawable(R.drawable.bg_achievement8)
    Drawable bg_achievement8;

    @BindDrawable(R.drawable.bg_achievement9)
    Drawable bg_achievement9;

    @BindDrawable(R.drawable.bg_achievement10)
    Drawable bg_achievement10;

    @BindView(R.id.iv_background_achieve)
    ImageView iv_background_achieve;

    /**
     * True only between the end of the show animation and the end of the hide animation; it gates
     * the cancel button.
     */
    private boolean isShowingDialog;
    /**
     * The conversation view placed in fragment_question; null if the intent or data did not allow
     * it to be built.
     */
    private View viewQuestion;
    /**
     * slide_top holds the bottom_up_2 animation and shows the done card; bottom_up holds the
     * top_up animation and hides it.
     */
    private Animation slide_top, bottom_up;
    private String id;
    /**
     * isPass comes from the intent and suppresses the completion event; isDone becomes true once
     * the conversation reports completion and changes back-button handling.
     */
    private boolean isPass, isDone;
    /**
     * Set to -1 to stop the achievement background cycle; any other value lets changeBgAchie keep
     * rescheduling itself.
     */
    private int changeBgAchieve;
    private final Handler bgAchieveHandler = new Handler();

    private final GrammarCallback grammarCallback = (title, subtitle, text) -> {
        // Turns the grammar text into HTML by mapping h tags to bold and newlines to line breaks.
        String text_html = text.trim().replace("<h>", "<b>")
                .replace("</h>", "</b>").replace("\n", "<br>");


        // Non-greedy, so it matches the shortest span between two dollar signs.
        Pattern pattern = Pattern.compile("\\$.*?\\$"); // the pattern to search for
        Matcher matcher = pattern.matcher(text_html);

        // if we find a match, get the group
        if (matcher.find())
        {
            // get the matching group
            String codeGroup = matcher.group();

            // Only the first match found is used, though replace swaps every identical copy of it;
            // for example "use $desu$ here" becomes "use <i><b>desu</b></i> here".
            text_html = text_html.replace(codeGroup,"<i><b>" + codeGroup.replace("$","") + "</b></i>");
        }

        // A colon is appended to the title only when a subtitle follows it.
        GlobalHelper.showDialogGrammar(this, subtitle.trim().isEmpty() ? title.trim(): title.trim() + " : ",
                subtitle.trim(), text_html, preferenceHelper.getDifferenceSizeText(), preferenceHelper.getThemeValue());
    };

    /**
     * Receives codes from the conversation view: -1 clears the container and closes the screen, 0
     * opens the question settings sheet, and other values are ignored.
     */
    private final IntergerCallback backListener = new IntergerCallback() {
        @Override
        public void execute(int value) {
            if (value == -1) {
                if (fragment_question.getChildCount() > 0) {
                    fragment_question.removeAllViews();
                }
                finish();
            } else if (value == 0) {
                BsSettingQuestionFragment settingFragment = BsSettingQuestionFragment.newInstance(scriptStyleListener, null, null, showMeanCallback, true);
                if (!settingFragment.isAdded()) {
                    settingFragment.show(getSupportFragmentManager(), settingFragment.getTag());
                }
            }
        }
    };

    /**
     * Casts viewQuestion rather than the child it checks, relying on viewQuestion being the view
     * added to fragment_question.
     */
    private final VoidCallback scriptStyleListener = () -> {
        if (fragment_question.getChildCount() > 0 && fragment_question.getChildAt(0) instanceof ConversationFragment) {
            ((ConversationFragment) viewQuestion).setScriptStyle();
        }
    };

    private final VoidCallback showMeanCallback = () -> {
        if (fragment_question.getChildCount() > 0 && fragment_question.getChildAt(0) instanceof ConversationFragment) {
            ((ConversationFragment) viewQuestion).setScriptStyle();
        }
    };


    /**
     * The lambda parameter id shadows the field, so the field is reached through
     * ConversationActivity.this.id.
     */
    private final StringCallback doneCallback = id -> {
        if (!isPass) {
            EventLessonHelper event = new EventLessonHelper(EventLessonHelper.StateChange.COMPLETE_CONVERSATION, ConversationActivity.this.id);
            EventBus.getDefault().post(event);
        }
        isDone = true;
        showDialogDone();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preference helper and theme must be set before super.onCreate and setContentView, so
        // the chosen theme applies to the inflated layout.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(preferenceHelper.getThemeValue() == 0 ? R.color.colorWhite : R.color.colorBlack_6));
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_conversation);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StringTagger tagger = null;
        // If creating the tagger runs out of memory, the error is swallowed and the conversation
        // view receives a null tagger.
        try {
            tagger = SenFactory.getStringTagger(null);
        } catch (OutOfMemoryError error) {

        }
        getDataFromIntent(tagger);
    }

    private void getDataFromIntent(StringTagger tagger) {
        // The continue button gets its background even when no conversation is loaded.
        btn_continue.setBackground(bg_button_green_4);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("ID");
            String name = intent.getStringExtra("NAME");
            isPass = intent.getBooleanExtra("IS_PASS", false);

            // The synced-unit string must contain the id in parentheses; for id 5 it must contain
            // "(5)".
            if (preferenceHelper.getSyncUnit().contains("(" + id + ")")) {
                // db_name is a format pattern filled with the id, and the JSON file is read from a
                // folder and file that share that name.
                String db = String.format(db_name, id);
                String js = GlobalHelper.readData(this,db + "/" + db + ".json");
                Type type = new TypeToken<ArrayList<LessonJSONObject.Unit>>() {
                }.getType();
                ArrayList<LessonJSONObject.Unit> unitList = new Gson().fromJson(js, type);
                // Only the first unit in the file is used; units with null or empty content leave
                // the screen without a conversation view.
                LessonJSONObject.Unit unit = unitList.get(0);
                if (unit.getContent() != null && !unit.getContent().isEmpty()) {
                    List<Content> questionList = unit.getContent();
                    viewQuestion = new ConversationFragment(ConversationActivity.this, name, tagger, grammarCallback,
                            backListener::execute, new Gson().toJson(questionList),
                            doneCallback, this.id, audioCallback);
                    // Any earlier child is removed, so the container holds at most this one view.
                    if (fragment_question.getChildCount() > 0) {
                        fragment_question.removeAllViews();
                    }
                    fragment_question.addView(viewQuestion);

                    // Shows the done overlay when the animation starts, but enables the cancel
                    // button and isShowingDialog only at its end, so a tap mid-animation cannot
                    // start the hide.
                    slide_top = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up_2);
                    slide_top.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            bg_done.setVisibility(View.VISIBLE);
                            card_done.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            img_cancel_dialog.setVisibility(View.VISIBLE);
                            isShowingDialog = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Hides the cancel button at once, then removes the overlay and clears
                    // isShowingDialog when the animation ends.
                    bottom_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_up);
                    bottom_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            img_cancel_dialog.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            bg_done.setVisibility(View.GONE);
                            card_done.setVisibility(View.GONE);
                            isShowingDialog = false;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    tv_done_conversation.setText(Html.fromHtml(String.format(done_conversation, name)));
                    card_done.setBackground(preferenceHelper.getThemeValue() == 0 ? bg_button_white_22_light : bg_button_white_22_night);
                    // The done card and cancel button start hidden and appear only through
                    // slide_top.
                    card_done.setVisibility(View.GONE);
                    img_cancel_dialog.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * -1 means no speaker animation is running; 0 and above count animation frames.
     */
    private int posView = -1;

    /**
     * Empty paths are ignored. The first callback given to playAudio resets the counter and starts
     * the icon cycle on the tapped view. The second sets posView to -1, so the cycle ends at its
     * next tick.
     */
    private final AudioCallback audioCallback = (audioPath, view) -> {
        if (!audioPath.isEmpty()) {
            GlobalHelper.playAudio(audioPath, () -> {
                posView = 0;
                replaceImageSpeaker(view);
            }, () -> {
                posView = -1;
            });
        }
    };

    /**
     * Every 300 ms it steps the icon through three frames: posView 0 shows ic_speaker_green, 1
     * shows ic_speaker_2_green, 2 shows ic_speaker_3_green, and 3 starts over. When posView is -1,
     * it shows ic_speaker_3_green and stops rescheduling.
     */
    private void replaceImageSpeaker(ImageView imageView) {
        if (posView == -1) {
            imageView.setImageDrawable(ic_speaker_3_green);
            return;
        } else {
            switch ((posView++) % 3) {
                case 0:
                    imageView.setImageDrawable(ic_speaker_green);
                    break;
                case 1:
                    imageView.setImageDrawable(ic_speaker_2_green);
                    break;
                case 2:
                    imageView.setImageDrawable(ic_speaker_3_green);
                    break;
            }
        }
        new Handler().postDelayed(() -> replaceImageSpeaker(imageView), 300);
    }

    @OnClick({R.id.btn_continue, R.id.img_cancel_dialog})
    public void action(View view) {
        switch (view.getId()) {
            case R.id.img_cancel_dialog:
                // Hiding is allowed only once the show animation has finished.
                if (isShowingDialog) {
                    card_done.startAnimation(bottom_up);
                }
                break;
            case R.id.btn_continue:
                // Continue closes the screen directly.
                finish();
                break;
        }
    }

    private void showDialogDone() {
        card_done.startAnimation(slide_top);

        // Pending cycles are cleared and the stop flag is reset, so one background cycle runs even
        // if the card is shown again.
        bgAchieveHandler.removeCallbacksAndMessages(null);
        changeBgAchieve = 0;
        changeBgAchie();
    }

    @Override
    public void onBackPressed() {
        // Before completion, back asks for confirmation through a quiz dialog. Afterwards, it
        // plays the conversation view's hide animation instead of closing.
        if (!isDone) {
            GlobalHelper.showDialogQuiz(this, () -> super.onBackPressed(), preferenceHelper.getThemeValue());
        } else {
            if (viewQuestion != null && fragment_question.getChildCount() > 0) {
                ((ConversationFragment) viewQuestion).startAnimationHide(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Setting -1 stops a cycle already running, and removing callbacks drops the queued one,
        // so no background change is posted after destruction.
        changeBgAchieve = -1;
        bgAchieveHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void changeBgAchie() {
        if (changeBgAchieve == -1)
            return;
        Random rand = new Random();
        // Each tick picks one of ten achievement backgrounds at random, so the same one can
        // repeat; the method then schedules itself again after 500 ms.
        switch (rand.nextInt(10)) {
            case 0:
                iv_background_achieve.setImageDrawable(bg_achievement1);
                break;
            case 1:
                iv_background_achieve.setImageDrawable(bg_achievement2);
                break;
            case 2:
                iv_background_achieve.setImageDrawable(bg_achievement3);
                break;
            case 3:
                iv_background_achieve.setImageDrawable(bg_achievement4);
                break;
            case 4:
                iv_background_achieve.setImageDrawable(bg_achievement5);
                break;
            case 5:
                iv_background_achieve.setImageDrawable(bg_achievement6);
                break;
            case 6:
                iv_background_achieve.setImageDrawable(bg_achievement7);
                break;
            case 7:
                iv_background_achieve.setImageDrawable(bg_achievement8);
                break;
            case 8:
                iv_background_achieve.setImageDrawable(bg_achievement9);
                break;
            case 9:
                iv_background_achieve.setImageDrawable(bg_achievement10);
                break;
        }
        bgAchieveHandler.postDelayed(() -> changeBgAchie(), 500);
    }
}
