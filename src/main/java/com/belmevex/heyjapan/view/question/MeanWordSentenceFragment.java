/*
 * A question view in which the user builds a sentence by tapping shuffled word tiles in fl_choose,
 * which moves copies into fl_answer, and then checks the placed order against the expected answer.
 * The first constructor parses the JSON into a Content, and the first attach builds one tile per
 * non-empty answer, each with its kana, romaji and audio. Tapping a choice tile hides it and
 * appends a copy to fl_answer, and tapping the copy removes it and shows the original again. The
 * check button colours each placed tile by position, cuts media markers out of the explanation and
 * reports everything to the CheckCallback2. Start and finish callbacks for the question audio
 * drive the speaker icon animation, and text size changes are applied to every tile and stored as
 * an offset in Preference.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.ActionShowDetailWord;
import com.belmevex.heyjapan.listener.CheckCallback2;
import com.belmevex.heyjapan.listener.FlowCallback;
import com.belmevex.heyjapan.listener.ImageCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.WanaKanaJava;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventLessonHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.item_question.ItemFlowTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeanWordSentenceFragment extends BaseRelativeLayout {

    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorGray_4)
    int colorGray;

    @BindDrawable(R.drawable.ic_speaker)
    Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2)
    Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3)
    Drawable ic_speaker_3;

    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;

    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;
    @BindView(R.id.fl_choose)
    FlowLayout fl_choose;
    @BindView(R.id.fl_answer)
    FlowLayout fl_answer;
    @BindView(R.id.btn_check)
    CardView btn_check;
    @BindView(R.id.btn_speaker)
    ImageView btn_speaker;
    @BindView(R.id.card_queston)
    CardView card_queston;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.tv_mean)
    TextView tv_mean;
    @BindView(R.id.iv_note)
    ImageView iv_note;
    @BindView(R.id.layout_line)
    LinearLayout layout_line;

    private Content content;
    private CheckCallback2 checkListener;
    /**
     * Indexed by original answer position, which is also each tile's id; a slot stays null when
     * that answer is null or empty, and a non-null array marks the UI as already built.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Placed tiles in the order the user tapped them; this order is what the check compares
     * against the correct answer.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * Current text size offset in sp, applied to each answer tile created later so it matches the
     * tiles already shown.
     */
    private int do_lech;
    private String id;
    /**
     * -1 means the speaker icon animation is not running; otherwise it is the frame counter that
     * replaceImageSpeaker advances.
     */
    private int countPlayAudio = -1;
    private String audioUrl;
    /**
     * Stops a second note dialog from opening while one is shown; the dialog's dismiss callback
     * resets it.
     */
    private boolean isDialogShowing = false;
    private ActionShowDetailWord showDialogDetailWord;
    private Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The views are
     * inflated and bound before the content is parsed, and the parsed content is used only later,
     * on attach.
     */
    public MeanWordSentenceFragment(Context context, String value, CheckCallback2 callback, String id, ActionShowDetailWord showDialog) {
        super(context);
        initView();

        this.activity = (Activity) context;
        this.content = new Gson().fromJson(value, Content.class);
        this.id = id;
        this.checkListener = callback;
        this.showDialogDetailWord = showDialog;
    }

    public MeanWordSentenceFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeanWordSentenceFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the layout into this view and binds the ButterKnife fields; only the first
     * constructor calls it, so the XML constructors leave every bound view null.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_mean_word_sentence, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The UI is built on the first attach from the content parsed in the first constructor. The two
     * XML constructors leave content null.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chooseList == null) setupUI(content);
    }

    private void setupUI(Content content) {

        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? VISIBLE : GONE);

        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0
                ? bg_button_white_5_light
                : bg_button_white_5_night);

        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);

        if (content.getNote() != null && !content.getNote().isEmpty()) iv_note.setVisibility(VISIBLE);
        else iv_note.setVisibility(GONE);

        // The check button stays invisible at first and fades in 400 ms after setup; the
        // getContext check only skips the animation, so the button is shown either way.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(VISIBLE);
            if (getContext() == null) return;
            Animation fade_in = AnimationUtils.loadAnimation(activity, R.anim.fade_in_2);
            btn_check.setAnimation(fade_in);
        }, 400);

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");

        // The question audio URL is kept in a field because the speaker and card taps replay it
        // and the check passes it to the callback.
        audioUrl = GlobalHelper.convertUrlData(getContext(), id,
                content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        if (!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson())
            GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);

        // Each null list from Content becomes an empty one, so its size is 0 and the index checks
        // below fall back to empty strings.
        List<String> answerList = content.getAnswer();
        if (answerList == null) answerList = new ArrayList<>();

        int sizeAnswer = answerList.size();
        List<String> romanjiList = content.getRomanjiAnswer();
        if (romanjiList == null) romanjiList = new ArrayList<>();

        int sizeRomaji = romanjiList.size();
        List<String> kanaList = content.getKanaAnswer();
        if (kanaList == null) kanaList = new ArrayList<>();

        int sizeKana = kanaList.size();
        List<String> audioAnswerList = content.getAudioAnswer();
        if (audioAnswerList == null) audioAnswerList = new ArrayList<>();

        int sizeAudio = audioAnswerList.size();
        int countKanji = 0;

        List<String> listKanaByData = new ArrayList<>();
        List<String> listRomajiByData = new ArrayList<>();
        List<String> listAudioByData = new ArrayList<>();
        WanaKanaJava wanaKana = new WanaKanaJava(false);

        // Builds kana, romaji and audio lists aligned to the answer index, removing full-width
        // spaces from romaji and kana.
        for (int i = 0; i < sizeAnswer; i++) {
            String kana = answerList.get(i) != null ? answerList.get(i).trim() : "";
            String romaji = sizeRomaji > i ? romanjiList.get(i).replace("　", "").trim() : "";
            String audio = sizeAudio > i ? GlobalHelper.convertUrlData(getContext(), id,
                    audioAnswerList.get(i).trim(), Preference.getInstance().getValueVoice()) : "";

            // When the kana list doesn't match the answers one to one, it only holds readings for non-kana words
            String str = "";
            if (sizeKana == sizeAnswer) str = kanaList.get(i);
            else if (!wanaKana.isKana(kana) && sizeKana > countKanji) {
                str = kanaList.get(countKanji);
                countKanji++;
            }

            listKanaByData.add(str.replace("　", "").trim());
            listRomajiByData.add(romaji);
            listAudioByData.add(audio);
        }

        chooseList = new ItemFlowTextView[sizeAnswer];
        answerFlowList = new ArrayList<>();

        // fl_choose reports its remaining line count through lineCallback, which draws the ruled
        // lines under the answer area.
        fl_choose.setListener(lineCallback);
        List<Integer> listIndexView = new ArrayList<>();
        for (int i = 0; i < sizeAnswer; i++) {
            // Only non-empty answers get a tile, and each tile's id is its index i, so ids stay
            // tied to answer positions.
            if (answerList.get(i) != null && !answerList.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(getContext(),
                        answerList.get(i).replace("　", "").trim(), listKanaByData.get(i),
                        listRomajiByData.get(i), i, chooseListener, true, true,
                        listAudioByData.get(i),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                listIndexView.add(i);
            }
        }

        // Only the display order is shuffled; the ids keep their answer positions, and the check
        // compares words rather than ids.
        Collections.shuffle(listIndexView);
        for (Integer id : listIndexView) {
            chooseList[id].setListener(showDialogDetailWord);
            fl_choose.addView(chooseList[id]);
        }

        // The stored offset is loaded first, and initSizeText(0) then applies it to the tiles that
        // were just added.
        do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * With sizeChange 0, the stored offset is added once to the current size. For example, a 16 sp
     * meaning with offset 2 becomes 18. With a non-zero change, the offset is first subtracted to
     * recover the base size: 18 sp, offset 2 and change 1 give 18 - 2 + 1 + 2 = 19, and the offset
     * stored becomes 3. A result of 0 or less keeps sizeNow unchanged.
     */
    public void initSizeText(int sizeChange) {
        // activity is only set by the first constructor, so views built from XML skip resizing.
        if (activity == null) return;
        if (Preference.getInstance().getDifferenceSizeText() == 0 && sizeChange == 0)
            return;

        // This local copy is read from Preference, not the field, and it shadows the field until
        // the final assignment.
        int do_lech = Preference.getInstance().getDifferenceSizeText();
        float size = tv_mean.getTextSize();
        float sizeNow = sizeChange == 0 ? GlobalHelper.convertPxToSp(size, activity)
                : (GlobalHelper.convertPxToSp(size, getContext()) - do_lech);
        float sizeDo = (sizeNow + sizeChange + do_lech);
        if (sizeDo > 0) sizeNow = sizeDo;

        tv_mean.setTextSize(sizeNow);
        // Both flow layouts are walked, so tiles in either area get the same change and offset.
        for (int i = 0; i < fl_choose.getChildCount(); i++)
            if (fl_choose.getChildAt(i) instanceof ItemFlowTextView)
                ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(sizeChange, do_lech);

        for (int i = 0; i < fl_answer.getChildCount(); i++)
            if (fl_answer.getChildAt(i) instanceof ItemFlowTextView)
                ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(sizeChange, do_lech);

        // Only an explicit change is persisted; the initial call with 0 just reapplies the stored
        // offset.
        if (sizeChange != 0) {
            this.do_lech = do_lech + sizeChange;
            Preference.getInstance().setDifferenceSizeText(this.do_lech);
        }
    }

    /**
     * Handles a tap on a choice tile. It hides the original and appends a copy wired to
     * removeAnswerListener, with the same id, so the copy can find its original again. The audio
     * argument comes from the tapped tile.
     */
    private final ImageCallback chooseListener = (id, audio) -> {
        if (chooseList[id] == null) return;
        chooseList[id].hideView(true);

        ItemFlowTextView itemFlowTextView = new ItemFlowTextView(getContext(),
                chooseList[id].getWord(), chooseList[id].getKana(), chooseList[id].getRomaji(),
                id, this.removeAnswerListener, true, false, audio,
                Preference.getInstance().isShowJapanese(),
                Preference.getInstance().isShowHira(),
                Preference.getInstance().isShowRo(),
                Preference.getInstance().getThemeValue());

        itemFlowTextView.updateTextSize(0, do_lech);
        itemFlowTextView.setListener(showDialogDetailWord);
        answerFlowList.add(itemFlowTextView);

        fl_answer.addView(itemFlowTextView);
        checkChoose();

        if (audio != null && !audio.isEmpty() && Preference.getInstance().isAudioLesson()) {
            // Resetting to -1 makes a running speaker animation stop at its next step and restore
            // the default icon, because this word audio plays without icon callbacks.
            countPlayAudio = -1;
            GlobalHelper.playAudio(audio, null, null);
        }
    };

    /**
     * Handles a tap on a placed tile. It shows the choice tile with the same id again and removes
     * the first placed tile carrying that id.
     */
    private final ImageCallback removeAnswerListener = (id, audio) -> {
        if (chooseList[id] == null) return;
        chooseList[id].hideView(false);

        for (ItemFlowTextView itemFlowTextView : answerFlowList) {
            if (itemFlowTextView.getIdItem() == id) {
                fl_answer.removeView(itemFlowTextView);
                answerFlowList.remove(itemFlowTextView);
                checkChoose();
                // The break is required: removing from answerFlowList while the for-each continues
                // would throw ConcurrentModificationException.
                break;
            }
        }
    };

    /**
     * The check button turns green once at least one tile is placed and grey when none is.
     */
    private void checkChoose() {
        btn_check.setBackground(answerFlowList != null && !answerFlowList.isEmpty()
                ? bg_button_green_4
                : bg_button_gray);
    }

    /**
     * Rebuilds one grey 1 dp ruled line per remaining line, inset 8 dp at each side. Each line
     * gets the marginTop from FlowLayout, plus 5 dp when all three scripts are shown and the tiles
     * are taller. A count of zero or less leaves the existing lines as they are.
     */
    private final FlowCallback lineCallback = (remainingLine, marginTop) -> {
        if (remainingLine > 0) {

            if (getContext() == null) return;
            int line_height = (int) GlobalHelper.convertDpToPixel(1, getContext());
            int middle_margin = (int) GlobalHelper.convertDpToPixel(5, getContext());
            int line_margin = (int) GlobalHelper.convertDpToPixel(8, getContext());
            layout_line.removeAllViews();
            for (int i = 0; i < remainingLine; i++) {
                View imgLine = new View(getContext());
                int margin = Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo()
                        ? middle_margin : 0;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, line_height);
                params.setMargins(line_margin, margin + marginTop, line_margin, 0);
                imgLine.setLayoutParams(params);
                imgLine.setBackgroundColor(colorGray);
                layout_line.addView(imgLine);
            }
        }
    };

    /**
     * One handler serves the check button, the question card, the speaker button and the note
     * icon, switching on the clicked view id.
     */
    @OnClick({R.id.btn_check, R.id.layout_queston, R.id.btn_speaker, R.id.iv_note})
    void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                // A check with no placed tiles does nothing.
                if (answerFlowList == null || answerFlowList.isEmpty()) return;
                // The grading runs in the callback given to AnimationHelper.ScaleAnimation with
                // 0.96f, and the check button fades out and becomes invisible when the fade ends.
                AnimationHelper.ScaleAnimation(view, () -> {

                    if (activity == null) return;
                    Animation fade_out = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                    fade_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            btn_check.setVisibility(INVISIBLE);
                        }
                    });
                    btn_check.setAnimation(fade_out);

                    List<String> corectAnswer = content.getCorectAnswer();
                    if (corectAnswer == null) corectAnswer = new ArrayList<>();

                    // The answer is correct only when the counts match and every position matches,
                    // ignoring '.', '。', surrounding spaces and letter case. For example, placed
                    // [Watashi, wa] matches correct [watashi., wa].
                    boolean isCorrect = false;
                    if (corectAnswer.size() == answerFlowList.size()) {
                        isCorrect = true;
                        for (int i = 0, l = corectAnswer.size(); i < l; i++) {
                            String str1 = answerFlowList.get(i).getWord()
                                    .replace(".", "").replace("。", "").trim().toLowerCase();
                            String str2 = corectAnswer.get(i)
                                    .replace(".", "").replace("。", "").trim();
                            if (!str1.equals(str2.toLowerCase())) isCorrect = false;
                        }
                    }

                    // For a wrong answer, each position that has a placed tile is coloured green
                    // or red on its own. Placed tiles beyond the correct length are red, and
                    // correct entries with no tile at their position are simply left uncoloured.
                    if (!isCorrect && corectAnswer.size() > 0 && answerFlowList != null) {
                        for (int i = 0; i < corectAnswer.size(); i++) {
                            if (answerFlowList.size() > i) {
                                String str1 = answerFlowList.get(i).getWord()
                                        .replace(".", "").replace("。", "").trim().toLowerCase();
                                String str2 = corectAnswer.get(i)
                                        .replace(".", "").replace("。", "").trim();
                                if (str1.equals(str2.toLowerCase())) {
                                    answerFlowList.get(i).setTextColor(colorGreen);
                                } else {
                                    answerFlowList.get(i).setTextColor(colorRed);
                                }
                            } else break;
                        }
                        if (corectAnswer.size() < answerFlowList.size()) {
                            for (int i = corectAnswer.size(); i < answerFlowList.size(); i++)
                                answerFlowList.get(i).setTextColor(colorRed);
                        }
                    } else if (isCorrect && corectAnswer.size() > 0 && answerFlowList != null) {
                        for (int i = 0; i < answerFlowList.size(); i++)
                            answerFlowList.get(i).setTextColor(colorGreen);
                    }

                    // Cut the {{ }}, [[ ]] and (( )) marked parts out of the explanation
                    String nVideo = "";
                    String audio = "";
                    String image = "";
                    String explain = content.getExplain();
                    if (explain != null && !explain.isEmpty()) {

                        // The video marker runs from the first {{ to the first }}. For example,
                        // "See {{v1}} now" gives nVideo "v1" and explain "See  now".
                        if (explain.contains("{{") && explain.contains("}}")) {
                            int i1 = explain.indexOf("{{");
                            int i2 = explain.indexOf("}}");
                            String symbol = explain.substring(i1, i2 + 2);
                            nVideo = symbol.replace("{{", "").replace("}}", "");
                            explain = explain.replace(symbol, "");
                        }

                        // The audio marker ends at the ]] reached by following up to 10 further
                        // occurrences after the first one, so it can span several bracket pairs.
                        // For example, "[[a]] x [[b]]" becomes a single symbol, audio "a x b", and
                        // the explanation is left empty.
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int i1 = explain.indexOf("]]");
                            for (int i = 10; i > 0; i--) {
                                if (explain.indexOf("]]", i1 + 1) == -1) break;
                                i1 = explain.indexOf("]]", i1 + 1);
                            }
                            int i2 = explain.indexOf("[[");
                            String symbol = explain.substring(i2, i1 + 2);
                            audio = symbol.replace("[[", "").replace("]]", "");
                            explain = explain.replace(symbol, "");
                        }

                        // The image marker is cut the same way as the video marker, from the first
                        // (( to the first )).
                        if (explain.contains("((") && explain.contains("))")) {
                            int i1 = explain.indexOf("((");
                            int i2 = explain.indexOf("))");
                            String symbol = explain.substring(i1, i2 + 2);
                            image = symbol.replace("((", "").replace("))", "");
                            explain = explain.replace(symbol, "");
                        }
                    } else {
                        explain = "";
                    }

                    // The ids of the placed tiles are serialized in placed order as a JSON array,
                    // for example [2,0,1], and passed to the callback along with the grading
                    // result.
                    List<Integer> idAnswer = new ArrayList<>();
                    for (ItemFlowTextView item : answerFlowList) idAnswer.add(item.getIdItem());

                    checkListener.execute(isCorrect, nVideo, audio, image, explain,
                            audioUrl, false, content.getCountQuestion(), content.getNote(),
                            new Gson().toJson(idAnswer));
                }, 0.96f);
                break;
            case R.id.layout_queston:
            // Tapping the question card or the speaker button replays the question audio, and this
            // path animates the speaker icon through onStartAudio and onFinishAudio.
            case R.id.btn_speaker:
                if (!audioUrl.isEmpty() && Preference.getInstance().isAudioLesson())
                    GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                break;
            case R.id.iv_note:
                // The flag is set before the dialog opens and is cleared only by the dialog's
                // dismiss callback, so repeated taps open a single dialog.
                AnimationHelper.ScaleAnimation(view, () -> {
                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        GlobalHelper.showDialogNote(activity, Preference.getInstance().getThemeValue(), content.getNote(), () ->
                                isDialogShowing = false);
                    }
                }, .96f);
                break;
        }
    }

    /**
     * Starts the icon cycle only when none is running, so repeated start events don't launch
     * parallel 200 ms loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Setting -1 ends the icon cycle. The scroll is posted so that it runs after any pending
     * layout and lands at the real bottom.
     */
    private final VoidCallback onFinishAudio = () -> {
        countPlayAudio = -1;
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        });
    };

    /**
     * Every 200 ms the frame advances. Starting from 1, the counter goes 2, 3, 4, which shows
     * ic_speaker, ic_speaker_3 and ic_speaker_2 in turn. The loop ends once the counter is -1,
     * which restores ic_speaker.
     */
    private void replaceImageSpeaker() {
        if (countPlayAudio == -1) {
            btn_speaker.setImageDrawable(ic_speaker);
            return;
        }

        countPlayAudio++;
        switch (countPlayAudio % 3) {
            case 0:
                btn_speaker.setImageDrawable(ic_speaker_3);
                break;
            case 1:
                btn_speaker.setImageDrawable(ic_speaker_2);
                break;
            case 2:
                btn_speaker.setImageDrawable(ic_speaker);
                break;
        }
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * When the script display settings change, the current Preference flags are reapplied to both
     * tile sets, skipping the null slots in chooseList.
     */
    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);
        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null)
                for (ItemFlowTextView item : chooseList)
                    if (item != null)
                        item.setScript(
                                Preference.getInstance().isShowJapanese(),
                                Preference.getInstance().isShowHira(),
                                Preference.getInstance().isShowRo());

            if (answerFlowList != null)
                for (ItemFlowTextView item : answerFlowList)
                    item.setScript(
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());

        }
    }

    /**
     * Reapplies the title visibility preference after it changes outside this view.
     */
    public void setShowTitle() {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion()
                ? VISIBLE : GONE);
    }

    /**
     * Forwards closeActionMode to every choice tile and placed tile; null slots and an unbuilt UI
     * are skipped.
     */
    public void closeActionMode() {
        if (chooseList != null) for (ItemFlowTextView item : chooseList) if (item != null) item.closeActionMode();
        if (answerFlowList != null) for (ItemFlowTextView item : answerFlowList) item.closeActionMode();
    }
}
