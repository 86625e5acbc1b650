/*
 * Runs one action of a QuestionView2, chosen by the case index. The actions are frame animation,
 * audio playback, button animations, hiding the listen feature after confirmation, recording
 * playback, reset, speed toggle, submitting, skipping and starting a recording. Case 8 builds a
 * confirm dialog whose confirm and cancel actions are new instances of this class with indexes 4
 * and 5. Submitting and recording are refused while the view is busy or submitting, and several
 * branches read record and speech-service settings from AppPreferences.
 */
package com.belmevex.heyjapan.fragment.question;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.ConfirmBottomDialog;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import app.callbacks3.ActionCallback;
import app.dialog.DialogUtils;

import java.io.IOException;

public final class QuizActionTask implements ActionCallback {
    /**
     * Selects the branch: 0 to 12 are fixed actions and any other value starts a recording.
     */
    public final int caseIndex;
    public final QuestionView2 host;

    public QuizActionTask(QuestionView2 questionView2, int i) {
        this.caseIndex = i;
        this.host = questionView2;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0:
                QuestionView2 frameView = this.host;
                // An animFrame of -1 means idle; it starts from frame 0, so a repeat call while
                // running does nothing.
                if (frameView.animFrame == -1) {
                    frameView.animFrame = 0;
                    frameView.animateFrames();
                    break;
                }
                break;
            case 1:
                QuestionView2 audioView = this.host;
                // Case 1 always plays at normal speed with clickListener and eventHandler as
                // callbacks, and needs a non-null audioPath.
                if (!audioView.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(audioView.audioPath, audioView.clickListener, audioView.eventHandler);
                    break;
                }
                break;
            case 2:
                this.host.animateButton(0, true);
                break;
            case 3:
                this.host.animateButton(1, false);
                break;
            case 4:
                // Runs as the confirm action of the dialog built in case 8: it stores the current
                // time in milliseconds, then disables listening through the view's host.
                AppPreferences.getInstance().setTimeHideListenActive(System.currentTimeMillis());
                this.host.host.disableListening();
                break;
            case 5:
                // Runs as the cancel action of that dialog: it hides the content button, which
                // must be a TextButton.
                TextButton textButton = (TextButton) this.host.binding.contentView;
                textButton.setVisibility(8);
                break;
            case 6:
                QuestionView2 slowAudioView = this.host;
                QuestionEventHandler questionEventHandler = slowAudioView.onFinish;
                QuizActionTask quizActionTask = slowAudioView.onSuccess;
                String path = slowAudioView.audioPath;
                // Case 6 tolerates a null path, chooses slow or normal playback by isSlow, and
                // passes onSuccess and onFinish as the callbacks.
                if (path != null && !path.isEmpty()) {
                    if (AppPreferences.getInstance().isAudioLesson()) {
                        boolean slow = slowAudioView.isSlow;
                        if (slow) {
                            HeyJapanHelper.playAudioSlow(slowAudioView.audioPath, quizActionTask, questionEventHandler);
                            break;
                        } else {
                            HeyJapanHelper.playAudio(slowAudioView.audioPath, quizActionTask, questionEventHandler);
                            break;
                        }
                    }
                }
                break;
            case 7:
                QuestionView2 playerView = this.host;
                // pendingText is the data source, and isLocked keeps a second call from building
                // another player while one is loaded. stageIndex is set to 0 only when idle.
                if (!playerView.pendingText.isEmpty() && !playerView.isLocked) {
                    if (playerView.stageIndex == -1) {
                        playerView.stageIndex = 0;
                    }
                    playerView.player = new MediaPlayer();
                    try {
                        playerView.player.setDataSource(playerView.pendingText);
                        playerView.player.setVolume(1.0f, 1.0f);
                        playerView.player.setOnCompletionListener(new MediaCompletionListener(playerView, 2));
                        playerView.player.prepare();
                        playerView.player.setOnPreparedListener(new MediaPreparedListener(playerView, 2));
                        playerView.isLocked = true;
                        break;
                    } catch (IOException e) {
                        // On failure, the lock and the stage go back to idle and stopRecording
                        // runs, so a later call can try again.
                        playerView.isLocked = false;
                        playerView.stageIndex = -1;
                        playerView.stopRecording();
                        break;
                    }
                }
                break;
            case 8:
                QuestionView2 dialogView = this.host;
                QuizActionTask confirmTask = new QuizActionTask(dialogView, 4);
                QuizActionTask cancelTask = new QuizActionTask(dialogView, 5);
                ConfirmBottomDialog confirmBottomDialog = new ConfirmBottomDialog();
                confirmBottomDialog.confirmAction = confirmTask;
                confirmBottomDialog.cancelAction = cancelTask;
                // The dialog is shown only when it is not already added to a fragment manager.
                if (!confirmBottomDialog.isAdded()) {
                    confirmBottomDialog.show(dialogView.activity.getSupportFragmentManager(), confirmBottomDialog.getTag());
                    break;
                }
                break;
            case 9:
                this.host.resetRecording();
                break;
            case 10:
                QuestionView2.toggleSpeed(this.host);
                break;
            case 11:
                QuestionView2 answerView = this.host;
                Content content = answerView.content;
                QuestionsActivity questionsActivity = answerView.activity;
                // Submitting needs an activity and neither isBusy nor isSubmitting. Without an
                // activity nothing happens, not even the toast.
                if (questionsActivity != null && !answerView.isBusy && !answerView.isSubmitting) {
                    // For any record-dialog type other than 2, isPending is sent as the first
                    // argument; for type 2, true is sent. A missing recording path becomes an
                    // empty string.
                    if (AppPreferences.getInstance().getTypeShowDialogRecord() != 2) {
                        QuestionsActivity resultHost = answerView.host;
                        boolean pending = answerView.isPending;
                        String kanjiText = answerView.kanjiText;
                        String kanaText = answerView.kanaText;
                        String hintText = answerView.hintText;
                        String explainText = answerView.explainText;
                        String audioPath = answerView.audioPath;
                        int countQuestion = content.getCountQuestion();
                        String recordingPath = answerView.recordingPath;
                        resultHost.onMessageReceived(pending, kanjiText, kanaText, hintText, explainText, audioPath, false, countQuestion, recordingPath != null ? recordingPath : "");
                        break;
                    } else {
                        QuestionsActivity resultHost = answerView.host;
                        String kanjiText = answerView.kanjiText;
                        String kanaText = answerView.kanaText;
                        String hintText = answerView.hintText;
                        String explainText = answerView.explainText;
                        String audioPath = answerView.audioPath;
                        int countQuestion = content.getCountQuestion();
                        String recordingPath = answerView.recordingPath;
                        resultHost.onMessageReceived(true, kanjiText, kanaText, hintText, explainText, audioPath, false, countQuestion, recordingPath != null ? recordingPath : "");
                        break;
                    }
                } else if (questionsActivity != null) {
                    Toast.makeText(questionsActivity, answerView.getContext().getString(2131953857), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            case 12:
                this.host.host.skipQuestion();
                break;
            default:
                QuestionView2 recordView = this.host;
                // Recording follows the same order as in QuestionActionTask, but both the type-2
                // path and the connected path call showProcessing. The permission request receives
                // the view's activity directly.
                if (!recordView.isBusy && !recordView.isSubmitting) {
                    if (AppPreferences.getInstance().getAzureActive() && AppPreferences.getInstance().getAzureConfigEnabled()) {
                        recordView.startRecording();
                        break;
                    } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
                        recordView.showProcessing();
                        break;
                    } else if (HeyJapanHelper.requestRecordAudioPermission(recordView.activity)) {
                        if (!recordView.isReady || recordView.getContext() == null) {
                            break;
                        } else if (RetrofitRouter.getInstance().checkConnection(recordView.getContext())) {
                            recordView.showProcessing();
                            break;
                        } else {
                            DialogUtils.create(recordView.getContext(), 2132018917, recordView.getContext().getString(2131954274)).show();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                break;
        }
    }
}
