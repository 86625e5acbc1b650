/*
 * Runs a chat-style conversation exercise inside a RelativeLayout: on attach it parses the lesson
 * JSON into Content items and sets up the bot and learner users and the message list, and each
 * call to setNewQuestion moves to the next item and sorts it into a numeric question type by its
 * normalized kind text. Depending on that type, bot lines are posted one at a time through delayed
 * main-thread tasks, a row of tappable SentenceView or WordItemView options is built in the flow
 * container, or one sentence is posted as an automatic question. Answers are checked in
 * handleQuestionType and sendUserAnswer against the item's correct-answer lists, and
 * handleQuestionType and onWrongAnswer allow three attempts before revealing the answer or
 * skipping. Helper tasks and listeners built with this view drive the timing and share its public
 * index, attempt and payload fields. onAttachedToWindow must run before any message is sent, and
 * moving past the last item hands lessonId to unusedT.
 */
package com.belmevex.heyjapan.fragment.question;

import app.adapter3.CallbackAdapter;
import app.ui.binding.ScreenLayoutBinding;
import app.ui.binding.ToolbarBinding;
import app.callbacks3.ImageLoadCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ResultListener;
import app.callbacks3.ValueListener;
import app.click.ClickDispatcher;
import app.util2.ColorCompat;
import app.util2.MiscUtils;
import app.dialog.DialogUtils;
import app.furigana.WordItemView;
import app.furigana.WordItemView2;
import app.furigana.SentenceView;
import com.belmevex.heyjapan.listener.ConversationCallback;
import androidx.core.app.ActivityCompat;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.AudioRecorder;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.DelegateHolder;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.ActivityCallback;
import com.belmevex.heyjapan.activity.practice.ActivityTask;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.view.messages.MessageHolders;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.belmevex.heyjapan.view.messages.MessagesListAdapter;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomDefaultDateHeaderViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingImageMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomOutcomingTextMessageViewHolder;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nex3z.flowlayout.FlowLayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * Fields are public; the callback and task objects built with this instance (AnswerSelectCallback,
 * WordPickListener, SpeakingActionHandler, ListUpdateTask and others) receive the view itself, and
 * the static methods below take it as a parameter.
 */
public final class ConversationQuestionView extends RelativeLayout {
    /**
     * Built in the constructor. The binding's field names (listContainer, footerView, tileView and
     * so on) differ from the local names used there, so which view each field holds is set by the
     * parameter order of the ScreenLayoutBinding constructor.
     */
    public final ScreenLayoutBinding views;

    public final String lessonId;
    public final String title;
    /**
     * JSON array of lesson items, parsed into contents by getContent on every attach; it must not
     * be null, because getContent calls isEmpty on it.
     */
    public final String contentJson;

    public final ResultListener unusedR;
    public final IndexListener unusedS;
    public final ValueListener unusedT;
    /**
     * Handed to textPayload.audioClick in onAttachedToWindow, so incoming text message holders
     * receive it.
     */
    public final ImageLoadCallback audioClick;

    public final ConversationActivity activity;
    /**
     * Read from preferences in getContent; combined with lessonId whenever a downloaded audio file
     * is located.
     */
    public int levelCode;

    /**
     * Both users are created in onAttachedToWindow with the ids that sendMessage compares against;
     * userUser's id also becomes the adapter's sender id.
     */
    public User botUser;
    public User userUser;

    /**
     * Every use casts this to ConversationActivity, so it must be that activity. When it is null,
     * question counts are not reported and the speaking paths stop after updating the UI.
     */
    public ConversationCallback recordListener;
    public MessagesListAdapter<Message> messagesAdapter;

    /**
     * Code chosen in setNewQuestion from the item's kind text: 1 to 9, or -1 when the text matched
     * none. The static handlers switch on it.
     */
    public int questionType;
    /**
     * Number of bot text lines in the current item; showAudioQuestion and showImageQuestion stop
     * once answerIndex reaches it.
     */
    public int textQuestionCount;
    public int unusedB = -1;
    /**
     * Starts at -1 so that the first setNewQuestion(questionIndex) loads item 0.
     */
    public int questionIndex = -1;
    /**
     * Position of the next bot line to send for the current item; -1 makes showAudioQuestion
     * return at once.
     */
    public int answerIndex = -1;
    /**
     * Zero-based index of the picked sentence option; handleQuestionType compares selectedIndex +
     * 1 with the 1-based answer strings.
     */
    public int selectedIndex = -1;
    /**
     * Three tries per question. setNewQuestion and a correct answer reset it, and the third wrong
     * answer reveals the answer or skips.
     */
    public int attemptsLeft = 3;
    /**
     * Image sequence step: 2 means text then image are pending, 1 means only the image is pending,
     * 0 means both were sent.
     */
    public int imageStep = 1;

    /**
     * Mirrors whether the text field is enabled; handlers check it before calling setInputEnabled.
     */
    public boolean inputEnabled;
    /** Set once the learner has picked an answer word. */
    public boolean wordPicked;
    /**
     * Passed to every SentenceView built for type 5 items.
     */
    public final AnswerSelectCallback answerSelectCallback = new AnswerSelectCallback(this);

    /**
     * Each payload is shared by all view holders of its kind. sendMessage sets isExeMessage before
     * every post, and the static handlers toggle textPayload.isNextQues.
     */
    public CustomIncomingTextMessageViewHolder.Payload textPayload;
    public CustomOutcomingTextMessageViewHolder.Payload outcomingPayload;
    public CustomIncomingImageMessageViewHolder.Payload imagePayload;
    /**
     * Lesson items indexed by questionIndex; replaced on every attach.
     */
    public ArrayList<Content> contents;

    /**
     * Bot praise and retry lines chosen at random; both arrays must be non-empty, because
     * Random.nextInt(0) throws.
     */
    public String[] answerSounds;
    public String[] repeatSounds;

    /**
     * Sentence options for type 5; handleQuestionType reads the correct one by index when
     * revealing the answer.
     */
    public SentenceView[] questionButtons;
    /**
     * Word options built for types 3, 6 and 8, one per answer or text entry.
     */
    public WordItemView[] answerButtons;
    /**
     * Replaced with an empty list whenever a word row is built; sendUserAnswer reads it in order
     * and joins each view's word to form the learner's answer.
     */
    public ArrayList<View> answerViews;

    public final WordPickListener answerButtonCallback = new WordPickListener(this);
    /**
     * Sentence of the current type 9 item; skipQuestion sends it as the learner's answer.
     */
    public String lastQuestionText = "";

    public boolean unusedFlagJ = false;

    /**
     * Shared as grammarCallback3 by the incoming and outgoing text payloads, and given to each
     * SentenceView.
     */
    public final SpeakingActionHandler questionCallback = new SpeakingActionHandler(this, 6);
    /**
     * Passed to the MessagesListAdapter when it is created in onAttachedToWindow.
     */
    public final QuestionEventHandler messageCallback = new QuestionEventHandler(this, 4);

    /**
     * startSpeaking sets speakingDone; requestMicPermission and resetToQuestion clear it.
     */
    public boolean speakingDone = false;
    /**
     * Set by requestMicPermission, and cleared on its permission-request path and in
     * resetToQuestion.
     */
    public boolean recordingActive = false;
    public String unusedStringO = "";
    public boolean unusedFlagQ = false;
    /**
     * -1 means idle: animateMicIcon then shows the still icon and schedules nothing further; any
     * other value advances the three-frame cycle.
     */
    public int micState = -1;
    public MediaRecorder voiceRecorder;
    public MediaPlayer recordingPlayer;

    /**
     * Inflates the screen layout, checks that every required child exists, wraps them in the
     * binding and adds the root as this view's only child. The final fields are assigned only on
     * the success path, so a missing view ends construction with the exception at the end.
     */
    public ConversationQuestionView(
            ConversationActivity context,
            String title,
            ActivityCallback resultListener,
            CallbackAdapter indexListener,
            String content,
            ActivityCallback valueListener,
            String id,
            ActivityCallback audioClick
    ) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and attach set to false, so the root gets explicit layout params
        // before addView.
        View root = inflater.inflate(2131558806, null, false);

        // Each lookup assigns i before searching. When a view is missing, control falls out of the
        // nested ifs with i still holding that view's id, which the exception message then names.
        int i = R.id.btn_correct;
        FrameButton btnCorrect = (FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
        if (btnCorrect != null) {
            i = R.id.btn_incorrect;
            ImageButton btnIncorrect = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
            if (btnIncorrect != null) {
                i = R.id.btn_skip;
                TextButton btnSkip = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                if (btnSkip != null) {
                    i = R.id.flContentQuestion;
                    FlowLayout flContentQuestion = (FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                    if (flContentQuestion != null) {
                        i = R.id.iv_next;
                        ImageButton ivNext = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                        if (ivNext != null) {
                            i = R.id.iv_setting;
                            ImageButton ivSetting = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                            if (ivSetting != null) {
                                i = R.id.messageInputQuestion;
                                MessageInput messageInputQuestion = (MessageInput) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                if (messageInputQuestion != null) {
                                    i = R.id.record_voice_btn;
                                    ImageButton recordVoiceBtn = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                    if (recordVoiceBtn != null) {
                                        i = R.id.record_voice_row;
                                        GifImageView recordVoiceRow = (GifImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                        if (recordVoiceRow != null) {
                                            i = R.id.rvAnswerList;
                                            MessagesList rvAnswerList = (MessagesList) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                            if (rvAnswerList != null) {
                                                i = R.id.scrollViewContentQuestion;
                                                NestedScrollView scrollViewContentQuestion = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                if (scrollViewContentQuestion != null) {
                                                    i = R.id.scrollViewContentQuestions;
                                                    LinearLayout scrollViewContentQuestions = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                    if (scrollViewContentQuestions != null) {
                                                        // The root itself is the ConstraintLayout; it is
                                                        // passed twice to the binding constructor.
                                                        ConstraintLayout screenLayout = (ConstraintLayout) root;
                                                        i = R.id.titleQuestion;
                                                        TextView titleQuestion = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                        if (titleQuestion != null) {
                                                            i = R.id.typeAnswer;
                                                            TextView typeAnswer = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                            if (typeAnswer != null) {
                                                                i = R.id.typeInput;
                                                                LinearButton typeInput = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                                if (typeInput != null) {
                                                                    i = R.id.typeInputQuestion;
                                                                    RelativeLayout typeInputQuestion = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                                    if (typeInputQuestion != null) {
                                                                        i = R.id.typeStart;
                                                                        LinearLayout typeStart = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                                        if (typeStart != null) {
                                                                            i = R.id.typeTextStart;
                                                                            LinearButton typeTextStart = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(root, i);
                                                                            if (typeTextStart != null) {
                                                                                views = new ScreenLayoutBinding(
                                                                                        screenLayout, btnCorrect, btnIncorrect,
                                                                                        btnSkip, flContentQuestion, ivNext, ivSetting,
                                                                                        messageInputQuestion, recordVoiceBtn, recordVoiceRow,
                                                                                        rvAnswerList,
                                                                                        scrollViewContentQuestions, screenLayout,
                                                                                        titleQuestion, typeAnswer, typeInput,
                                                                                        typeInputQuestion, typeStart, typeTextStart
                                                                                );
                                                                                // Makes the inflated screen fill this RelativeLayout
                                                                                // in both directions.
                                                                                screenLayout.setLayoutParams(new LayoutParams(
                                                                                        LayoutParams.MATCH_PARENT,
                                                                                        LayoutParams.MATCH_PARENT
                                                                                ));
                                                                                addView(screenLayout);

                                                                                this.activity = context;
                                                                                this.unusedR = resultListener;
                                                                                this.contentJson = content;
                                                                                this.unusedS = indexListener;
                                                                                this.unusedT = valueListener;
                                                                                this.audioClick = audioClick;
                                                                                this.title = title;
                                                                                this.lessonId = id;
                                                                                // Only a successful lookup of all views returns
                                                                                // here; every failed lookup reaches the throw below.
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the missing id into its resource name for the exception text.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Ends a speaking attempt: clears both speaking flags, removes the record-related click
     * actions and the animated image, shows the text input again, hides tileView and loads the
     * item after questionIndex.
     */
    public static void resetToQuestion(ConversationQuestionView view) {
        view.speakingDone = false;
        view.recordingActive = false;
        ScreenLayoutBinding binding = view.views;
        ((ImageButton) binding.flowContainerSecondary).setOnClickAction(null);
        binding.actionButton.setOnClickAction(null);
        ((GifImageView) binding.secondaryView).setImageDrawable(null);
        ((LinearButton) binding.rightPanel).setOnClickAction(null);
        ((MessageInput) binding.footerView).setVisibility(View.VISIBLE);
        binding.tileView.setVisibility(View.GONE);
        // setNewQuestion adds one to its argument, so passing questionIndex moves to the next item
        // instead of reloading the current one.
        view.setNewQuestion(view.questionIndex);
    }

    /**
     * Restores the text input, hides tileView and moves to the next item, leaving the click
     * actions and speaking flags untouched.
     */
    public static void showInputAndNext(ConversationQuestionView view) {
        ScreenLayoutBinding binding = view.views;
        ((MessageInput) binding.footerView).setVisibility(View.VISIBLE);
        binding.tileView.setVisibility(View.GONE);
        view.setNewQuestion(view.questionIndex);
    }

    /**
     * Moves one item forward; past the last item this triggers the completion call in
     * setNewQuestion.
     */
    public static void moveToNextQuestion(ConversationQuestionView view) {
        view.setNewQuestion(view.questionIndex);
    }

    /**
     * Reacts to the learner's choice for the current question type. Types 2 and 7 grade the picked
     * sentence with up to three tries, type 1 turns off typing and moves on, and the other listed
     * types hide the option row through advanceTo with their own type.
     */
    public static void handleQuestionType(ConversationQuestionView view) {
        Content content;

        switch (view.questionType) {
            case 2:
            case 7:
                // The question index can run past the list once the lesson has ended; nothing is
                // graded then.
                if (view.questionIndex >= view.contents.size()) return;
                content = view.contents.get(view.questionIndex);
                List<List<String>> correctAnswers = content.getCorectAnswerList();

                boolean isCorrect = false;
                // An item with a single answer accepts any pick; otherwise the pick must match an
                // entry of the flat correct list or a joined correct group.
                if (content.getAnswer().size() == 1) {
                    isCorrect = true;
                } else if (!isCorrect) {
                    List<String> flat = content.getCorectAnswer();
                    if (flat != null) {
                        for (String ans : flat) {
                            // Answer strings are 1-based: selectedIndex 1 is compared with "2",
                            // after trimming the stored entry.
                            if (ans.trim().equals("" + (view.selectedIndex + 1))) {
                                isCorrect = true;
                                break;
                            }
                        }
                    }
                }
                if (!isCorrect) {
                    // Parts of each group are joined before comparing, so group ["1","2"] becomes
                    // "12" and would match only selectedIndex 11.
                    for (List<String> group : correctAnswers) {
                        StringBuilder joined = new StringBuilder();
                        for (String s : group) { joined.append(s); }
                        if (joined.toString().trim().equals("" + (view.selectedIndex + 1))) {
                            isCorrect = true;
                            break;
                        }
                    }
                }

                if (isCorrect) {
                    // Reset so the next question starts with three tries again.
                    view.attemptsLeft = 3;
                    // Type 2 hides the options and continues through advanceTo; type 7 instead
                    // flags isNextQues and posts a random praise line as a final bot message.
                    if (view.questionType == 2) {
                        view.advanceTo(2);
                    } else {
                        view.textPayload.isNextQues = true;
                        Random rand = new Random();
                        view.sendMessage(new Message(
                                MiscUtils.appendTimestamp("id", new StringBuilder()),
                                view.questionType,
                                view.botUser,
                                view.answerSounds[rand.nextInt(view.answerSounds.length)],
                                Calendar.getInstance().getTime(),
                                view.questionIndex
                        ), true);
                    }
                } else {
                    // A wrong pick costs one try before the branch below decides between retry and
                    // reveal.
                    view.attemptsLeft--;
                    String answerAudio;

                    // Extract the correct answer index
                    int correctAnswerValue = -1;
                    // The reveal target is the first part of the first correct group, parsed as a
                    // 1-based number and shifted to 0-based: "3" gives 2. Empty lists or
                    // non-numeric text leave -1.
                    if (!correctAnswers.isEmpty() && correctAnswers.get(0) != null && !correctAnswers.get(0).isEmpty()) {
                        try {
                            correctAnswerValue = Integer.parseInt(correctAnswers.get(0).get(0)) - 1;
                        } catch (NumberFormatException ignored) {
                        }
                    }

                    // Starting from 3 tries, the first wrong pick leaves 2 and the second leaves
                    // 1, both taking this branch; the third reaches 0 and reveals. Without a
                    // parsed index this branch always runs, and attemptsLeft keeps falling below
                    // zero.
                    if (view.attemptsLeft != 0 || correctAnswerValue == -1) {
                        // Still has attempts remaining OR no valid correct answer index
                        Random rand = new Random();
                        view.sendMessage(new Message(
                                MiscUtils.appendTimestamp("id", new StringBuilder()),
                                view.questionType,
                                view.botUser,
                                view.repeatSounds[rand.nextInt(view.repeatSounds.length)],
                                Calendar.getInstance().getTime(),
                                view.questionIndex
                        ), false);

                        SentenceView[] answers = view.questionButtons;
                        // Marks only the picked sentence as wrong and re-enables clicks on every
                        // sentence so another pick can be made; a selectedIndex outside
                        // questionButtons skips this.
                        if (answers != null && view.selectedIndex < answers.length && view.selectedIndex >= 0) {
                            answers[view.selectedIndex].views.wrongMark.setVisibility(View.VISIBLE);
                            for (SentenceView sv : answers) {
                                sv.setClick(true);
                            }
                        }
                    } else {
                        // Out of attempts: show the correct answer
                        view.attemptsLeft = 3;
                        // correctAnswerValue indexes questionButtons directly, so it must be below
                        // that array's length.
                        String sentence = view.questionButtons[correctAnswerValue].getText_ques();
                        String hiragana = view.questionButtons[correctAnswerValue].getKana_ques();
                        String romaji = view.questionButtons[correctAnswerValue].getRomaji_ques();
                        String meaning = view.questionButtons[correctAnswerValue].getMean();
                        String soundUrl = view.questionButtons[correctAnswerValue].getAudio_url();
                        Message.TypeMessage typeMsg = view.questionButtons[correctAnswerValue].getTypeMessage();

                        // The revealed answer carries audio only when the file is already
                        // downloaded; otherwise the path is empty.
                        if (HeyJapanHelper.isAudioDownloaded(
                                view.lessonId, view.levelCode, view.activity, soundUrl
                        )) {
                            answerAudio = HeyJapanHelper.getLessonAudioPath(
                                    view.lessonId, view.levelCode, view.activity, soundUrl
                            );
                        } else {
                            answerAudio = "";
                        }

                        // Sent as userUser, so the correct answer appears as the learner's own
                        // message before the options are hidden.
                        view.sendMessage(new Message(
                                MiscUtils.appendTimestamp("id", new StringBuilder()),
                                view.questionType,
                                sentence, hiragana, romaji, meaning,
                                Calendar.getInstance().getTime(),
                                view.userUser,
                                view.questionIndex, correctAnswerValue,
                                typeMsg, answerAudio
                        ), false);

                        view.advanceTo(2);
                    }
                }
                break;

            // Typed-answer question: typing is turned off, then the next item is loaded.
            case 1:
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                view.setNewQuestion(view.questionIndex);
                break;

            // Word-assembly types hide the option row; AnswersHiddenListener receives type 3 for
            // both 3 and 8.
            case 3:
            case 8:
                view.advanceTo(3);
                break;

            case 5:
                view.advanceTo(5);
                break;

            case 6:
                view.advanceTo(6);
                break;
        }
    }

    /**
     * Shows what the learner answers with for the current question type. The boolean argument,
     * when true, skips showing options for types 2, 3, 7 and 8 and moves on instead; types 4 and 6
     * always move on, and type 5 draws its sentences after a short delay.
     */
    public static void showAnswerOptions(ConversationQuestionView view, boolean unused) {
        Content content;

        switch (view.questionType) {
            case 1:
                view.answerIndex = -1;
                if (!view.inputEnabled) {
                    view.setInputEnabled(true);
                }
                break;

            case 2:
            case 7:
                view.answerIndex = -1;
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                // With the flag set, isNextQues is cleared and the options are hidden instead of
                // being shown.
                if (unused) {
                    view.textPayload.isNextQues = false;
                    view.advanceTo(2);
                    break;
                }
                // Sentence options appear 400 ms later through SpeakingRenderTask mode 0.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new SpeakingRenderTask(view, 0),
                        400L);
                break;

            case 3:
            case 8:
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                // With the flag set, no word row is built; the next item is loaded instead.
                if (unused) {
                    view.textPayload.isNextQues = false;
                    moveToNextQuestion(view);
                    break;
                }

                String lessonParam = view.lessonId;
                ScreenLayoutBinding screenBinding = view.views;
                ConversationActivity ctx = view.activity;
                // Without an activity or a current item, no word row is built.
                if (ctx == null) break;
                if (view.questionIndex >= view.contents.size()) break;

                content = view.contents.get(view.questionIndex);
                ArrayList rawAnswers = (ArrayList) content.getAnswer();
                ArrayList kanaAnswers = (ArrayList) content.getKanaAnswer();
                ArrayList romajiAnswers = (ArrayList) content.getRomanjiAnswer();
                ArrayList meanAnswers = (ArrayList) content.getMean_answer();
                List audioAnswers = content.getAudioAnswer();

                ArrayList processedKana = new ArrayList();
                ArrayList processedRomaji = new ArrayList();
                ArrayList processedAudio = new ArrayList();

                if (rawAnswers != null) {
                    // Initialize answer buttons
                    view.answerViews = new ArrayList();
                    view.answerButtons = new WordItemView[rawAnswers.size()];
                    TextView typeLabel = screenBinding.subtitleText;
                    FlowLayout flowContainer = ((FlowLayout) screenBinding.listContainer);
                    typeLabel.setText(HeyJapanHelper.getQuestionTypeTitle(view.questionType, ctx));
                    screenBinding.subtitleText.setVisibility(View.VISIBLE);
                    flowContainer.removeAllViews();

                    // Process kana and romaji lists
                    if (kanaAnswers != null && !kanaAnswers.isEmpty()
                            && romajiAnswers != null && !romajiAnswers.isEmpty()) {
                        int answerSize = rawAnswers.size();
                        int romajiSize = romajiAnswers.size();
                        int kanaSize = kanaAnswers.size();
                        if (audioAnswers == null) {
                            audioAnswers = new ArrayList();
                        }
                        int kanaIndex = 0;

                        for (int i2 = 0; i2 < answerSize; i2++) {
                            String rawText = (String) rawAnswers.get(i2);
                            String kanaText;
                            // Equal sizes pair kana with answers by index. Otherwise kana entries
                            // are taken in order, only for words DelegateHolder does not report as
                            // kana: with answers ["私","は","学生"] and kana ["わたし","がくせい"], if only
                            // "は" is reported as kana, "私" gets "わたし", "は" gets "" and "学生" gets
                            // "がくせい".
                            if (kanaSize == answerSize) {
                                kanaText = (String) kanaAnswers.get(i2);
                            } else if (!DelegateHolder.getInstance().isKana(rawText) && kanaSize > kanaIndex) {
                                kanaText = (String) kanaAnswers.get(kanaIndex);
                                kanaIndex++;
                            } else {
                                kanaText = "";
                            }

                            PracticeHelpers.addReplaced(
                                    kanaText, "　", "", processedKana
                            );
                            // Romaji loses its full-width spaces and outer whitespace; answers
                            // beyond the end of the romaji list get "".
                            String romajiText = romajiSize > i2
                                    ? ((String) romajiAnswers.get(i2)).replace("　", "").trim()
                                    : "";
                            processedRomaji.add(romajiText);
                        }
                    }

                    // Process audio list
                    Iterator iter = audioAnswers != null ? audioAnswers.iterator() : new ArrayList().iterator();
                    while (iter.hasNext()) {
                        String audioUrl = (String) iter.next();
                        String localAudio = HeyJapanHelper.getLessonAudioPath(
                                lessonParam, view.levelCode,
                                view.getContext(), audioUrl.trim()
                        );
                        processedAudio.add(localAudio);
                    }

                    // Build answer buttons
                    for (int i2 = 0; i2 < rawAnswers.size(); i2++) {
                        // Reading aids are shown only when kana and romaji exist
                        boolean isStudyMode = false;
                        boolean showFurigana = false;
                        boolean showRomaji = false;
                        boolean showMeaning = true;
                        boolean showAudio = false;

                        // processedKana has entries only when both kana and romaji lists had them,
                        // so this repeats that test; the toggles then come from preferences, with
                        // the audio flag taken from isShowSubtitle.
                        if (!processedKana.isEmpty() && !processedRomaji.isEmpty()) {
                            isStudyMode = true;
                            showFurigana = AppPreferences.getInstance().isShowFurigana();
                            showRomaji = AppPreferences.getInstance().isShowRomaji();
                            showMeaning = AppPreferences.getInstance().isShowMeaning();
                            showAudio = AppPreferences.getInstance().isShowSubtitle();
                        }

                        String rawText = (String) rawAnswers.get(i2);

                        // Read by answer position, so once non-empty the processed lists must hold
                        // one entry per answer.
                        String kanaText = !processedKana.isEmpty() ? (String) processedKana.get(i2) : "";
                        String romajiText = !processedRomaji.isEmpty() ? (String) processedRomaji.get(i2) : "";
                        String meaning = (meanAnswers != null && !meanAnswers.isEmpty()
                                && i2 < meanAnswers.size()) ? (String) meanAnswers.get(i2) : "";

                        // Answers beyond the end of the audio list get no audio.
                        String audioUrl = i2 < processedAudio.size() ? (String) processedAudio.get(i2) : "";
                        // A button gets an audio path only when isAudioDownloaded reports the file
                        // present; otherwise it gets "".
                        String localAudio = HeyJapanHelper.isAudioDownloaded(lessonParam, view.levelCode, ctx, audioUrl)
                                ? HeyJapanHelper.getLessonAudioPath(lessonParam, view.levelCode, ctx, audioUrl)
                                : "";

                        // Each button is told its position i2 and reports picks through
                        // answerButtonCallback; ANSWERS marks it as an answer word.
                        view.answerButtons[i2] = new WordItemView(
                                view.activity,
                                rawText,
                                kanaText,
                                romajiText,
                                meaning,
                                i2,
                                isStudyMode,
                                localAudio,
                                showFurigana,
                                showRomaji,
                                showMeaning,
                                showAudio,
                                Message.TypeMessage.ANSWERS,
                                view.answerButtonCallback
                        );
                        flowContainer.addView(view.answerButtons[i2]);
                    }
                    // Shows the row with an entrance animation, then updateAnswerStates starts
                    // each child's own animation.
                    flowContainer.setVisibility(View.VISIBLE);
                    flowContainer.startAnimation(
                            AnimationUtils.loadAnimation(ctx, 2130771985)
                    );
                    view.updateAnswerStates();
                }
                break;

            // Needs no answer: typing is turned off and the next item loads at once.
            case 4:
                view.answerIndex = -1;
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                moveToNextQuestion(view);
                break;

            case 5:
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                // Type 5 sentence options appear 100 ms later through SpeakingRenderTask mode 1.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new SpeakingRenderTask(view, 1),
                        100L);
                break;

            // Type 6 builds its word row in setNewQuestion, so this step only turns off typing and
            // moves on.
            case 6:
                if (view.inputEnabled) {
                    view.setInputEnabled(false);
                }
                moveToNextQuestion(view);
                break;
        }
    }

    /**
     * Loads the item after index; passing -1 starts again from item 0.
     */
    public static void moveToQuestionAfter(ConversationQuestionView view, int index) {
        view.setNewQuestion(index);
    }

    /**
     * Loads per-lesson data: the level code, both bot line arrays and the parsed items. Runs on
     * every attach, so contents is replaced each time.
     */
    private void getContent() {
        levelCode = AppPreferences.getInstance().getLevelCode();
        answerSounds = getResources().getStringArray(2130903040);
        repeatSounds = getResources().getStringArray(2130903041);
        // Empty or malformed JSON gives an empty list, so the first setNewQuestion call goes
        // straight to the completion path.
        if (!contentJson.isEmpty()) {
            Gson gson = new Gson();
            // Java erases generic types at runtime, so the token subclass carries
            // ArrayList<Content> for Gson to build Content objects instead of maps.
            Type listType = new ContentListTypeToken().getType();
            try {
                contents = gson.fromJson(contentJson, listType);
            } catch (com.google.gson.JsonSyntaxException ex) {
                contents = new ArrayList<>();
            }
        } else {
            contents = new ArrayList<>();
        }
    }

    /**
     * Computes a similarity percentage from the Levenshtein edit distance.
     */
    public static double similarityPercent(final String str1, final String str2) {
        // Fills a (len1+1) by (len2+1) table where cell [i][j] holds the edit distance between the
        // first i chars of str1 and the first j chars of str2.
        int rows = str1.length();
        int cols = str2.length();
        int[][] matrix = new int[rows + 1][cols + 1];

        for (int i = 0; i <= rows; i++) {
            for (int j = 0; j <= cols; j++) {
                // Row 0 and column 0 are distances to an empty prefix: j insertions or i
                // deletions.
                if (i == 0) {
                    matrix[i][j] = j;
                } else if (j == 0) {
                    matrix[i][j] = i;
                } else {
                    // Cost is 0 for equal chars; the min chooses between deletion, insertion and
                    // substitution. Chars are UTF-16 units, so a character outside the Basic
                    // Multilingual Plane counts as two.
                    int cost = (str1.charAt(i - 1) == str2.charAt(j - 1)) ? 0 : 1;
                    matrix[i][j] = Math.min(
                            matrix[i - 1][j] + 1,
                            Math.min(matrix[i][j - 1] + 1,
                                    matrix[i - 1][j - 1] + cost));
                }
            }
        }
        // Example: "kitten" and "sitting" give distance 3 and maxLen 7, so (1 - 3/7) * 100 ≈
        // 57.14. Two empty strings give 100, and an empty string against a non-empty one gives 0.
        int distance = matrix[rows][cols];
        int maxLen = Math.max(str1.length(), str2.length());
        return maxLen == 0 ? 100.0 : (1.0 - ((double) distance / maxLen)) * 100.0;
    }

    /**
     * Loads the item after index. It resets per-question state, maps the item's kind text to
     * questionType, and then schedules bot lines, builds an option row, or posts an automatic
     * question. Past the last item it reports completion instead.
     */
    private void setNewQuestion(int index) {
        // Moves one past index, with no pick and three fresh tries; an argument of -1 loads item
        // 0.
        questionIndex = index + 1;
        selectedIndex = -1;
        attemptsLeft = 3;

        // Past the end, unusedT receives lessonId; without it the method just stops.
        if (questionIndex >= contents.size()) {
            if (unusedT != null) {
                unusedT.onResult(lessonId);
                return;
            }
            return;
        }

        Content content = contents.get(questionIndex);
        content.checkDataList();
        // Tells the activity how many questions this item has; the cast requires recordListener to
        // be the ConversationActivity.
        if (recordListener != null) {
            int questionCount = content.getCountQuestion();
            ((ConversationActivity) recordListener).questionCount = questionCount;
        }

        String qText = content.getKind();
        MediaPlayer mediaPlayer = HeyJapanHelper.audioPlayer;

        // Map the lesson's kind text to a question type
        String cleaned = qText.trim().replace(" ", "").replace("　", "").toLowerCase();
        String audioUrl9 = "";
        int type = -1;
        switch (cleaned) {
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0nh\u1eadptext":
                type = 1; break;
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0ch\u1ecdn\u0111\u00e1p\u00e1n":
                type = 2; break;
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0kh\u00f4ngtr\u1ea3l\u1eddi":
                type = 4; break;
            case "ch\u1ecdnc\u00e2uh\u1ecfi-ngh\u0129av\u00e0tr\u1ea3l\u1eddit\u1ef1\u0111\u1ed9ng":
                type = 5; break;
            case "\u0111\u1ecdcngh\u0129a-gh\u00e9pt\u1eebth\u00e0nhc\u00e2uh\u1ecfiv\u00e0tr\u1ea3l\u1eddit\u1ef1\u0111\u1ed9ng":
                type = 6; break;
            case "nghe-\u0111\u1ecdct\u1eeb(c\u00e2u)v\u00e0n\u00f3il\u1ea1i":
                type = 9; break;
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0gh\u00e9pt\u1eebth\u00e0nhc\u00e2utr\u1ea3l\u1eddi":
                type = 3; break;
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0ch\u1ecdn\u0111\u00e1p\u00e1nv\u00e0khent\u1ef1\u0111\u1ed9ng":
                type = 7; break;
            case "h\u1ed9itho\u1ea1i\u0111\u1ecdcc\u00e2uh\u1ecfiv\u00e0gh\u00e9pt\u1eebth\u00e0nhc\u00e2utr\u1ea3l\u1eddiv\u00e0khent\u1ef1\u0111\u1ed9ng":
                type = 8; break;
        }
        questionType = type;

        ScreenLayoutBinding binding = views;
        ConversationActivity ctx = activity;

        // Chat types post bot lines; types 5 and 6 build option rows here; type 9 posts one
        // automatic question.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                // Bot lines start 500 ms later through ListUpdateTask mode 2 with the item's
                // lists. An item without text lines schedules nothing.
                if (content.getTextQuestion() != null) {
                    setInputEnabled(false);
                    // The number of text lines limits answerIndex in showAudioQuestion and
                    // showImageQuestion, which read the same list.
                    textQuestionCount = content.getTextQuestionList().size();
                    answerIndex = 0;
                    ArrayList textList = (ArrayList) content.getTextQuestionList();
                    ArrayList kanaList = (ArrayList) content.getKanaQuestionList();
                    ArrayList romajiList = (ArrayList) content.getRomajiQuestionList();
                    ArrayList meanList = (ArrayList) content.getMeanQuestionList();
                    ArrayList audioList = (ArrayList) content.getAudioQuestionList();

                    final Content capturedContent = content;
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new ListUpdateTask(
                                    this,
                                    capturedContent,
                                    textList,
                                    kanaList,
                                    romajiList,
                                    meanList,
                                    audioList,
                                    2),
                            500L);
                }
                break;

            // Type 5 builds one SentenceView per text line; handleQuestionType later grades the
            // pick.
            case 5:
                if (ctx == null) return;
                if (questionIndex >= contents.size()) return;
                Content localContent5 = contents.get(questionIndex);
                ArrayList textList5 = (ArrayList) localContent5.getTextQuestionList();
                ArrayList kanaList5 = (ArrayList) localContent5.getKanaQuestionList();
                ArrayList romajiList5 = (ArrayList) localContent5.getRomajiQuestionList();
                ArrayList meanList5 = (ArrayList) localContent5.getMeanQuestionList();
                ArrayList audioList5 = (ArrayList) localContent5.getAudioQuestionList();

                ArrayList processedKana5 = new ArrayList();
                ArrayList processedRomaji5 = new ArrayList();
                ArrayList processedAudio5 = new ArrayList();

                if (textList5 != null) {
                    questionButtons = new SentenceView[textList5.size()];
                    TextView typeLabel5 = binding.subtitleText;
                    FlowLayout flowCont5 = ((FlowLayout) binding.listContainer);
                    typeLabel5.setText(HeyJapanHelper.getQuestionTypeTitle(questionType, ctx));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    flowCont5.removeAllViews();

                    if (kanaList5 != null && !kanaList5.isEmpty() && romajiList5 != null && !romajiList5.isEmpty()) {
                        int textSize5 = textList5.size();
                        int romajiSize5 = romajiList5.size();
                        int kanaSize5 = kanaList5.size();
                        if (audioList5 == null) {
                            audioList5 = new ArrayList();
                        }
                        int kanaIdx5 = 0;

                        // Same kana alignment as the answer rows in showAnswerOptions: pair by
                        // index when sizes match, otherwise hand kana in order to words not
                        // reported as kana.
                        for (int k = 0; k < textSize5; k++) {
                            String textWord5 = (String) textList5.get(k);
                            String kanaWord5;
                            if (kanaSize5 == textSize5) {
                                kanaWord5 = (String) kanaList5.get(k);
                            } else if (!DelegateHolder.getInstance().isKana(textWord5) && kanaSize5 > kanaIdx5) {
                                kanaWord5 = (String) kanaList5.get(kanaIdx5);
                                kanaIdx5++;
                            } else {
                                kanaWord5 = "";
                            }

                            PracticeHelpers.addReplaced(
                                    kanaWord5, "　", "", processedKana5
                            );
                            String romajiWord5 = romajiSize5 > k
                                    ? ((String) romajiList5.get(k)).replace("　", "").trim()
                                    : "";
                            processedRomaji5.add(romajiWord5);
                        }
                    }

                    // Process audio list for type 5
                    if (audioList5 != null && !audioList5.isEmpty()) {
                        Iterator iter5 = audioList5.iterator();
                        while (iter5.hasNext()) {
                            String audioUrl5 = (String) iter5.next();
                            String localAudio5 = HeyJapanHelper.getLessonAudioPath(
                                    lessonId, levelCode, getContext(), audioUrl5.trim()
                            );
                            processedAudio5.add(localAudio5);
                        }
                    }

                    // Build sentence views for type 5
                    for (int k = 0; k < textList5.size(); k++) {
                        String textWord5 = (String) textList5.get(k);

                        String kanaWord5 = !processedKana5.isEmpty() ? (String) processedKana5.get(k) : "";
                        String romajiWord5 = !processedRomaji5.isEmpty() ? (String) processedRomaji5.get(k) : "";
                        String meaning5 = (meanList5 != null && !meanList5.isEmpty()
                                && k < meanList5.size()) ? (String) meanList5.get(k) : "";

                        String audioUrl5 = k < processedAudio5.size() ? (String) processedAudio5.get(k) : "";

                        // Each SentenceView gets the item index and its own position k, and
                        // reports taps through questionCallback and answerSelectCallback.
                        questionButtons[k] = new SentenceView(
                                activity,
                                textWord5,
                                kanaWord5,
                                romajiWord5,
                                meaning5,
                                audioUrl5,
                                Message.TypeMessage.QUESTIONS,
                                questionIndex,
                                k,
                                questionCallback,
                                answerSelectCallback
                        );
                        flowCont5.addView(questionButtons[k]);
                    }
                    flowCont5.setVisibility(View.VISIBLE);
                    flowCont5.startAnimation(
                            AnimationUtils.loadAnimation(ctx, 2130771985)
                    );
                    updateAnswerStates();
                }
                break;

            // Type 6 builds a row of word buttons from the item's text lines and starts a fresh
            // pick sequence in answerViews.
            case 6:
                if (ctx == null) return;
                if (questionIndex >= contents.size()) return;
                Content localContent6 = contents.get(questionIndex);
                ArrayList textList6 = (ArrayList) localContent6.getTextQuestionList();
                ArrayList kanaList6 = (ArrayList) localContent6.getKanaQuestionList();
                ArrayList romajiList6 = (ArrayList) localContent6.getRomajiQuestionList();
                ArrayList meanList6 = (ArrayList) localContent6.getMeanQuestionList();
                ArrayList audioList6 = (ArrayList) localContent6.getAudioQuestionList();

                ArrayList processedKana6 = new ArrayList();
                ArrayList processedRomaji6 = new ArrayList();
                ArrayList processedAudio6 = new ArrayList();

                if (textList6 != null) {
                    answerViews = new ArrayList();
                    answerButtons = new WordItemView[textList6.size()];
                    TextView typeLabel6 = binding.subtitleText;
                    FlowLayout flowCont6 = ((FlowLayout) binding.listContainer);
                    typeLabel6.setText(HeyJapanHelper.getQuestionTypeTitle(questionType, ctx));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    flowCont6.removeAllViews();

                    // Process kana and romaji for type 6
                    if (kanaList6 != null && !kanaList6.isEmpty() && romajiList6 != null && !romajiList6.isEmpty()) {
                        int textSize6 = textList6.size();
                        int romajiSize6 = romajiList6.size();
                        int kanaSize6 = kanaList6.size();
                        if (audioList6 == null) {
                            audioList6 = new ArrayList();
                        }
                        int kanaIdx6 = 0;

                        for (int k = 0; k < textSize6; k++) {
                            String textWord6 = (String) textList6.get(k);
                            String kanaWord6;
                            if (kanaSize6 == textSize6) {
                                kanaWord6 = (String) kanaList6.get(k);
                            } else if (!DelegateHolder.getInstance().isKana(textWord6) && kanaSize6 > kanaIdx6) {
                                kanaWord6 = (String) kanaList6.get(kanaIdx6);
                                kanaIdx6++;
                            } else {
                                kanaWord6 = "";
                            }

                            PracticeHelpers.addReplaced(
                                    kanaWord6, "　", "", processedKana6
                            );
                            String romajiWord6 = romajiSize6 > k
                                    ? ((String) romajiList6.get(k)).replace("　", "").trim()
                                    : "";
                            processedRomaji6.add(romajiWord6);
                        }
                    }

                    // Process audio list for type 6
                    Iterator iter6 = audioList6 != null ? audioList6.iterator() : new ArrayList().iterator();
                    while (iter6.hasNext()) {
                        String audioUrl6 = (String) iter6.next();
                        String localAudio6 = HeyJapanHelper.getLessonAudioPath(
                                lessonId, levelCode, getContext(), audioUrl6.trim()
                        );
                        processedAudio6.add(localAudio6);
                    }

                    // Build answer buttons for type 6
                    for (int k = 0; k < textList6.size(); k++) {
                        String textWord6 = (String) textList6.get(k);

                        String kanaWord6 = !processedKana6.isEmpty() ? (String) processedKana6.get(k) : "";
                        String romajiWord6 = !processedRomaji6.isEmpty() ? (String) processedRomaji6.get(k) : "";
                        String meaning6 = (meanList6 != null && !meanList6.isEmpty()
                                && k < meanList6.size()) ? (String) meanList6.get(k) : "";

                        String audioUrl6 = k < processedAudio6.size() ? (String) processedAudio6.get(k) : "";
                        String localAudio6 = HeyJapanHelper.isAudioDownloaded(
                                lessonId, levelCode, ctx, audioUrl6
                        ) ? HeyJapanHelper.getLessonAudioPath(
                                lessonId, levelCode, ctx, audioUrl6
                        ) : "";

                        // Reading aids are shown only when kana and romaji exist
                        boolean isStudyMode6 = false;
                        boolean showFurigana6 = false;
                        boolean showRomaji6 = false;
                        boolean showMeaning6 = true;
                        boolean showAudio6 = false;

                        // Tests the raw kana and romaji lists; whenever textList6 has entries,
                        // this matches the processed kana list being non-empty.
                        if (kanaList6 != null && !kanaList6.isEmpty() && romajiList6 != null && !romajiList6.isEmpty()) {
                            isStudyMode6 = true;
                            showFurigana6 = AppPreferences.getInstance().isShowFurigana();
                            showRomaji6 = AppPreferences.getInstance().isShowRomaji();
                            showMeaning6 = AppPreferences.getInstance().isShowMeaning();
                            showAudio6 = AppPreferences.getInstance().isShowSubtitle();
                        }

                        // Marked QUESTIONS, where showAnswerOptions marks its words ANSWERS; picks
                        // go to the same answerButtonCallback.
                        answerButtons[k] = new WordItemView(
                                activity,
                                textWord6,
                                kanaWord6,
                                romajiWord6,
                                meaning6,
                                k,
                                isStudyMode6,
                                localAudio6,
                                showFurigana6,
                                showRomaji6,
                                showMeaning6,
                                showAudio6,
                                Message.TypeMessage.QUESTIONS,
                                answerButtonCallback
                        );
                        flowCont6.addView(answerButtons[k]);
                    }
                    flowCont6.setVisibility(View.VISIBLE);
                    flowCont6.startAnimation(
                            AnimationUtils.loadAnimation(ctx, 2130771985)
                    );
                    updateAnswerStates();
                }
                break;

            // Type 9 uses only the first entry of each list and posts it as one automatic
            // question.
            case 9:
                if (ctx == null) return;
                if (questionIndex >= contents.size()) return;

                Content localContent9 = contents.get(questionIndex);
                List<String> textList9 = localContent9.getTextQuestionList();
                List<String> kanaList9 = localContent9.getKanaQuestionList();
                List<String> romajiList9 = localContent9.getRomajiQuestionList();
                List<String> meanList9 = localContent9.getMeanQuestionList();
                List<String> audioList9 = localContent9.getAudioQuestionList();

                // An item with no first sentence is skipped by recursing into the next item, one
                // recursion per skipped item.
                if (textList9 == null || textList9.isEmpty()) {
                    setNewQuestion(questionIndex);
                    return;
                }
                String sentence9 = textList9.get(0);
                if (sentence9.isEmpty()) {
                    setNewQuestion(questionIndex);
                    return;
                }
                // Kept so skipQuestion can send it as the learner's answer.
                lastQuestionText = sentence9;
                String reading9 = (kanaList9 != null && !kanaList9.isEmpty())
                        ? kanaList9.get(0) : "";
                String romaji9 = (romajiList9 != null && !romajiList9.isEmpty())
                        ? romajiList9.get(0) : "";
                String meaning9 = (meanList9 != null && !meanList9.isEmpty())
                        ? meanList9.get(0) : "";
                if (audioList9 != null && !audioList9.isEmpty()) {
                    audioUrl9 = audioList9.get(0);
                }
                // Falls back to the raw audio entry, not the empty string used elsewhere, when no
                // downloaded file exists.
                String localAudio9 = HeyJapanHelper.isAudioDownloaded(
                        lessonId, levelCode, ctx, audioUrl9
                ) ? HeyJapanHelper.getLessonAudioPath(
                        lessonId, levelCode, ctx, audioUrl9
                ) : audioUrl9;

                // Send auto question message and schedule delayed task
                sendMessage(new Message(
                        MiscUtils.appendTimestamp("id", new StringBuilder()),
                        questionType,
                        sentence9,
                        reading9,
                        romaji9,
                        meaning9,
                        Calendar.getInstance().getTime(),
                        botUser,
                        questionIndex,
                        0,
                        Message.TypeMessage.QUESTIONS_AUTO,
                        localAudio9
                ), true);

                // After 1.2 s, QuestionDispatchTask mode 1 continues with this item.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new QuestionDispatchTask(1, this, localContent9),
                        1200L);
                return;
        }
    }

    /**
     * Sets isExeMessage on the payload that this message's holder will read, chosen by sender id
     * and by whether the message has an image, then queues the insertion. The payloads are shared,
     * so each send overwrites the previous flag; onAttachedToWindow must have run first because it
     * creates the payloads and users.
     */
    public final void sendMessage(final Message message, final boolean isFinal) {
        if (message.getUser().getId().equals("idUserConversation")) {
            outcomingPayload.isExeMessage = isFinal;
        } else if (message.getUser().getId().equals("idBotHeyJrConversation")) {
            if (message.getImageUrl() != null && !message.getImageUrl().isEmpty()) {
                imagePayload.isExeMessage = isFinal;
            } else {
                textPayload.isExeMessage = isFinal;
            }
        }
        final MessagesList msgList = ((MessagesList) views.messagesView);
        // View.post runs the insertion later on the UI thread instead of inside the caller.
        msgList.post(new QuestionDispatchTask(0, this, message));
    }

    /**
     * Switches the UI to recording and starts the activity's AudioRecorder once every required
     * permission is granted. Without a connection it only shows a dialog; a missing permission
     * undoes the UI switch and triggers a permission request.
     */
    public final void requestMicPermission() {
        ScreenLayoutBinding binding = views;
        if (binding == null) return;

        speakingDone = false;

        // Offline: a dialog is shown and neither flags nor panels change.
        if (!RetrofitRouter.getInstance().checkConnection(getContext())) {
            DialogUtils.create(
                    getContext(),
                    2132018917,
                    getContext().getString(2131954274)
            ).show();
            return;
        }

        // The recording UI is shown before the permission check; the denial path below undoes it.
        recordingActive = true;
        binding.tileView.setVisibility(View.GONE);
        ((LinearButton) binding.rightPanel).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.leftPanel).setVisibility(View.GONE);

        // Without the activity no recorder can be reached, so only the UI changes.
        if (recordListener == null) return;

        ConversationActivity conversationActivity = (ConversationActivity) recordListener;
        String[] requiredPerms = conversationActivity.permissions;

        // Any permission whose check is not 0 (PERMISSION_GRANTED) reverts the recording UI on the
        // activity's current questionView and requests the whole set with request code 100;
        // recording starts only when every permission is already granted.
        for (String perm : requiredPerms) {
            if (ColorCompat.checkSelfPermission(conversationActivity, perm) != 0) {
                ConversationQuestionView questionView = conversationActivity.questionView;
                if (questionView == null) {
                    ActivityCompat.requestPermissions(conversationActivity, requiredPerms, 100);
                    return;
                }

                ScreenLayoutBinding questionBinding = questionView.views;
                if (questionBinding == null) {
                    ActivityCompat.requestPermissions(conversationActivity, requiredPerms, 100);
                    return;
                }

                questionView.recordingActive = false;
                questionBinding.tileView.setVisibility(View.VISIBLE);
                ((LinearButton) questionBinding.rightPanel).setVisibility(View.GONE);
                ((LinearLayout) questionBinding.leftPanel).setVisibility(View.GONE);

                ActivityCompat.requestPermissions(conversationActivity, requiredPerms, 100);
                return;
            }
        }

        // Created on first use and kept on the activity, so later recordings reuse it.
        if (conversationActivity.audioRecorder == null) {
            conversationActivity.audioRecorder = new AudioRecorder(conversationActivity);
        }
        conversationActivity.audioRecorder.start();
    }

    /**
     * Posts the learner's text as a userUser message. For word-assembly types a correct assembly
     * also gets kana, romaji and meaning taken from the item's explanation.
     */
    public final void sendUserAnswer(String text, boolean isFinal) {
        Message message = new Message(MiscUtils.appendTimestamp("id", new StringBuilder()), questionType, userUser, text,
                Calendar.getInstance().getTime(), questionIndex);
        int type = questionType;
        // Picked words are trimmed and joined in pick order, then compared with each correct group
        // joined the same way: picks "私", "は", "学生です" give "私は学生です", matching group ["私は","学生です"].
        if ((type == 6 || type == 3 || type == 8) && questionIndex < contents.size()) {
            Content content = contents.get(questionIndex);
            StringBuilder picked = new StringBuilder();
            ArrayList<View> pickedViews = answerViews;
            int size = pickedViews.size();
            for (int i = 0; i < size; i++) {
                picked.append(((WordItemView) pickedViews.get(i)).getWord().trim());
            }
            boolean matched = false;
            for (List<String> group : content.getCorectAnswerList()) {
                StringBuilder joined = new StringBuilder();
                for (String part : group) {
                    joined.append(part);
                }
                if (joined.toString().trim().equals(picked.toString().trim())) {
                    matched = true;
                    break;
                }
            }
            // Only a matched assembly gets the extra fields; a wrong one is sent as plain text.
            if (matched) {
                // The explanation carries {{...}} to drop, [[kana]], ((romaji)) and the meaning as plain text
                String explain = content.getExplain();
                String meaning = "";
                if (explain != null && !explain.isEmpty()) {
                    // The span runs from the first "{{" to the first "}}"; replace then deletes
                    // every occurrence of that exact text.
                    if (explain.contains("{{") && explain.contains("}}")) {
                        explain = explain.replace(explain.substring(explain.indexOf("{{"), explain.indexOf("}}") + 2), "");
                    }
                    if (explain.contains("[[") && explain.contains("]]")) {
                        // Walks to the last "]]", following at most ten more after the first, so
                        // the block spans from the first "[[" to that point: "[[a]] x [[b]]"
                        // yields kana "a x b".
                        int end = explain.indexOf("]]");
                        for (int tries = 10; tries > 0; tries--) {
                            int from = end + 1;
                            if (explain.indexOf("]]", from) == -1) {
                                break;
                            }
                            end = explain.indexOf("]]", from);
                        }
                        String block = explain.substring(explain.indexOf("[["), end + 2);
                        // Example: "{{n}}[[わたし]]I" becomes "[[わたし]]I" after the first step; the
                        // kana is "わたし", and "I" remains.
                        String kana = block.replace("[[", "").replace("]]", "");
                        if (!kana.trim().isEmpty()) {
                            message.setKana(kana.trim());
                        }
                        explain = explain.replace(block, "");
                    }
                    if (explain.contains("((") && explain.contains("))")) {
                        // The romaji block comes from PracticeHelpers.substringBetween starting at
                        // the first "(("; its brackets are stripped for the romaji, and the block
                        // is cut from the text.
                        String block = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                        String romaji = block.replace("((", "").replace("))", "");
                        if (!romaji.trim().isEmpty()) {
                            message.setRomaji(romaji.trim());
                        }
                        explain = explain.replace(block, "");
                    }
                    // Whatever text remains after removing the three kinds of blocks becomes the
                    // meaning.
                    meaning = explain;
                }
                // A blank meaning is left unset; otherwise it is stored trimmed.
                if (!meaning.trim().isEmpty()) {
                    message.setMean(meaning.trim());
                }
            }
        }
        sendMessage(message, isFinal);
    }

    /**
     * Plays the hide animation on the option row; AnswersHiddenListener gets the type and
     * continues from the animation callback, so the next step follows the animation rather than
     * this call.
     */
    public final void advanceTo(int type) {
        Animation animation = AnimationUtils.loadAnimation(activity, 2130771982);
        animation.setAnimationListener(new AnswersHiddenListener(this, type));
        ((FlowLayout) views.listContainer).startAnimation(animation);
    }

    /**
     * Starts the entrance animation of each WordItemView or SentenceView in the option row; other
     * children are left alone.
     */
    public final void updateAnswerStates() {
        for (int i = 0; i < ((FlowLayout) views.listContainer).getChildCount(); i++) {
            FlowLayout flowLayout = ((FlowLayout) views.listContainer);
            View child = flowLayout.getChildAt(i);
            if (child instanceof WordItemView) {
                ((WordItemView) child).animateIn();
            } else if (child instanceof SentenceView) {
                ((SentenceView) child).animateShow();
            }
        }
    }

    /**
     * Switches to the speaking UI and picks a speech input path from the engine preference and
     * device checks. Engine 0 uses the activity's speech recognizer, 1 its speech intent and 2 its
     * voice recorder. Missing pieces lead to the recorder fallback, a dialog or a notice.
     */
    public final void startSpeaking() {
        ScreenLayoutBinding binding = views;
        binding.flowContainer.setVisibility(View.GONE);
        speakingDone = true;
        binding.tileView.setVisibility(View.GONE);
        ((LinearButton) binding.rightPanel).setVisibility(View.VISIBLE);
        ((LinearLayout) binding.leftPanel).setVisibility(View.GONE);

        if (recordListener == null) return;

        ConversationActivity conversationActivity = (ConversationActivity) recordListener;
        // Engine 2 with the fallback enabled goes straight to the recorder through the activity's
        // questionView, which may be another instance than this one.
        if (AppPreferences.with(conversationActivity).getSpeechEngine() == 2
                && AppPreferences.getInstance().isFallbackRecordEnabled()) {
            AppPreferences.getInstance().setRecordMode(Boolean.TRUE);
            ConversationQuestionView questionView = conversationActivity.questionView;
            if (questionView != null) {
                questionView.requestMicPermission();
                return;
            }
            return;
        }

        // All three checks must pass before the engine preference alone decides.
        boolean hasGoogleApp = HeyJapanHelper.isPackageInstalled(conversationActivity, "com.google.android.googlequicksearchbox");
        boolean hasRecognizer = HeyJapanHelper.hasSpeechRecognizer(conversationActivity);
        boolean isReady = HeyJapanHelper.isRecordAudioGranted(conversationActivity);
        if (hasGoogleApp && hasRecognizer && isReady) {
            if (AppPreferences.with(conversationActivity).getSpeechEngine() == 0) {
                conversationActivity.startSpeechRecognizer();
                return;
            }
            if (AppPreferences.with(conversationActivity).getSpeechEngine() == 1) {
                conversationActivity.startSpeechIntent();
                return;
            }
            if (AppPreferences.with(conversationActivity).getSpeechEngine() == 2) {
                conversationActivity.startVoiceRecorder();
                return;
            }
            // The preference holds none of the three known engine values.
            Toast.makeText(conversationActivity, "No options found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The recorder needs none of the checks above, so engine 2 always gets it.
        if (AppPreferences.with(conversationActivity).getSpeechEngine() == 2) {
            conversationActivity.startVoiceRecorder();
            return;
        }
        // Without the search app package, recording is used if the fallback is on; otherwise an
        // install dialog is shown.
        if (!hasGoogleApp) {
            if (AppPreferences.getInstance().isFallbackRecordEnabled()) {
                AppPreferences.getInstance().setRecordMode(Boolean.TRUE);
                ConversationQuestionView questionView = conversationActivity.questionView;
                if (questionView != null) {
                    questionView.requestMicPermission();
                    return;
                }
                return;
            }
            HeyJapanHelper.showInstallGoogleDialog(conversationActivity,
                    new ActivityCallback(8, conversationActivity));
        } else if (!hasRecognizer) {
            // Builds a snackbar from an inflated custom view; padding is cleared so the custom
            // view fills it.
            // The notice is a Snackbar (R8 form NoticeBar.make(root, "")); its length is not known, LENGTH_LONG as
            // PracticeConversationActionHandler shows the same notice.
            Snackbar noticeBar = Snackbar.make(conversationActivity.binding.rootLayout, "", Snackbar.LENGTH_LONG);
            // The notice text and action come from an inflated custom layout rather than the
            // snackbar's own text.
            View noticeView = conversationActivity.getLayoutInflater().inflate(2131559155, null);
            Snackbar.SnackbarLayout noticeLayout = (Snackbar.SnackbarLayout) noticeBar.getView();
            noticeLayout.setPadding(0, 0, 0, 0);
            TextView messageText = noticeView.findViewById(2131366668);
            TextView actionText = noticeView.findViewById(2131366651);
            messageText.setText(conversationActivity.getString(2131953471));
            actionText.setText(conversationActivity.getString(2131954494));
            // ClickDispatcher mode 26 receives the activity and the snackbar for the action tap.
            actionText.setOnClickListener(new ClickDispatcher(26, conversationActivity, noticeBar));
            // Index 0 puts the custom view first among the snackbar layout's children.
            noticeLayout.addView(noticeView, 0);
            noticeBar.show();
        } else {
            // Reached when the search app and the recognizer exist but the record-audio check
            // failed.
            HeyJapanHelper.showLanguageDialog(conversationActivity,
                    AppPreferences.with(conversationActivity).getThemeMode(),
                    new ActivityCallback(9, conversationActivity));
        }
        // Runs only after the install dialog, the notice or the language dialog; every other path
        // has returned. new Handler() binds to the calling thread's looper.
        new Handler().postDelayed(new ActivityTask(2, conversationActivity), 1000L);
    }

    /**
     * Cycles the mic icon while micState is not -1; each call sets one frame and schedules
     * SpeakingRenderTask mode 4 200 ms later.
     */
    public final void animateMicIcon() {
        int state = micState;
        ScreenLayoutBinding binding = views;
        if (state == -1) {
            binding.micIcon.setImageResource(2131231763);
            return;
        }
        // Cycle through three icon frames
        int frame = (micState = state + 1) % 3;
        // micState is incremented before the modulo, so starting from 0 the frames run 1, 2, 0, 1
        // and so on.
        if (frame == 0) {
            binding.micIcon.setImageResource(2131231766);
        } else if (frame == 1) {
            binding.micIcon.setImageResource(2131231764);
        } else if (frame == 2) {
            binding.micIcon.setImageResource(2131231763);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new SpeakingRenderTask(this, 4), 200L);
    }

    /**
     * Stores the flag and applies it to the message input's edit text.
     */
    public final void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        ScreenLayoutBinding binding = views;
        MessageInput input = ((MessageInput) binding.footerView);

        // Focus is cleared first so a disabled field is not left focused.
        if (input.getInputEditText().isFocused()) {
            ((MessageInput) binding.footerView).getInputEditText().clearFocus();
        }
        ((MessageInput) binding.footerView).getInputEditText().setEnabled(inputEnabled);
    }

    /**
     * Prepares the screen on every attach. It parses the lesson, creates the users, payloads and
     * message adapter, animates the start view and the type-text button in, and wires the input
     * and button listeners. A second attach replaces the adapter with an empty one and adds
     * another layout listener.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items must be loaded before any question can be shown, so parsing happens first on every
        // attach.
        getContent();

        ScreenLayoutBinding binding = views;
        Context ctx = activity;
        if (ctx != null && binding != null) {
            ConstraintLayout typeInputBox = ((ConstraintLayout) binding.headerLayout);
            View startView = binding.startView;
            LinearButton typeTextBtn = ((LinearButton) binding.primaryButton);
            MessageInput messageInputQuestion = ((MessageInput) binding.footerView);
            MessagesList rvAnswerList = ((MessagesList) binding.messagesView);

            ViewTreeObserver observer = typeInputBox.getViewTreeObserver();
            // LayoutPassListener mode 1 runs on each global layout pass of the input box.
            observer.addOnGlobalLayoutListener(new LayoutPassListener(this, 1));

            binding.titleText.setText(title != null ? title : "");

            // Theme mode 0 selects one background color and any other mode selects the other; the
            // corner radius is 20.
            Drawable inputBg = DrawableHelper.rectangle(ctx, AppPreferences.getInstance().getThemeMode() == 0 ?
                    2131099763 : 2131099713, 20.0F);
            messageInputQuestion.getInputEditText().setBackground(inputBg);

            // These ids are the ones sendMessage matches to pick a payload.
            botUser = new User("idBotHeyJrConversation", ctx.getString(2131953397), "", true);
            userUser = new User("idUserConversation", "Email", "", true);

            ArrayList msgList = new ArrayList();

            CustomIncomingTextMessageViewHolder.Payload textPayloadLocal = new CustomIncomingTextMessageViewHolder.Payload();
            textPayload = textPayloadLocal;
            // Incoming payloads use SpeakingActionHandler mode 7 and the outgoing payload uses
            // mode 8 for their added-message callbacks.
            textPayloadLocal.messageInAddedCallback = new SpeakingActionHandler(this, 7);
            textPayload.audioClick = audioClick;

            SpeakingActionHandler questionCb = questionCallback;
            textPayload.grammarCallback3 = questionCb;

            CustomIncomingImageMessageViewHolder.Payload imagePayloadLocal = new CustomIncomingImageMessageViewHolder.Payload();
            imagePayload = imagePayloadLocal;
            imagePayloadLocal.messageInAddedCallback = new SpeakingActionHandler(this, 7);

            CustomOutcomingTextMessageViewHolder.Payload outcomingPayloadLocal = new CustomOutcomingTextMessageViewHolder.Payload();
            outcomingPayload = outcomingPayloadLocal;
            outcomingPayloadLocal.grammarCallback3 = questionCb;
            outcomingPayloadLocal.messageOutAddedCallback = new SpeakingActionHandler(this, 8);

            // Each message kind gets its own holder class and layout; the image, text and outgoing
            // payloads carry the callbacks and flags set above.
            MessageHolders holders = new MessageHolders()
                    .setIncomingTextConfig(CustomIncomingTextMessageViewHolder.class, 2131559038, textPayloadLocal)
                    .setIncomingImageConfig(CustomIncomingImageMessageViewHolder.class, 2131559037, imagePayloadLocal)
                    .setOutcomingTextConfig(CustomOutcomingTextMessageViewHolder.class, 2131559041, outcomingPayloadLocal)
                    .setOutcomingImageConfig(CustomOutcomingImageMessageViewHolder.class, 2131559040)
                    .setDateHeaderConfig(CustomDefaultDateHeaderViewHolder.class, 2131559036);

            rvAnswerList.setHasFixedSize(false);
            // Messages whose sender id equals userUser's id are treated as outgoing by the
            // adapter.
            messagesAdapter = new MessagesListAdapter<>(userUser.getId(), holders, messageCallback);
            // Every attach starts with an empty message list.
            messagesAdapter.addToEnd(msgList, false);
            rvAnswerList.setAdapter(messagesAdapter);

            startView.setVisibility(View.VISIBLE);
            startView.startAnimation(AnimationUtils.loadAnimation(ctx, 2130771983));

            Animation slideAnim = AnimationUtils.loadAnimation(ctx, 2130772070);
            // AnswerAnimationListener mode 0 continues once the type-text button has slid in.
            slideAnim.setAnimationListener(new AnswerAnimationListener(this, 0));
            typeTextBtn.setVisibility(View.VISIBLE);
            typeTextBtn.startAnimation(slideAnim);

            // 12 dp horizontal and 8 dp vertical padding, converted to pixels for the current
            // density.
            int paddingPx = (int) HeyJapanHelper.dpToPx(getContext(), 12F);
            int paddingV = (int) HeyJapanHelper.dpToPx(getContext(), 8F);
            messageInputQuestion.getInputEditText().setPadding(paddingPx, paddingV, paddingPx, paddingV);

            // Submitted text goes to SpeakingActionHandler mode 9; AnswerTextWatcher mode 1 sees
            // each edit.
            messageInputQuestion.setInputListener(new SpeakingActionHandler(this, 9));
            messageInputQuestion.getInputEditText().addTextChangedListener(new AnswerTextWatcher(this, 1));
        }

        ((ImageButton) binding.nextButton).setOnClickAction(new SpeakingActionHandler(this, 0));
        ((ImageButton) binding.appBar).setOnClickAction(new SpeakingActionHandler(this, 4));
    }

    /**
     * Applies changed display preferences: messages are rebound through the adapter, word buttons
     * get the furigana, romaji and meaning toggles, and sentence views switch between the furigana
     * paragraph and plain text.
     */
    public final void refreshAnswerViews() {
        MessagesListAdapter adapter = messagesAdapter;
        if (adapter != null) {
            // Rebinding every message lets holders pick up the new preferences.
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < ((FlowLayout) views.listContainer).getChildCount(); i++) {
            FlowLayout flowLayout = ((FlowLayout) views.listContainer);
            View child = flowLayout.getChildAt(i);

            if (child instanceof WordItemView) {
                WordItemView child1 = (WordItemView) flowLayout.getChildAt(i);
                child1.refreshDependingOnTypeDisplay(
                        AppPreferences.getInstance().isShowFurigana(),
                        AppPreferences.getInstance().isShowRomaji(),
                        AppPreferences.getInstance().isShowMeaning()
                );
            } else if (child instanceof SentenceView) {
                SentenceView sentenceView = (SentenceView) flowLayout.getChildAt(i);
                ToolbarBinding tvBinding = sentenceView.views;
                if (tvBinding == null) continue;

                TextView furiganaText = tvBinding.tvText;
                com.belmevex.heyjapan.view.FlowLayout furiganaParagraph = tvBinding.furiganaLayout;
                TextView romajiText = tvBinding.tvRomaji;

                // Sentences built with paragraphs show the furigana layout and rebind each word;
                // the others show only plain text.
                if (sentenceView.hasParagraphs) {
                    furiganaParagraph.setVisibility(View.VISIBLE);
                    furiganaText.setVisibility(View.GONE);

                    ArrayList words = sentenceView.words;
                    if (words != null) {
                        int size = words.size();
                        for (int k = 0; k < size; k++) {
                            // Every element of words must be a WordItemView2, or the cast throws.
                            Object rubyTV = words.get(k);
                            ((WordItemView2) rubyTV).bindViews();
                        }
                    }

                    // The romaji line follows the subtitle preference, not the romaji one.
                    if (AppPreferences.getInstance().isShowSubtitle()) {
                        romajiText.setVisibility(View.VISIBLE);
                    } else {
                        romajiText.setVisibility(View.GONE);
                    }
                } else {
                    furiganaParagraph.setVisibility(View.GONE);
                    romajiText.setVisibility(View.GONE);
                    furiganaText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Waits 1000 to 1499 ms (1000 plus nextInt(500), which gives 0 to 499) before running
     * SpeakingRenderTask mode 3.
     */
    public final void scheduleAutoQuestion() {
        long delay = new Random().nextInt(500) + 1000L;
        new Handler(Looper.getMainLooper()).postDelayed(
                new SpeakingRenderTask(this, 3), delay);
    }

    /**
     * Gives up on the current type 9 sentence: the expected sentence is posted as the learner's
     * message, record actions are cleared, and SpeakingRenderTask mode 5 runs one second later.
     */
    public final void skipQuestion() {
        // The expected sentence is shown as the learner's answer, not sent as final.
        sendUserAnswer(lastQuestionText, false);

        // Clear click listeners and the recording indicator
        ScreenLayoutBinding binding = views;
        ((ImageButton) binding.flowContainerSecondary).setOnClickAction(null);
        binding.actionButton.setOnClickAction(null);
        ((GifImageView) binding.secondaryView).setImageDrawable(null);
        ((LinearButton) binding.rightPanel).setOnClickAction(null);

        new Handler(Looper.getMainLooper()).postDelayed(
                new SpeakingRenderTask(this, 5), 1000L);
    }

    /**
     * Handles one wrong spoken or typed answer. Starting from 3, the first two misses leave 2 and
     * 1 and post the answer with a retry prompt; the third reaches 0 and skips. setNewQuestion
     * restores the count.
     */
    public final void onWrongAnswer(String message) {
        attemptsLeft--;

        if (attemptsLeft == 0) {
            skipQuestion();
            return;
        }

        // The wrong answer appears as the learner's message before the bot's random retry line.
        sendUserAnswer(message, false);
        Random rand = new Random();
        sendMessage(new Message(
                MiscUtils.appendTimestamp("id", new StringBuilder()),
                questionType,
                botUser,
                repeatSounds[rand.nextInt(repeatSounds.length)],
                Calendar.getInstance().getTime(),
                questionIndex
        ), false);
    }

    /**
     * Must be the ConversationActivity, since the speaking and question-count code cast it to that
     * type.
     */
    public void setRecordListener(ConversationCallback listener) {
        this.recordListener = listener;
    }

    /**
     * Mode 0 hides startView and then continues with AnswerAnimationListener mode 1; mode 1
     * animates the primary button with listener mode 2; other modes do nothing.
     */
    public final void animateBubble(int mode) {
        ScreenLayoutBinding binding = views;
        ConversationActivity ctx = activity;

        if (mode == 0) {
            Animation hideAnim = AnimationUtils.loadAnimation(ctx, 2130771981);
            hideAnim.setAnimationListener(new AnswerAnimationListener(this, 1));
            binding.startView.startAnimation(hideAnim);
        } else if (mode == 1) {
            Animation showAnim = AnimationUtils.loadAnimation(ctx, 2130772071);
            showAnim.setAnimationListener(new AnswerAnimationListener(this, 2));
            ((LinearButton) binding.primaryButton).startAnimation(showAnim);
        }
    }

    /**
     * Sends the bot line at answerIndex. Without an image it is posted directly and the next line
     * is scheduled; with an image it goes through showImageQuestion, which sends the text and then
     * the image.
     */
    public final void showAudioQuestion(Content content, ArrayList textList, ArrayList kanaList, ArrayList romajiList, ArrayList meanList, ArrayList audioList) {
        // -1 or an index past the last line means nothing is pending.
        if (answerIndex == -1 || answerIndex >= textQuestionCount) return;

        // Reads textList by answerIndex without a bounds check, relying on textQuestionCount
        // having come from this list's size.
        String sentence = (textList != null) ? (String) textList.get(answerIndex) : "";
        String reading = (kanaList != null && answerIndex < kanaList.size()) ? (String) kanaList.get(answerIndex) : "";
        String romaji = (romajiList != null && answerIndex < romajiList.size()) ? (String) romajiList.get(answerIndex) : "";
        String meaning = (meanList != null && answerIndex < meanList.size()) ? (String) meanList.get(answerIndex) : "";
        String audioUrl = (audioList != null && answerIndex < audioList.size()) ? (String) audioList.get(answerIndex) : "";
        audioUrl = HeyJapanHelper.isAudioDownloaded(
                lessonId, levelCode, activity, audioUrl
        ) ? HeyJapanHelper.getLessonAudioPath(
                lessonId, levelCode, activity, audioUrl
        ) : audioUrl;

        // An image question resets the image step to 2 for this line, so text and image are both
        // sent.
        String imageQuestion = content.getImageQuestion();
        if (imageQuestion != null && !imageQuestion.isEmpty()) {
            imageStep = 2;
        } else {
            imageStep = 1;
        }

        if (imageStep == 1) {
            // Java evaluates arguments left to right, so the message carries answerIndex before
            // the increment. With three lines, indexes 0 and 1 send isFinal false and index 2
            // makes answerIndex 3, which equals the count, so it is final.
            sendMessage(new Message(
                    MiscUtils.appendTimestamp("id", new StringBuilder()),
                    questionType,
                    sentence,
                    reading,
                    romaji,
                    meaning,
                    Calendar.getInstance().getTime(),
                    botUser,
                    questionIndex,
                    answerIndex,
                    Message.TypeMessage.QUESTIONS_AUTO,
                    audioUrl
            ), ++answerIndex == textQuestionCount);

            // While lines remain, ListUpdateTask mode 3 runs after 1000 to 1499 ms.
            if (answerIndex < textQuestionCount) {
                long delay = new Random().nextInt(500) + 1000L;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ListUpdateTask(
                                this,
                                content,
                                textList,
                                kanaList,
                                romajiList,
                                meanList,
                                audioList,
                                3),
                        delay);
            }
        } else {
            showImageQuestion(content, textList, kanaList, romajiList, meanList, audioList);
        }
    }

    /**
     * Sends an image item's line in two steps: the text at step 2, then the image at step 1, with
     * answerIndex moving forward only after the image. At step 0 it does nothing.
     */
    public final void showImageQuestion(Content content, ArrayList textList, ArrayList kanaList, ArrayList romajiList, ArrayList meanList, ArrayList audioList) {
        // Text step: not final, and answerIndex does not move.
        if (imageStep == 2) {
            imageStep--;

            String sentence = (textList != null) ? (String) textList.get(answerIndex) : "";
            String reading = (kanaList != null && answerIndex < kanaList.size()) ? (String) kanaList.get(answerIndex) : "";
            String romaji = (romajiList != null && answerIndex < romajiList.size()) ? (String) romajiList.get(answerIndex) : "";
            String meaning = (meanList != null && answerIndex < meanList.size()) ? (String) meanList.get(answerIndex) : "";
            String audioUrl = (audioList != null && answerIndex < audioList.size()) ? (String) audioList.get(answerIndex) : "";
            // Unlike showAudioQuestion, a missing download gives an empty audio path here instead
            // of the raw entry.
            audioUrl = HeyJapanHelper.isAudioDownloaded(
                    lessonId, levelCode, activity, audioUrl
            ) ? HeyJapanHelper.getLessonAudioPath(
                    lessonId, levelCode, activity, audioUrl
            ) : "";

            sendMessage(new Message(
                    MiscUtils.appendTimestamp("id", new StringBuilder()),
                    questionType,
                    sentence,
                    reading,
                    romaji,
                    meaning,
                    Calendar.getInstance().getTime(),
                    botUser,
                    questionIndex,
                    answerIndex,
                    Message.TypeMessage.QUESTIONS_AUTO,
                    audioUrl
            ), false);

            long delay = new Random().nextInt(500) + 1000L;
            // The image step follows 1000 to 1499 ms later through ListUpdateTask mode 0.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ListUpdateTask(
                            this,
                            content,
                            textList,
                            kanaList,
                            romajiList,
                            meanList,
                            audioList,
                            0),
                    delay);
        } else if (imageStep == 1) {
            // Image step: the image is final only when this was the last line.
            imageStep = 0;
            String imageUrl = content.getImageQuestion();
            Message.Image imageMsg = new Message.Image(imageUrl);
            sendMessage(new Message(botUser, imageMsg, Calendar.getInstance().getTime()),
                    ++answerIndex == textQuestionCount);

            // While lines remain, ListUpdateTask mode 1 runs after 1000 to 1499 ms.
            if (answerIndex < textQuestionCount) {
                long delay = new Random().nextInt(500) + 1000L;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ListUpdateTask(
                                this,
                                content,
                                textList,
                                kanaList,
                                romajiList,
                                meanList,
                                audioList,
                                1),
                        delay);
            }
        }
    }
}
