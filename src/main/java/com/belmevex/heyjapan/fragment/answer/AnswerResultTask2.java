/*
 * Checks an answer and builds its explanation for one of several answer fragments. The constructor
 * stores a fragment and an index, and execute casts the fragment to the type that the index
 * selects, so the two must match or the cast throws ClassCastException. For index 0 it first
 * colors each entered word view green or red against the expected words. Each branch then splits
 * the fragment's explanation into up to three marked sections, {{...}}, [[...]] and ((...)), and
 * removes them from the remaining text. It passes the three sections, the remainder, the
 * correctness flag and an audio value to the fragment's listener through showExplain. Most
 * branches do nothing while their selection index is -1.
 */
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

public final class AnswerResultTask2 implements ActionCallback {
    /**
     * Picks the switch branch in execute, and with it the fragment type that source is cast to.
     * The value 4 and any value not listed go to the default branch.
     */
    public final int caseIndex;
    /**
     * The fragment whose content, views and listener are read. Its runtime class must be the one
     * that caseIndex selects.
     */
    public final OpenFragment source;
    /**
     * Only stores the pair. No work happens until execute is called.
     */
    public AnswerResultTask2(OpenFragment source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

    @Override
    public final void execute() {
        switch (this.caseIndex) {
            case 0 -> {
                ReadMeanMergeSentenceFragmentAnswer fragment = (ReadMeanMergeSentenceFragmentAnswer) this.source;
                // The expected words, one for each word view position. A null list is treated as
                // empty so the size checks below still run.
                List<String> correct = fragment.content.getCorectAnswer();
                if (correct == null) correct = new ArrayList<>();
                // This starts true only when the counts match, so 2 expected words against 3 views
                // is already wrong. The loop below can then only turn it false, and it does not
                // stop at the first mismatch.
                boolean allCorrect = correct.size() == fragment.wordViews.size();
                if (allCorrect) {
                    for (int i = 0; i < correct.size(); i++) {
                        // Both sides get the same '.' and '。' arguments, so the view text and the
                        // expected string are compared after the same normalization.
                        String yourValue = PracticeHelpers.normalizeWord((WordItemView) fragment.wordViews.get(i), ".", "", "。", "");
                        String trueValue = PracticeHelpers.normalizeReplaced(correct.get(i), ".", "", "。", "");
                        if (!yourValue.equals(trueValue)) {
                            allCorrect = false;
                        }
                    }
                }
                // A mixed result colors each position that has both an expected word and a view,
                // so a partly right answer shows green and red together. With no expected words,
                // neither branch runs and the colors stay as they were.
                if (!allCorrect && !correct.isEmpty() && fragment.wordViews != null) {
                    for (int k = 0; k < correct.size(); k++) {
                        // There can be fewer views than expected words. Positions that have no
                        // view are skipped instead of indexed.
                        if (k < fragment.wordViews.size()) {
                            String yourValue = PracticeHelpers.normalizeWord((WordItemView) fragment.wordViews.get(k), ".", "", "。", "");
                            String trueValue = PracticeHelpers.normalizeReplaced(correct.get(k), ".", "", "。", "");
                            if (yourValue.equals(trueValue)) {
                                ((WordItemView) fragment.wordViews.get(k)).setTextColor(fragment.colorGreen);
                            } else {
                                ((WordItemView) fragment.wordViews.get(k)).setTextColor(fragment.colorRed);
                            }
                        }
                    }
                    // Views after the last expected word have nothing to match, so they are marked
                    // red. For example, 2 expected words and 3 views leave index 2 red.
                    if (correct.size() < fragment.wordViews.size()) {
                        for (int k = correct.size(); k < fragment.wordViews.size(); k++) {
                            ((WordItemView) fragment.wordViews.get(k)).setTextColor(fragment.colorRed);
                        }
                    }
                } else if (allCorrect && !correct.isEmpty() && fragment.wordViews != null) {
                    // A full match makes every view green, including the case where the counts
                    // matched.
                    for (int k = 0; k < fragment.wordViews.size(); k++) {
                        ((WordItemView) fragment.wordViews.get(k)).setTextColor(fragment.colorGreen);
                    }
                }

                // Each marker text stays empty unless its markers are found, so showExplain
                // always receives non-null strings.
                String braceText = "";
                String bracketText = "";
                String parenText = "";
                // The explanation is split in the order braces, brackets, parentheses. Each step
                // searches only the text left by the step before, so a marker inside a section
                // already removed is not seen again.
                String explain = fragment.content.getExplain();

                if (explain != null && !explain.isEmpty()) {
                    if (explain.contains("{{") && explain.contains("}}")) {
                        // tem is the span the helper returns from the first '{{'. The markers are
                        // stripped from tem to give braceText, and String.replace then deletes
                        // every copy of tem from explain, not only the first.
                        String tem = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                        braceText = tem.replace("{{", "").replace("}}", "");
                        explain = explain.replace(tem, "");
                    }

                    if (explain.contains("[[") && explain.contains("]]")) {
                        int endIndex = explain.indexOf("]]");
                        // Moves endIndex from the first ']]' to later ones, at most 10 more, so
                        // the span runs from the first '[[' to the last ']]' among the first 11.
                        // For 'x[[a]]y[[b]]z', endIndex goes from 4 to 10, tem is '[[a]]y[[b]]',
                        // bracketText is 'ayb' and explain becomes 'xz'.
                        for (int count = 0; count < 10; count++) {
                            if (explain.indexOf("]]", endIndex + 1) != -1) {
                                endIndex = explain.indexOf("]]", endIndex + 1);
                            } else {
                                break;
                            }
                        }
                        // endIndex + 2 keeps the closing ']]' in the span. A ']]' must follow the
                        // first '[['. For 'a]]b[[c' the begin index 4 is past the end index 3, and
                        // substring throws StringIndexOutOfBoundsException.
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
                    // A null or empty explanation gives an empty remainder, so showExplain never
                    // receives null text.
                    explain = "";
                }
                // Without a listener the coloring above still happens, but no explanation is
                // shown.
                if (fragment.listener != null) {
                    // The last argument is the audio value. This branch passes an empty string.
                    fragment.listener.showExplain(
                            fragment.content.isCorrect(),
                            braceText,
                            bracketText,
                            parenText,
                            explain,
                            ""
                    );
                }
            }

            case 1 -> {
                SentenceAnswerFragment fragmentSentence = (SentenceAnswerFragment) this.source;
                // The value -1 means nothing has been chosen yet, and then no explanation is
                // built.
                if (fragmentSentence.yourChoice != -1) {
                    String explain = fragmentSentence.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    if (explain != null && !explain.isEmpty()) {

                        // Turns '}][[' into '}}[[' before the braces are extracted. For example,
                        // '{{a}][[b]]' becomes '{{a}}[[b]]', so the brace check below finds a
                        // closing '}}' and the bracket section stays whole.
                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }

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
                    if (fragmentSentence.listener != null) {
                        // This branch passes the fragment's audioUrl as the audio value.
                        fragmentSentence.listener.showExplain(
                                fragmentSentence.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                fragmentSentence.audioUrl
                        );
                    }
                }
            }

            case 2 -> {
                AnswerOptionsFragment fragmentOptions = (AnswerOptionsFragment) this.source;
                // The steps match the branch above, but this one checks selectedIndex and passes
                // audioPath.
                if (fragmentOptions.selectedIndex != -1) {
                    String explain = fragmentOptions.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    if (explain != null && !explain.isEmpty()) {

                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }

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
                    if (fragmentOptions.listener != null) {
                        fragmentOptions.listener.showExplain(
                                fragmentOptions.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                fragmentOptions.audioPath
                        );
                    }
                }
            }

            case 3 -> {
                AnswerFragment6 fragment6 = (AnswerFragment6) this.source;
                // The same rewrite and parsing as the two branches above, for AnswerFragment6 and
                // its audioPath.
                if (fragment6.selectedIndex != -1) {
                    String explain = fragment6.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    if (explain != null && !explain.isEmpty()) {

                        if (explain.contains("}][[")) {
                            explain = explain.replace("}][[", "}}[[");
                        }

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
                    if (fragment6.listener != null) {
                        fragment6.listener.showExplain(
                                fragment6.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                fragment6.audioPath
                        );
                    }
                }
            }

            // case 4 (GamificationFragment, in no file) moved to com.belmevex.heyjapan.fragment.answer.GamificationExplainTask
            // (nothing creates it).

            case 5 -> {
                QuestionAnswerFragment fragmentQA = (QuestionAnswerFragment) this.source;
                if (fragmentQA.selectedIndex != -1) {
                    String explain = fragmentQA.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    // No '}][[' rewrite is done here, so a brace section closed by '}]' is found
                    // only if a '}}' occurs later.
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            braceText = tem.replace("{{", "").replace("}}", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            // Unlike the last-']]' scan in other branches, the bracket span here
                            // is what the helper returns from the first '[['. Braces and
                            // parentheses are found the same way.
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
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
                    // This branch passes audioPath as the audio value.
                    if (fragmentQA.listener != null) {
                        fragmentQA.listener.showExplain(
                                fragmentQA.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                fragmentQA.audioPath
                        );
                    }
                }
            }

            case 6 -> {
                AnswerResultFragment fragmentResult = (AnswerResultFragment) this.source;
                // There is no selection check here, so the explanation is built and shown each
                // time this branch runs.
                String explain = fragmentResult.content.getExplain();
                String braceText = "";
                String bracketText = "";
                String parenText = "";
                if (explain != null && !explain.isEmpty()) {
                    // The same three-step split as index 0, with no '}][[' rewrite. The audio
                    // value is empty.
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
                if (fragmentResult.listener != null) {
                    fragmentResult.listener.showExplain(
                            fragmentResult.content.isCorrect(),
                            braceText,
                            bracketText,
                            parenText,
                            explain,
                            ""
                    );
                }
            }

            default -> {
                // Reached for index 4 and for every value not listed, so source must then be an
                // ExplainAnswerFragment.
                ExplainAnswerFragment fragmentExplain = (ExplainAnswerFragment) this.source;
                // Needs both a selection and an activity reference. If either is missing, nothing
                // is parsed or shown.
                if (fragmentExplain.selectedIndex != -1 && fragmentExplain.activity != null) {
                    String explain = fragmentExplain.content.getExplain();
                    String braceText = "";
                    String bracketText = "";
                    String parenText = "";
                    if (explain != null && !explain.isEmpty()) {
                        if (explain.contains("{{") && explain.contains("}}")) {
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("{{"), explain, "}}");
                            braceText = tem.replace("{{", "").replace("}}", "");
                            explain = explain.replace(tem, "");
                        }

                        if (explain.contains("[[") && explain.contains("]]")) {
                            // The bracket span comes from the helper, as in the index 5 branch,
                            // not from the last-']]' scan.
                            String tem = PracticeHelpers.substringBetween(2, explain.indexOf("[["), explain, "]]");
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
                    if (fragmentExplain.listener != null) {
                        // This branch passes an empty audio value.
                        fragmentExplain.listener.showExplain(
                                fragmentExplain.content.isCorrect(),
                                braceText,
                                bracketText,
                                parenText,
                                explain,
                                ""
                        );
                    }
                }
            }
        }
    }

}
