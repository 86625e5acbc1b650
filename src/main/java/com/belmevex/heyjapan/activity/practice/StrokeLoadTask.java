/*
 * Runnable that loads a stroke-order SVG for a character in one stage and applies it to the
 * current question view in a second. Types 0 and 2 read the SVG from the StrokeObject's local
 * file, or from HeyJapanHelper.getStrokeSvg when that file is missing. They then post a new task
 * of type 1 or 3 to the supplied Handler. Types 1 and 3 hand the text to the QuestionView7 on
 * screen. Types 0 and 1 serve QuestionsActivity through QuestionsStrokeCallback; types 2 and any
 * other value serve TestOutActivity through TestOutStrokeCallback.
 */
package com.belmevex.heyjapan.activity.practice;

import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.callbacks3.StrokeListener;
import handlers.TestOutStrokeCallback;
import listeners.QuestionsStrokeCallback;
import com.belmevex.heyjapan.fragment.question.QuestionView7;
import com.belmevex.heyjapan.model.StrokeObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class StrokeLoadTask implements Runnable {
    public final int type;
    /**
     * Declared as StrokeListener but cast to QuestionsStrokeCallback for types 0 and 1 and to
     * TestOutStrokeCallback otherwise, so the object must match its type.
     */
    public final StrokeListener listener;
    public final StrokeObject strokeObject;
    /**
     * Holds the Handler for the loading types and the SVG text for the applying types; the
     * constructor used decides which.
     */
    public final Object payload;
    /**
     * animate, showGuide and autoPlay are only copied into the second-stage task, then passed to
     * setStrokeSvg unchanged.
     */
    public final boolean animate;
    public final boolean showGuide;
    public final boolean autoPlay;

    /**
     * Constructor for the loading stage (types 0 and 2); its payload is the Handler that receives
     * the follow-up task.
     */
    public StrokeLoadTask(StrokeListener strokeListener, StrokeObject strokeObject, Handler handler, boolean animate, boolean showGuide, boolean autoPlay, int type) {
        this.type = type;
        this.listener = strokeListener;
        this.strokeObject = strokeObject;
        this.payload = handler;
        this.animate = animate;
        this.showGuide = showGuide;
        this.autoPlay = autoPlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String svg;
        switch (this.type) {
            case 0: {
                QuestionsStrokeCallback questionsCallback = (QuestionsStrokeCallback) this.listener;
                Handler handler = (Handler) this.payload;
                QuestionsActivity questionsActivity = (QuestionsActivity) questionsCallback.activity;
                StrokeObject stroke = this.strokeObject;
                // A null local path becomes an empty path, which names no existing file, so the
                // helper fallback is used.
                String localPath = stroke.getLocalPath() != null ? stroke.getLocalPath() : "";
                if (!new File(localPath).exists()) {
                    svg = HeyJapanHelper.getStrokeSvg(questionsActivity, stroke.getWord());
                } else {
                    StringBuilder sb = new StringBuilder();
                    // readLine drops line terminators, so the lines are joined end to end into one
                    // string.
                    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(stroke.getLocalPath()))) {
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            } else {
                                sb.append(readLine);
                            }
                        }
                    } catch (IOException | StackOverflowError e) {
                        // On a read failure the message appears as a short toast and the buffer is
                        // reset. An empty SVG is then posted, and the apply stage reports it.
                        Toast.makeText(questionsActivity, e.getMessage(), 0).show();
                        sb = new StringBuilder();
                    }
                    // Keep only the <svg>...</svg> element, flattened to a single line
                    if (sb.toString().contains("<svg") && sb.toString().contains("</svg>")) {
                        // For "<?xml?><svg a>x</svg>" this cuts from the first "<svg" through the
                        // end of the first "</svg>" (6 is that tag's length), giving "<svg
                        // a>x</svg>". Text that lacks either tag passes through whole.
                        StringBuilder svgBuilder = new StringBuilder(sb.substring(sb.indexOf("<svg"), sb.indexOf("</svg>") + 6).replaceAll("\n", "").replaceAll("\t", ""));
                        svg = svgBuilder.toString();
                    } else {
                        svg = sb.toString();
                    }
                }
                // Hands the result to the Handler as a type 1 task carrying the SVG text, so the
                // view is updated on whatever thread that Handler runs.
                handler.post(new StrokeLoadTask(questionsCallback, svg, stroke, this.animate, this.showGuide, this.autoPlay, 1));
                return;
            }
            case 1: {
                QuestionsStrokeCallback questionsCallback = (QuestionsStrokeCallback) this.listener;
                String str = (String) this.payload;
                QuestionsActivity questionsActivity = (QuestionsActivity) questionsCallback.activity;
                boolean isQuestionView = questionsActivity.currentQuestionView instanceof QuestionView7;
                StrokeObject stroke = this.strokeObject;
                boolean animate = this.animate;
                boolean showGuide = this.showGuide;
                boolean autoPlay = this.autoPlay;
                // A non-empty SVG goes straight to a QuestionView7. An empty one still calls
                // setStrokeSvg with "" and adds a short toast made of a string resource and the
                // character. When the current view is not a QuestionView7, nothing happens.
                if (isQuestionView && !str.isEmpty()) {
                    ((QuestionView7) questionsActivity.currentQuestionView).setStrokeSvg(stroke, animate, showGuide, str, autoPlay);
                    return;
                }
                RelativeLayout relativeLayout = questionsActivity.currentQuestionView;
                if (relativeLayout instanceof QuestionView7) {
                    ((QuestionView7) relativeLayout).setStrokeSvg(stroke, animate, showGuide, "", autoPlay);
                    Toast.makeText(questionsActivity, questionsActivity.getString(2131953436) + ": " + stroke.getWord(), 0).show();
                    return;
                }
                return;
            }
            case 2: {
                TestOutStrokeCallback testOutCallback = (TestOutStrokeCallback) this.listener;
                Handler handler = (Handler) this.payload;
                TestOutActivity testOutActivity = (TestOutActivity) testOutCallback.activity;
                StrokeObject stroke = this.strokeObject;
                File file = new File(stroke.getLocalPath() != null ? stroke.getLocalPath() : "");
                if (!file.exists()) {
                    svg = HeyJapanHelper.getStrokeSvg(testOutActivity, stroke.getWord());
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Unlike type 0, the file is read only when it is non-empty; a zero-length
                    // file leaves the buffer empty and gives an empty SVG.
                    if (file.exists() && file.length() > 0) {
                        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(stroke.getLocalPath()))) {
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                } else {
                                    sb.append(readLine);
                                }
                            }
                        } catch (IOException | StackOverflowError e) {
                            Toast.makeText(testOutActivity, e.getMessage(), 0).show();
                            sb = new StringBuilder();
                        }
                    }
                    // Keep only the <svg>...</svg> element, flattened to a single line
                    if (sb.toString().contains("<svg") && sb.toString().contains("</svg>")) {
                        svg = new StringBuilder(sb.substring(sb.indexOf("<svg"), sb.indexOf("</svg>") + 6).replaceAll("\n", "").replaceAll("\t", "")).toString();
                    } else {
                        svg = sb.toString();
                    }
                }
                // Posts the type 3 apply stage; any type other than 0, 1 and 2 is treated as that
                // stage.
                handler.post(new StrokeLoadTask(testOutCallback, svg, stroke, this.animate, this.showGuide, this.autoPlay, 3));
                return;
            }
            default: {
                TestOutStrokeCallback testOutCallback = (TestOutStrokeCallback) this.listener;
                String str = (String) this.payload;
                TestOutActivity testOutActivity = (TestOutActivity) testOutCallback.activity;
                boolean isQuestionView = testOutActivity.currentQuestionView instanceof QuestionView7;
                StrokeObject stroke = this.strokeObject;
                boolean animate = this.animate;
                boolean showGuide = this.showGuide;
                boolean autoPlay = this.autoPlay;
                // Same rule as type 1, applied to TestOutActivity's current view.
                if (isQuestionView && !str.isEmpty()) {
                    ((QuestionView7) testOutActivity.currentQuestionView).setStrokeSvg(stroke, animate, showGuide, str, autoPlay);
                    return;
                }
                RelativeLayout relativeLayout = testOutActivity.currentQuestionView;
                if (relativeLayout instanceof QuestionView7) {
                    ((QuestionView7) relativeLayout).setStrokeSvg(stroke, animate, showGuide, "", autoPlay);
                    Toast.makeText(testOutActivity, testOutActivity.getString(2131953436) + ": " + stroke.getWord(), 0).show();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Constructor for the apply stage (types 1 and 3); its payload is the SVG text.
     */
    public StrokeLoadTask(StrokeListener strokeListener, String str, StrokeObject strokeObject, boolean animate, boolean showGuide, boolean autoPlay, int type) {
        this.type = type;
        this.listener = strokeListener;
        this.payload = str;
        this.strokeObject = strokeObject;
        this.animate = animate;
        this.showGuide = showGuide;
        this.autoPlay = autoPlay;
    }
}
