/*
 * Drives the exam list screen of ExamActivity. A downloaded exam string is loaded and cached for
 * the current level. A picked exam index is gated by premium status, a paywall or a rewarded
 * unlock. Numbered actions switch the level, retry the download or open premium screens. While the
 * rewarded sheet is open, the picked index waits in the activity's pendingIndex. onFragmentResult
 * later opens that exam if it is still in range, and every branch resets pendingIndex to -1.
 */
package app.jlpt.handlers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.exam.ExamActivity;
import com.belmevex.heyjapan.activity.practice.answer.TaggedDispatchCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.PopupSkipAction;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;
import app.dialog3.LimitType;
import app.dialog3.PaywallBottomSheet;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.support3.AppHelpers;
import app.util2.ColorCompat;

import billing.PaywallType;
import billing.SubscriptionUtils;

import adconfig.RewardedTrigger;

import tls.CompatUtils;

/**
 * One handler class serves several roles. `type` picks the branch in execute(), while onResult, onFragmentResult
 * and onIndexSelected ignore it.
 */
public final class ExamActionHandler implements ActionCallback, ValueListener, FragmentResultListener,
        IndexListener {
    /**
     * Action code used only by execute(); a code without its own case, such as 3 or anything above
     * 10, takes the default branch.
     */
    public final int type;
    public final ExamActivity activity;

    public ExamActionHandler(ExamActivity act, int index) {
        type = index;
        activity = act;
    }

    /**
     * A non-empty result is parsed by loadExamData and then stored under a key that ends in the
     * current level, so each level keeps its own copy; for example, level 4 writes dataExamJLPT_4.
     * A null or empty result ends loading and shows the no-connection placeholder.
     */
    @Override
    public void onResult(String result) {
        ExamActivity act = activity;
        int tag = ExamActivity.clinit;
        if (result != null && !result.isEmpty()) {
            act.loadExamData(result);
            // apply() writes asynchronously, so saving the payload does not block the UI thread.
            AppPreferences.getInstance().prefs.edit()
                    .putString("dataExamJLPT_" + act.level, result)
                    .apply();
        } else {
            act.setLoading(false);
            ((PlaceHolderView) act.binding.placeHolder).showMessage(ColorCompat.getDrawable(act, R.drawable.ic_no_connection), act.getString(R.string.no_internet));
        }
    }

    /**
     * If the sheet's bundle lacks the key, getInt returns -1; that value, like any other except 1
     * and 2, only clears pendingIndex.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        ExamActivity act = activity;
        int tag = ExamActivity.clinit;
        // 2: unlocked by a rewarded ad, 1: the user chose to upgrade
        int actionId = bundle.getInt("paywall_ads_or_upgrade_value", -1);

        if (actionId == 2) {
            // The unlock is stored per level under the same key that onIndexSelected checks, so
            // later picks of exam 1 at this level skip the rewarded sheet.
            AppPreferences.getInstance().prefs.edit().putBoolean("exam_rewarded_unlock_" + act.level, true).apply();
            // pendingIndex may be -1, or past the end if the list changed while the sheet was
            // open, so this check keeps openExam from getting an invalid position.
            if (act.pendingIndex >= 0 && act.pendingIndex < act.examList.size()) {
                act.openExam(act.pendingIndex);
            }
            act.pendingIndex = -1;
        } else if (actionId == 1) {
            act.premiumAction.execute();
            act.pendingIndex = -1;
        } else {
            act.pendingIndex = -1;
        }
    }

    /**
     * Out-of-range indexes return early. A free user picking index 2 or above gets an upgrade
     * prompt. A free user picking index 1 without the level's unlock flag gets the rewarded sheet.
     * Every other pick opens at once, including index 0 and all picks by premium users. For
     * example, a free user at level 3 who already earned the unlock opens index 1 directly.
     */
    @Override
    public void onIndexSelected(int index) {
        if (index < 0 || index >= activity.examList.size()) {
            int tag = ExamActivity.clinit;
            return;
        }
        ExamActivity act = activity;
        boolean isPremium = SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs);

        // Without premium only the first two exams are open; the second one needs a rewarded unlock
        if (!isPremium && index >= 2) {
            // isPaywall() decides between the custom upgrade dialog and the PaywallBottomSheet.
            if (!AppPreferences.getInstance().isPaywall()) {
                // Code 4 makes the upgrade button log the locked-test event before running
                // premiumAction.
                ExamActionHandler action = new ExamActionHandler(act, 4);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(act, R.style.CustomAlertDialogStyleLightRed);
                @SuppressLint("InflateParams") View view = act.getLayoutInflater().inflate(R.layout.item_recommend_premium, null);
                TextButton upgrade = view.findViewById(R.id.btn_upgrade);
                FrameButton noThank = view.findViewById(R.id.btn_no_thank);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    // getWindow() can return null, so the background is set only when a window
                    // exists.
                    AppHelpers.setWindowBackgroundColor(0, dialog.getWindow());
                }
                // The upgrade button gets the code-4 handler and the dialog through
                // TaggedDispatchCallback with tag 11; the decline button gets the dialog through
                // PopupSkipAction.
                upgrade.applyStyle(new TaggedDispatchCallback(11, action, dialog));
                noThank.applyStyle(new PopupSkipAction(dialog, 1));
                dialog.show();
            } else {
                PaywallBottomSheet sheet = PaywallBottomSheet.newInstance(LimitType.JLPT, act.premiumAction);
                // show() throws IllegalStateException once the fragment manager has saved its
                // state; the exception is swallowed, so the pick is simply dropped.
                try {
                    if (!sheet.isAdded()) {
                        sheet.show(act.getSupportFragmentManager(), sheet.getTag());
                    }
                } catch (IllegalStateException ignored) {
                }
            }
        } else if (!isPremium && index == 1 && !AppPreferences.getInstance().prefs.getBoolean("exam_rewarded_unlock_" + act.level, false)) {
            // Saved before the sheet opens so onFragmentResult knows which exam to open after the
            // ad.
            act.pendingIndex = index;
            CompatUtils.showRewardedPaywallDialog(act.getSupportFragmentManager(), RewardedTrigger.EXAM_UNLOCK);
        } else {
            act.openExam(index);
        }
    }

    @Override
    public void execute() {
        // Codes 6, 7 and 8 pick levels 5, 4 and 3. Only a real change calls onLevelChanged and
        // stores levelExamJLPT, so tapping the current level does nothing.
        switch (type) {
            case 0:
                PremiumDialogs.show(activity, false);
                break;
            case 1:
                // Hands the fragment manager, the PREMIUM paywall type and a source string to
                // e_2.A.
                com.bumptech.glide.e_2.A(activity.getSupportFragmentManager(), PaywallType.PREMIUM, "paywall_other_promotion");
                break;
            case 2:
                // Code 2 ends the loading state and hides the placeholder.
                activity.setLoading(false);
                ((PlaceHolderView) activity.binding.placeHolder).hide();
                break;
            case 4: {
                // Code 4 logs premium_scr_view with source test_locked and then runs the
                // activity's premiumAction.
                Bundle bundle = AppHelpers.bundleOf("event_source", "test_locked");
                AnalyticsManager.getInstance().logEvent(bundle, "premium_scr_view");
                activity.premiumAction.execute();
                break;
            }
            case 5:
                activity.finish();
                break;
            case 6:
                if (activity.level != 5) {
                    activity.level = 5;
                    activity.onLevelChanged();
                    AppHelpers.putInt(AppPreferences.getInstance().prefs, "levelExamJLPT", activity.level);
                }
                break;
            case 7:
                if (activity.level != 4) {
                    activity.level = 4;
                    activity.onLevelChanged();
                    AppHelpers.putInt(AppPreferences.getInstance().prefs, "levelExamJLPT", activity.level);
                }
                break;
            case 8:
                if (activity.level != 3) {
                    activity.level = 3;
                    activity.onLevelChanged();
                    AppHelpers.putInt(AppPreferences.getInstance().prefs, "levelExamJLPT", activity.level);
                }
                break;
            case 9:
                // Code 9 retries the download. With a network it shows loading and calls
                // fetchData; offline it shows the same no-connection placeholder as an empty
                // response.
                if (RetrofitRouter.getInstance().isNetworkAvailable(activity)) {
                    activity.setLoading(true);
                    activity.fetchData();
                } else {
                    activity.setLoading(false);
                    ((PlaceHolderView) activity.binding.placeHolder).showMessage(ColorCompat.getDrawable(activity, R.drawable.ic_no_connection), activity.getString(R.string.no_internet));
                }
                break;
            case 10:
                // Code 10 and the default branch open the same store page.
                HeyJapanHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                break;
            default:
                HeyJapanHelper.openUrl(activity, "https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                break;
        }
    }
}
