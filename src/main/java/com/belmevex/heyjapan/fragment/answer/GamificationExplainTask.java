package com.belmevex.heyjapan.fragment.answer;

import app.callbacks3.ActionCallback;
import app.furigana.WordItemView;
import app.telveno.OpenFragment;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Case 4 of com.belmevex.heyjapan.fragment.answer.AnswerResultTask2.execute, moved here because nothing in the tree
 * creates it (no AnswerResultTask2(x, 4)); GamificationFragment, whose explanation it shows, is in no file. The lines are
 * as they stood there.
 */
public final class GamificationExplainTask {
    public final int caseIndex;
    public final Object source;

    public GamificationExplainTask(Object source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

    public final void execute() {
        switch (this.caseIndex) {
            case 4 -> {
                GamificationFragment fragmentGame = (GamificationFragment) this.source;
                // Runs only once at least one view is selected; a null list counts as none
                // selected.
                if (fragmentGame.selectedViews != null && !fragmentGame.selectedViews.isEmpty()) {
                    String explain = fragmentGame.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    String audioPath = "";
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            braceText = tem.replace("{{", "").replace("}}", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            int endIndex = explain.indexOf("]]");
                            for (int count = 0; count < 10; count++) {
                                if (explain.indexOf("]]", endIndex + 1) != -1) {
                                    endIndex = explain.indexOf("]]", endIndex + 1);
                                } else {
                                    break;
                                }
                            }
                            String tem = explain.substring(explain.indexOf("[["), endIndex + 2);
                            bracketText = tem.replace("[[", "").replace("]]", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("((") && explain.contains("))")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            parenText = tem.replace("((", "").replace("))", "");
                            explain = explain.replace(tem, "");
                        }
                    } else {
                        explain = "";
                    }
                    // Without a context no audio path is built, and an empty path is passed on.
                    if (fragmentGame.context != null) {
                        if (!bracketText.trim().isEmpty() || !braceText.trim().isEmpty()) {
                            String folderAudio = fragmentGame.context.getFilesDir() + "/" +
                                    String.format(fragmentGame.context.getString(R.string.folder_load), fragmentGame.lessonId) +
                                    "/audios/";
                            // Brace text takes priority over bracket text, and both are trimmed.
                            // For example, " ab " in braces looks for "ab.mp3" in this lesson's
                            // audios folder.
                            String pathTem = folderAudio + (braceText.trim().isEmpty() ? bracketText.trim() : braceText.trim()) + ".mp3";
                            File file = new File(pathTem);
                            // A missing or zero-length file leaves audioPath empty rather than
                            // passing a path to an empty file.
                            if (file.exists() && file.length() > 0) {
                                audioPath = pathTem;
                            }
                        }
                    }
                    if (fragmentGame.listener != null) {
                        ((AnswerQuestionActivity) fragmentGame.listener).showExplain(
                                fragmentGame.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                audioPath
                        );
                    }
                }
            }
            default -> { }
        }
    }
}
