/*
 * Implements one handler type for the speaking flow of a ConversationQuestionView, where the int
 * passed at construction picks the branch that execute and onUserSelected take. execute starts a
 * recording only after checking the done and active flags, the Azure and dialog-record
 * preferences, the audio permission and connectivity. It also stops an active recording and
 * uploads the saved wav, or plays back the file at recordPath. onRecordUpdated checks recognised
 * text against the current content's grammar entries and reports the first match through the
 * fragment's ResultListener. All mutable state lives on the fragment and its activity, so handlers
 * of different types built for the same fragment share it.
 */
package com.belmevex.heyjapan.fragment.question;

import android.media.MediaPlayer;
import android.view.View;

import app.dialog.DialogUtils;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.RecordUpdateListener;
import app.callbacks3.ResultListener;
import app.callbacks3.UserSelectionListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.ActivityCallback;
import com.belmevex.heyjapan.activity.practice.ConversationActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.lesson.LessonJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class SpeakingActionHandler implements ActionCallback, RecordUpdateListener, UserSelectionListener, MessageInput.InputListener {

    /**
     * Chooses the branch in execute and onUserSelected; SpeakingRenderTask builds instances with
     * 1, 2, 3 and 5 for the speaking controls.
     */
    public final int type;
    
    public final ConversationQuestionView fragment;

    public SpeakingActionHandler(ConversationQuestionView fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public boolean onSubmit(CharSequence charSequence) {
        // The return value tells MessageInput whether the text was accepted; while input is
        // disabled nothing is sent and inputPending is left unchanged.
        if (fragment.inputEnabled) {
            fragment.inputPending = false;
            fragment.sendAnswer(charSequence.toString(), true);
        }
        return fragment.inputEnabled;
    }

    @Override
    public void onUserSelected(User user, boolean select) {
        // Only type 7 passes the selection flag on; every other type ignores select and re-runs
        // the question-type handling.
        switch (type) {
            case 7:
                ConversationQuestionView.showAnswerOptions(fragment, select);
                break;
            default:
                ConversationQuestionView.handleQuestionType(fragment);
                break;
        }
    }

    @Override
    public void onRecordUpdated(int index, String origin, String furigana, String romaji) {
        // The listener is read up front, but it is called only when a grammar entry matches;
        // otherwise the method reports nothing.
        ResultListener listener = fragment.unusedR;
        // An index at or past the end of contents is ignored instead of throwing.
        if (index < fragment.contents.size()) {
            Content content = fragment.contents.get(index);
            List<LessonJSONObject.Grammar> grammars = content.getGrammar();
            if (grammars != null && !grammars.isEmpty()) {
                // Grammar entries are tried in list order, and for each entry origin, then
                // furigana, then romaji; the first hit reports and returns, so later entries are
                // never checked.
                for (LessonJSONObject.Grammar grammar : grammars) {
                    if (PracticeHelpers.matchesGrammar(grammar, origin)) {
                        // An origin match reports the recognised text, joined with its reading
                        // through stringToFurigana when a reading exists, or the plain origin text
                        // when furigana is empty.
                        String result = furigana.isEmpty() ? origin : StringHelper.stringToFurigana(origin.trim(), furigana.trim());
                        listener.onRequestComplete(result, grammar.getGrammar(), grammar.getExplainGrammar());
                        return;
                    }
                    if (PracticeHelpers.matchesGrammar(grammar, furigana)) {
                        // Furigana and romaji matches report the grammar entry's own value rather
                        // than the recognised text.
                        listener.onRequestComplete(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        return;
                    }
                    if (PracticeHelpers.matchesGrammar(grammar, romaji)) {
                        listener.onRequestComplete(grammar.getValue(), grammar.getGrammar(), grammar.getExplainGrammar());
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        // Type 0 animates the bubble, 1 starts recording, 2 resets to the question, 3 stops or
        // resets the recorder, 4 selects index 0 through unusedS, and any other type plays the
        // recording back.
        switch (type) {
            case 0:
                fragment.animateBubble(0);
                break;
            case 1:
                ConversationActivity activity = fragment.activity;

                // No new recording starts while speaking is already done, a recording is active,
                // or the activity is gone.
                if (fragment.speakingDone || fragment.recordingActive || activity == null) {
                    break;
                }
                // When both Azure flags are set, only the mic permission request runs here, and
                // the permission helper and connectivity check below are skipped.
                if (AppPreferences.getInstance().getAzureActive() && AppPreferences.getInstance().getAzureConfigEnabled()) {
                    fragment.requestMicPermission();
                    return;
                }
                // Dialog-record mode 2 calls onMicClick directly, without the permission or
                // connection checks.
                if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
                    fragment.onMicClick();
                    return;
                }
                // Stops when the permission helper returns false or the fragment has no context.
                if (!HeyJapanHelper.requestRecordAudioPermission(activity) || fragment.getContext() == null) {
                    break;
                }
                // A missing connection shows the no-internet dialog in place of starting the
                // recording.
                if (RetrofitRouter.getInstance().checkConnection(activity)) {
                    fragment.onMicClick();
                } else {
                    DialogUtils.create(activity, R.style.AlertDialogCustom, activity.getString(R.string.no_internet)).show();
                }
                break;

            case 2:
                ConversationQuestionView.resetToQuestion(fragment);
                break;

            case 3:
                if (fragment.views != null) {
                    fragment.views.secondaryView.setVisibility(View.VISIBLE);
                    ((View) fragment.views.leftPanel).setVisibility(View.GONE);
                }

                // The flag is cleared before stopping, so a repeated tap does not reach the
                // stop-and-upload branch a second time.
                if (fragment.recordingActive) {
                    fragment.recordingActive = false;
                    if (fragment.recordListener != null) {
                        // recordListener is cast to ConversationActivity; any other implementation
                        // throws ClassCastException here.
                        ConversationActivity lis = (ConversationActivity) fragment.recordListener;
                        if (lis.audioRecorder != null) {
                            lis.audioRecorder.stopRecording();
                            if (lis.questionView != null) {
                                if (lis.questionView.views != null) {
                                    // Marking the activity's question view as recording-active
                                    // while the upload runs makes the guard in type 1 refuse a new
                                    // recording; only the tile view is left visible.
                                    lis.questionView.recordingActive = true;
                                    lis.questionView.views.leftPanel.setVisibility(View.GONE);
                                    lis.questionView.views.secondaryView.setVisibility(View.GONE);
                                    lis.questionView.views.tileView.setVisibility(View.VISIBLE);
                                }
                            }
                            // The upload reads question_azure.wav from the activity's files
                            // directory, and ActivityCallback type 7 on the activity receives the
                            // result.
                            File file = new File(lis.getFilesDir(), "question_azure.wav");
                            RetrofitRouter.getInstance().uploadFile(file, new ActivityCallback(7, lis));
                        }
                    }
                } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
                    // With no active recording in dialog-record mode 2, the voice recorder is
                    // released and dropped and speakingDone is cleared, so type 1 can record
                    // again; the primary button is then shown.
                    if (fragment.voiceRecorder != null) {
                        fragment.voiceRecorder.release();
                        fragment.voiceRecorder = null;
                    }
                    fragment.speakingDone = false;
                    if (fragment.views.primaryButton.getVisibility() == View.GONE)
                        fragment.views.primaryButton.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                // Type 4 reports index 0 to the fragment's IndexListener, and does nothing when
                // none is set.
                IndexListener listener = fragment.unusedS;
                if (listener != null) {
                    listener.onIndexSelected(0);
                }
                break;

            default:
                ConversationQuestionView view = fragment;
                // Playback needs a non-empty recordPath and no playback already running.
                if (view.recordPath.isEmpty() || view.isPlaying) {
                    break;
                }
                if (view.micState == -1) {
                    view.micState = 0;
                }
                // A new MediaPlayer is created for each playback and stored on the fragment.
                view.recordingPlayer = new MediaPlayer();
                try {
                    view.recordingPlayer.setDataSource(view.recordPath);
                    view.recordingPlayer.setVolume(1.0f, 1.0f);
                    view.recordingPlayer.setOnCompletionListener(new MediaCompletionListener(view, 0));
                    view.recordingPlayer.prepare();
                    view.recordingPlayer.setOnPreparedListener(new MediaPreparedListener(view, 0));
                    // isPlaying is set only after prepare returns without an exception.
                    view.isPlaying = true;
                } catch (IOException iOException) {
                    view.recordingPlayer.release();
                    view.recordingPlayer = null;
                    view.isPlaying = false;
                    view.micState = -1;
                    if (view.views != null) {
                        view.views.secondaryView.setVisibility(View.VISIBLE);
                        ((View) view.views.leftPanel).setVisibility(View.GONE);
                        view.views.tileView.setVisibility(View.GONE);
                    }
                    view.speakingDone = false;
                }
                break;
        }
    }
}
