package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of the unit selection sheet (app.lesson2.UnitSelectionSheet, layout
 * bottom_sheet_unit_selection), named as the sheet uses them.
 */
public final class UnitSelectionSheetBinding implements ViewBinding {
    public final FrameLayout root;
    /** Fills the room below the status bar; a tap on it closes the sheet. */
    public final FrameLayout btApply;
    /** The course list with each course's units. */
    public final RecyclerView rvChoice;
    /** "Course (Unit)" of the current selection. */
    public final TextView tvTitle;
    public final TextView btCancel;
    public final TextView btHelp;
    /** Posts the selection to the host screen and closes the sheet. */
    public final TextView btContinue;

    public UnitSelectionSheetBinding(FrameLayout root, FrameLayout btApply, RecyclerView rvChoice,
            TextView tvTitle, TextView btCancel, TextView btHelp, TextView btContinue) {
        this.root = root;
        this.btApply = btApply;
        this.rvChoice = rvChoice;
        this.tvTitle = tvTitle;
        this.btCancel = btCancel;
        this.btHelp = btHelp;
        this.btContinue = btContinue;
    }

    public static UnitSelectionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_unit_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new UnitSelectionSheetBinding(
                (FrameLayout) root,
                (FrameLayout) requireView(root, R.id.bt_apply),
                (RecyclerView) requireView(root, R.id.rv_choice),
                (TextView) requireView(root, R.id.tv_title),
                (TextView) requireView(root, R.id.bt_cancel),
                (TextView) requireView(root, R.id.bt_help),
                (TextView) requireView(root, R.id.bt_continue));
    }

    private static View requireView(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
