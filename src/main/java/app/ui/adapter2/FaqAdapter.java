/*
 * Shows FAQ entries as rows with a title, a content text and an arrow, and each row's expanded
 * state comes from the item itself. onCreateViewHolder inflates a row and binds its four child
 * views, and it fails at once with the resource name of any missing view. onBindViewHolder fills
 * in the texts and renders content with links as HTML whose links go to the listener. The content
 * shows and the arrow turns only when the item is expanded. The row button gets an action built
 * from this adapter and the item, tagged with the position.
 */
package app.ui.adapter2;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callbacks3.ValueListener;
import app.dispatch5.TaggedListener;
import app.ui.binding.ScreenBinding3;

import com.belmevex.heyjapan.activity.user.FaqActionCallback;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.model.ObjectFAQ;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.android.exoplayer2.analytics.AdapterRowAction;

import java.util.ArrayList;

public final class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final ArrayList<ObjectFAQ> items;

  public final boolean expandable;

  public final ValueListener listener;

  public int expandedPosition = -1;

  public FaqAdapter(ArrayList<ObjectFAQ> items, FaqActionCallback listener) {
    this.items = items;
    this.listener = listener;
    expandable = true;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the view to the parent itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
    // Each lookup records its id so a missing view can be reported.
    int missingId = R.id.arrow_0782;
    ImageView arrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.arrow_0782);
    if (arrow != null) {
      missingId = R.id.notify;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.notify);
      if (title != null) {
        missingId = R.id.tv_title;
        TextView content = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_title);
        if (content != null) {
          missingId = R.id.btn_badge_action;
          RelativeButton button = (RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btn_badge_action);
          if (button != null) {
            ScreenBinding3 binding = new ScreenBinding3((RelativeLayout) view, arrow, title, content, button);
            return new FaqViewHolder(binding);
          }
        }
      }
    }
    // missingId now holds the id of the first lookup that returned null.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    FaqViewHolder holder = (FaqViewHolder) viewHolder;
    // Positions beyond the list are left unbound.
    if (position < items.size()) {
      ObjectFAQ item = items.get(position);
      // The item's own flag decides expansion. An expanded item shows the content text and turns
      // the arrow 180 degrees. A collapsed item hides the content with GONE, so it takes no space.
      boolean isExpanded = item.isExtend();

      // The action and its position tag are created on every bind and passed to the button's
      // applyStyle.
      AdapterRowAction action = new AdapterRowAction(7,
                           this,
                           item);
      // In this binding, titleView receives the content text and secondView receives the title.
      ScreenBinding3 binding = holder.binding;

      // Only content with a closing anchor tag takes the HTML path. Newlines become <br> because
      // HTML ignores raw line breaks.
      if (item.getContent().contains("</a>")) {
        HeyJapanHelper.setHtmlTextWithLinks((TextView) binding.titleView,
                                                                  item.getContent()
                                                                      .replace("\n", "<br>"),
                                                                  listener);
      } else {
        ((TextView) binding.titleView).setText(item.getContent());
      }
      ((TextView) binding.secondView).setText(item.getTitle());

      ((TextView) binding.titleView).setVisibility(isExpanded ? View.VISIBLE : View.GONE);
      ((ImageView) binding.firstView).setRotation(isExpanded ? 180.0f : 0.0f);

      ((RelativeButton) binding.contentView).applyStyle(
          new TaggedListener(action, position, 22));
    }
  }
}
