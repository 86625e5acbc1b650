package com.belmevex.heyjapan.activity;

import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * Kind 20 of MainActionHandler2 (execute), moved here because nothing creates it: closes the popup controller and shows the rating dialog.
 * The lines are as they stood there.
 */
public final class MainRatingPopupAction implements ActionCallback {
    public final MainActivity activity;

    public MainRatingPopupAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        MainActivity mainActivity = this.activity;
        mainActivity.popupController.q();
        // Kind 27 has no case of its own, so it takes the default branch of whichever
        // callback gets invoked.
        HeyJapanHelper.showRatingActionDialog(mainActivity, new MainActionHandler2(mainActivity, 27));
        return;
    }
}
