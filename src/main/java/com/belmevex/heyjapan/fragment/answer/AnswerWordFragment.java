/*
 * Shows a saved word-ordering answer. The question content arrives as JSON in the fragment
 * arguments, and each answer word becomes a WordItemView shuffled into one flow layout. The words
 * the user picked, stored as a JSON list of indices, are rebuilt in order in a second layout and
 * coloured against the correct answer. onCreate parses the content and onCreateView builds the
 * binding; onViewCreated needs both before it fills the screen and wires four click actions.
 * answerViews is indexed by original answer position and is shared with onLessonEvent, which
 * redraws the words when script display settings change.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.telveno.OpenFragment;
import app.ui.binding.FragmentAnswerWordBinding;
import unzip.RomajiConverter;
import org.greenrobot.eventbus.Subscribe;
import events.LessonEvent;
import events.FragmentLifecycleObserver;
import app.furigana.WordItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.FlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnswerWordFragment extends OpenFragment {

    /**
     * Parsed from the JSON_CONTENT argument in onCreate. It stays null when that argument is
     * missing, empty or malformed.
     */
    public Content content;
    /**
     * Set only when the attaching context is an AnswerQuestionActivity, and cleared again in
     * onDetach.
     */
    public AnswerQuestionActivity activity;
    public AnswerQuestionActivity listener;
    public FragmentAnswerWordBinding binding;
    /**
     * Holds one slot per answer position. Slots for null or empty answers stay null, so readers
     * must skip them.
     */
    public WordItemView[] answerViews;
    /**
     * Holds copies of the picked words in saved order, compared position by position with the
     * correct answer.
     */
    public ArrayList chosenViews;
    public String lessonId, questionAudio;

    /**
     * Callback objects built once, each with this fragment and a fixed type number. flowListener
     * receives the choices layout's range changes.
     */
    public final AnswerCallbacks flowListener = new AnswerCallbacks(this, 14);
    public final AnswerTask replayTask = new AnswerTask(this, 4);
    public final AnswerTask resetTask = new AnswerTask(this, 5);

    /**
     * -1 means idle; any other value is the next frame step for animateIndicators.
     */
    public int animIndex = -1;
    public boolean answered = false;

    // Steps both images through their frame sequence every 100 ms until the index is reset to -1
    public final void animateIndicators() {
        // The idle branch sets the resting frames and returns without rescheduling, and that is
        // what ends the loop.
        if (animIndex == -1) {
            binding.firstAnimImage.setImageResource(2131232076);
            binding.secondAnimImage.setImageResource(2131232086);
            return;
        }
        // The modulo maps the ever-growing index onto nine frame pairs. For example, animIndex 10
        // shows the case-1 pair, and the next call shows case 2.
        switch (animIndex % 9) {
            case 0:
                binding.firstAnimImage.setImageResource(2131232077);
                binding.secondAnimImage.setImageResource(2131232087);
                break;
            case 1:
                binding.firstAnimImage.setImageResource(2131232078);
                binding.secondAnimImage.setImageResource(2131232088);
                break;
            case 2:
                binding.firstAnimImage.setImageResource(2131232079);
                binding.secondAnimImage.setImageResource(2131232089);
                break;
            case 3:
                binding.firstAnimImage.setImageResource(2131232080);
                binding.secondAnimImage.setImageResource(2131232090);
                break;
            case 4:
                binding.firstAnimImage.setImageResource(2131232081);
                binding.secondAnimImage.setImageResource(2131232091);
                break;
            case 5:
                binding.firstAnimImage.setImageResource(2131232082);
                binding.secondAnimImage.setImageResource(2131232092);
                break;
            case 6:
                binding.firstAnimImage.setImageResource(2131232083);
                binding.secondAnimImage.setImageResource(2131232093);
                break;
            case 7:
                binding.firstAnimImage.setImageResource(2131232084);
                binding.secondAnimImage.setImageResource(2131232094);
                break;
            case 8:
                binding.firstAnimImage.setImageResource(2131232085);
                binding.secondAnimImage.setImageResource(2131232095);
                break;
        }
        animIndex++;
        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(() -> animateIndicators(), 100L);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity unchanged.
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
        // Without arguments, content keeps its previous value. With arguments, a missing or empty
        // JSON_CONTENT or a JsonSyntaxException leaves content null.
        if (getArguments() != null) {
            lessonId = getArguments().getString("ID");
            Content cc = null;
            String json_content = getArguments().getString("JSON_CONTENT");
            if (json_content != null && !json_content.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    cc = gson.fromJson(json_content, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException jpe) {
                    cc = null;
                }
            }
            content = cc;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_word, container, false);
        // Looks up every required view; the id of the first missing one is reported
        int missingId = R.id.result_button;
        // missingId is advanced just before each lookup, so when the throw is reached it holds the
        // id of the lookup that returned null. For example, if lines_layout is absent, the chain
        // stops there and R.id.lines_layout is reported.
        TextButton firstTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.result_button);
        if (firstTextButton != null) {
            missingId = R.id.next_button;
            TextButton secondTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.next_button);
            if (secondTextButton != null) {
                missingId = R.id.third_button;
                TextButton thirdTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.third_button);
                if (thirdTextButton != null) {
                    missingId = R.id.extraView;
                    RelativeButton relativeButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.extraView);
                    if (relativeButton != null) {
                        missingId = R.id.first_flow_layout;
                        FlowLayout firstFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_flow_layout);
                        if (firstFlowLayout != null) {
                            missingId = R.id.second_flow_layout;
                            FlowLayout secondFlowLayout = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_flow_layout);
                            if (secondFlowLayout != null) {
                                missingId = R.id.note_button;
                                ImageButton noteButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.note_button);
                                if (noteButton != null) {
                                    missingId = 2131363850;
                                    // This view is checked for presence only; it is not passed
                                    // into the binding.
                                    if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363850) != null) {
                                        missingId = R.id.left_image;
                                        ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.left_image);
                                        if (firstImage != null) {
                                            missingId = R.id.right_image;
                                            ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.right_image);
                                            if (secondImage != null) {
                                                missingId = R.id.lines_layout;
                                                LinearLayout linearLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                        R.id.lines_layout);
                                                if (linearLayout != null) {
                                                    missingId = R.id.btn_listen;
                                                    LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                            R.id.btn_listen);
                                                    if (linearButton != null) {
                                                        missingId = R.id.overlay_view;
                                                        NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                R.id.overlay_view);
                                                        if (scrollView != null) {
                                                            missingId = R.id.tv_title;
                                                            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                                                    R.id.tv_title);
                                                            if (titleText != null) {
                                                                // The inflated root is cast to ConstraintLayout, so
                                                                // the layout's top element must be one.
                                                                ConstraintLayout root = (ConstraintLayout) view;
                                                                binding = new FragmentAnswerWordBinding(root, firstTextButton,
                                                                        secondTextButton, thirdTextButton, relativeButton,
                                                                        firstFlowLayout, secondFlowLayout, noteButton,
                                                                        firstImage, secondImage, linearLayout, linearButton,
                                                                        scrollView, titleText);
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup failed. The exception names the missing resource, so a
        // layout mismatch fails here at inflation rather than later on first use.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires content to be non-null, since every branch below calls methods on cc.
        final Content cc = content;
        // Without a context the whole content setup is skipped, but the click actions at the end
        // are still wired.
        if (getContext() != null) {
            binding.titleText.setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);
            // The background colour follows cc.isCorrect(): selected_color when the answer is
            // correct, the other colour resource otherwise.
            binding.resultButton.setBackground(DrawableHelper.rectangle(getContext(),
                    (cc.isCorrect() ? R.color.selected_color : 2131099768), 20.0F));
            if (cc.getNote() != null && !cc.getNote().isEmpty()) {
                binding.noteButton.setVisibility(View.VISIBLE);
                // The layout listener is attached only when a non-empty note makes the button
                // visible.
                binding.noteButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, 4));
            } else {
                binding.noteButton.setVisibility(View.GONE);
            }

            questionAudio = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, cc.getAudioQuestion());

            List<String> answer, kanaAnswer, romanjiAnswer, audioAnswer;
            // Each missing list becomes empty, so its size is 0 and the matching per-word value
            // falls back to an empty string.
            answer = cc.getAnswer() != null ? cc.getAnswer() : new ArrayList<>();
            int answerSize = answer.size();
            romanjiAnswer = cc.getRomanjiAnswer() != null ? cc.getRomanjiAnswer() : new ArrayList<>();
            int romanjiSize = romanjiAnswer.size();
            kanaAnswer = cc.getKanaAnswer() != null ? cc.getKanaAnswer() : new ArrayList<>();
            int kanaAnswerSize = kanaAnswer.size();
            audioAnswer = cc.getAudioAnswer() != null ? cc.getAudioAnswer() : new ArrayList<>();
            int audioAnswerSize = audioAnswer.size();
            ArrayList kanaAnswers = new ArrayList();
            ArrayList romajiAnswers = new ArrayList();
            ArrayList audioAnswers = new ArrayList();
            RomajiConverter romajiConverter = new RomajiConverter(Boolean.FALSE);

            for (int i = 0, kanaIndex = 0; i < answerSize; i++) {
                String answerItem = answer.get(i);
                String kanaItem = "";
                // When both lists have the same length, kana pairs with answers by index.
                // Otherwise kana entries are used up in order, and only for answers that isKana
                // rejects. For example, with answers [A, B, C], two kana entries, and isKana
                // accepting only B: A takes kana 0, B gets an empty string, and C takes kana 1.
                // Once the kana entries run out, the remaining answers get empty strings.
                if (kanaAnswerSize == answerSize) {
                    kanaItem = kanaAnswer.get(i);
                } else if (!romajiConverter.isKana(answerItem) && kanaAnswerSize > kanaIndex) {
                    kanaItem = kanaAnswer.get(kanaIndex++);
                }
                // kanaAnswers is later read by answer index, so this call has to add exactly one
                // entry for each answer.
                PracticeHelpers.addReplaced(kanaItem, "　", "", kanaAnswers);
                // Full-width spaces are stripped and the rest trimmed. Answers beyond the end of
                // the romaji list get an empty string, which keeps the per-word lists the same
                // length.
                String romajiItem = (romanjiSize > i) ? romanjiAnswer.get(i).replace("　", "").trim() : "";
                romajiAnswers.add(romajiItem);
                String audioItem = "";
                if (audioAnswerSize > i) {
                    // Audio is resolved against the lesson id only when the list has an entry for
                    // this position; otherwise an empty string keeps the index aligned.
                    audioItem = PracticeHelpers.resolveLocalizedText(getContext(), lessonId, audioAnswer.get(i).trim());
                }
                audioAnswers.add(audioItem);
            }

            answerViews = new WordItemView[answerSize];
            chosenViews = new ArrayList();
            binding.choicesLayout.setListener(flowListener::onRangeChanged);

            ArrayList choices = new ArrayList();

            for (int i = 0; i < answerSize; i++) {
                // Null or empty answers get no view and no entry in choices, which leaves a null
                // slot in answerViews.
                if (answer.get(i) != null && !answer.get(i).isEmpty()) {
                    // Each view keeps its original index i even after shuffling, and saved choices
                    // use that index to refer back to it.
                    answerViews[i] = new WordItemView(getContext(), answer.get(i).replace("　", "").trim(),
                            (String) kanaAnswers.get(i), (String) romajiAnswers.get(i), i, null, true,
                            true, (String) audioAnswers.get(i),
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356());
                    choices.add(i);
                }
            }

            // Only the display order is randomized; answerViews itself stays in answer order.
            Collections.shuffle(choices);
            for (Object index : choices) {
                binding.choicesLayout.addView(answerViews[(Integer) index]);
            }

            ArrayList yourChoose = null;
            boolean allCorrect = false;

            // getYourChoose() holds a JSON array of original answer indices, e.g. "[2,0,1]".
            // Null or malformed JSON is ignored and nothing is restored.
            if (cc.getYourChoose() != null && !cc.getYourChoose().isEmpty()) {
                // IntegerListToken2 supplies the target type for Gson, so the parsed elements are
                // read as Integer below.
                Type listTypeInt = new IntegerListToken2().getType();
                try {
                    yourChoose = (ArrayList) new Gson().fromJson(cc.getYourChoose(), listTypeInt);
                } catch (com.google.gson.JsonSyntaxException ignored) {
                }
            }

            if (yourChoose != null && !yourChoose.isEmpty()) {
                for (Object i : yourChoose) {
                    // The original view is marked with setHiddenButton(true). A copy with the same
                    // word, kana, romaji and audio is then appended to chosenLayout, so the saved
                    // order becomes the display order.
                    answerViews[(Integer) i].setHiddenButton(true);
                    WordItemView view1 = new WordItemView(getContext(), answerViews[(Integer) i].getWord(),
                            answerViews[(Integer) i].getKana(), answerViews[(Integer) i].getRomaji(), (Integer) i,
                            null, true, false, answerViews[(Integer) i].getAudio_url(),
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356());
                    chosenViews.add(view1);
                    binding.chosenLayout.addView(view1);
                }
                // A null correct answer is treated as empty, which skips all the colouring below.
                final List<String> correctAnswer = cc.getCorectAnswer() != null ? cc.getCorectAnswer() : new ArrayList<>();
                // allCorrect becomes true only when the counts match and every position matches.
                // Both sides are normalized with the same '.' and '。' arguments before comparison.
                if (correctAnswer.size() == chosenViews.size()) {
                    allCorrect = true;
                    for (int i = 0, n = correctAnswer.size(); i < n; i++) {
                        String chosenItem = PracticeHelpers.normalizeWord((WordItemView) chosenViews.get(i),
                                ".", "", "。", "");
                        String correctItem = PracticeHelpers.normalizeReplaced(correctAnswer.get(i),
                                ".", "", "。", "");
                        if (!chosenItem.equals(correctItem)) {
                            allCorrect = false;
                            break;
                        }
                    }
                }
                // On a mismatch, each position is coloured on its own. For example, with 3 correct
                // words and 4 chosen, positions 0 to 2 get selected_color or the other colour
                // depending on whether they match. Position 3 has no counterpart, so it gets the
                // other colour.
                if (!allCorrect && !correctAnswer.isEmpty()) {
                    if (chosenViews != null) {
                        for (int i = 0; i < correctAnswer.size() && i < chosenViews.size(); i++) {
                            String chosenItem = PracticeHelpers.normalizeWord((WordItemView) chosenViews.get(i),
                                    ".", "", "。", "");
                            String correctItem = PracticeHelpers.normalizeReplaced(correctAnswer.get(i),
                                    ".", "", "。", "");
                            if (chosenItem.equals(correctItem)) {
                                ((WordItemView) chosenViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.selected_color));
                            } else {
                                ((WordItemView) chosenViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), 2131099766));
                            }
                        }
                        if (correctAnswer.size() < chosenViews.size()) {
                            for (int i = correctAnswer.size(); i < chosenViews.size(); i++) {
                                ((WordItemView) chosenViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), 2131099766));
                            }
                        }
                    }
                } else if (allCorrect && !correctAnswer.isEmpty()) {
                    if (chosenViews != null) {
                        for (int i = 0; i < chosenViews.size(); i++) {
                            ((WordItemView) chosenViews.get(i)).setTextColor(ContextCompat.getColor(getContext(), R.color.selected_color));
                        }
                    }
                }
            }
        }

        // Each button gets its own AnswerTask, and the tasks differ only by the type number 0 to
        // 3.
        binding.linearButton.setClickAction(new AnswerTask(this, 0));
        binding.relativeButton.setClickAction(new AnswerTask(this, 1));
        binding.resultButton.setClickAction(new AnswerTask(this, 2));
        binding.noteButton.setClickAction(new AnswerTask(this, 3));
    }

    @Subscribe
    public void onLessonEvent(LessonEvent event) {
        // Only type 4 is handled. Both the answer views and the chosen copies are redrawn with the
        // current three script-mode settings, so the two layouts stay consistent.
        if (event.type == 4) {
            if (answerViews != null) {
                for (WordItemView item : answerViews) {
                    // Null slots come from empty answers skipped in onViewCreated.
                    if (item == null) {
                        continue;
                    }
                    item.refreshDependingOnTypeDisplay(
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356());
                }
            }
            if (chosenViews != null) {
                for (Object item : chosenViews) {
                    ((WordItemView) item).refreshDependingOnTypeDisplay(
                            AppPreferences.getInstance().isScriptMode0145(),
                            AppPreferences.getInstance().isScriptMode0246(),
                            AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment does not keep an activity it is no longer attached
        // to.
        activity = null;
    }
}
