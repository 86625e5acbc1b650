/*
 * Turns a question sentence into furigana HTML on a background thread and delivers a tidied copy
 * to a StringCallback on the UI thread. A VoidCallback can optionally run first. strings[0] is the
 * question and strings[1] is its reading.
 */
package com.belmevex.heyjapan.utils;

import com.belmevex.heyjapan.utils.helper.StringHelper;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;

public class LoadQuestionHelper extends AsyncTask<String, Void, String> {

    private StringCallback onPostQuestion;
    private VoidCallback onPreQuestion;

    public LoadQuestionHelper(StringCallback onPostQuestion) {
        this.onPostQuestion = onPostQuestion;
    }

    public LoadQuestionHelper(VoidCallback onPreQuestion, StringCallback onPostQuestion) {
        this.onPreQuestion = onPreQuestion;
        this.onPostQuestion = onPostQuestion;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. The one-argument constructor leaves
        // onPreQuestion null, so then nothing runs.
        if (onPreQuestion != null) onPreQuestion.execute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // "_ " is collapsed to "_" so blank markers stay joined before the furigana HTML is built.
        final String question = strings[0].replaceAll("_ ", "_");
        final String reading = strings[1];
        // The last flag is true only when a non-empty reading is given.
        return StringHelper.getHtmlFuriganaSentence(question,false, false, reading != null && !reading.isEmpty());
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Removes stray spaces inside b, p and o:p tags, after "-" and before "/"; for example, "<
        // /b>" and "</ b>" both become "</b>". Newlines become <br/>, "_ " is collapsed again in
        // the output, and "P 10" becomes "P10".
        s = s
                .replaceAll("_ ", "_")
                .replace("\n", "<br/>")
                .replaceAll("- ", "-")
                .replaceAll(" /", "/")
                .replaceAll("< b>", "<b>")
                .replaceAll("<b >", "<b>")
                .replaceAll("</b >", "</b>")
                .replaceAll("< /b>", "</b>")
                .replaceAll("< p>", "<p>")
                .replaceAll("<p >", "<p>")
                .replaceAll("</p >", "</p>")
                .replaceAll("< /p>", "</p>")
                .replaceAll("< p", "<p")
                .replaceAll("< b", "<b")
                .replaceAll("</ p>", "</p>")
                .replaceAll("</ b>", "</b>")
                .replaceAll("< o: p>", "<o:p>")
                .replaceAll("</ o: p>", "</o:p>")
                .replaceAll("P 10", "P10");
        onPostQuestion.execute(s);
    }
}
