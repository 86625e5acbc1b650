package com.belmevex.heyjapan.fragment.question;

import android.widget.RelativeLayout;

import app.callbacks3.ActionCallback;

/**
 * Moved from FeedbackTask kinds 0 and 4: grading on ReadMeanMergeSentenceFragment and
 * ListenReadTranscribleChooseAlphabetFragment of this package (found nowhere; the built ones in view.question have
 * no selectedViews, selectedIndex or checkAnswer). The lines are as they stood there.
 */
public final class FeedbackTaskLeftOutKinds implements ActionCallback {

    public final int kind;
    public final RelativeLayout host;

    public FeedbackTaskLeftOutKinds(
            final RelativeLayout host,
            final int kind) {

        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                final com.belmevex.heyjapan.fragment.question.ReadMeanMergeSentenceFragment reference2 = (com.belmevex.heyjapan.fragment.question.ReadMeanMergeSentenceFragment) this.host;
                final com.belmevex.heyjapan.model.Content content4 = reference2.content;
                final com.belmevex.heyjapan.activity.BaseActivity base5 =
                        reference2.activity;
                // With no activity there is no context for the animation, so nothing is graded or
                // sent.
                if (base5 != null) {
                    android.view.animation.Animation check = android.view.animation.AnimationUtils.loadAnimation(base5,
                            2130772007);
                    // The check button's animation is set up before grading, so it runs whatever
                    // the result is.
                    check.setAnimationListener(new com.belmevex.heyjapan.fragment.question.ButtonHideAnimationListener(reference2, 2));
                    reference2.btn_check.setAnimation(check);
                    java.util.List<java.lang.String> answers = content4.getCorectAnswer();
                    if (answers == null) {
                        answers = new java.util.ArrayList<>();
                    }

                    boolean isCorrect = false;
                    // A correct answer needs the same number of picked words as answer words, and
                    // each pair must match at the same position. When both lists are empty this is
                    // true.
                    if (answers.size() == reference2.selectedViews.size()) {
                        isCorrect = true;
                        for (int k = 0, len = answers.size(); k < len; k++) {
                            // Both sides drop "." and "。" before comparing, so a picked word and
                            // an answer that differ only by final punctuation still match.
                            java.lang.String user = com.belmevex.heyjapan.activity.practice.PracticeHelpers.normalizeWord((app.furigana.WordItemView) reference2.selectedViews.get(k),
                                    ".", "", "。", "");
                            java.lang.String ans = com.belmevex.heyjapan.activity.practice.PracticeHelpers.normalizeReplaced(answers.get(k),
                                    ".", "", "。", "");

                            if (!user.equals(ans)) {
                                isCorrect = false;
                            }
                        }
                    }

                    // When wrong, every position both lists share is colored on its own, green for
                    // a match and red for a mismatch. Picked words beyond the answer count are
                    // then all red. Picked words missing relative to the answer get no color.
                    if (!isCorrect && !answers.isEmpty() && reference2.selectedViews != null) {
                        for (int eee = 0; eee < answers.size() && eee < reference2.selectedViews.size(); eee++) {
                            java.lang.String user = com.belmevex.heyjapan.activity.practice.PracticeHelpers.normalizeWord((app.furigana.WordItemView) reference2.selectedViews.get(eee),
                                    ".", "", "。", "");
                            java.lang.String ans = com.belmevex.heyjapan.activity.practice.PracticeHelpers.normalizeReplaced(answers.get(eee),
                                    ".", "", "。", "");

                            if (user.equals(ans)) {
                                ((app.furigana.WordItemView) reference2.selectedViews.get(eee)).setTextColor(reference2.colorGreen);
                            } else {
                                ((app.furigana.WordItemView) reference2.selectedViews.get(eee)).setTextColor(reference2.colorRed);
                            }
                        }
                        if (answers.size() < reference2.selectedViews.size()) {
                            for (int eee = answers.size(); eee < reference2.selectedViews.size(); eee++) {
                                ((app.furigana.WordItemView) reference2.selectedViews.get(eee)).setTextColor(reference2.colorRed);
                            }
                        }
                    } else if (isCorrect && !answers.isEmpty() && reference2.selectedViews != null) {
                        // When correct, every picked word turns green. With an empty answer list
                        // no word is colored either way.
                        for (int eee = 0; eee < reference2.selectedViews.size(); eee++)
                            ((app.furigana.WordItemView) reference2.selectedViews.get(eee)).setTextColor(reference2.colorGreen);
                    }

                    boolean correct = isCorrect;
                    java.lang.String explain = content4.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    // Cut the {{...}}, [[...]] and ((...)) sections out of the explanation
                    if (!(explain == null || explain.isEmpty())) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            // The "{{...}}" section is cut out first, then "[[...]]", then
                            // "((...))". Each cut removes every copy of that section text from
                            // explain, not only the first.
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // The audio section runs from the first "[[" to the "]]" reached by up
                            // to ten further searches past the first one, so it can swallow
                            // several bracketed groups and the text between them. For
                            // "a[[x]]b[[y]]c" the cut is "[[x]]b[[y]]", audio becomes "xby" and
                            // explain becomes "ac".
                            int startIndex = explain.indexOf("]]");
                            for (int i = 10; i > 0; i--) {
                                if (explain.indexOf("]]", startIndex + 1) != -1) {
                                    startIndex = explain.indexOf("]]", startIndex + 1);
                                } else {
                                    break;
                                }
                            }
                            java.lang.String getAudio = explain.substring(explain.indexOf("[["), (startIndex + 2));
                            audio = getAudio.replace("[[", "").replace("]]", "");
                            explain = explain.replace(getAudio, "");
                        }

                        // The brackets are stripped from each cut section only at its two ends and
                        // inside it. Any later copy of the same markers stays in explain.
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        // A missing explanation is sent as an empty string, so the listener never
                        // receives null here.
                        explain = "";
                    }

                    // The item ids of the picked words are sent in the order they were picked, as
                    // JSON.
                    java.util.ArrayList<java.lang.Integer> listIndexChoose = new java.util.ArrayList<>();
                    for (Object view : reference2.selectedViews)
                        listIndexChoose.add(((app.furigana.WordItemView) view).getIdItem());


                    ((app.callbacks3.ChatEventListener) reference2.listener).onMessageSent(
                            correct, vietsub, audio, cpText, explain, "", content4.getCountQuestion(), content4.getNote(), app.util2.MiscUtils.toJson(listIndexChoose)
                    );
                }
                return;
            case 4:
                final com.belmevex.heyjapan.fragment.question.ListenReadTranscribleChooseAlphabetFragment fragment3 = (com.belmevex.heyjapan.fragment.question.ListenReadTranscribleChooseAlphabetFragment) this.host;
                // If nothing has been picked, the first option is picked and checked. If something
                // is already picked, this does nothing.
                if (fragment3.selectedIndex == -1) {
                    fragment3.selectedIndex = 0;
                    fragment3.checkAnswer();
                }
                return;
        }
    }
}
