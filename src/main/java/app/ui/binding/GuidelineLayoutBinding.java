package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Binding of the Black Friday talk screen's status strip (layout layout_event_black_friday_talk_status, included in
 * fragment_event_black_friday_talk as animationView): [headerView] the strip that gets the stripe background,
 * [rootView] the row of stacks whose first child EventBlackFridayTalkFragment fades, [titleView] the row of stars it
 * rotates, [imageView] the overlay it hides.
 */
public final class GuidelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ViewGroup root;

  @NonNull
  public final View headerView;
  @NonNull
  public final ViewGroup rootView;
  @NonNull
  public final ViewGroup titleView;
  @NonNull
  public final ImageView imageView;

  private GuidelineLayoutBinding(@NonNull ViewGroup root) {
    this.root = root;
    this.headerView = find(root, R.id.talkStatusHeader);
    this.rootView = find(root, R.id.talkStatusStacks);
    this.titleView = find(root, R.id.talkStatusStars);
    this.imageView = find(root, R.id.talkStatusOverlay);
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return root;
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    return new GuidelineLayoutBinding((ViewGroup) rootView);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + root.getResources().getResourceName(id));
    }
    return view;
  }
}
