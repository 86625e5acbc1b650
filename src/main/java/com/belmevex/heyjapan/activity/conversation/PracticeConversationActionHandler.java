/*
 * Handles buttons and row events of the practice conversation screen by reading and writing
 * PracticeConversationActivity's fields directly. execute() runs one of two actions chosen by the
 * mode given at construction: toggling meanings or opening the spoken practice screen.
 * onIdChanged() maps a tag string to an action code, then stops audio, starts or stops speech
 * input, plays back the recording, or passes the event to the activity. After each state change it
 * notifies the adapter so the affected row redraws.
 */
package com.belmevex.heyjapan.activity.conversation;

import com.belmevex.heyjapan.R;
import app.ads3.CompletionDispatcher;

import app.platinum.pron.PlayerPreparedListener;

import app.conversation.PracticeListener;

import app.click.ClickDispatcher;

import toast.CustomToast;

import app.callbacks3.ActionCallback;

import app.callbacks3.IdTextCallback;


import com.belmevex.heyjapan.adapter.conversation.PracticeConversationAdapter;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.google.android.material.snackbar.Snackbar;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;

import java.io.IOException;

public final class PracticeConversationActionHandler implements ActionCallback, IdTextCallback {
    /**
     * 0 selects the meaning toggle in execute(); any other value selects opening the spoken
     * practice screen.
     */
    public final int mode;
    public final PracticeConversationActivity activity;

    public PracticeConversationActionHandler(PracticeConversationActivity practiceConversationActivity, int mode) {
        this.mode = mode;
        this.activity = practiceConversationActivity;
    }

    @Override
    public void execute() {
        int mode = this.mode;
        PracticeConversationActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    PracticeConversationAdapter adapter = activity.adapter;
                    if (adapter != null) {
                        // The flag is kept on both the activity and the adapter, and
                        // notifyDataSetChanged redraws every row with the new setting.
                        activity.showMeaning=(!activity.showMeaning);
                        adapter.showMeaning = activity.showMeaning;
                        adapter.notifyDataSetChanged();
                        // Theme 0 uses the black/gray pair; any other theme uses the white/gray
                        // pair, so the icon stays visible on either background.
                        if(activity.themeMode==0){
                            activity.binding.imgShowSub.setColorFilter(activity.showMeaning?activity.colorTextBlack:activity.colorGray_6);
                        }else{
                            activity.binding.imgShowSub.setColorFilter(activity.showMeaning?activity.colorWhite:activity.colorGray_7);
                        }
                    }
                }
                break;
            default:
                {
                    int sessionFlag = PracticeConversationActivity.sessionFlag;
                    // Each check that fails stops the action: no permission does nothing here, and
                    // no connection shows the internet toast below.
                    if (HeyJapanHelper.requestRecordAudioPermission(activity)) {
                        RetrofitRouter retrofitRouter = RetrofitRouter.getInstance();
                        if (retrofitRouter.checkConnection(activity)) {
                            // With no content or adapter loaded yet, the click is silently
                            // ignored.
                            if (activity.contentList != null && activity.adapter != null) {
                                Intent intent = new Intent(activity, Practice2ConversationActivity.class);
                                // Extras are found by their exact key strings, so every key must
                                // stay as written wherever it is read.
                                intent.putExtra("iS_SUBTITLE", activity.isSubtitle)
                                        .putExtra("ID_CONVERSATION", activity.idConversation)
                                        .putExtra("ID_TOPIC", activity.idTopic)
                                        .putExtra("LINK_DATA", activity.linkData)
                                        .putExtra("IS_PASSED", activity.isPassed)
                                        .putExtra("POS_CLICK", activity.posClick)
                                        .putExtra("KEY_ID", activity.keyId);
                                activity.startActivity(intent);
                                // finish() does not return early, so the analytics event below is
                                // still sent after the new screen is requested.
                                activity.finish();
                                Bundle paramsFirebase = new Bundle();
                                AppPreferences prefs = AppPreferences.getInstance();
                                paramsFirebase.putString("topic_conversation", prefs.getConversationCategory(activity.idConversation));
                                // The event name records whether practice started with or without
                                // subtitles, tagged with the conversation's category.
                                if (activity.isSubtitle) {
                                    AnalyticsManager.getInstance().trackEvent(paramsFirebase, "chatshibi_sub_start_click");
                                } else {
                                    AnalyticsManager.getInstance().trackEvent(paramsFirebase, "chatshibi_withoutsub_start_click");
                                }
                            }
                        } else {
                            CustomToast.make(activity, 2132018917, activity.test_need_internet).show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onIdChanged(int ID_MIC, String tag) {
        int sessionFlag = PracticeConversationActivity.sessionFlag;
        int flag;
        // A null tag makes this String switch throw NullPointerException; any unknown tag becomes
        // -1 and goes to the default branch.
        switch (tag) {
            case "stop_micro":
                flag = 2;
                break;
            case "micro_start":
                flag = 1;
                break;
            case "stop":
                flag = 0;
                break;
            case "play_media": {
                flag = 4;
                break;
            }
            default:
                flag = -1;
        }
        PracticeConversationActivity activity = this.activity;
        switch (flag) {
            case 0:{
                PracticeConversationAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.isPlaying = false;
                    adapter.playingPosition = -1;
                    // Only the selected row is redrawn, because that is the one that showed the
                    // playing state.
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                HeyJapanHelper.stopAudio();
                return;
            }
            case 1:{
                // Recognition mode 2 skips speech recognition and goes straight to recording in
                // the else branch below.
                if(AppPreferences.from(activity).getRecognitionMode() != 2){
                    if (HeyJapanHelper.requestRecordAudioPermission(activity)) {
                        RetrofitRouter retrofitRouter = RetrofitRouter.getInstance();
                        if (retrofitRouter.checkConnection(activity)) {
                            // Speech input runs only if the package named here is installed and
                            // enabled and audio recording is granted; otherwise the first failed
                            // check picks the prompt shown.
                            boolean isInstalledGG=HeyJapanHelper.isPackageInstalled(activity, "com.google.android.googlequicksearchbox");
                            boolean enabledGG=HeyJapanHelper.isGoogleAppEnabled(activity);
                            boolean grantGG=HeyJapanHelper.isRecordAudioGranted(activity);
                            if(isInstalledGG && enabledGG && grantGG){
                                // Mode 0 uses the in-app recognizer, mode 1 the system speech
                                // intent, and any other value shows a toast.
                                if(AppPreferences.from(activity).getRecognitionMode() == 0){
                                    activity.startSpeechRecognizer();
                                }else if(AppPreferences.from(activity).getRecognitionMode() == 1){
                                    activity.startSpeechIntent();
                                }else if(AppPreferences.from(activity).getRecognitionMode() == 2){
                                    activity.startRecording();
                                }else{
                                    Toast.makeText(activity, "No options found", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                if(AppPreferences.from(activity).getRecognitionMode() == 2){
                                    PracticeConversationAdapter adapter = activity.adapter;
                                    if (adapter != null) {
                                        adapter.setRecording(true);
                                    }
                                    activity.startRecording();
                                }else{
                                    // From here the attempt counts as failed: recording is cleared
                                    // and the current item is marked with status 2 and an empty
                                    // result.
                                    activity.isRecording = false;
                                    if(!isInstalledGG) {
                                        HeyJapanHelper.showInstallGoogleDialog(activity, new PracticeListener(activity,1));
                                    }else if(!enabledGG) {
                                        // The notice is a Snackbar (R8 form NoticeBar.make(root, ""); its length is not known).
                                        Snackbar noticeBar = Snackbar.make(activity.binding.relativeParent, "", Snackbar.LENGTH_LONG);
                                        LayoutInflater layoutInflater = activity.getLayoutInflater();
                                        // Inflating with a null parent means the layout's root
                                        // parameters are not applied.
                                        View notifyGG = layoutInflater.inflate(R.layout.view_conversation_question_7, null);
                                        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout)noticeBar.getView();
                                        // Padding is removed so the custom view fills the
                                        // snackbar.
                                        snackbarLayout.setPadding(0, 0, 0, 0);
                                        TextView notify = (TextView) notifyGG.findViewById(R.id.notify);
                                        TextView turnOn = (TextView) notifyGG.findViewById(R.id.turn_on);
                                        notify.setText(activity.notify_google_not_enable);
                                        turnOn.setText(activity.turn_on);
                                        turnOn.setOnClickListener(new ClickDispatcher(12, activity, noticeBar));
                                        // Inserted at index 0, so the custom view comes before the
                                        // snackbar's own content views.
                                        snackbarLayout.addView(notifyGG, 0);
                                        noticeBar.show();
                                    }else{
                                        HeyJapanHelper.showVoiceSettingsDialog(activity, AppPreferences.from(activity).getSpeechLanguage(), new PracticeListener(activity,2));
                                    }

                                    // The error sound plays only when sound is enabled in
                                    // preferences.
                                    if (AppPreferences.from(activity).isSoundEnabled()) {
                                        HeyJapanHelper.playSoundEffect(activity, "wrong.mp3");
                                    }
                                    PracticeConversationAdapter currentAdapter = activity.adapter;
                                    if (currentAdapter != null) {
                                        // The index is checked against the list size so a position
                                        // past the end does not throw.
                                        if (activity.contentList != null && activity.currentPosition < activity.contentList.size()) {
                                            activity.contentList.get(activity.currentPosition).setStatusCorrect(2);
                                            activity.contentList.get(activity.currentPosition).setResultRecording("");
                                        }
                                        PracticeConversationAdapter adapterCvs = activity.adapter;
                                        if (adapterCvs != null) {
                                            // The adapter is pointed at the activity's list again
                                            // so the updated item is what gets redrawn.
                                            adapterCvs.items = activity.contentList;
                                            adapterCvs.isRecording = false;
                                            adapterCvs.notifyItemChanged(adapterCvs.selectedPosition);
                                        }
                                    }
                                }
                            }

                        } else {
                            String private_mode_on = activity.test_need_internet;
                            CustomToast.make(activity, 2132018917, private_mode_on).show();
                        }
                    }
                }else{
                    // Mode 2 records directly without the checks above and marks recording before
                    // it starts.
                    activity.isRecording = true;
                    PracticeConversationAdapter recordAdapter = activity.adapter;
                    if (recordAdapter != null) {
                        recordAdapter.setRecording(true);
                    }
                    activity.startRecording();
                }
                return;
            }
            case 2:{
                PracticeConversationAdapter adapter = activity.adapter;
                // The adapter leaves recording state in every mode; only mode 2 also owns a
                // MediaRecorder to release.
                if(AppPreferences.from(activity).getRecognitionMode() != 2){
                    if (adapter != null) {
                        adapter.setRecording(false);
                    }
                }else{
                    if (adapter != null) {
                        adapter.setRecording(false);
                    }
                    if (activity.mediaRecorder != null) {
                        activity.mediaRecorder.release();
                        // The reference is cleared after release so a later start builds a new
                        // recorder and nothing reuses the released one.
                        activity.mediaRecorder = null;
                    }
                    activity.isRecording=false;
                }
                return;
            }
            default:{
                // Tags that are not recognized pass the id to the activity's item handler, with
                // false as its second argument.
                activity.handleItemAction(ID_MIC,false);
                return;
            }
            case 4:{
                String path = activity.recordPath;
                // A null recordPath makes isEmpty throw; an empty path or a recording already
                // playing means nothing is done.
                if (!path.isEmpty() && !activity.isPlayingRecord) {

                    activity.mediaPlayer = new MediaPlayer();
                    try {
                        activity.mediaPlayer.setDataSource(path);
                        activity.mediaPlayer.setVolume(1,1);
                        activity.mediaPlayer.setOnCompletionListener(new CompletionDispatcher(activity,4));
                        // prepare() is synchronous, so a source that cannot be read fails here and
                        // goes to the catch.
                        activity.mediaPlayer.prepare();
                        activity.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(1));
                        // This flag blocks a second playback while this one is active.
                        activity.isPlayingRecord = true;
                    }catch (IOException ex) {
                        // On an I/O failure the player is released and cleared, and playback is
                        // marked off so a later tap can try again.
                        activity.mediaPlayer.release();
                        activity.mediaPlayer = null;
                        activity.isPlayingRecord = false;
                    }
                }
                return;
            }

        }
    }
}
