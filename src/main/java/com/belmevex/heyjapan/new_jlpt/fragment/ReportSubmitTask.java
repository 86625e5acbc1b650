/*
 * Sends an error report about a question from ReportJLPTDialogFragment and handles the server
 * reply. With kind 0, execute checks the text, builds the report URL, and starts an
 * HttpRequestTask whose result listener is a new kind 1 instance. With any other kind, execute
 * only dismisses the dialog. onResult, on whichever instance receives it, treats any reply
 * containing "Success!" as success.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belmevex.heyjapan.utils.get_post_data.HttpRequestTask;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.util.Locale;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

public final class ReportSubmitTask implements ActionCallback, ValueListener {

    public final int kind;
    public final ReportJLPTDialogFragment dialog;

    public ReportSubmitTask(ReportJLPTDialogFragment dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(String str) {

        ReportJLPTDialogFragment dialog = this.dialog;

        // Success shows the success message when a context is still attached, then dismisses the
        // dialog. Any other reply, null included, keeps the dialog open.
        if (str != null && str.contains("Success!")) {
            if (dialog.getContext() != null) {
                Toast.makeText(dialog.getContext(), dialog.success, Toast.LENGTH_SHORT).show();
            }
            dialog.dismiss();
            return;
        }

        // The connectivity check runs when the reply arrives and chooses between the no-internet
        // and the generic message.
        if (dialog.getContext() != null) {
            if (!RetrofitRouter.getInstance().checkConnection(dialog.getContext())) {
                Toast.makeText(dialog.getContext(), dialog.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(dialog.getContext(), dialog.something_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                ReportJLPTDialogFragment dialog = this.dialog;
                // Text that is empty or only whitespace sends nothing; instead the field is
                // cleared and its hint turns red.
                if (dialog.editText.getText() != null && dialog.editText.getText().toString().trim().length() > 0) {
                    // Carries the question title and is used only when an access token is present.
                    String mess = "Android_Heyj - " + dialog.questionTitle + " - " + dialog.editText.getText().toString().trim();
                    dialog.reportTask = new HttpRequestTask(null, new ReportSubmitTask(dialog, 1), 0);
                    String url;
                    // A logged-in user with a token sends mess plus the token. A logged-in user
                    // without a token, and a logged-out user, both send "Android - " plus the
                    // trimmed text, without the title.
                    if (dialog.isLoggedIn) {
                        if (dialog.accessToken == null || dialog.accessToken.isEmpty()) {
                            url = String.format(Locale.getDefault(),
                                    "https://api.reports.example/resapi/Questions/errorQuestionReport?id=%d&content=%s",
                                    dialog.questionId,
                                    Uri.encode("Android - " + dialog.editText.getText().toString().trim()));
                        } else {
                            url = String.format(Locale.getDefault(),
                                    "https://api.reports.example/resapi/Questions/errorQuestionReport?id=%d&content=%s&access_token=%s",
                                    dialog.questionId, Uri.encode(mess), dialog.accessToken);
                        }
                    } else {
                        url = String.format(Locale.getDefault(),
                                "https://api.reports.example/resapi/Questions/errorQuestionReport?id=%d&content=%s",
                                dialog.questionId,
                                Uri.encode("Android - " + dialog.editText.getText().toString().trim()));
                    }
                    // THREAD_POOL_EXECUTOR runs the request alongside other AsyncTasks rather than
                    // on the serial default executor. The task stays referenced in
                    // dialog.reportTask.
                    dialog.reportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
                } else {
                    dialog.editText.setText("");
                    dialog.editText.setHintTextColor(dialog.colorRed_2);
                }
                break;
            }
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
