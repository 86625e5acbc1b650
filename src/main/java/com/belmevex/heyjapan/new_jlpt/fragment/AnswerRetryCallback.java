/*
 * Routes a file-download result or failure back to one QuestionFragment inside one of three JLPT
 * test hosts, picked by kind: 0 casts host to JLPTTestOneFragment, 1 to JLPTTestThreeFragment, and
 * any other value to JLPTTestTwoFragment. info passes the result string to the fragment at index
 * through onFileDownloaded. error, while the host's retriesLeft is above zero, posts a
 * RetryPracticeTask half a second later that carries this callback and its stored values; once
 * retries run out, no retry is posted.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Handler;

import com.belmevex.heyjapan.activity.practice.RetryPracticeTask;

import app.telveno.OpenFragment;
import app.log.LogSink;

public final class AnswerRetryCallback implements LogSink {
    /**
     * Must match the runtime class of host, or the cast in info or error throws
     * ClassCastException.
     */
    public final int kind;
    public final OpenFragment host;
    /**
     * Position in the host's questionFragments list, which must still hold that index when a
     * callback arrives.
     */
    public final int index;
    public final int count;
    public final String answer;
    /**
     * Like count and answer, only forwarded to RetryPracticeTask and never read here.
     */
    public final int retryCount;

    public AnswerRetryCallback(OpenFragment host, int index, int count, String answer, int retryCount, int kind) {
        this.kind = kind;
        this.host = host;
        this.index = index;
        this.count = count;
        this.answer = answer;
        this.retryCount = retryCount;
    }

    @Override
    public final void info(String result) {
        switch (this.kind) {
            case 0: {
                JLPTTestOneFragment jLPTTestOneFragment = (JLPTTestOneFragment)this.host;
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestOneFragment.questionFragments.get(n);
                questionFragment.onFileDownloaded(result);
                return;
            }
            case 1: {
                JLPTTestThreeFragment jLPTTestThreeFragment = (JLPTTestThreeFragment)this.host;
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestThreeFragment.questionFragments.get(n);
                questionFragment.onFileDownloaded(result);
                return;
            }
            default: {
                JLPTTestTwoFragment jLPTTestTwoFragment = (JLPTTestTwoFragment)this.host;
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestTwoFragment.questionFragments.get(n);
                questionFragment.onFileDownloaded(result);
                return;
            }
        }
    }

    @Override
    public final void error(String string, Throwable throwable) {
        switch (this.kind) {
            case 0: {
                JLPTTestOneFragment jLPTTestOneFragment = (JLPTTestOneFragment)this.host;
                if (jLPTTestOneFragment.retriesLeft > 0) {
                    // This class never changes retriesLeft, so the retry limit depends on whoever
                    // updates the host. The no-argument Handler binds to the calling thread's
                    // Looper. The last argument 1 is the code used for host kind 0.
                    new Handler().postDelayed(new RetryPracticeTask(this, this.index, this.count, string, this.answer, this.retryCount, 1), 500L);
                    return;
                }
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestOneFragment.questionFragments.get(n);
                questionFragment.getClass();
                return;
            }
            case 1: {
                JLPTTestThreeFragment jLPTTestThreeFragment = (JLPTTestThreeFragment)this.host;
                if (jLPTTestThreeFragment.retriesLeft > 0) {
                    // Host kind 1 passes code 2 to RetryPracticeTask.
                    new Handler().postDelayed(new RetryPracticeTask(this, this.index, this.count, string, this.answer, this.retryCount, 2), 500L);
                    return;
                }
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestThreeFragment.questionFragments.get(n);
                questionFragment.getClass();
                return;
            }
            default: {
                JLPTTestTwoFragment jLPTTestTwoFragment = (JLPTTestTwoFragment)this.host;
                if (jLPTTestTwoFragment.retriesLeft > 0) {
                    // The default host kind passes code 3 to RetryPracticeTask.
                    new Handler().postDelayed(new RetryPracticeTask(this, this.index, this.count, string, this.answer, this.retryCount, 3), 500L);
                    return;
                }
                int n = this.index;
                QuestionFragment questionFragment = jLPTTestTwoFragment.questionFragments.get(n);
                questionFragment.getClass();
                return;
            }
        }
    }
}
