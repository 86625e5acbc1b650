/*
 * Carries the callbacks of JLPTTestActivity, with a type code choosing what each callback does. As
 * a value listener, code 0 opens a word detail screen, code 5 parses a downloaded exam, caches its
 * questions under the app's files folder and starts the test, and other codes read the string
 * aloud. As an index listener, the codes drive the quit and submit dialogs, stopping playback and
 * ending the timer. saveChoice records a picked option into the activity's result object.
 */
package app.jlpt.handlers;

import android.content.Intent;

import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.new_jlpt.model.Questions;
import com.belmevex.heyjapan.new_jlpt.model.result_model.ObjectResultExamJLPT;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;


import org.json.JSONException;
import org.json.JSONObject;

public final class TestActionListener implements ValueListener, IndexListener, ActionCallback {
    public final int type;
    public final JLPTTestActivity activity;

    public TestActionListener(JLPTTestActivity act, int index) {
        type = index;
        activity = act;
    }

    @Override
    public void onResult(String s) {
        JLPTTestActivity act = activity;
        switch (type) {
            case 0: {
                Intent i = new Intent(act, DetailWordActivity.class);
                i.putExtra("word", s);
                act.startActivity(i);
                break;
            }
            // Code 5 expects an object with a Questions field. Each parse step swallows its own
            // error; a missing field leaves json empty, for which Gson returns null, so bad input
            // just leaves the test unstarted.
            case 5: {
                if (s != null && !s.isEmpty()) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);
                    } catch (JSONException ignored) {
                    }

                    if (jsonObject != null) {
                        String json = "";
                        try {
                            json = jsonObject.getString("Questions");
                        } catch (JSONException ignored) {
                        }

                        try {
                            act.questions = new Gson().fromJson(json, Questions.class);
                        } catch (JsonSyntaxException ignored) {
                            act.questions = null;
                        }

                        // The test starts only when at least one part was parsed.
                        if (act.questions != null && act.questions.getPartNews() != null && !act.questions.getPartNews().isEmpty()) {
                            // Cache the questions JSON on disk
                            String nameFile = (act.questions.getLevel() + "_" + act.questions.getID() + "_question.json");
                            File folder = new File(act.getFilesDir(), "jsonJLPT");
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }

                            File file_json = new File(folder.getPath(), nameFile);
                            try (FileOutputStream stream = new FileOutputStream(file_json)) {
                                // A failed write is only logged, and the test still starts from
                                // the parsed questions.
                                stream.write(json.getBytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            act.setupQuestions();
                            act.setupViews();
                            act.startTest();
                        }
                    }
                }
                break;
            }
            default:
                SpeakTextHelper.speak(act, s);
                break;
        }
    }

    @Override
    public void onIndexSelected(int index) {
        JLPTTestActivity act = activity;
        switch (type) {
            // Code 1 is the quit dialog. Choice 1 stops playback, sets finishType 1 and runs the
            // timer's onFinish, ending the test through its normal finish path. Any other choice
            // cancels the timer and closes the screen without finishing the test.
            case 1: {
                if (index == 1) {
                    if (act.isPlaying) {
                        act.isPlaying = false;
                    }
                    act.finishType = 1;
                    act.timer.onFinish();
                } else {
                    if (act.isPlaying) {
                        act.isPlaying = false;
                    }
                    act.timer.cancel();
                    act.finish();
                    act.finish();
                }
                break;
            }
            case 2: {
                // Code 2 is the submit confirmation; the isSubmitted flag makes repeated confirms
                // submit only once.
                if (index == 1) {
                    if (!act.isSubmitted) {
                        act.isSubmitted = true;
                        act.submit();
                    }
                } else {
                    int tag = JLPTTestActivity.clinit;
                }
                break;
            }
            default: {
                // Other codes end the test through the timer with finishType 0 when choice 0 is
                // picked; any other choice does nothing.
                if (index == 0) {
                    if (act.isPlaying) {
                        act.isPlaying = false;
                    }
                    act.finishType = 0;
                    act.timer.onFinish();
                } else {
                    int tag = JLPTTestActivity.clinit;
                }
                break;
            }
        }
    }

    @Override
    public void execute() {
        int tag = JLPTTestActivity.clinit;
        // refreshUi is called with only its fourth flag set.
        activity.refreshUi(false, false, false, true);
    }

    /**
     * Puts the choice list into the answer at position crAns under key crChoice, replacing any
     * earlier entry for that key. A crAns at or past the list size is ignored, and crAns must not
     * be negative.
     */
    public void saveChoice(ArrayList choice, int crAns, int crChoice) {
        JLPTTestActivity act = activity;
        if (crAns < act.resultExam.getListAnswer().size()) {
            ((ObjectResultExamJLPT.ObjectAnswerJLPT) act.resultExam.getListAnswer().get(crAns)).getHmChoice().put(crChoice, choice);
        }
    }
}
