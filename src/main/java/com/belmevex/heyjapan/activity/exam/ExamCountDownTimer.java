/*
 * Runs the exam countdown and, when it ends, grades the attempt and stores it. onTick writes the
 * time left into the held JLPTTestActivity and shows it as minutes and seconds. onFinish reads
 * that activity's questions, resultExam, saveState, levelJlpt and examInfo. It saves the visible
 * question's answer, scores every part and keeps the best score per exam in the stored achievement
 * data. That data is either sent through AchievementService or saved locally, then the answers go
 * to a JSON file, a SaveAnswerEvent is posted and the activity finishes.
 */
package com.belmevex.heyjapan.activity.exam;

import app.dispatch.HashUtils;
import app.holder.CharUtils;
import app.listener.ActionDispatcher;
import app.support3.AppHelpers;
import app.util2.MiscUtils;
import app.util6.DataStore;
import org.greenrobot.eventbus.EventBus;
import event.SaveAnswerEvent;

import android.content.Intent;
import android.os.CountDownTimer;

import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ObjectStatusExam;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.QuestionFragment;
import com.belmevex.heyjapan.new_jlpt.model.PartContent;
import com.belmevex.heyjapan.new_jlpt.model.Question;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.SurveyHelper;
import com.belmevex.heyjapan.utils.retrofit.AchievementService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state besides the activity; every value it computes is written back onto that activity
 * or its resultExam.
 */
public final class ExamCountDownTimer extends CountDownTimer {

    /**
     * The activity whose timing fields onTick writes and whose exam data onFinish grades; onFinish
     * always ends by finishing it.
     */
    public final JLPTTestActivity activity;

    /**
     * millisInFuture is the whole exam duration in milliseconds and is what onTick counts down
     * from; for example 5 400 000 starts the minutes field at 90.
     */
    public ExamCountDownTimer(final JLPTTestActivity activity, long millisInFuture) {
        // Ticks every 1000 ms. onTick sets timeRemaining to the time left.
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    /**
     * Finalizes the attempt in a fixed order: stop ticking, save the visible answer, score, update
     * achievements, write the answer file, then leave the screen. Later steps read values that
     * earlier steps put into resultExam.
     */
    @Override
    public final void onFinish() {
        double totalPoints;
        ObjectResultExamJLPT.ObjectAnswerJLPT objectAnswerJLPT;

        JLPTTestActivity activity = this.activity;

        // Cancelling the activity's timer first keeps further onTick calls from overwriting
        // timeRemaining and the label while the result is built; a null timer is skipped.
        CountDownTimer countDownTimer = activity.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A saveState of -1 is turned into 0, so it takes the same path as 0, with the achievement
        // update and the result screen. Any other value is kept, and only the answer file is
        // written before the activity closes.
        if (activity.saveState == -1) {
            activity.saveState = 0;
        }

        // Only the question at currentPosition on the current page is asked to saveAnswer, and
        // only when that page is a JLPTTestTwoFragment or JLPTTestThreeFragment. This happens
        // before scoring starts. The bounds check skips it when the position is past the list, for
        // example position 3 in a list of 3.
        Fragment fragment = activity.adapter.getFragment(activity.currentPage);
        if (fragment instanceof JLPTTestTwoFragment) {
            JLPTTestTwoFragment testTwoFragment = (JLPTTestTwoFragment) fragment;
            ArrayList questionFragments = testTwoFragment.questionFragments;
            if (questionFragments != null && testTwoFragment.currentPosition < questionFragments.size()) {
                testTwoFragment.questionFragments.get(testTwoFragment.currentPosition).saveAnswer();
            }
        } else if (fragment instanceof JLPTTestThreeFragment) {
            JLPTTestThreeFragment testThreeFragment = (JLPTTestThreeFragment) fragment;
            ArrayList questionFragments = testThreeFragment.questionFragments;
            if (questionFragments != null && testThreeFragment.currentPosition < questionFragments.size()) {
                testThreeFragment.questionFragments.get(testThreeFragment.currentPosition).saveAnswer();
            }
        }
        // Clears the flag that every onTick sets to true.
        activity.isCounting = false;
        // timeEnd is whole seconds taken from the last tick's remaining time: 125 400 ms left
        // gives 125.
        long timeEnd = activity.timeRemaining / 1000L;
        // With no questions or no parts the total is 0, which also skips the achievement block,
        // because that block needs a positive total.
        if (activity.questions == null || activity.questions.getPartNews() == null) {
            totalPoints = 0.0d;
        } else {
            double points = 0.0d;
            // Part i is paired by index with answer entry i of resultExam. It is scored only when
            // that entry's part name equals the part's trimmed name, and a mismatched part adds
            // nothing. The answer list must be at least as long as the part list, or get(i)
            // throws.
            for (int i = 0; i < activity.questions.getPartNews().size(); i++) {
                objectAnswerJLPT = activity.resultExam.getListAnswer().get(i);
                if (objectAnswerJLPT.getNameParts().equals(activity.questions.getPartNews().get(i).getName().trim())) {
                    Iterator<PartContent> it = activity.questions.getPartNews().get(i).getContent().iterator();
                    // count numbers the questions across all contents of one part, restarting at 0
                    // for each part. It advances for every question, including those without
                    // correct answers, so it stays the position passed to getHmChoice.
                    int count = 0;
                    while (it.hasNext()) {
                        for (Question question : it.next().getQuestions()) {
                            if (question.getCorrectAnswers() != null && !question.getCorrectAnswers().isEmpty()) {
                                ArrayList<Integer> choices = (ArrayList) objectAnswerJLPT.getHmChoice().get(count);
                                ArrayList<Integer> correctAnswers = (ArrayList) question.getCorrectAnswers();
                                ArrayList<Double> scores = (ArrayList) question.getScores();
                                // A question scores only when it has as many choices as correct
                                // answers; then slot j adds scores[j] when choice j matches answer
                                // j. Example: correct [2, 0], choices [2, 1], scores [1.5, 1.5]
                                // adds 1.5. A missing choice entry adds nothing.
                                if (choices != null && choices.size() == correctAnswers.size()) {
                                    for (int j = 0; j < choices.size(); j++) {
                                        // The j < scores.size() test keeps a short score list from
                                        // throwing; a correct slot with no score adds nothing.
                                        if (choices.get(j).equals(correctAnswers.get(j)) && j < scores.size()) {
                                            points += scores.get(j);
                                        }
                                    }
                                }
                            }
                            count = count + 1;
                        }
                    }
                }
            }
            totalPoints = points;
        }
        activity.resultExam.setTime_end(timeEnd);
        // The double total is truncated, so 37.5 points is stored as 37; every later comparison
        // with stored and pass scores uses this int.
        int point = (int) totalPoints;
        activity.resultExam.setPoint(point);
        // saveState is copied after the -1 to 0 change above.
        activity.resultExam.setSave_state(activity.saveState);

        // 1. save kết quả làm bài
        if (activity.saveState == 0 && totalPoints > 0) {
            // The stored achievement object is edited in place. canUpdate records whether any
            // entry was added or raised, and that decides whether anything is saved or synced at
            // all.
            AchievementJSONObject achievementStored = AppPreferences.getInstanceOrCreate(activity).getAchievementObject();
            int levelN3 = activity.levelJlpt;
            boolean canUpdate = false;
            // The level picks the list: 5 the N5 list, 4 the N4 list, 3 the N3 list. Any other
            // level leaves canUpdate false, so nothing is stored or sent.
            if (levelN3 != 5) {
                if (levelN3 == 4) {
                    List<ObjectStatusExam> listExamStored = achievementStored.getListExamN4();
                    boolean isFoundItem = false;
                    Iterator<ObjectStatusExam> examIterator = listExamStored.iterator();
                    while (examIterator.hasNext()) {
                        ObjectStatusExam exam = examIterator.next();
                        // An exam already in the list is updated only when the new point beats its
                        // stored score. An equal or lower point leaves the entry alone, and
                        // because isFoundItem is set, no new entry is added.
                        if (exam.getIdExam() == activity.examInfo.getId().intValue()) {
                            isFoundItem = true;
                            if (exam.getScoreAchieve() < point) {
                                // The pass event is only posted while no exam of the list has reached its pass score
                                boolean hasPassedExam = false;
                                Iterator<ObjectStatusExam> passIterator = listExamStored.iterator();
                                while (passIterator.hasNext()) {
                                    ObjectStatusExam other = passIterator.next();
                                    if (other.getScoreAchieve() == other.getPassScore()) {
                                        hasPassedExam = true;
                                        break;
                                    }
                                }
                                // Event 56 needs three things: no exam in the list, this one
                                // included, sits exactly at its pass score; this exam was below
                                // the pass score; and the new point equals the pass score exactly.
                                // With pass 95 and stored 80, a new 95 posts it but a new 100 does
                                // not.
                                if (!hasPassedExam && exam.getScoreAchieve() < activity.examInfo.getPassScore().intValue() && point == activity.examInfo.getPassScore().intValue()) {
                                    AppHelpers.postIntPairEvent(5, 56, EventBus.getDefault());
                                }
                                exam.setScoreAchieve(point);
                                achievementStored.setListExamN4(listExamStored);
                                canUpdate = true;
                                // The break ends the search once the matching entry has been
                                // raised.
                                break;
                            }
                        }
                    }
                    // On a first attempt at this exam, an exact pass score posts the event without
                    // the list check, since the exam is not yet listed.
                    if (!isFoundItem) {
                        if (point == activity.examInfo.getPassScore().intValue()) {
                            AppHelpers.postIntPairEvent(5, 56, EventBus.getDefault());
                        }
                        // examCount totals the entries of all three level lists before this exam
                        // is added. So 0, 4 and 9 mark the first, fifth and tenth distinct exam
                        // recorded; retaking a listed exam never reaches this count.
                        int examCount = achievementStored.getListExamN3().size() + 0 + achievementStored.getListExamN4().size() + achievementStored.getListExamN5().size();
                        if (examCount == 0) {
                            AppHelpers.postIntPairEvent(5, 52, EventBus.getDefault());
                        } else if (examCount == 4) {
                            AppHelpers.postIntPairEvent(5, 53, EventBus.getDefault());
                        } else if (examCount == 9) {
                            AppHelpers.postIntPairEvent(5, 54, EventBus.getDefault());
                        }
                        // The new entry stores the exam id, this point and the pass score, which
                        // the pass test above compares on later attempts.
                        achievementStored.getListExamN4().add(new ObjectStatusExam(activity.examInfo.getId().intValue(), point, activity.examInfo.getPassScore().intValue()));
                        canUpdate = true;
                    }
                } else if (levelN3 == 3) {
                    boolean isFoundItem = false;
                    List<ObjectStatusExam> listExamStored = achievementStored.getListExamN3();
                    Iterator<ObjectStatusExam> examIterator = listExamStored.iterator();
                    while (examIterator.hasNext()) {
                        ObjectStatusExam exam = examIterator.next();
                        if (exam.getIdExam() == activity.examInfo.getId().intValue()) {
                            isFoundItem = true;
                            if (exam.getScoreAchieve() < point) {
                                boolean hasPassedExam = false;
                                Iterator<ObjectStatusExam> passIterator = listExamStored.iterator();
                                while (passIterator.hasNext()) {
                                    ObjectStatusExam other = passIterator.next();
                                    if (other.getScoreAchieve() == other.getPassScore()) {
                                        hasPassedExam = true;
                                        break;
                                    }
                                }
                                if (!hasPassedExam && exam.getScoreAchieve() < activity.examInfo.getPassScore().intValue() && point == activity.examInfo.getPassScore().intValue()) {
                                    AppHelpers.postIntPairEvent(5, 57, EventBus.getDefault());
                                }
                                exam.setScoreAchieve(point);
                                achievementStored.setListExamN3(listExamStored);
                                canUpdate = true;
                                break;
                            }
                        }
                    }
                    if (!isFoundItem) {
                        if (point == activity.examInfo.getPassScore().intValue()) {
                            AppHelpers.postIntPairEvent(5, 57, EventBus.getDefault());
                        }
                        int examCount = achievementStored.getListExamN3().size() + 0 + achievementStored.getListExamN4().size() + achievementStored.getListExamN5().size();
                        if (examCount == 0) {
                            AppHelpers.postIntPairEvent(5, 52, EventBus.getDefault());
                        } else if (examCount == 4) {
                            AppHelpers.postIntPairEvent(5, 53, EventBus.getDefault());
                        } else if (examCount == 9) {
                            AppHelpers.postIntPairEvent(5, 54, EventBus.getDefault());
                        }
                        achievementStored.getListExamN3().add(new ObjectStatusExam(activity.examInfo.getId().intValue(), point, activity.examInfo.getPassScore().intValue()));
                        canUpdate = true;
                    }
                }
            } else {
                // Same steps again, on the N5 list and with event 55 for an exact pass.
                boolean isFoundItem = false;
                List<ObjectStatusExam> res = achievementStored.getListExamN5();
                Iterator<ObjectStatusExam> examIterator = res.iterator();
                while (examIterator.hasNext()) {
                    ObjectStatusExam exam = examIterator.next();

                    if (exam.getIdExam() == activity.examInfo.getId().intValue()) {
                        isFoundItem = true;
                        if (exam.getScoreAchieve() < point) {
                            boolean hasPassedExam = false;
                            Iterator<ObjectStatusExam> passIterator = res.iterator();
                            while (passIterator.hasNext()) {
                                ObjectStatusExam exam2 = passIterator.next();
                                if (exam2.getScoreAchieve() == exam2.getPassScore()) {
                                    hasPassedExam = true;
                                    break;
                                }
                            }
                            // The negated form means the stored score is below the pass score and
                            // the point equals it exactly, the same test as the other levels.
                            if (!hasPassedExam && !(exam.getScoreAchieve() >= activity.examInfo.getPassScore().intValue() || point != activity.examInfo.getPassScore().intValue())) {
                                AppHelpers.postIntPairEvent(5, 55, EventBus.getDefault());
                            }
                            exam.setScoreAchieve(point);
                            achievementStored.setListExamN5(res);
                            canUpdate = true;
                            break;
                        }
                    }
                }
                if (!isFoundItem) {
                    if (point == activity.examInfo.getPassScore().intValue()) {
                        AppHelpers.postIntPairEvent(5, 55, EventBus.getDefault());
                    }
                    int examCount = achievementStored.getListExamN3().size() + 0 + achievementStored.getListExamN4().size() + achievementStored.getListExamN5().size();
                    if (examCount == 0) {
                        AppHelpers.postIntPairEvent(5, 52, EventBus.getDefault());
                    } else if (examCount == 4) {
                        AppHelpers.postIntPairEvent(5, 53, EventBus.getDefault());
                    } else if (examCount == 9) {
                        AppHelpers.postIntPairEvent(5, 54, EventBus.getDefault());
                    }
                    achievementStored.getListExamN5().add(new ObjectStatusExam(activity.examInfo.getId().intValue(), point, activity.examInfo.getPassScore().intValue()));
                    canUpdate = true;
                }
            }

            // Nothing is serialized, saved or sent when no entry was added or raised.
            if (canUpdate) {
                String achievementJsonString = new Gson().toJson(achievementStored);
                // A userId of 0 skips syncing; the local saveAchievement result is posted as an
                // int event with 3.
                if (AppPreferences.getInstanceOrCreate(activity).getUserId() != 0) {
                    // jsonAchievement is the string updateAchievement receives, with every double
                    // quote replaced by "()". The local save path uses the object instead.
                    String jsonAchievement = achievementJsonString.replace("\"", "()");
                    // Syncing is the default. The block below can turn it off only by merging with
                    // the already saved achievement and finding no new exam ids.
                    boolean needSyncAchievementData = true;
                    // The merge runs only when the sync button is shown and a user level JSON is
                    // stored.
                    if (AppPreferences.getInstanceOrCreate(activity).isShowButtonSyncLevelUser() && !AppPreferences.getInstanceOrCreate(activity).getUserLevelJson().isEmpty()) {
                        AchievementJSONObject achievementStored2 = AppPreferences.getInstanceOrCreate(activity).getAchievement();
                        int level = activity.levelJlpt;
                        if (level == 3) {
                            // Every exam id in the local list that is missing from the saved list
                            // is appended to it. Example: local ids {3, 7} and saved {3} append 7
                            // and keep syncing. If all ids exist, syncing turns off even when a
                            // score was raised, so that change is only saved locally. If either
                            // list is null or empty, this block is skipped and syncing stays on.
                            if (achievementStored2.getListExamN3() != null && !achievementStored2.getListExamN3().isEmpty() && achievementStored.getListExamN3() != null && !achievementStored.getListExamN3().isEmpty()) {
                                needSyncAchievementData = false;
                                for (final ObjectStatusExam e : achievementStored.getListExamN3()) {
                                    boolean isExisted = false;
                                    Iterator<ObjectStatusExam> storedIterator = achievementStored2.getListExamN3().iterator();
                                    while (storedIterator.hasNext()) {
                                        if (storedIterator.next().getIdExam() == e.getIdExam()) {
                                            isExisted = true;
                                            break;
                                        }
                                    }
                                    if (!isExisted) {
                                        achievementStored2.getListExamN3().add(e);
                                        needSyncAchievementData = true;
                                    }
                                }
                                if (needSyncAchievementData) {
                                    // After a merge that added ids, the first user entry titled
                                    // "achievement" with content gets the merged JSON, and the
                                    // whole user level is saved back. The string to send is then
                                    // swapped for the merged JSON; without such an entry the local
                                    // JSON is sent.
                                    UserLevelObject accountUserLevel = AppPreferences.getInstanceOrCreate(activity).getUserLevel();
                                    if (accountUserLevel != null && accountUserLevel.getUser() != null && !accountUserLevel.getUser().isEmpty()) {
                                        Iterator<UserLevelObject.User> userIterator = accountUserLevel.getUser().iterator();
                                        while (userIterator.hasNext()) {
                                            UserLevelObject.User user = userIterator.next();
                                            if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                                                user.setContent(new Gson().toJson(achievementStored2));
                                                AppPreferences.getInstanceOrCreate(activity).setJsonLevelUserSyncAccFree(new Gson().toJson(accountUserLevel));
                                                jsonAchievement = new Gson().toJson(achievementStored2).replace("\"", "()");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (level == 4) {
                            // Same merge as level 3, on the N4 lists.
                            if (achievementStored2.getListExamN4() != null && !achievementStored2.getListExamN4().isEmpty() && achievementStored.getListExamN4() != null && !achievementStored.getListExamN4().isEmpty()) {
                                needSyncAchievementData = false;
                                for (final ObjectStatusExam e : achievementStored.getListExamN4()) {
                                    boolean isExisted = false;
                                    Iterator<ObjectStatusExam> storedIterator = achievementStored2.getListExamN4().iterator();
                                    while (storedIterator.hasNext()) {
                                        if (storedIterator.next().getIdExam() == e.getIdExam()) {
                                            isExisted = true;
                                            break;
                                        }
                                    }
                                    if (!isExisted) {
                                        achievementStored2.getListExamN4().add(e);
                                        needSyncAchievementData = true;
                                    }
                                }
                                if (needSyncAchievementData) {
                                    UserLevelObject accountUserLevel = AppPreferences.getInstanceOrCreate(activity).getUserLevel();
                                    if (accountUserLevel != null && accountUserLevel.getUser() != null && !accountUserLevel.getUser().isEmpty()) {
                                        Iterator<UserLevelObject.User> userIterator = accountUserLevel.getUser().iterator();
                                        while (userIterator.hasNext()) {
                                            UserLevelObject.User user = userIterator.next();
                                            if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                                                user.setContent(new Gson().toJson(achievementStored2));
                                                AppPreferences.getInstanceOrCreate(activity).setJsonLevelUserSyncAccFree(new Gson().toJson(accountUserLevel));
                                                jsonAchievement = new Gson().toJson(achievementStored2).replace("\"", "()");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (level == 5) {
                            // Same merge as level 3, on the N5 lists.
                            if (achievementStored2.getListExamN5() != null && !achievementStored2.getListExamN5().isEmpty() && achievementStored.getListExamN5() != null && !achievementStored.getListExamN5().isEmpty()) {
                                needSyncAchievementData = false;
                                for (final ObjectStatusExam e : achievementStored.getListExamN5()) {
                                    boolean isExisted = false;
                                    Iterator<ObjectStatusExam> storedIterator = achievementStored2.getListExamN5().iterator();
                                    while (storedIterator.hasNext()) {
                                        if (storedIterator.next().getIdExam() == e.getIdExam()) {
                                            isExisted = true;
                                            break;
                                        }
                                    }
                                    if (!isExisted) {
                                        achievementStored2.getListExamN5().add(e);
                                        needSyncAchievementData = true;
                                    }
                                }
                                if (needSyncAchievementData) {
                                    UserLevelObject accountUserLevel = AppPreferences.getInstanceOrCreate(activity).getUserLevel();
                                    if (accountUserLevel != null && accountUserLevel.getUser() != null && !accountUserLevel.getUser().isEmpty()) {
                                        Iterator<UserLevelObject.User> userIterator = accountUserLevel.getUser().iterator();
                                        while (userIterator.hasNext()) {
                                            UserLevelObject.User user = userIterator.next();
                                            if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("achievement")) {
                                                user.setContent(new Gson().toJson(achievementStored2));
                                                AppPreferences.getInstanceOrCreate(activity).setJsonLevelUserSyncAccFree(new Gson().toJson(accountUserLevel));
                                                jsonAchievement = new Gson().toJson(achievementStored2).replace("\"", "()");
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Any other level does no merge and turns syncing off, so the
                            // achievement is only saved locally.
                            needSyncAchievementData = false;
                        }
                    }
                    if (needSyncAchievementData) {
                        // The service gets the quote-replaced string, and the ActionDispatcher is
                        // built from the local object and 15.
                        new AchievementService().updateAchievement(jsonAchievement, new ActionDispatcher(achievementStored, 15));
                    } else {
                        // Reached when the merge found nothing new or the level had no merge; the
                        // local save result is posted with 3.
                        AppHelpers.postIntEvent(3, MiscUtils.saveAchievement(achievementStored, AppPreferences.getInstanceOrCreate(activity)));
                    }
                } else {
                    AppHelpers.postIntEvent(3, MiscUtils.saveAchievement(achievementStored, AppPreferences.getInstanceOrCreate(activity)));
                }
            }
        }

        // 2. Save bài làm của user
        String json = new Gson().toJson(activity.resultExam);
        // The file name joins level and exam id, so level 3 and ID 12 give "3_12_answer.json";
        // repeat attempts at that exam use the same name. This step runs for every saveState.
        String fileName = activity.resultExam.getLevel() + "_" + activity.resultExam.getID() + "_answer.json";
        DataStore.saveItem(new DataItem(fileName, json), "");
        SaveAnswerEvent saveAnswerEvent = new SaveAnswerEvent();
        saveAnswerEvent.fileName = fileName;
        // The posted event carries only the file name of the answers just saved.
        EventBus.getDefault().post(saveAnswerEvent);

        // 3. Logic liên quan sự kiện survey
        if (activity.saveState == 0) {
            // Only a saveState of 0 marks the "exam" survey condition and opens the result screen,
            // passing the exam id and level as extras.
            SurveyHelper.markSurveyCondition("exam");
            Intent intent = new Intent(activity, JLPTResultExamActivity.class);
            intent.putExtra("ID_EXAM", activity.idExam);
            intent.putExtra("LEVEL_JLPT", activity.levelJlpt);
            activity.startActivity(intent);
        }
        // finish runs for every saveState, so any value other than 0 closes the test without
        // showing results.
        activity.finish();
    }

    /**
     * Called about once a second with the time left. It is the only place that sets isCounting to
     * true and writes timeRemaining, minutes and seconds.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        JLPTTestActivity activity = this.activity;
        activity.isCounting = true;
        // timeRemaining is the time left, as are the displayed minutes and seconds.
        activity.timeRemaining = millisUntilFinished;
        // Example: 125 400 ms gives minutes 2, and seconds (125 400 mod 60 000 = 5 400) / 1000 =
        // 5. Minutes are not capped at 59, so 5 400 000 ms gives 90.
        activity.minutes = (int) (millisUntilFinished / 60000L);
        activity.seconds = (int) ((millisUntilFinished % 60000) / 1000);
        int minutes = activity.minutes;
        StringBuilder sb = new StringBuilder();
        String time = HashUtils.appendAndBuild(minutes, ":", sb);
        // Seconds under 10 take the branch that appends "0" and then the seconds, so 2 minutes 5
        // seconds shows as 2:05; seconds from 10 to 59 are appended as they are.
        if (activity.seconds < 10) {
            time = CharUtils.concatBuilder(time, "0").append(activity.seconds).toString();
        } else {
            StringBuilder builder = CharUtils.newBuilder(time);
            time = HashUtils.appendAndBuild(activity.seconds, "", builder);
        }
        // The label text is rebuilt from scratch on every tick, so it always matches the minutes
        // and seconds fields just written.
        activity.txt_time_countdown.setText(time);
    }
}
