/*
 * Shows a question that has already been answered, read from JSON in the arguments. onCreate
 * parses the content, onCreateView binds the views, and onViewCreated fills a list of answer
 * options, marks the chosen and correct indexes and attaches callbacks to three buttons.
 * animateIcons steps a pair of icons through nine frames every 100 ms while animationFrame is not
 * -1, and the two listener fields and the button callbacks are ExplainActionRunnable instances
 * bound to this fragment with different codes.
 */
package com.belmevex.heyjapan.fragment.answer;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.MiscUtilsKt;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import answer.ui.AnswerAdapter;
import app.telveno.OpenFragment;
import app.ui.binding.ConstraintListBinding;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment7 extends OpenFragment {

    public AnswerQuestionActivity listener;
    public AnswerAdapter adapter;
    public Content content;
    public String audioPath;
    public String questionId;
    public ConstraintListBinding binding;
    /**
     * The index the user chose, or -1 when it is missing or not a number.
     */
    public int selectedIndex = -1;

    /**
     * -1 means idle; any other value is the next frame to show.
     */
    public int animationFrame = -1;
    public boolean animating = false;
    /**
     * Callbacks bound to this fragment with codes 0 and 1, built along with the fragment so that
     * they exist before any view does.
     */
    public final ExplainActionRunnable firstListener = new ExplainActionRunnable(this, 0);
    public final ExplainActionRunnable secondListener = new ExplainActionRunnable(this, 1);

    public AnswerFragment7() {
        // Required empty public constructor
    }

    /**
     * While idle it shows the resting pair of icons and schedules nothing; otherwise it shows the
     * pair for animationFrame % 9, advances the frame and posts the next step.
     */
    public void animateIcons() {
        if (animationFrame == -1) {
            binding.leftImage.setImageResource(2131232076);
            binding.rightImage.setImageResource(2131232086);
            return;
        }

        // The frame counter keeps growing and the modulo wraps it, so frame 10 gives 10 % 9 = 1
        // and shows the second pair.
        switch (animationFrame % 9) {
            case 0:
                binding.leftImage.setImageResource(2131232077);
                binding.rightImage.setImageResource(2131232087);
                break;
            case 1:
                binding.leftImage.setImageResource(2131232078);
                binding.rightImage.setImageResource(2131232088);
                break;
            case 2:
                binding.leftImage.setImageResource(2131232079);
                binding.rightImage.setImageResource(2131232089);
                break;
            case 3:
                binding.leftImage.setImageResource(2131232080);
                binding.rightImage.setImageResource(2131232090);
                break;
            case 4:
                binding.leftImage.setImageResource(2131232081);
                binding.rightImage.setImageResource(2131232091);
                break;
            case 5:
                binding.leftImage.setImageResource(2131232082);
                binding.rightImage.setImageResource(2131232092);
                break;
            case 6:
                binding.leftImage.setImageResource(2131232083);
                binding.rightImage.setImageResource(2131232093);
                break;
            case 7:
                binding.leftImage.setImageResource(2131232084);
                binding.rightImage.setImageResource(2131232094);
                break;
            case 8:
                binding.leftImage.setImageResource(2131232085);
                binding.rightImage.setImageResource(2131232095);
                break;
            default:
                break;
        }

        animationFrame++;
        // A new Handler is made for each frame on the calling thread's looper, and it posts a
        // RunnableDispatcher with code 3 to run after 100 ms.
        new Handler().postDelayed(new RunnableDispatcher(this, 3), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, questionId and content stay null and onViewCreated shows nothing.
        if (getArguments() == null) return;
        questionId = getArguments().getString("ID");
        String rawContent = getArguments().getString("JSON_CONTENT");
        // An empty JSON string is treated the same as unparseable JSON: content becomes null.
        if (rawContent.isEmpty()) {
            content = null;
            return;
        }
        try {
            content = new Gson().fromJson(rawContent, TypeToken.get(Content.class));
        } catch (JsonParseException e) {
            content = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answer_01e5, container, false);
        // Bind the child views, reporting the first one that is missing
        int missingId = R.id.result_button;
        // missingId is set before each lookup, so if any lookup fails, the loop exits with the id
        // of the first view that was not found.
        TextButton firstButton = (TextButton) MiscUtilsKt.findChildViewById(view, R.id.result_button);
        if (firstButton != null) {
            missingId = R.id.next_button;
            TextButton secondButton = (TextButton) MiscUtilsKt.findChildViewById(view, R.id.next_button);
            if (secondButton != null) {
                missingId = R.id.third_button;
                TextButton thirdButton = (TextButton) MiscUtilsKt.findChildViewById(view, R.id.third_button);
                if (thirdButton != null) {
                    missingId = R.id.extraView;
                    RelativeButton relativeButton = (RelativeButton) MiscUtilsKt.findChildViewById(view, R.id.extraView);
                    if (relativeButton != null) {
                        missingId = 2131363850;
                        // This view is only checked for presence and is not passed to the binding.
                        if ((TextButton) MiscUtilsKt.findChildViewById(view, 2131363850) != null) {
                            missingId = R.id.left_image;
                            ImageView leftImage = (ImageView) MiscUtilsKt.findChildViewById(view, R.id.left_image);
                            if (leftImage != null) {
                                missingId = R.id.right_image;
                                ImageView rightImage = (ImageView) MiscUtilsKt.findChildViewById(view, R.id.right_image);
                                if (rightImage != null) {
                                    missingId = R.id.btn_listen;
                                    LinearButton primaryButton = (LinearButton) MiscUtilsKt.findChildViewById(view, R.id.btn_listen);
                                    if (primaryButton != null) {
                                        missingId = R.id.answers_recycler_view;
                                        RecyclerView listView = (RecyclerView) MiscUtilsKt.findChildViewById(view, R.id.answers_recycler_view);
                                        if (listView != null) {
                                            missingId = R.id.overlay_view;
                                            NestedScrollView scrollView = (NestedScrollView) MiscUtilsKt.findChildViewById(view, R.id.overlay_view);
                                            if (scrollView != null) {
                                                // The layout's root must be a ConstraintLayout for
                                                // this cast to work.
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                // The arguments must follow the binding
                                                // constructor's order, because the fields are read
                                                // back later as firstButton, primaryButton, listView
                                                // and so on.
                                                binding = new ConstraintListBinding(root, firstButton, secondButton,
                                                        thirdButton, relativeButton, leftImage, rightImage,
                                                        primaryButton, listView, scrollView, 0);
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
        // The error message gives the resource name of the missing id, not its number.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without content there is nothing to show.
        if (content == null) return;

        // Background
        binding.firstButton.setBackground(
                DrawableHelper.rectangle(getContext(),
                        content.isCorrect() ? R.color.selected_color : 2131099768,
                        20.0F)
        );

        // The audio path is resolved from the question id and the content's audio field.
        audioPath = PracticeHelpers.resolveLocalizedText(getContext(), questionId, content.getAudioQuestion());

        List<String> correctAnswers = content.getAnswer();
        // A null answer list becomes an empty list, so the loop below adds no rows.
        if (correctAnswers == null) correctAnswers = new ArrayList<>();

        int correctSize = correctAnswers.size();

        ArrayList<WordAnswerObject> data = new ArrayList<>();

        for (int i = 0; i < correctSize; ++i) {
            String option = correctAnswers.get(i);

            // Each option becomes a row with empty second and third fields and its list position
            // as its index, so option 0 has index 0.
            data.add(new WordAnswerObject(option, "", "", i));
        }

        binding.listView.setHasFixedSize(true);
        // Nested scrolling is turned off on the list.
        binding.listView.setNestedScrollingEnabled(false);

        binding.listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The display preferences are read once here, so later changes do not reach this adapter.
        boolean showFurigana = AppPreferences.getInstance().isShowFurigana();
        boolean showRomaji = AppPreferences.getInstance().isShowRomaji();
        boolean showKanji = AppPreferences.getInstance().isShowKanji();
        adapter = new AnswerAdapter(data, false, null, showFurigana, showRomaji, showKanji);
        binding.listView.setAdapter(adapter);

        try {
            // Integer.parseInt throws NumberFormatException on both null and non-numeric text, so
            // either case gives -1; for example "2" gives 2.
            selectedIndex = Integer.parseInt(content.getYourChoose());
        } catch (NumberFormatException e) {
            selectedIndex = -1;
        }
        int correctIndex;
        try {
            // Only the first entry of the correct-answer list counts; a missing, non-numeric or null
            // entry gives -1.
            correctIndex = Integer.parseInt(content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException e) {
            correctIndex = -1;
        }

        // The adapter receives both indexes together, and -1 in either one means that value is
        // unknown.
        adapter.setRange(selectedIndex, correctIndex);

        // The listen button, the extra view and the result button get callbacks with codes 2, 3
        // and 4.
        binding.primaryButton.applyStyle(new ExplainActionRunnable(this, 2));
        binding.relativeButton.applyStyle(new ExplainActionRunnable(this, 3));
        binding.firstButton.applyStyle(new ExplainActionRunnable(this, 4));
    }
}
