package app.ui.binding;

import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * View holder for the views AppDialog looks up in dialog_discount_remind; the constructor takes them in that lookup
 * order.
 */
public final class RelativeButtonBinding2 implements ViewBinding {
    public final RelativeButton rootView;
    public final TextButton btnNegative;
    public final TextButton btnPositive;
    public final ImageButton ivDiscount;
    public final TextView tvDiscount;

    public RelativeButtonBinding2(RelativeButton rootView, TextButton btnNegative, TextButton btnPositive, ImageButton ivDiscount, TextView tvDiscount) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.ivDiscount = ivDiscount;
        this.tvDiscount = tvDiscount;
    }

    @Override
    public RelativeButton getRoot() {
        return rootView;
    }
}
