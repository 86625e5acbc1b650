/*
 * Runs one action of a QuestionView, chosen by the case index: speaker animation, normal or slow
 * audio playback, reset and speed toggles, submitting the answer, skipping, starting a recording,
 * replaying audio, or playing back a recording. Submitting and recording both refuse to start
 * while a recording runs or an answer is awaited. Several branches depend on the record-dialog
 * type and the speech-service flags in AppPreferences. For playback, the view's own actionTask and
 * eventHandler are passed as the two callbacks to HeyJapanHelper.
 */
package com.belmevex.heyjapan.fragment.question;

import android.app.Activity;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import app.callbacks3.ActionCallback;
import app.dialog.DialogUtils;

import java.io.IOException;

public final class QuestionActionTask implements ActionCallback {
    /**
     * Selects the branch: 0 to 7 are fixed actions and any other value plays back the recorded
     * file.
     */
    public final int caseIndex;
    public final QuestionView host;

    public QuestionActionTask(QuestionView questionView, int index) {
        this.caseIndex = index;
        this.host = questionView;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0:
                QuestionView speakerView = this.host;
                // A frameIndex of -1 means the speaker animation is idle; it starts from frame 0,
                // and a repeat call while running does nothing.
                if (speakerView.frameIndex == -1) {
                    speakerView.frameIndex = 0;
                    speakerView.animateSpeaker();
                    return;
                }
                return;
            case 1:
                final QuestionView audioView = this.host;
                final QuestionEventHandler questionEventHandler = audioView.eventHandler;
                final QuestionActionTask questionActionTask = audioView.actionTask;
                String path = audioView.audioPath;
                // Unlike case 7, a null path is tolerated here; slowSpeed chooses slow or normal
                // playback.
                if (path != null && !path.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    if (audioView.slowSpeed) {
                        audioView.getContext();
                        HeyJapanHelper.playAudioSlow(audioView.audioPath, questionActionTask, questionEventHandler);
                        return;
                    } else {
                        HeyJapanHelper.playAudio(audioView.audioPath, questionActionTask, questionEventHandler);
                        return;
                    }
                }
                return;
            case 2:
                QuestionView.resetRecordingState(this.host);
                return;
            case 3:
                QuestionView.toggleSpeed(this.host);
                return;
            case 4:
                QuestionView answerView = this.host;
                final Content content = answerView.content;
                boolean recording = answerView.isRecording;
                // Submitting is blocked with a short toast while recording or while an answer is
                // still awaited.
                if (recording || answerView.awaitingAnswer) {
                    Toast toast = Toast.makeText(answerView.getContext(), answerView.getContext().getString(2131953857), Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (AppPreferences.getInstance().getTypeShowDialogRecord() != 2) {
                    answerView.host.onAnswered(answerView.isPaused, answerView.hintText, answerView.noteText, answerView.tipText, answerView.explainText, answerView.audioPath, false, content.getCountQuestion(), answerView.recordPath != null ? answerView.recordPath : "");
                    return;
                } else {
                    answerView.host.onAnswered(true, answerView.hintText, answerView.noteText, answerView.tipText, answerView.explainText, answerView.audioPath, false, content.getCountQuestion(), answerView.recordPath != null ? answerView.recordPath : "");
                    return;
                }
            case 5:
                this.host.host.skipQuestion();
                return;
            case 6:
                QuestionView recordView = this.host;
                // Recording starts through startRecording when both speech-service flags are on.
                // With record-dialog type 2, beginRecording runs with no permission or connection
                // check. Otherwise the record permission must be granted, the view must still be
                // showing with a context, and a connection must exist, or an error dialog is
                // shown.
                if (!recordView.isRecording && !recordView.awaitingAnswer) {
                    if (AppPreferences.getInstance().getAzureActive() && AppPreferences.getInstance().getAzureConfigEnabled()) {
                        recordView.startRecording();
                        return;
                    } else if (AppPreferences.getInstance().getTypeShowDialogRecord() == 2) {
                        recordView.beginRecording();
                        return;
                    } else if (HeyJapanHelper.requestRecordAudioPermission((Activity) recordView.getContext())) {
                        if (!recordView.isShowing || recordView.getContext() == null) {
                            return;
                        }
                        if (RetrofitRouter.getInstance().checkConnection(recordView.getContext())) {
                            recordView.beginRecording();
                            return;
                        } else {
                            DialogUtils.create(recordView.getContext(), 2132018917, recordView.getContext().getString(2131954274)).show();
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            case 7:
                QuestionView replayView = this.host;
                // audioPath must not be null here, because isEmpty is called on it directly.
                if (!replayView.audioPath.isEmpty() && AppPreferences.getInstance().isAudioLesson()) {
                    HeyJapanHelper.playAudio(replayView.audioPath, replayView.actionTask, replayView.eventHandler);
                }
                return;
            default:
                QuestionView playerView = this.host;
                // lastText is the data source; isLoaded keeps a second call from building another
                // player while one is loaded.
                if (!playerView.lastText.isEmpty() && !playerView.isLoaded) {
                    // micFrame is set to 0 only when idle, so a mic animation already running
                    // keeps its frame.
                    if (playerView.micFrame == -1) {
                        playerView.micFrame = 0;
                    }
                    playerView.player = new MediaPlayer();
                    try {
                        playerView.player.setDataSource(playerView.lastText);
                        playerView.player.setVolume(1.0f, 1.0f);
                        playerView.player.setOnCompletionListener(new MediaCompletionListener(playerView, 1));
                        // prepare blocks until the source is ready; a failure to read it arrives
                        // as the IOException handled below.
                        playerView.player.prepare();
                        playerView.player.setOnPreparedListener(new MediaPreparedListener(playerView, 1));
                        playerView.isLoaded = true;
                        return;
                    } catch (IOException e) {
                        // On failure, the loaded flag and the mic frame go back to idle and
                        // stopRecording runs, so a later call can try again.
                        playerView.isLoaded = false;
                        playerView.micFrame = -1;
                        playerView.stopRecording();
                        return;
                    }
                }
                return;
        }
    }
}
