/*
 * Turns a question string into furigana HTML on a background thread through StringHelper. Back on
 * the main thread it tidies spacing inside and around tags, then hands the result to the callback.
 * An optional start callback runs before the work begins.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.helper.StringHelper;

public class LoadQuestionHelper extends AsyncTask<String, Void, String> {

    private VoidCallback onPreQuestion;
    private StringCallback onPostQuestion;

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
        if (onPreQuestion != null) onPreQuestion.execute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Expects two arguments, the question and then the furigana. The furigana text itself is
        // never used; only whether it is non-null and non-empty matters, and that sets the last
        // flag.
        String question = strings[0].replaceAll("_ ", "_");
        String furigana = strings[1];
        return StringHelper.getHtmlFuriganaSentence(question, false, false, furigana != null && !furigana.isEmpty());
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Removes spaces left inside or around b, p and o:p tags, joins a few split tokens, and
        // turns newlines into <br/>. For example, "< /b>" becomes "</b>". replaceAll treats its
        // first argument as a regex, but none of these patterns contains a special character.
        String question = s.replaceAll("_ ", "_")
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
                .replaceAll("P 10","P10");
        onPostQuestion.execute(question);
    }
}
