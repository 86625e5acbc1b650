/*
 * Binds a close button, a list and a header from a video summary detail layout, in one of two
 * shapes that state records. The inflate and bind path always yields shape 0 and casts the root to
 * ConstraintLayout. The second constructor builds shape 1 from views the caller already holds.
 * getRoot picks the root field by state.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;


@SuppressWarnings({"JavaDoc"})
public final class RecyclerLayoutBinding2 implements ViewBinding {
    // 0: rooted at the constraint layout, 1: rooted at the linear layout
    public final int state;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final RecyclerView recyclerView;

    // In this shape, bind passes the video_summary_detail_header view as the LinearLayout argument
    // and stores it in linearLayout, which getRoot never returns while state is 0.
    public RecyclerLayoutBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonView,
                                 @NonNull RecyclerView recyclerView, @NonNull LinearLayout frameLayout) {
        this.state = 0;
        this.constraintLayout = rootView;
        this.button = buttonView;
        this.recyclerView = recyclerView;
        this.linearLayout= frameLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (state) {
            case 0:
                return constraintLayout;
            default:
                // Any state other than 0 returns linearLayout, so only the second constructor
                // makes it the root.
                return linearLayout;
        }
    }

    public final LinearLayout linearLayout;

    public RecyclerLayoutBinding2(@NonNull LinearLayout linearLayout, @NonNull ImageButton button,
                                 @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView) {
        this.state = 1;
        this.linearLayout= linearLayout;
        this.button= button;
        this.constraintLayout= constraintLayout;
        this.recyclerView = recyclerView;
    }

    /** Inflates activity_video_summary_detail as variant 0 (rooted at the constraint layout). */
    @NonNull
    public static RecyclerLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached view, so the caller must add
        // getRoot to a hierarchy itself.
        return bind(inflater.inflate(R.layout.activity_video_summary_detail, null, false));
    }

    @NonNull
    public static RecyclerLayoutBinding2 bind(@NonNull View rootView) {
        // Each lookup runs only if the one before it succeeded. id keeps the last ID tried, so if
        // the list is absent the exception ends in id/video_summary_detail_list.
        int id = R.id.video_summary_detail_close;
        ImageButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.video_summary_detail_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.video_summary_detail_header;
                LinearLayout header = ViewBindings.findChildViewById(rootView, id);
                if (header != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type shows up as ClassCastException and not as the missing-view exception.
                    return new RecyclerLayoutBinding2((ConstraintLayout) rootView, button, recyclerView, header);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
