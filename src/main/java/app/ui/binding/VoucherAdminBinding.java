package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.email.SheetHeaderView;
import com.belmevex.heyjapan.R;

/**
 * Views of the voucher admin sheet (app.email.VoucherAdminFragment, layout
 * bottom_sheet_voucher_admin), named as the fragment uses them.
 */
public final class VoucherAdminBinding implements ViewBinding {
    public final LinearLayout root;
    /** The header; its close button closes the sheet. */
    public final SheetHeaderView firstView;
    /** The busy indicator. */
    public final ProgressBar secondView;
    /** The empty-list title. */
    public final TextView titleView;
    /** The voucher list. */
    public final RecyclerView contentView;

    public VoucherAdminBinding(LinearLayout root, SheetHeaderView firstView, ProgressBar secondView,
            TextView titleView, RecyclerView contentView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.titleView = titleView;
        this.contentView = contentView;
    }

    public static VoucherAdminBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_voucher_admin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VoucherAdminBinding(
                (LinearLayout) root,
                (SheetHeaderView) requireView(root, R.id.voucher_admin_header),
                (ProgressBar) requireView(root, R.id.voucher_admin_progress),
                (TextView) requireView(root, R.id.voucher_admin_empty),
                (RecyclerView) requireView(root, R.id.voucher_admin_list));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
