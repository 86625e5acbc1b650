/*
 * Creates the fragment's dialog as a ViewPagerBottomSheetDialog, choosing a theme and presetting
 * its cancel flags and callback before any content is set.
 */
package app.ui2;

import app.animation3.LottieResponseHandler;
import androidx.appcompat.app.AppCompatDialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

import com.belmevex.heyjapan.R;

public class ViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();
        int theme = getTheme();
        // With no explicit theme, the context theme's bottomSheetDialogTheme is used, falling back
        // to Theme_Design_BottomSheetDialog.
        if (theme == 0) {
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                theme = typedValue.resourceId;
            } else {
                theme = R.style.Theme_Design_BottomSheetDialog;
            }
        }

        ViewPagerBottomSheetDialog dialog = new ViewPagerBottomSheetDialog(context, theme);
        dialog.cancelable = true;
        dialog.canceledOnTouchOutside = true;
        // Assigned here, before any setContentView, because createContentLayout copies callback
        // into the behavior only at that moment.
        dialog.callback = new LottieResponseHandler(dialog);
        dialog.getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
