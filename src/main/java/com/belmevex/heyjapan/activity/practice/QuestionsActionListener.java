/*
 * Bundles the questions screen's callbacks: favouriting a grammar point, choices from the record
 * dialog, toolbar and dialog actions, answer grading, and the speech-assessment reply. The mode
 * field chooses the branch in execute and onIndexSelected, while onStateChanged and onItem ignore
 * it. Every branch reads and writes fields of the one QuestionsActivity, so a branch assumes the
 * activity has already loaded its lesson, contents, audio and current question view. The favourite
 * flow edits the local JSON list in AppPreferences and then may merge it into the cached account
 * profile and send it to the server.
 */
package com.belmevex.heyjapan.activity.practice;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.SpeakLayoutBinding;
import bindings.SpeakQuestionBinding;
import bindings.SpeakRepeatBinding;
import bus.EventDispatcher;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ItemCallback;
import app.callbacks3.StateListener;
import events.AccountUpdateEvent;
import network.ApiResponse;
import app.util6.AppTextViewUtils;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.PracticeSettingsDialog;
import com.belmevex.heyjapan.fragment.question.QuestionLayout2;
import com.belmevex.heyjapan.fragment.question.QuestionReadAnswerFragment;
import com.belmevex.heyjapan.fragment.question.QuestionView;
import com.belmevex.heyjapan.fragment.question.QuestionView2;
import com.belmevex.heyjapan.fragment.question.QuestionView7;
import com.belmevex.heyjapan.model.azure.AzurePronunassessJSONObject;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public final class QuestionsActionListener implements StateListener, ActionCallback, IndexListener, ItemCallback {
    /**
     * Values used: 1 to 8 and 11 to 16 in execute, 5 in onIndexSelected; any other value takes the
     * default branches.
     */
    public final int mode;
    public final QuestionsActivity activity;

    public QuestionsActionListener(QuestionsActivity questionsActivity, int i) {
        this.mode = i;
        this.activity = questionsActivity;
    }

    @Override
    public void onStateChanged(String str, boolean z) {
        QuestionsActivity questionsActivity = this.activity;
        // Scans the current lesson's grammars for the one whose id matches; with no match nothing
        // is saved, sent or posted.
        for (TheoryGrammarLessonObject.Theorize.Grammar next : questionsActivity.theoryGrammarLesson.getTheorize().getGrammars()) {
            if (!next.getId_grammar().equals(str)) {
                continue;
            }
            // For example, id "g1" gives "g1_key_theory_Grammar_" followed by the localized
            // favorite string, so the stored key depends on the app's current language.
            String str2 = new StringBuilder().append(str).append("_key_theory_Grammar_").append(questionsActivity.getString(R.string.favorite)).toString();
            ArrayList arrayList;
            // An empty preference starts a new list, and unparsable JSON is treated the same way,
            // so the save below replaces the corrupt value with the rebuilt list.
            if (AppPreferences.getInstanceOrCreate(questionsActivity).getFavoriteGrammar().isEmpty()) {
                arrayList = new ArrayList();
            } else {
                Type type = new LocalFavoriteListType().type;
                try {
                    arrayList = (ArrayList) new Gson().fromJson(AppPreferences.getInstanceOrCreate(questionsActivity).getFavoriteGrammar(), type);
                } catch (JsonSyntaxException e) {
                    arrayList = new ArrayList();
                }
            }
            // The list changes only when the request differs from the stored state: favouriting a
            // new key adds it, and unfavouriting a present key removes it. A repeated request
            // leaves the list as it was, though it is still saved.
            int indexOf = arrayList.indexOf(str2);
            if (indexOf < 0 && z) {
                arrayList.add(str2);
                // The grammar itself is saved as a word item under the same key, with its JSON as
                // the second field and an empty third field; unfavouriting does not delete it.
                AppTextViewUtils.saveWordItem(new WordItem(str2, new Gson().toJson(next), ""));
            } else if (indexOf >= 0 && !z) {
                arrayList.remove(indexOf);
            }
            AppPreferences.getInstanceOrCreate(questionsActivity).setFavoriteGrammar(new Gson().toJson(arrayList));
            // Re-read from preferences, this is what gets sent when no account merge takes place.
            String favoritesJson = AppPreferences.getInstanceOrCreate(questionsActivity).getFavoriteGrammar();
            // For a signed-in user, local favorites are merged into the account copy and sent only if it changed
            boolean shouldSync = true;
            // When signed out or without an access token, the merge is skipped and shouldSync
            // stays true, so the local JSON is still sent.
            if (AppPreferences.getInstanceOrCreate(questionsActivity).isSignedIn() && !AppPreferences.getInstanceOrCreate(questionsActivity).getAccessToken().isEmpty()) {
                UserLevelObject userLevel = AppPreferences.getInstanceOrCreate(questionsActivity).getUserLevel();
                if (userLevel != null && userLevel.getUser() != null && !userLevel.getUser().isEmpty()) {
                    UserLevelObject.User favoriteUser = null;
                    Iterator<UserLevelObject.User> it2 = userLevel.getUser().iterator();
                    while (it2.hasNext()) {
                        UserLevelObject.User next2 = it2.next();
                        if (next2.getTitle() != null && next2.getContent() != null && next2.getTitle().equals("favorite_grammar")) {
                            favoriteUser = next2;
                            break;
                        }
                    }
                    // A profile without a usable favorite_grammar entry blocks the send entirely.
                    if (favoriteUser == null) {
                        shouldSync = false;
                    } else {
                        Type type2 = new SyncedFavoriteListType().type;
                        ArrayList arrayList2;
                        if (favoriteUser.getContent() != null && !favoriteUser.getContent().isEmpty()) {
                            try {
                                arrayList2 = (ArrayList) new Gson().fromJson(favoriteUser.getContent(), type2);
                            } catch (JsonSyntaxException e2) {
                                arrayList2 = new ArrayList();
                            }
                        } else {
                            arrayList2 = new ArrayList();
                        }
                        // If either list is empty, shouldSync stays true and the local JSON is
                        // sent as it is. Otherwise the merge appends missing local entries and
                        // drops the key just removed, and it sends only when the account copy
                        // changed. For example, account [a,b] and local [a] after removing b
                        // gives [a], which is sent.
                        if (arrayList2 != null && !arrayList2.isEmpty() && !arrayList.isEmpty()) {
                            shouldSync = false;
                            // Entries are matched by string equality; each local key absent from
                            // the account list is appended in local order.
                            for (Object item : arrayList) {
                                String str3 = (String) item;
                                boolean missing = true;
                                for (Object synced : arrayList2) {
                                    if (((String) synced).equals(str3)) {
                                        missing = false;
                                        break;
                                    }
                                }
                                if (missing) {
                                    arrayList2.add(str3);
                                    shouldSync = true;
                                }
                            }
                            if (!z && arrayList2.remove(str2)) {
                                shouldSync = true;
                            }
                            if (shouldSync) {
                                // The merged list is written back into the cached profile and
                                // replaces the payload, keeping the profile and the server in
                                // step.
                                favoriteUser.setContent(new Gson().toJson(arrayList2));
                                AppPreferences.getInstanceOrCreate(questionsActivity).setUserLevel(new Gson().toJson(userLevel));
                                favoritesJson = new Gson().toJson(arrayList2);
                            }
                        }
                    }
                }
            }
            if (shouldSync) {
                // The factory call comes before the router is used on each send; its result is not
                // kept.
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair("favorite_grammar", favoritesJson, new TaskResultCallback(null, 3));
            }
            // Posted for every matched grammar, whether or not anything was sent, so listeners
            // refresh the account state.
            EventDispatcher.getDefault().post(new AccountUpdateEvent(2));
            // Stops at the first matching grammar, so a later grammar with the same id is never
            // touched.
            break;
        }
    }

    @Override
    public void onIndexSelected(int i) {
        // In mode 5 the argument is a point award added to earnedPoints; in other modes it is the
        // chosen record-dialog option.
        switch (this.mode) {
            case 5:
                this.activity.earnedPoints += i;
                return;
            default:
                QuestionsActivity questionsActivity = this.activity;
                // Option 0 toggles the stored setting: 0 becomes 1 and enables the dialog, while
                // any other stored value, including 2, becomes 0 and disables it. For example,
                // stored 2 plus option 0 leads to 0 and disableRecordDialog.
                if (i == 0) {
                    int typeShowDialogRecord = AppPreferences.getInstanceOrCreate(questionsActivity).getTypeShowDialogRecord();
                    if (typeShowDialogRecord == 0) {
                        AppPreferences.getInstanceOrCreate(questionsActivity).setTypeShowDialogRecord(1);
                        questionsActivity.enableRecordDialog();
                        return;
                    }
                    AppPreferences.getInstanceOrCreate(questionsActivity).setTypeShowDialogRecord(0);
                    questionsActivity.disableRecordDialog();
                    return;
                } else if (i != 1) {
                    return;
                } else {
                    // Option 1 stores 2 and skips the recording questions, as mode 11 does;
                    // indexes other than 0 and 1 are ignored.
                    AppPreferences.getInstanceOrCreate(questionsActivity).setTypeShowDialogRecord(2);
                    questionsActivity.skipRecordQuestions();
                    return;
                }
        }
    }

    @Override
    public void execute() {
        // Modes 1, 5 and any unlisted value replay the question audio.
        switch (this.mode) {
            case 1:
                // audioUrl must be non-null; an empty URL plays nothing.
                if (!this.activity.audioUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(this.activity.audioUrl, this.activity.audioPlayer, this.activity.audioListener);
                    return;
                }
                return;
            case 2:
                HeyJapanHelper.showInputDialog(this.activity, this.activity.inputDialogText, AppPreferences.getInstance().getThemeValue());
                return;
            case 3:
                HeyJapanHelper.showHtmlMessageDialog(this.activity, this.activity.htmlContent);
                return;
            case 4:
                RelativeLayout relativeLayout = this.activity.questionView;
                // The instanceof test also rules out null, so strokes load only when the current
                // view is the stroke-writing one.
                if (relativeLayout != null && (relativeLayout instanceof QuestionView7)) {
                    ((QuestionView7) relativeLayout).loadStrokes();
                    return;
                }
                return;
            case 5:
            default:
                if (!this.activity.audioUrl.isEmpty()) {
                    HeyJapanHelper.playAudio(this.activity.audioUrl, this.activity.audioPlayer, this.activity.audioListener);
                    return;
                }
                return;
            case 6:
                QuestionsActivity questionsActivity2 = this.activity;
                // Modes 7 and 6 form a handshake: 7 arms the flag with -1, and 6 advances only
                // while it is armed, setting 1 first. For example, after one mode-7 call, two
                // mode-6 calls advance only once.
                if (questionsActivity2.nextQuestionFlag == -1) {
                    questionsActivity2.nextQuestionFlag = 1;
                    questionsActivity2.showNextQuestion();
                    return;
                }
                return;
            case 7:
                this.activity.nextQuestionFlag = -1;
                return;
            case 8:
                QuestionsActivity questionsActivity3 = this.activity;
                try {
                    // Saves leave progress for the current content. With the new home UI the step
                    // is currentStep + 1 - stepOffset, so step 4 with offset 2 gives "3".
                    // Otherwise it is currentStep + 1 when no lesson topic is selected, or
                    // currentStep as it is.
                    if (AppPreferences.getInstance().isNewHomeUiActive()) {
                        questionsActivity3.progressViewModel.repository.saveLeaveProgress(questionsActivity3.lessonId, String.valueOf((questionsActivity3.currentStep + 1) - questionsActivity3.stepOffset), String.valueOf(((Content) questionsActivity3.contents.get(questionsActivity3.currentIndex)).getCountQuestion()), ((Content) questionsActivity3.contents.get(questionsActivity3.currentIndex)).getKind());
                    } else {
                        questionsActivity3.progressViewModel.repository.saveLeaveProgress(questionsActivity3.lessonId, String.valueOf(AppPreferences.getInstance().getLessonTopicSelected().isEmpty() ? questionsActivity3.currentStep + 1 : questionsActivity3.currentStep), String.valueOf(((Content) questionsActivity3.contents.get(questionsActivity3.currentIndex)).getCountQuestion()), ((Content) questionsActivity3.contents.get(questionsActivity3.currentIndex)).getKind());
                    }
                } catch (Exception unused) {
                }
                // Drops the cached current question so that a later session does not resume it.
                AppPreferences.getInstance().prefs.edit().remove("cache_current_question").apply();
                // For each setting, -100 in the cache means no value is saved. Otherwise the
                // cached value is put back as the live setting and the cache is reset to -100,
                // which undoes changes made during the lesson.
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getDifferenceSizeTextCache() != -100) {
                    Integer valueOf = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getDifferenceSizeTextCache());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setDifferenceSizeText(valueOf.intValue());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setDifferenceSizeTextCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getValueVoiceCache() != -100) {
                    Integer valueOf2 = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getValueVoiceCache());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setValueVoice(valueOf2.intValue());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setValueVoiceCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getShowScriptCache() != -100) {
                    Integer valueOf3 = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getShowScriptCache());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setShowScript(valueOf3.intValue());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setShowScriptCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getThemeValueCache() != -100) {
                    Integer valueOf4 = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getThemeValueCache());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setThemeValue(valueOf4.intValue());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setThemeValueCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getSoundEffectCache() != -100) {
                    Integer valueOf5 = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getSoundEffectCache());
                    // Boolean settings are cached as ints, with 1 meaning true and any other value
                    // false.
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setSoundEffect(valueOf5.intValue() == 1);
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setSoundEffectCache(-100);
                }
                if (AppPreferences.getInstanceOrCreate(questionsActivity3).getAudioLessonCache() != -100) {
                    Integer valueOf6 = Integer.valueOf(AppPreferences.getInstanceOrCreate(questionsActivity3).getAudioLessonCache());
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setAudioLesson(valueOf6.intValue() == 1);
                    AppPreferences.getInstanceOrCreate(questionsActivity3).setAudioLessonCache(-100);
                }
                // The activity finishes only after progress and settings are restored, and the
                // quit is then tracked.
                questionsActivity3.finish();
                AnalyticsManager.getInstance().trackEvent(null, "leavestudy_quit_click");
                return;
            case 11:
                QuestionsActivity questionsActivity4 = this.activity;
                // Same effect as choosing option 1 in the record dialog.
                AppPreferences.getInstanceOrCreate(questionsActivity4).setTypeShowDialogRecord(2);
                questionsActivity4.skipRecordQuestions();
                return;
            case 12:
                this.activity.continueQuestion();
                return;
            case 13:
                this.activity.skipSpeaking(this.activity.questionType);
                return;
            case 14:
                this.activity.onCloseAction();
                return;
            case 15:
                QuestionsActivity questionsActivity6 = this.activity;
                try {
                    // A fresh instance is made on each call, so the isAdded check guards only this
                    // instance. IllegalStateException from show, which FragmentManager throws
                    // after the activity's state is saved, is ignored.
                    PracticeSettingsDialog newInstance = PracticeSettingsDialog.newInstance(questionsActivity6.dialogTitle, questionsActivity6.dialogContent, null, false);
                    if (!newInstance.isAdded()) {
                        newInstance.show(questionsActivity6.getSupportFragmentManager(), newInstance.getTag());
                        return;
                    }
                    return;
                } catch (IllegalStateException unused2) {
                    return;
                }
            case 16:
                ArrayList arrayList = this.activity.wrongQuestions;
                QuestionsActivity questionsActivity7 = this.activity;
                // Grading happens only while currentIndex is inside contents; the next animation
                // starts in every case.
                if (questionsActivity7.currentIndex < questionsActivity7.contents.size()) {
                    Content content = (Content) this.activity.contents.get(this.activity.currentIndex);
                    if (this.activity.isCorrect) {
                        // A correct answer counts only for an item that was never answered wrong,
                        // because a redo item is not counted.
                        if (!content.isRedo()) {
                            this.activity.correctCount++;
                        }
                    } else {
                        // Each question number goes into wrongQuestions once, however many times
                        // it is missed.
                        if (!arrayList.contains(content.getCountQuestion())) {
                            arrayList.add(content.getCountQuestion());
                        }
                        content.setNumber_wrong(content.getNumber_wrong() + 1);
                        // Below three misses the item is marked redo and moved to the end. It is
                        // appended first, then removed at currentIndex, so the next item shifts
                        // into currentIndex without an index change. For example, a first miss
                        // requeues the item, and a third miss advances the index and drops it from
                        // the queue.
                        if (content.getNumber_wrong() < 3) {
                            content.setRedo(true);
                            this.activity.contents.add(content);
                            this.activity.contents.remove(this.activity.currentIndex);
                        } else {
                            this.activity.currentIndex++;
                        }
                    }
                }
                ((ConstraintLayout) this.activity.binding.questionContainer).startAnimation(this.activity.nextAnimation);
                return;
        }
    }

    @Override
    public void onItem(ApiResponse apiResponse) {
        // The current speaking view's controls are restored before the reply is examined, so the
        // loading state clears on success and failure alike. For types 5, 12 and 27 this happens
        // only once the view's binding exists.
        if (this.activity.questionType == 5) {
            QuestionView questionView = (QuestionView) this.activity.questionView;
            SpeakQuestionBinding binding = questionView.binding;
            if (binding != null) {
                questionView.isProcessing = false;
                ((ImageButton) binding.recordButton).setVisibility(0);
                ((TextButton) binding.actionButton).setVisibility(0);
                ((SpinKitView) binding.loadingView).setVisibility(8);
                binding.loadingText.setVisibility(8);
            }
        } else if (this.activity.questionType == 12) {
            QuestionLayout2 questionLayout2 = (QuestionLayout2) this.activity.questionView;
            SpeakLayoutBinding binding = questionLayout2.binding;
            if (binding != null) {
                questionLayout2.isProcessing = false;
                binding.recordButton.setVisibility(0);
                binding.actionButton.setVisibility(0);
                ((SpinKitView) binding.loadingView).setVisibility(8);
                binding.loadingText.setVisibility(8);
            }
        } else if (this.activity.questionType == 27) {
            QuestionView2 questionView2 = (QuestionView2) this.activity.questionView;
            SpeakRepeatBinding binding = questionView2.binding;
            if (binding != null) {
                questionView2.isProcessing = false;
                binding.recordButton.setVisibility(0);
                binding.actionButton.setVisibility(0);
                ((SpinKitView) binding.loadingView).setVisibility(8);
                binding.loadingText.setVisibility(8);
            }
        } else if (this.activity.questionType == 26) {
            ((QuestionReadAnswerFragment) this.activity.questionView).hideLoading();
        }
        // A null response, any HTTP code other than 200, or a null body counts as an error: the
        // flag is stored, the activity reacts, and the event name carries the user id.
        if (apiResponse == null || apiResponse.raw.code != 200 || apiResponse.body == null) {
            AppPreferences.getInstance().setAzureError(Boolean.TRUE);
            this.activity.onAzureError();
            AnalyticsManager.getInstance().trackEvent(null, "azure_error_" + AppPreferences.getInstance().getUserId());
        } else {
            String display = ((AzurePronunassessJSONObject) apiResponse.body).getDisplay();
            // Only non-empty recognized text is checked as the answer. Empty text is logged with
            // the user id, and the speaking question is skipped.
            if (display != null && !display.isEmpty()) {
                this.activity.checkSpokenAnswer(this.activity.questionType, display);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("user_id", String.valueOf(AppPreferences.getInstance().getUserId()));
            AnalyticsManager.getInstance().trackEvent(bundle, "azure_empty");
            this.activity.skipSpeaking(this.activity.questionType);
        }
    }
}
