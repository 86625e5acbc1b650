package com.belmevex.heyjapan.activity.practice;

import app.callbacks3.ItemCallback;
import network.ApiResponse;
import com.belmevex.heyjapan.model.TestOutJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;

import java.io.File;
import java.util.List;

/**
 * Moved from TestOutActionRunner.onItem (the test data response: download the test's files or show the
 * failure), the first-commit lines unchanged. Nothing in the tree creates TestOutActionRunner, and the body
 * reads members of another TestOutActivity version (testData, testId, downloadTestData, showLoadFailed).
 */
public final class TestOutDataResponseHandler implements ItemCallback {
    public final int type;
    public final TestOutActivity activity;

    public TestOutDataResponseHandler(TestOutActivity testOutActivity, int type) {
        this.type = type;
        this.activity = testOutActivity;
    }

    /**
     * Success requires a response with code 200 and a non-null body. Any other result shows
     * load-failed when connected and no-connection otherwise.
     */
    @Override
    public void onItem(ApiResponse apiResponse) {
        TestOutActivity testOutActivity = this.activity;
        if (apiResponse != null && apiResponse.raw.code == 200) {
            Object body = apiResponse.body;
            if (body != null) {
                TestOutJSONObject testOutJSONObject = testOutActivity.testData = (TestOutJSONObject) body;
                // The test's folder is deleted and recreated so the download starts from an empty
                // directory.
                File file = new File(testOutActivity.getFilesDir(), String.format(testOutActivity.getString(2131952113), testOutActivity.testId));
                if (file.exists()) {
                    HeyJapanHelper.deletePath(testOutActivity.getFilesDir() + "/" + String.format(testOutActivity.getString(2131952113), testOutActivity.testId));
                }
                file.mkdirs();
                List<String> linkData = testOutJSONObject.getLinkData();
                // A 200 response without link data still counts as a load failure.
                if (linkData != null && !linkData.isEmpty()) {
                    testOutActivity.downloadTestData(String.format(testOutActivity.getString(2131952113), testOutActivity.testId), false, false);
                    return;
                }
                testOutActivity.showLoadFailed();
                return;
            }
        }
        if (RetrofitRouter.getInstance().checkConnection(testOutActivity.getApplicationContext())) {
            testOutActivity.showLoadFailed();
            return;
        }
        testOutActivity.showNoConnection();
    }
}
