/*
 * Shows a reviewed picture question: up to four image options with the learner's pick and the
 * correct answer marked, a question audio that plays at normal or slow speed, and a button that
 * opens the explanation. onCreate decodes the question from the "JSON_CONTENT" argument.
 * onCreateView binds the layout. onViewCreated wires AnswerActionTask2 handlers and, when content
 * exists, a ViewLayoutListener. populateAnswers fills the options and sets audioPath and
 * chosenIndex, which the handlers read later. animateNextFrame steps the two speaker images for as
 * long as animationFrame is not -1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.furigana.PictureButton;
import app.telveno.OpenFragment;
import app.ui.binding.MultiLayoutBinding2;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragment3 extends OpenFragment {

    public MultiLayoutBinding2 binding;
    /**
     * Set only when the host context is an AnswerQuestionActivity and cleared in onDetach;
     * AnswerActionTask2 checks it before playing audio or opening the explanation.
     */
    public AnswerQuestionActivity activity;
    /**
     * Receives the showExplain call from AnswerActionTask2 type 2; while null, that action does
     * nothing.
     */
    public AnswerQuestionActivity listener;

    /**
     * Null until populateAnswers resolves it, so the play actions do nothing before then.
     */
    public String audioPath;
    public String questionId;
    public Content content;
    /**
     * 0-based index of the learner's pick, or -1 when there is none or it is not a number; the
     * explain action requires a value other than -1.
     */
    public int chosenIndex = -1;
    /**
     * -1 means idle; otherwise it counts animateNextFrame steps, and its remainder mod 9 picks the
     * frame.
     */
    public int animationFrame = -1;
    /**
     * True while slow playback is selected; the type-1 action flips it and swaps caption and
     * subtitle visibility to match.
     */
    public boolean expanded = false;

    /**
     * Both callbacks go to every HeyJapanHelper play call made by AnswerActionTask2: type 3 starts
     * the frame animation, and type 4 ends it and posts a scroll.
     */
    public final AnswerActionTask2 playCallback = new AnswerActionTask2(this, 3);
    public final AnswerActionTask2 stopCallback = new AnswerActionTask2(this, 4);

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnswerQuestionActivity) {
            activity = (AnswerQuestionActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionId = getArguments().getString("ID");
            String contentJSONString = getArguments().getString("JSON_CONTENT");
            // An empty JSON string, or one Gson rejects as malformed, leaves content null.
            // onViewCreated then uses the non-correct color and skips the layout listener.
            if (!contentJSONString.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(contentJSONString, TypeToken.get(Content.class));
                } catch (com.google.gson.JsonSyntaxException e) {
                    content = null;
                }
            } else {
                content = null;
            }
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_answer, container, false);
        // id of the view checked last, reported if it is missing
        int missingId = R.id.result_button;
        TextButton button = (TextButton) BindingHelpers.findChildViewById(v, R.id.result_button);
        if (button != null) {
            missingId = R.id.next_button;
            TextButton button1 = (TextButton) BindingHelpers.findChildViewById(v, R.id.next_button);
            if (button1 != null) {
                missingId = R.id.third_button;
                TextButton button2 = (TextButton) BindingHelpers.findChildViewById(v, R.id.third_button);
                if (button2 != null) {
                    missingId = R.id.extraView;
                    RelativeButton button3 = (RelativeButton) BindingHelpers.findChildViewById(v, R.id.extraView);
                    if (button3 != null) {
                        // This view only has to exist; it is not passed to the binding.
                        missingId = 2131363850;
                        if ((TextButton) BindingHelpers.findChildViewById(v, 2131363850) != null) {
                            missingId = R.id.left_image;
                            ImageView view1 = (ImageView) BindingHelpers.findChildViewById(v, R.id.left_image);
                            if (view1 != null) {
                                missingId = R.id.right_image;
                                ImageView view2 = (ImageView) BindingHelpers.findChildViewById(v, R.id.right_image);
                                if (view2 != null) {
                                    missingId = R.id.box_layout;
                                    RelativeLayout layout = (RelativeLayout) BindingHelpers.findChildViewById(v, R.id.box_layout);
                                    if (layout != null) {
                                        missingId = R.id.left_column;
                                        LinearLayout layout1 = (LinearLayout) BindingHelpers.findChildViewById(v, R.id.left_column);
                                        if (layout1 != null) {
                                            missingId = R.id.layout2;
                                            LinearLayout layout2 = (LinearLayout) BindingHelpers.findChildViewById(v, R.id.layout2);
                                            if (layout2 != null) {
                                                missingId = R.id.btn_listen;
                                                LinearButton button4 = (LinearButton) BindingHelpers.findChildViewById(v, R.id.btn_listen);
                                                if (button4 != null) {
                                                    missingId = R.id.overlay_view;
                                                    NestedScrollView view3 = (NestedScrollView) BindingHelpers.findChildViewById(v, R.id.overlay_view);
                                                    if (view3 != null) {
                                                        missingId = R.id.tv_title;
                                                        TextView view4 = (TextView) BindingHelpers.findChildViewById(v, R.id.tv_title);
                                                        if (view4 != null) {
                                                            // The layout root must be a ConstraintLayout; it
                                                            // becomes the fragment's view.
                                                            ConstraintLayout root = (ConstraintLayout) v;
                                                            binding = new MultiLayoutBinding2(root, button, button1, button2, button3,
                                                                    view1, view2, layout, layout1, layout2, button4,
                                                                    view3, view4);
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
        // Each successful lookup advances missingId before the next one, so if next_button is
        // absent the message ends with next_button's resource name.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) binding.label).setVisibility(AppPreferences.getInstance().isShowTitleQuestion() ? View.VISIBLE : View.GONE);

        ((TextButton) binding.actionButton).setBackground(DrawableHelper.rectangle(getContext(),
                content != null && content.isCorrect() ? R.color.selected_color : 2131099768, 20f));

        // Without content no ViewLayoutListener is registered; the result button above has already
        // fallen back to the non-selected color.
        if (content != null) {
            ((RelativeLayout) binding.secondaryButton).getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, 1));
        }

        ((LinearButton) binding.content).applyStyle(new AnswerActionTask2(this, 0));
        ((RelativeButton) binding.extraView).applyStyle(new AnswerActionTask2(this, 1));
        ((TextButton) binding.actionButton).applyStyle(new AnswerActionTask2(this, 2));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Once this is null, AnswerActionTask2 types 0 and 2 return early after detach.
        activity = null;
    }

    /**
     * Builds the four PictureButtons, adds those that have an image, and marks the picked and
     * correct options. Each button gets half the shorter parent dimension as its size argument:
     * 1080 wide by 1920 high gives 540, and so does 1920 by 1080.
     */
    public static void populateAnswers(AnswerFragment3 fragment, int parentWidth, int parentHeight) {
        fragment.audioPath = PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, fragment.content.getAudioQuestion());
        int gap = 0;
        if (parentHeight > parentWidth) {
            parentWidth = parentWidth / 2;
        } else {
            parentWidth = parentHeight / 2;
        }

        List<String> imageList = fragment.content.getImageAnswer();
        // A null image list counts as empty: no option is added, but the answer indices are still
        // parsed.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        int size = imageList.size();
        // All four buttons are built even when fewer images exist, so the array below can always
        // be indexed 0 to 3. Only buttons with an image are added: the first two to container and
        // the last two to panel.
        PictureButton bt1 = new PictureButton(fragment.getContext(), gap, parentWidth, size > gap ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, imageList.get(gap)) : "", null);
        if (size > gap) ((LinearLayout) fragment.binding.container).addView(bt1);

        int one = 1;
        PictureButton bt2 = new PictureButton(fragment.getContext(), one, parentWidth, size > one ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, imageList.get(one)) : "", null);
        if (size > one) ((LinearLayout) fragment.binding.container).addView(bt2);

        int two = 2;
        PictureButton bt3 = new PictureButton(fragment.getContext(), two, parentWidth, size > two ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, imageList.get(two)) : "", null);
        if (size > two) ((LinearLayout) fragment.binding.panel).addView(bt3);

        int three = 3;
        PictureButton bt4 = new PictureButton(fragment.getContext(), three, parentWidth, size > three ? PracticeHelpers.resolveLocalizedText(fragment.getContext(), fragment.questionId, imageList.get(three)) : "", null);
        if (size > three) ((LinearLayout) fragment.binding.panel).addView(bt4);

        PictureButton[] buttons = new PictureButton[]{bt1, bt2, bt3, bt4};

        // Stays -1 when the first correct-answer entry is missing or not a number.
        int trueAnswerIndex = -1;
        try {
            trueAnswerIndex = Integer.parseInt(fragment.content.getCorectAnswer().get(0));
        } catch (NumberFormatException | NullPointerException | IndexOutOfBoundsException ignored) {
        }

        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both cases give -1.
            fragment.chosenIndex = Integer.parseInt(fragment.content.getYourChoose());
        } catch (NumberFormatException ignored) {
            fragment.chosenIndex = -1;
        }

        // Marking needs both indices, and each index must point at an added option. The
        // correct-answer block runs second, so a correct pick ends with the correct-answer image.
        // Example: pick "1", correct ["3"], four images: option 1 gets the first result image,
        // option 2 gets the second, and options 0 and 3 get overlays.
        if (fragment.chosenIndex != -1 && trueAnswerIndex != -1) {
            if (fragment.chosenIndex < Math.min(size, buttons.length)) {
                buttons[fragment.chosenIndex].setBackground(DrawableHelper.rectangle(fragment.getContext(), R.color.selected_color, 20f));
                buttons[fragment.chosenIndex].v_overlay.setVisibility(View.GONE);
                buttons[fragment.chosenIndex].imgResult.setVisibility(View.VISIBLE);
                buttons[fragment.chosenIndex].imgResult.setImageResource(2131231271);
            }

            // the stored correct answer is 1-based
            if (trueAnswerIndex - 1 < Math.min(size, buttons.length) && trueAnswerIndex - 1 >= 0) {
                buttons[trueAnswerIndex - 1].setBackground(DrawableHelper.rectangle(fragment.getContext(), R.color.selected_color, 20f));
                buttons[trueAnswerIndex - 1].v_overlay.setVisibility(View.GONE);
                buttons[trueAnswerIndex - 1].imgResult.setVisibility(View.VISIBLE);
                buttons[trueAnswerIndex - 1].imgResult.setImageResource(2131231811);
            }

            // Each added option that is neither picked nor correct gets its overlay shown; buttons
            // past size were never added, so they are skipped.
            for (int i = 0; i < size && i < buttons.length; i++) {
                if (i != fragment.chosenIndex && i + 1 != trueAnswerIndex) {
                    buttons[i].v_overlay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows one frame pair and posts RunnableDispatcher type 2 after 100 ms. At -1 it shows the
     * resting pair and posts nothing, which is how the type-4 action ends the sequence.
     */
    public final void animateNextFrame() {
        if (animationFrame == -1) {
            ((ImageView) binding.icon).setImageResource(2131232076);
            ((ImageView) binding.primaryButton).setImageResource(2131232086);
            return;
        }
        // The counter grows without a reset while running, so modulo 9 cycles through the nine
        // image pairs; step 10 shows the pair for remainder 1.
        switch (animationFrame % 9) {
            case 0:
                ((ImageView) binding.icon).setImageResource(2131232077);
                ((ImageView) binding.primaryButton).setImageResource(2131232087);
                break;
            case 1:
                ((ImageView) binding.icon).setImageResource(2131232078);
                ((ImageView) binding.primaryButton).setImageResource(2131232088);
                break;
            case 2:
                ((ImageView) binding.icon).setImageResource(2131232079);
                ((ImageView) binding.primaryButton).setImageResource(2131232089);
                break;
            case 3:
                ((ImageView) binding.icon).setImageResource(2131232080);
                ((ImageView) binding.primaryButton).setImageResource(2131232090);
                break;
            case 4:
                ((ImageView) binding.icon).setImageResource(2131232081);
                ((ImageView) binding.primaryButton).setImageResource(2131232091);
                break;
            case 5:
                ((ImageView) binding.icon).setImageResource(2131232082);
                ((ImageView) binding.primaryButton).setImageResource(2131232092);
                break;
            case 6:
                ((ImageView) binding.icon).setImageResource(2131232083);
                ((ImageView) binding.primaryButton).setImageResource(2131232093);
                break;
            case 7:
                ((ImageView) binding.icon).setImageResource(2131232084);
                ((ImageView) binding.primaryButton).setImageResource(2131232094);
                break;
            case 8:
                ((ImageView) binding.icon).setImageResource(2131232085);
                ((ImageView) binding.primaryButton).setImageResource(2131232095);
                break;
        }

        animationFrame++;
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new RunnableDispatcher(this, 2), 100);
    }
}
