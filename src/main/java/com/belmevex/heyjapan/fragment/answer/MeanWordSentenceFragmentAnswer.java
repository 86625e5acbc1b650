/*
 * Shows the review of one sentence-ordering answer: the JSON argument becomes a Content, the
 * answer words become shuffled chips in fl_choose, and the learner's saved picks are replayed into
 * fl_answer. Each replayed word is coloured by its position against corectAnswer. The expected
 * call order is newInstance, then onAttach (sets activity), then onCreate (parses the JSON), then
 * onViewCreated (binds views and calls setupUI). The check button grades again, splits the explain
 * text into video, image, audio and note parts, and passes them to the ExplainCallback. The
 * speaker icon animates while audio plays, and the text-size offset is kept in Preference.
 */
package com.belmevex.heyjapan.fragment.answer;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.ExplainCallback;
import com.belmevex.heyjapan.listener.FlowCallback;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Most work happens once in setupUI; later clicks, lesson events and size changes only read or
 * restyle the chips it built.
 */
public class MeanWordSentenceFragmentAnswer extends BaseFragment {

    @BindView(R.id.btn_check) CardView btn_check;
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.tv_mean) TextView tv_mean;
    @BindView(R.id.fl_choose) FlowLayout fl_choose;
    @BindView(R.id.card_queston) CardView card_queston;
    @BindView(R.id.fl_answer) FlowLayout fl_answer;
    @BindView(R.id.layout_line) LinearLayout layout_line;
    @BindView(R.id.scroll_view) NestedScrollView scroll_view;
    @BindView(R.id.btn_speaker) ImageView btn_speaker;
    @BindView(R.id.iv_note) ImageView iv_note;

    @BindColor(R.color.colorGray_4) int colorGray;
    @BindColor(R.color.colorRed) int colorRed;
    @BindColor(R.color.colorGreen) int colorGreen;

    @BindDrawable(R.drawable.bg_button_white_5_light) Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night) Drawable bg_button_white_5_night;
    @BindDrawable(R.drawable.bg_green_30_light) Drawable bg_green_30_light;
    @BindDrawable(R.drawable.bg_button_red_30) Drawable bg_button_red_30;

    @BindDrawable(R.drawable.ic_speaker) Drawable ic_speaker;
    @BindDrawable(R.drawable.ic_speaker_2) Drawable ic_speaker_2;
    @BindDrawable(R.drawable.ic_speaker_3) Drawable ic_speaker_3;

    /**
     * audioUrl is the resolved question audio, played from the question layout or speaker and also
     * handed to explainCallback after a check.
     */
    private String id, audioUrl;
    private Content content;
    private Activity activity;
    /**
     * Indexed by original answer position, not display order; a slot stays null when its answer
     * text is empty.
     */
    private ItemFlowTextView[] chooseList;
    /**
     * Holds the replayed chips in the learner's saved order, so position i is graded against
     * corectAnswer position i.
     */
    private List<ItemFlowTextView> answerFlowList;
    /**
     * countPlayAudio of -1 means idle; any other value selects the speaker animation frame.
     * do_lech is the text-size offset in sp read from Preference.
     */
    private int countPlayAudio = -1, do_lech;
    /**
     * Keeps a second note dialog from opening while one is already shown.
     */
    private boolean isDialogShowing = false;
    private ExplainCallback explainCallback;

    /**
     * The JSON and id go into the Bundle, while the callback is only stored in this instance's
     * field.
     */
    public static MeanWordSentenceFragmentAnswer newInstance(String json, String id, ExplainCallback explainCallback) {
        MeanWordSentenceFragmentAnswer fragment = new MeanWordSentenceFragmentAnswer();
        Bundle args = new Bundle();
        args.putString("JSON_CONTENT", json);
        args.putString("ID", id);
        fragment.setArguments(args);
        fragment.setListener(explainCallback);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty JSON or JSON that Gson rejects leaves content null, and onViewCreated then builds
        // no UI.
        if (getArguments() != null) {
            this.id = getArguments().getString("ID");

            String jsonContent = getArguments().getString("JSON_CONTENT");

            if (jsonContent.isEmpty()) {
                this.content = null;
            } else {
                try {
                    Gson gson = new Gson();
                    this.content = gson.fromJson(jsonContent, Content.class);
                } catch (JsonSyntaxException e) {
                    this.content = null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mean_word_sentence_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupUI, which reads the bound views, colours and drawables.
        ButterKnife.bind(this, view);

        if (content != null) {
            setupUI(content);
        }
    }

    private void setupUI(Content content) {
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        // Theme value 0 picks the light card background; any other value picks the night one.
        card_queston.setBackground(Preference.getInstance().getThemeValue() == 0 ? bg_button_white_5_light : bg_button_white_5_night);

        // The button colour comes from the stored isCorrect flag, not from the grading done below.
        btn_check.setBackground(content.isCorrect() ? bg_green_30_light : bg_button_red_30);
        btn_check.setVisibility(View.VISIBLE);

        // The note icon appears only when a non-empty note exists.
        if (content.getNote() != null && !content.getNote().isEmpty()) {
            iv_note.setVisibility(View.VISIBLE);
            iv_note.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    iv_note.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location = new int[2];
                    iv_note.getLocationOnScreen(location);
                }
            });
        } else {
            iv_note.setVisibility(View.GONE);
        }

        tv_mean.setText(content.getTextQuestion() != null ? content.getTextQuestion() : "");
        // The question audio URL is built from the fragment id, the audio name and the chosen
        // voice.
        audioUrl = GlobalHelper.convertUrlData(activity, id, content.getAudioQuestion(), Preference.getInstance().getValueVoice());

        final int size, size1, size2, size3;
        // Each optional list is replaced by an empty list when null, so its size is 0 and the
        // index checks below simply skip it.
        List<String> answer = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        size = answer.size();
        List<String> romajiAnswer = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        size1 = romajiAnswer.size();
        List<String> kanaAnswer = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        size2 = kanaAnswer.size();
        List<String> audioAnswer = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();
        size3 = audioAnswer.size();

        List<String> newKanaAnswer = new ArrayList<>();
        List<String> newRomajiAnswer = new ArrayList<>();
        List<String> newAudioAnswer = new ArrayList<>();

        WanaKanaJava wanaKana = new WanaKanaJava(false);
        // Builds kana, romaji and audio lists aligned to answer indexes. If answers are
        // ["私","は","学生"] with kana ["わたし","がくせい"], size2 is 2, not 3. Then "私" takes kana 0 and j
        // becomes 1, "は" gets "" if isKana accepts it, and "学生" takes kana 1.
        for (int i = 0, j = 0; i < size; i++) {
            String kana = "",
                    romaji = "",
                    audio = "";
            String answerText = answer.get(i).trim();
            if (size2 == size) {
                kana = kanaAnswer.get(i);
            } else {
                // kana list only covers the non-kana answers, consumed in order
                if (!wanaKana.isKana(answerText) && size2 > j) {
                    kana = kanaAnswer.get(j);
                    j++;
                }
            }
            // The ideographic space U+3000 is removed explicitly because String.trim only strips
            // characters up to U+0020.
            newKanaAnswer.add(kana.replace("　", "").trim());

            // Romaji and audio use the same index i and fall back to "" when their list is shorter
            // than the answers.
            romaji = size1 > i ? romajiAnswer.get(i) : romaji;
            newRomajiAnswer.add(romaji.replace("　", "").trim());

            audio = size3 > i ? GlobalHelper.convertUrlData(activity, id, audioAnswer.get(i).trim(), Preference.getInstance().getValueVoice()) : "";
            newAudioAnswer.add(audio);
        }

        // The array covers every answer so chips can be looked up by original index.
        chooseList = new ItemFlowTextView[size];
        answerFlowList = new ArrayList<>();

        // fl_choose reports its row count and a pixel offset to lineCallback, which draws one
        // guide line per row.
        fl_choose.setListener(lineCallback);

        // shuffle answer
        List<Integer> order = new ArrayList<>();
        // Empty answers get no chip and no entry in order, so they are never displayed.
        for (int i = 0; i < size; ++i) {
            if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                chooseList[i] = new ItemFlowTextView(activity,
                        answer.get(i).replace("　", "").trim(),
                        newKanaAnswer.get(i),
                        newRomajiAnswer.get(i),
                        i,
                        null,
                        true,
                        true,
                        newAudioAnswer.get(i),
                        Preference.getInstance().isShowJapanese(),
                        Preference.getInstance().isShowHira(),
                        Preference.getInstance().isShowRo(),
                        Preference.getInstance().getThemeValue());
                order.add(i);
            }
        }
        // Shuffling changes only the order views are added; chooseList keeps the original
        // positions.
        Collections.shuffle(order);
        for (Integer i : order) {
            fl_choose.addView(chooseList[i]);
        }

        // yourChoose is a JSON array of original answer indexes. JSON that Gson rejects leaves it
        // null, and the replay below is skipped.
        List<Integer> yourChoose = null;
        if (content.getYourChoose() != null && !content.getYourChoose().isEmpty()) {
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            try {
                yourChoose = new Gson().fromJson(content.getYourChoose(), type);
            } catch (JsonSyntaxException e) {
            }
        }

        if (yourChoose != null && !yourChoose.isEmpty()) {
            // For each saved index, the chip is hidden in fl_choose and a new chip with the same
            // word, kana, romaji and audio is added to fl_answer, keeping the learner's order.
            for (Integer index : yourChoose) {
                if (chooseList[index] != null) {
                    chooseList[index].hideView(true);

                    ItemFlowTextView item = new ItemFlowTextView(getContext(),
                            chooseList[index].getWord(),
                            chooseList[index].getKana(),
                            chooseList[index].getRomaji(),
                            index,
                            null,
                            true,
                            false,
                            chooseList[index].getAudio_url(),
                            Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo(),
                            Preference.getInstance().getThemeValue());
                    // Applies the current do_lech field to the new chip with no extra delta.
                    item.updateTextSize(0, do_lech);

                    answerFlowList.add(item);
                    fl_answer.addView(item);
                }
            }

            List<String> corectAnswer = content.getCorectAnswer() != null ? content.getCorectAnswer() : new ArrayList<>();

            // it_co becomes true only when the lengths match and every position matches after
            // removing "." and "。", trimming and lowercasing. For example, "Desu。" equals "desu".
            boolean it_co = false;
            if (corectAnswer.size() == answerFlowList.size()) {
                it_co = true;
                for (int i = 0; i < corectAnswer.size(); i++) {
                    if (!answerFlowList.get(i).getWord()
                            .replace(".", "")
                            .replace("。", "")
                            .trim()
                            .toLowerCase()
                            .equals(corectAnswer.get(i).replace(".", "")
                                    .replace("。", "")
                                    .trim()
                                    .toLowerCase())) {
                        it_co = false;
                    }
                }
            }

            // Partial grading: each position up to the shorter list turns green or red. With 3
            // correct words and 4 picked, of which the first two are right, the result is green,
            // green, red, red.
            if (!it_co && !corectAnswer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < corectAnswer.size() && i < answerFlowList.size(); i++) {
                    if (answerFlowList.get(i).getWord()
                            .replace(".", "")
                            .replace("。", "")
                            .trim()
                            .toLowerCase()
                            .equals(corectAnswer.get(i).replace(".", "")
                                    .replace("。", "")
                                    .trim()
                                    .toLowerCase())) {
                        answerFlowList.get(i).setTextColor(colorGreen);
                    } else {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }

                // Picked words beyond the length of corectAnswer have nothing to match, so they
                // are marked red.
                if (corectAnswer.size() < answerFlowList.size()) {
                    for (int i = corectAnswer.size(); i < answerFlowList.size(); i++) {
                        answerFlowList.get(i).setTextColor(colorRed);
                    }
                }
            } else if (it_co && !corectAnswer.isEmpty() && answerFlowList != null) {
                for (int i = 0; i < answerFlowList.size(); i++) {
                    answerFlowList.get(i).setTextColor(colorGreen);
                }
            }
        }

        // get do_lech
        this.do_lech = Preference.getInstance().getDifferenceSizeText();
        initSizeText(0);
    }

    /**
     * Lays out c guide lines, each 1dp tall with 8dp side margins and offset pixels of top margin.
     * When Japanese, hiragana and romaji are all shown, each line gets 5dp more top margin. The
     * old lines are removed first, so each callback replaces them instead of adding more.
     */
    private final FlowCallback lineCallback = new FlowCallback() {
        @Override
        public void execute(int c, int offset) {
            if (c > 0) {
                // A detached fragment has no activity for the dp conversion, so drawing is
                // skipped.
                if (activity == null) {
                    return;
                }

                int width = (int) GlobalHelper.convertDpToPixel(1, activity);
                int y_kana = (int) GlobalHelper.convertDpToPixel(5, activity);
                int margin = (int) GlobalHelper.convertDpToPixel(8, activity);

                layout_line.removeAllViews();
                for (int i = 0; i < c; i++) {
                    View view = new View(activity);
                    int h = Preference.getInstance().isShowJapanese() && Preference.getInstance().isShowHira() && Preference.getInstance().isShowRo() ? y_kana : 0;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                    params.setMargins(margin, h + offset, margin, 0);
                    view.setLayoutParams(params);
                    view.setBackgroundColor(colorGray);
                    layout_line.addView(view);
                }
            }
        }
    };

    /**
     * Starts the icon loop only from the idle state, so repeated start events don't run parallel
     * animation loops.
     */
    private final VoidCallback onStartAudio = () -> {
        if (countPlayAudio == -1) {
            countPlayAudio = 1;
            replaceImageSpeaker();
        }
    };

    /**
     * Resetting the counter to -1 makes the next replaceImageSpeaker tick restore the plain icon
     * and stop. Posting the scroll lets it run after pending layout.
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
     * The question layout and the speaker button share playback; the note icon and check button
     * each run a scale animation before acting.
     */
    @OnClick({R.id.layout_queston, R.id.iv_note,
            R.id.btn_speaker, R.id.btn_check})
    void action(View v) {
        switch (v.getId()) {
            case R.id.layout_queston:
            case R.id.btn_speaker:
                // Nothing plays when no question audio URL could be built.
                if (audioUrl != null && !audioUrl.isEmpty()) {
                    GlobalHelper.playAudio(audioUrl, onStartAudio, onFinishAudio);
                }
                break;
            case R.id.iv_note:
                // The dialog flag is cleared only by the dialog's close callback.
                AnimationHelper.ScaleAnimation(v, () -> {
                    if (!isDialogShowing) {
                        isDialogShowing = true;
                        GlobalHelper.showDialogNote(activity, Preference.getInstance().getThemeValue(), content.getNote(), () -> {
                            isDialogShowing = false;
                        });
                    }
                }, 0.96f);
                break;
            case R.id.btn_check:
                // The check does nothing when no saved answer was replayed into fl_answer.
                if (answerFlowList != null && !answerFlowList.isEmpty()) {
                    AnimationHelper.ScaleAnimation(v, () -> {
                        // The same grading as in setupUI runs again, so the colours are reapplied
                        // on every check.
                        boolean it_co = false;
                        List<String> corectAnswer = content.getCorectAnswer() != null ? content.getCorectAnswer() : new ArrayList<>();
                        if (corectAnswer.size() == answerFlowList.size()) {
                            it_co = true;
                            for (int j = 0; j < corectAnswer.size(); j++) {
                                if (!answerFlowList.get(j).getWord()
                                        .replace(".", "")
                                        .replace("。", "")
                                        .trim()
                                        .toLowerCase()
                                        .equals(corectAnswer.get(j).replace(".", "")
                                                .replace("。", "")
                                                .trim()
                                                .toLowerCase())) {
                                    it_co = false;
                                }
                            }
                        }

                        if (!it_co && !corectAnswer.isEmpty() && answerFlowList != null) {
                            for (int i = 0; i < corectAnswer.size() && i < answerFlowList.size(); i++) {
                                if (answerFlowList.get(i).getWord()
                                        .replace(".", "")
                                        .replace("。", "")
                                        .trim()
                                        .toLowerCase()
                                        .equals(corectAnswer.get(i).replace(".", "")
                                                .replace("。", "")
                                                .trim()
                                                .toLowerCase())) {
                                    answerFlowList.get(i).setTextColor(colorGreen);
                                } else {
                                    answerFlowList.get(i).setTextColor(colorRed);
                                }
                            }

                            if (corectAnswer.size() < answerFlowList.size()) {
                                for (int i = corectAnswer.size(); i < answerFlowList.size(); i++) {
                                    answerFlowList.get(i).setTextColor(colorRed);
                                }
                            }
                        } else if (it_co && !corectAnswer.isEmpty() && answerFlowList != null) {
                            for (int i = 0; i < answerFlowList.size(); i++) {
                                answerFlowList.get(i).setTextColor(colorGreen);
                            }
                        }

                        // This local audioUrl holds the audio named in the explain text and
                        // shadows the field of the same name.
                        String note = "",
                                note_video = "",
                                note_image = "",
                                audioUrl = "";

                        // explain text embeds {{video}}, [[image]] and ((audio)) parts
                        if (content.getExplain() != null && !content.getExplain().isEmpty()) {
                            String explain = content.getExplain();
                            // The video part runs from the first "{{" to the first "}}". For "See
                            // {{abc}} now", note_video is "abc" and explain becomes "See  now".
                            if (explain.contains("{{") && explain.contains("}}")) {
                                note_video = explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2);
                                note_video = note_video.replace("{{", "").replace("}}", "");
                                explain = explain.replace(explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2), "");
                            }
                            // The image part runs from the first "[[" to the last "]]", found by
                            // moving end_pos forward up to ten more times. "[[a]] x [[b]]" becomes
                            // "a x b" once the brackets are removed.
                            if (explain.contains("[[") && explain.contains("]]")) {
                                int end_pos = explain.indexOf("]]");
                                for (int i = 0; i < 10; i++) {
                                    if (explain.indexOf("]]", end_pos + 1) != -1) {
                                        end_pos = explain.indexOf("]]", end_pos + 1);
                                    } else {
                                        break;
                                    }
                                }
                                note_image = explain.substring(explain.indexOf("[["), end_pos + 2);
                                note_image = note_image.replace("[[", "").replace("]]", "");
                                explain = explain.replace(explain.substring(explain.indexOf("[["), end_pos + 2), "");
                            }
                            // The audio part runs from the first "((" to the first "))", and the
                            // brackets are removed as for video.
                            if (explain.contains("((") && explain.contains("))")) {
                                audioUrl = explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2);
                                audioUrl = audioUrl.replace("((", "").replace("))", "");
                                explain = explain.replace(explain.substring(explain.indexOf("(("), explain.indexOf("))") + 2), "");
                            }
                            // Whatever text is left after the three cuts becomes the note.
                            note = explain;
                        }

                        if (explainCallback != null) {
                            // Inside the lambda, this.audioUrl is the fragment's question audio
                            // field, not the local audio from the explain text; both are passed.
                            explainCallback.execute(content.isCorrect(), note_video, note_image, audioUrl, note, this.audioUrl, false, content.getCountQuestion());
                        }
                    }, 0.96f);
                }
                break;
        }
    }

    /**
     * Resets the animation counter without scrolling, and only while the fragment is attached.
     */
    public void onFinishAudio() {
        if (!isAdded()) {
            return;
        }

        countPlayAudio = -1;
    }

    /**
     * Runs every 200 ms while countPlayAudio is not -1. Starting from 1, the frames are
     * 2→ic_speaker, 3→ic_speaker_3, 4→ic_speaker_2, and so on in a cycle. At -1 it shows the plain
     * icon and stops rescheduling.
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
        // Each tick schedules the next one, so the loop ends only when the counter is reset.
        new Handler().postDelayed(this::replaceImageSpeaker, 200);
    }

    /**
     * v is a size change in sp, and 0 means just apply the stored offset. The method runs only
     * while attached and when there is an offset or a change. Example: the view is at 18sp with
     * stored offset 2 and v=1, so the base is 18-2=16, the new size is 16+2+1=19, and 3 is stored.
     * A non-positive result keeps the base size.
     */
    public void initSizeText(int v) {
        if (activity != null && (Preference.getInstance().getDifferenceSizeText() != 0 || v != 0) && isAdded()) {
            int do_lech = Preference.getInstance().getDifferenceSizeText();
            float text_size_sp = GlobalHelper.convertPxToSp(tv_mean.getTextSize(), activity);
            text_size_sp = v != 0 ? text_size_sp - do_lech : text_size_sp;
            float b = text_size_sp + do_lech + v;
            tv_mean.setTextSize(b > 0 ? b : text_size_sp);

            // The chips in both flow layouts get the same delta and offset so they scale together.
            for (int i = 0; i < fl_choose.getChildCount(); i++) {
                if (fl_choose.getChildAt(i) instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) fl_choose.getChildAt(i)).updateTextSize(v, do_lech);
                }
            }
            for (int i = 0; i < fl_answer.getChildCount(); i++) {
                if (fl_answer.getChildAt(i) instanceof ItemFlowTextView) {
                    ((ItemFlowTextView) fl_answer.getChildAt(i)).updateTextSize(v, do_lech);
                }
            }

            // Only a non-zero change is saved, so later chips and screens use the new total
            // offset.
            if (v != 0) {
                this.do_lech = do_lech + v;
                Preference.getInstance().setDifferenceSizeText(this.do_lech);
            }
        }
    }

    @Override
    public void onLessonEvent(EventLessonHelper event) {
        super.onLessonEvent(event);

        if (event.getStateChange() == EventLessonHelper.StateChange.SCRIPT_SHOW) {
            if (chooseList != null) {
                for (ItemFlowTextView item : chooseList) {
                    if (item == null) {
                        continue;
                    }
                    item.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
            if (answerFlowList != null) {
                for (ItemFlowTextView item : answerFlowList) {
                    item.setScript(Preference.getInstance().isShowJapanese(),
                            Preference.getInstance().isShowHira(),
                            Preference.getInstance().isShowRo());
                }
            }
        }
    }

    /**
     * Checks that the fragment is added so the bound title view exists before it is updated.
     */
    public void setShowTitle() {
        if (!isAdded()) {
            return;
        }
        txt_title.setVisibility(Preference.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host is AnswerQuestionActivity. Otherwise it stays null,
        // lineCallback returns early and initSizeText does nothing.
        if (context instanceof AnswerQuestionActivity) {
            this.activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clearing activity makes lineCallback and initSizeText stop working on a detached
        // fragment.
        this.activity = null;
    }

    private void setListener(ExplainCallback explainCallback) {
        this.explainCallback = explainCallback;
    }
}
