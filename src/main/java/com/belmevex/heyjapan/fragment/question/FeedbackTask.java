/*
 * Turns the user's choice on a question view into a graded answer event. execute switches on kind,
 * casts host to the matching view class, and reads that view's Content and current selection; it
 * does nothing if nothing is selected. It then works out whether the answer is correct and splits
 * the explanation into its marked parts: {{ }} for vietsub, [[ ]] for audio and (( )) for cpText.
 * The result, the leftover explain text and the selection go to the view's activity or host
 * listener. The task keeps no state beyond its two final fields, so each run of execute reads the
 * view's state as it is at that moment.
 */
package com.belmevex.heyjapan.fragment.question;

import android.widget.RelativeLayout;

import app.callbacks3.ActionCallback;

/**
 * Grades the current question on one of several question views and reports the result, the
 * split-out explanation parts and the user's choice to a listener. kind picks the view type that
 * host is cast to, so a kind that does not match host's real type throws ClassCastException.
 */
public final class FeedbackTask implements ActionCallback {

    /**
     * Picks the branch in execute. Values 1, 2, 3, 5 and 6 have their own cases, and every other
     * value, including 0 and 4, falls to the default branch, which casts host to QuestionView3.
     */
    public final int kind;
    /**
     * The question view to grade. It must be an instance of the class that the kind's branch casts
     * to, and it must expose content, a selection and a listener.
     */
    public final RelativeLayout host;

    public FeedbackTask(
            final RelativeLayout host,
            final int kind) {

        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void execute() {
        // Each case runs the same pipeline: cast, check the selection, grade, split the
        // explanation, then report. The cases differ in how they grade, which explain markers they
        // repair, how they cut out audio and which object receives the result.
        switch (this.kind) {
            // kinds 0 (ReadMeanMergeSentenceFragment) and 4 (ListenReadTranscribleChooseAlphabetFragment) moved to
            // FeedbackTaskLeftOutKinds: those views are other versions in view.question.
            case 1:
                // Case 1 grades a FillBlankQuestionView against its content and its zero-based
                // selectedIndex.
                final com.belmevex.heyjapan.fragment.question.FillBlankQuestionView view6 = (com.belmevex.heyjapan.fragment.question.FillBlankQuestionView) this.host;
                com.belmevex.heyjapan.model.Content content5 = view6.content;
                // A selectedIndex of -1 means nothing is chosen, so the case returns without
                // calling the activity.
                if (view6.selectedIndex != -1) {
                    boolean isCorrect = false;
                    // Only the first stored answer is checked, and the guard keeps a null or empty
                    // answer list from throwing; in that case isCorrect stays false.
                    if (content5.getCorectAnswer() != null && !content5.getCorectAnswer().isEmpty() && content5.getCorectAnswer().get(0) != null) {
                        // The stored answer is a one-based option number held as text, so the
                        // zero-based index is shifted first. For example, selectedIndex 2 becomes
                        // "3", which must equal the first answer string exactly.
                        int userAnswer = view6.selectedIndex + 1;
                        isCorrect = String.valueOf(userAnswer).equals(content5.getCorectAnswer().get(0));
                    }

                    // A null or empty explanation skips all splitting and is passed on as an empty
                    // string. The three extracted parts default to empty strings when their
                    // markers are absent.
                    java.lang.String explain = content5.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        // Repairs a vietsub block closed by a single brace just before an audio
                        // block. For example, "{{xin}][[a]]" becomes "{{xin}}[[a]]", so the "}}"
                        // search below can find the closing marker.
                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }

                        // The vietsub block is taken first, before any audio or cpText block. The
                        // piece that substringBetween returns, starting at the first "{{" and
                        // ending at "}}", has its markers stripped to give vietsub, and that whole
                        // piece is then cut out of explain.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        // Cuts the audio block from the first "[[" to the last "]]" so that
                        // several adjacent blocks come out together. For example, "[[a]][[b]] ok"
                        // yields audio "ab" and leaves " ok".
                        if (explain.contains("[[") && explain.contains("]]")) {
                            int startIndex = explain.indexOf("]]");
                            // Starting from the first "]]", moves to each later "]]" at most ten
                            // times. The end therefore lands on the last "]]" when there are
                            // eleven or fewer, and on the eleventh otherwise.
                            for (int i = 10; i > 0; i--) {
                                if (explain.indexOf("]]", startIndex + 1) != -1) {
                                    startIndex = explain.indexOf("]]", startIndex + 1);
                                } else {
                                    break;
                                }
                            }
                            // The end index is startIndex + 2 so that the closing "]]" is included
                            // in the piece removed from explain.
                            java.lang.String getAudio = explain.substring(explain.indexOf("[["), (startIndex + 2));
                            audio = getAudio.replace("[[", "").replace("]]", "");
                            explain = explain.replace(getAudio, "");
                        }

                        // The cpText block is handled last, on the text left after the vietsub and
                        // audio pieces are removed, using the same substringBetween call shape
                        // with "((" and "))".
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        explain = "";
                    }
                    // Reports to the view's activity through onAnswered, passing the selection as
                    // its zero-based index in text form and false for the seventh argument.
                    view6.activity.onAnswered(isCorrect, vietsub, audio, cpText, explain, view6.audioPath, false, content5.getCountQuestion(), String.valueOf(view6.selectedIndex));
                }
                return;
            case 2:
                // Case 2 runs the same grading and parsing on an AnswerOptionsView and reports
                // through onAnswered in the same way.
                final com.belmevex.heyjapan.fragment.question.AnswerOptionsView view = (com.belmevex.heyjapan.fragment.question.AnswerOptionsView) this.host;
                com.belmevex.heyjapan.model.Content content = view.content;
                if (view.selectedIndex != -1) {
                    boolean isCorrect = false;

                    // As in case 1, only the first answer string is compared with the one-based
                    // selection.
                    if (content.getCorectAnswer() != null && !content.getCorectAnswer().isEmpty() && content.getCorectAnswer().get(0) != null) {
                        int userAnswer = view.selectedIndex + 1;
                        isCorrect = String.valueOf(userAnswer).equals(content.getCorectAnswer().get(0));
                    }

                    java.lang.String explain = content.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        // The same single-brace repair is applied here, before the vietsub block
                        // is searched for.
                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }

                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // Audio runs from the first "[[" to the last "]]", with the same cap
                            // of ten extra "]]" hops as in case 1.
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

                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        explain = "";
                    }
                    // Passes the view's audioPath, false and the selection index as text.
                    view.activity.onAnswered(isCorrect, vietsub, audio, cpText, explain, view.audioPath, false, content.getCountQuestion(), String.valueOf(view.selectedIndex));
                }
                return;
            case 3:
                // Case 3 grades a MergeSentenceView the same way as cases 1 and 2, but reports
                // through ChatEventListener instead of onAnswered.
                final com.belmevex.heyjapan.fragment.question.MergeSentenceView view3 = (com.belmevex.heyjapan.fragment.question.MergeSentenceView) this.host;
                com.belmevex.heyjapan.model.Content content2 = view3.content;
                if (view3.selectedIndex != -1) {
                    boolean isCorrect = false;
                    // Correctness is again the first answer string compared with selectedIndex +
                    // 1.
                    if (content2.getCorectAnswer() != null && !content2.getCorectAnswer().isEmpty() && content2.getCorectAnswer().get(0) != null) {
                        int userAnswer = view3.selectedIndex + 1;
                        isCorrect = String.valueOf(userAnswer).equals(content2.getCorectAnswer().get(0));
                    }

                    java.lang.String explain = content2.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        // The same single-brace repair happens here before the vietsub block is
                        // extracted.
                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }
                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        // Audio is cut from the first "[[" through the last "]]", as in the cases
                        // above.
                        if (explain.contains("[[") && explain.contains("]]")) {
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
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        explain = "";
                    }
                    ((app.callbacks3.ChatEventListener) view3.activity).onMessageReceived(isCorrect, vietsub, audio, cpText, explain, view3.audioUrl, false, content2.getCountQuestion(), String.valueOf(view3.selectedIndex));
                }
                return;
            case 5:
                // Case 5 grades a QuestionLayout3 by counting blanks in the answer text instead of
                // comparing an option number. It does not apply the single-brace repair to
                // explain.
                final com.belmevex.heyjapan.fragment.question.QuestionLayout3 layout = (com.belmevex.heyjapan.fragment.question.QuestionLayout3) this.host;
                com.belmevex.heyjapan.model.Content content3 = layout.content;

                // With no selection (-1), nothing is reported.
                if (layout.selectedIndex != -1) {
                    boolean isCorrect = false;
                    if (content3.getCorectAnswer() != null && !content3.getCorectAnswer().isEmpty() && content3.getCorectAnswer().get(0) != null) {

                        // Trims the answer so that leading spaces cannot stop the count of leading
                        // blanks below.
                        String answer = content3.getCorectAnswer().get(0).trim();

                        // Collapses each parenthesised group that starts with a space, such as "(
                        // ka)", to an empty "()". A group with no space after "(", such as "(ka)",
                        // is left as it is and ends the count.
                        answer = answer.replaceAll("\\( .*?\\)", "()");

                        // The answer is the number of leading "()" blanks
                        int count = 0;

                        // For example, "()( ka)rest" becomes "()()rest", so count reaches 2; the
                        // loop stops at the first position that is not "()".
                        while (answer.indexOf("()") == 0) {
                            answer = answer.substring(2);
                            count++;
                        }

                        // Unlike the other cases, the zero-based selectedIndex is compared
                        // directly with the count, with no +1 shift.
                        boolean isCorrect2 = (count == layout.selectedIndex);

                        isCorrect = isCorrect2;
                    }

                    java.lang.String explain = content3.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        // The audio block spans from the first "[[" to the last "]]" with the same
                        // hop limit.
                        if (explain.contains("[[") && explain.contains("]]")) {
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
                        // cpText is extracted from what is left of explain after the vietsub and
                        // audio pieces are cut out.
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        explain = "";
                    }
                    ((app.callbacks3.ChatEventListener) layout.host).onMessageReceived(isCorrect, vietsub, audio, cpText, explain, "", true, content3.getCountQuestion(), String.valueOf(layout.selectedIndex));
                }
                return;
            case 6:
                // Case 6 grades a FlowWordQuestionView, where several options can be chosen, and
                // it reads the per-option answerStates array instead of a single index.
                final com.belmevex.heyjapan.fragment.question.FlowWordQuestionView view2 = (com.belmevex.heyjapan.fragment.question.FlowWordQuestionView) this.host;
                com.belmevex.heyjapan.model.Content content6 = view2.content;
                int[] states = view2.answerStates;
                int selectedCount = 0;
                boolean anySelected = false;

                // A state of 1 marks a chosen option. The loop counts them, and with no chosen
                // option (or an empty array) the case reports nothing.
                for (int state : states) {
                    if (state == 1) {
                        anySelected = true;
                        ++selectedCount;
                    }
                }

                if (anySelected) {
                    java.util.List<String> answers = content6.getCorectAnswer();
                    // A null answer list is treated as empty. When it is empty, any selection
                    // gives a count mismatch, so the answer is graded wrong.
                    if (answers == null) {
                        answers = new java.util.ArrayList<>();
                    }
                    boolean isCorrect = false;
                    // The answer is correct only when exactly as many options are chosen as there
                    // are answers and every listed option is chosen. For example, with answers
                    // ["2","4"] and states [0,1,0,1], the count is 2, states[1] and states[3] are
                    // nonzero, and so the answer is correct.
                    if (selectedCount == answers.size()) {
                        isCorrect = false;
                        for (int k = 0; k < answers.size(); k++) {
                            int answerOption = -1;
                            try {
                                // Each answer is a one-based option number stored as text, so
                                // answerOption - 1 is the index into answerStates.
                                answerOption = Integer.parseInt(answers.get(k));
                            } catch (Exception e) {
                            }
                            // The loop stops at the first listed option that is not chosen,
                            // leaving isCorrect false.
                            if (view2.answerStates[answerOption - 1] != 0) {
                                isCorrect = true;
                            } else {
                                isCorrect = false;
                                break;
                            }
                        }
                    }

                    java.lang.String explain = content6.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        // This case also skips the single-brace repair before taking the vietsub
                        // block.
                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        // Audio takes the same first "[[" to last "]]" span as cases 1 to 5.
                        if (explain.contains("[[") && explain.contains("]]")) {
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
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        explain = "";
                    }

                    // Collects the zero-based indices of chosen options. With states [0,1,0,1],
                    // for example, the list is [1, 3].
                    java.util.ArrayList<Integer> getAnswer = new java.util.ArrayList<>();

                    for (int i = 0; i < view2.answerStates.length; i++) {
                        // Only state 1 counts here, which is the same test used for selectedCount
                        // above.
                        if (view2.answerStates[i] == 1) getAnswer.add(i);
                    }

                    ((app.callbacks3.ChatEventListener) view2.activity).onMessageReceived(isCorrect, vietsub, audio, cpText, explain, "", false, content6.getCountQuestion(), app.util2.MiscUtilsKt.toJson(getAnswer));
                }
                return;
            default:
                // Default branch: any other kind is treated as a QuestionView3. This branch also
                // requires a non-null activity before it grades.
                final com.belmevex.heyjapan.fragment.question.QuestionView3 view4 = (com.belmevex.heyjapan.fragment.question.QuestionView3) this.host;
                com.belmevex.heyjapan.model.Content content7 = view4.content;
                // Even so, the result goes to the view's host field and not to its activity.
                if (view4.selectedIndex != -1 && view4.activity != null) {
                    boolean isCorrect = false;
                    // The check is the same one-based comparison of the selection with the first
                    // answer string.
                    if (content7.getCorectAnswer() != null && !content7.getCorectAnswer().isEmpty() && content7.getCorectAnswer().get(0) != null) {
                        int userAnswer = view4.selectedIndex + 1;
                        isCorrect = String.valueOf(userAnswer).equals(content7.getCorectAnswer().get(0));
                    }

                    java.lang.String explain = content7.getExplain();
                    java.lang.String audio = "";
                    java.lang.String vietsub = "";
                    java.lang.String cpText = "";

                    if (!(explain == null || explain.isEmpty())) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            vietsub = getCp.replace("{{", "").replace("}}", "");
                            explain = explain.replace(getCp, "");
                        }
                        if (explain.contains("[[") && explain.contains("]]")) {
                            // Unlike the other cases, the audio block is cut with substringBetween
                            // from the first "[[" to a "]]", not stretched to the last "]]", so
                            // only one block is taken.
                            java.lang.String getAudio = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
                            audio = getAudio.replace("[[", "").replace("]]", "");
                            explain = explain.replace(getAudio, "");
                        }
                        // The cpText block comes last and is cut from whatever text is left of
                        // explain.
                        if (explain.contains("((") && explain.contains("))")) {
                            java.lang.String getCp = com.belmevex.heyjapan.activity.practice.PracticeHelpers.substringBetween(2, explain.indexOf("(("), explain, "))");
                            cpText = getCp.replace("((", "").replace("))", "");
                            explain = explain.replace(getCp, "");
                        }
                    } else {
                        // A null or empty explanation is passed on as an empty string, and the
                        // three parts stay empty.
                        explain = "";
                    }
                    ((app.callbacks3.ChatEventListener) view4.host).onMessageReceived(isCorrect, vietsub, audio, cpText, explain, "", true, content7.getCountQuestion(), String.valueOf(view4.selectedIndex));
                }
                // Every branch returns after it reports or skips, so only one listener call can
                // happen per execute.
                return;
        }
    }
}
