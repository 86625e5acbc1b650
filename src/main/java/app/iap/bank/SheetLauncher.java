/*
 * Static helpers that show two login-related dialog fragments, each under a fixed tag. Each helper
 * looks that tag up before showing, so a second call while one copy is present does nothing.
 * Neither helper shows anything once the manager's state is saved, because committing a fragment
 * transaction after that throws IllegalStateException.
 */
package app.iap.bank;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.iap.IapUpgradeAction;
import app.support3.AppHelpers;
import kotlin.jvm.functions.Function0;

public abstract class SheetLauncher {
    public static final long[] RETRY_DELAYS_MS = new long[]{200, 1500, 3000};

    public static final void showIapLoginRequired(FragmentManager fragmentManager, Function0 onConfirm, String source, Integer description, IapUpgradeAction onCancel) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag("IapLoginRequiredBottomSheet") != null) {
            return;
        }
        IapLoginDialogFragment dialog = new IapLoginDialogFragment();
        dialog.setOnConfirmCallback(onConfirm);
        dialog.setOnCancelCallback(onCancel);
        // The analytics source always goes into the arguments. The description int is added only
        // when non-null, so the fragment sees no "description" key otherwise.
        Bundle args = AppHelpers.createStringBundle("analytics_source", source);
        if (description != null) {
            args.putInt("description", description.intValue());
        }
        dialog.setArguments(args);
        // The same tag string is used here and in the lookup above; changing only one of them
        // would break the duplicate check.
        dialog.show(fragmentManager, "IapLoginRequiredBottomSheet");
    }

    public static final void showPostPurchaseLoginSync(FragmentManager fragmentManager, boolean isPlatinum) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag("PostPurchaseLoginSyncDialog") != null) {
            return;
        }
        PostPurchaseLoginSyncDialog dialog = new PostPurchaseLoginSyncDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_platinum", isPlatinum);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "PostPurchaseLoginSyncDialog");
    }
}
