/*
 * Builds one listening question card: it inflates the practice card layout, binds its views, plays
 * the question audio, and lists the possible answers in shuffled order. The constructor must find
 * every required view before any state is set. Otherwise it throws, naming the first view that is
 * absent. setupUI then resolves the audio path, which toggleSpeed and setSpeed later replay at
 * normal or slow speed. Every playback passes the same start and end QuestionTask callbacks.
 * cycleImages animates the two mouth images in 100 ms steps; setSpeed sets imageIndex back to -1
 * each time it starts a replay.
 */
package com.belmevex.heyjapan.fragment.question;

import app.ui.binding.PracticeCardBinding;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import answer.ui.AnswerAdapter;

import app.callbacks3.ChatEventListener;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AudioQuestionView extends RelativeLayout {
    public final BaseActivity activity;
    public final PracticeCardBinding binding;
    public final Content content;
    /**
     * This holds the listener argument cast to BaseActivity, so passing a listener that is not a
     * BaseActivity throws ClassCastException during construction.
     */
    public final BaseActivity host;
    public final String languageCode;
    public String audioPath;
    public AnswerAdapter adapter;
    /**
     * A value of -1 means no answer has been chosen.
     */
    public int selectedIndex = -1;
    /**
     * A value of -1 selects the resting mouth frames in cycleImages; any other value picks one of
     * nine animation frames.
     */
    public int imageIndex = -1;
    /**
     * The current speed; toggleSpeed flips it.
     */
    public boolean slowSpeed = false;

    public final QuestionEventHandler adapterListener = new QuestionEventHandler(this, 9);
    /**
     * These kinds 0 and 1 are given to every playback in this class as its start and end
     * callbacks, so they must stay fields and not be rebuilt per call.
     */
    public final QuestionTask playStartCallback = new QuestionTask(this, 0);
    public final QuestionTask playEndCallback = new QuestionTask(this, 1);

    public AudioQuestionView(BaseActivity activity, String contentjson, String languageCode, ChatEventListener host) {
        super(activity);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_practice_card, null, false);
        // id reported when a required view is missing from the layout
        int missingId = R.id.check_button;
        // Each lookup first stores its id in missingId. When a lookup returns null, the exception
        // below names that view, and no later view is checked.
        TextButton backButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.check_button);
        if (backButton != null) {
            missingId = R.id.next_button;
            TextButton nextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.next_button);
            if (nextButton != null) {
                missingId = R.id.skip_button;
                TextButton skipButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.skip_button);
                if (skipButton != null) {
                    missingId = R.id.third_button;
                    TextButton doneButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.third_button);
                    if (doneButton != null) {
                        missingId = R.id.extraView;
                        RelativeButton speedButton = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.extraView);
                        if (speedButton != null) {
                            missingId = 2131363850;
                            TextButton listenHint = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, 2131363850);
                            if (listenHint != null) {
                                missingId = R.id.left_image;
                                ImageView leftIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.left_image);
                                if (leftIcon != null) {
                                    missingId = R.id.right_image;
                                    ImageView rightIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.right_image);
                                    if (rightIcon != null) {
                                        missingId = R.id.btn_listen;
                                        LinearButton playButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                                                R.id.btn_listen);
                                        if (playButton != null) {
                                            missingId = R.id.answers_recycler_view;
                                            RecyclerView itemList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView,
                                                    R.id.answers_recycler_view);
                                            if (itemList != null) {
                                                missingId = R.id.overlay_view;
                                                NestedScrollView scrollView = (NestedScrollView) com.bumptech.glide.BindingHelpers
                                                        .findChildViewById(rootView, R.id.overlay_view);
                                                if (scrollView != null) {
                                                    // The inflated root serves as both the binding root
                                                    // and its container. setupUI later stretches that
                                                    // container to fill this view.
                                                    ConstraintLayout layout = (ConstraintLayout) rootView;
                                                    this.binding = new PracticeCardBinding(layout, backButton,
                                                            nextButton, skipButton, doneButton, speedButton, leftIcon,
                                                            rightIcon, playButton, itemList, scrollView, layout, listenHint, 0);
                                                    addView(layout);

                                                    // The fields are assigned before setupUI runs,
                                                    // because setupUI reads binding and languageCode to
                                                    // resolve the audio path.
                                                    this.activity = activity;
                                                    Content content = (Content) AppHelpers.fromJson(Content.class,
                                                            new Gson(), contentjson);
                                                    this.content = content;
                                                    this.languageCode = languageCode;
                                                    this.host = (BaseActivity) host;

                                                    this.setupUI(content);

                                                    // Each button gets its own QuestionTask kind: 2 for
                                                    // playButton, 3 for speedButton and 4 for
                                                    // backButton.
                                                    playButton.applyStyle(new QuestionTask(this, 2));

                                                    speedButton.applyStyle(new QuestionTask(this, 3));

                                                    backButton.applyStyle(new QuestionTask(this, 4));
                                                    // The skip button appears only when the saved flag
                                                    // is set and the activity is a QuestionsActivity.
                                                    // Clearing the flag right away means later cards
                                                    // hide it until something sets the flag again.
                                                    boolean hide = AppPreferences.getInstance().getAskHideListening();
                                                    if (hide && activity instanceof QuestionsActivity) {
                                                        skipButton.setVisibility(VISIBLE);
                                                        skipButton.applyStyle(new QuestionTask(this, 5));
                                                        AppPreferences.getInstance().setAskHideListening(Boolean.FALSE);
                                                    } else {
                                                        skipButton.setVisibility(GONE);
                                                        // The null style keeps the hidden button from
                                                        // carrying a handler.
                                                        skipButton.applyStyle(null);
                                                    }
                                                    // A successful build returns here, so the exception
                                                    // below is reached only when a view is absent.
                                                    return;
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
        // getResourceName gives the full package:type/name form, so the message identifies the
        // view by name rather than by its number.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static void toggleSpeed(AudioQuestionView view) {
        // Each call alternates the speed: starting from false, the first call selects slow and the
        // second returns to normal.
        view.setSpeed(!view.slowSpeed);
    }

    private void setSpeed(boolean slow) {
        slowSpeed = slow;
        // The two buttons swap visibility on every call, even when no audio plays afterwards, so
        // the shown button always matches slowSpeed.
        binding.doneButton.setVisibility(slow ? VISIBLE : GONE);
        binding.nextButton.setVisibility(slow ? GONE : VISIBLE);

        // An empty path or disabled audio lessons still change the buttons and the speed flag, but
        // skip playback and leave imageIndex as it was.
        if (audioPath == null || audioPath.isEmpty() || !AppPreferences.getInstance().isAudioLesson()) {
            return;
        }
        // imageIndex goes back to -1 before the new playback starts.
        imageIndex = -1;
        if (slow) {
            HeyJapanHelper.playAudioSlow(audioPath, playStartCallback, playEndCallback);
        } else {
            HeyJapanHelper.playAudio(audioPath, playStartCallback, playEndCallback);
        }
    }

    private void setupUI(Content content) {
        // The values -1, -1 are MATCH_PARENT for both width and height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        View viewContainer = this.binding.container;
        viewContainer.setLayoutParams(layoutParams);

        RecyclerView recyclerView = this.binding.itemList;

        // Theme value 0 uses the background colour, and any other theme value uses black, both
        // with 20f corners.
        binding.backButton.setBackground(DrawableHelper.rectangle(getContext(),
                AppPreferences.getInstance().getThemeValue() == 0 ? R.color.background
                        : R.color.black,
                20f));
        this.audioPath = PracticeHelpers.resolveLocalizedText(getContext(), languageCode,
                content.getAudioQuestion());
        // Audio plays automatically only when a path resolved and audio lessons are on, and
        // hide-listen mode is not active.
        if (!audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
            if (!AppPreferences.getInstance().isHideListenActive()) {
                HeyJapanHelper.playAudio(audioPath, playStartCallback, playEndCallback);
            }
        }
        List<String> answers = content.getAnswer();
        // When the content has no answer list, the card shows an empty list instead of failing.
        if (answers == null) {
            answers = new ArrayList<>();
        }
        int size = answers.size();
        ArrayList<WordAnswerObject> list = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            // Each answer keeps its original position i, so that position is still known after the
            // shuffle below reorders the rows.
            list.add(new WordAnswerObject(answers.get(i), "", "", i));
        }
        // The order is random on each construction, so the same content can show its answers in a
        // different order every time.
        Collections.shuffle(list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the three script-mode settings as read now. A setting changed later
        // does not reach this adapter.
        this.adapter = new AnswerAdapter(list, false, adapterListener, AppPreferences.getInstance().isScriptMode0145(), AppPreferences.getInstance().isScriptMode0246(), AppPreferences.getInstance().isScriptMode0356());
        recyclerView.setAdapter(adapter);
    }

    public final void cycleImages() {
        // The -1 branch shows the resting pair and returns before posting anything. It is the only
        // path through this method that schedules no follow-up.
        if (imageIndex == -1) {
            binding.leftIcon.setImageResource(R.drawable.mouth_audio_done007);
            binding.rightIcon.setImageResource(R.drawable.mouth_audio_done017);
            return;
        } else {
            // The index wraps every nine steps to choose the frame pair. For example, imageIndex
            // 10 gives 10 % 9 = 1, which shows frames 009 and 019, and then imageIndex becomes 11.
            switch (imageIndex % 9) {
                case 0:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done008);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done018);
                    break;
                case 1:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done009);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done019);
                    break;
                case 2:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done010);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done020);
                    break;
                case 3:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done011);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done021);
                    break;
                case 4:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done012);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done022);
                    break;
                case 5:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done013);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done023);
                    break;
                case 6:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done014);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done024);
                    break;
                case 7:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done015);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done025);
                    break;
                case 8:
                    binding.leftIcon.setImageResource(R.drawable.mouth_audio_done016);
                    binding.rightIcon.setImageResource(R.drawable.mouth_audio_done026);
                    break;
            }
        }

        imageIndex++;
        // A Handler created with no arguments uses the calling thread's Looper, so this method
        // must run on a thread that has one, such as the UI thread.
        Handler handle = new Handler();
        handle.postDelayed(new ViewActionRunnable(this, 5), 100);
    }
}
