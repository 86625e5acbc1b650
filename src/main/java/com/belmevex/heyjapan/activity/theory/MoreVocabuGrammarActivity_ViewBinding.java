/*
 * Binds a MoreVocabuGrammarActivity to its layout. The constructor looks up seven views under a
 * root view and stores them straight into the activity's fields, along with two colors, three
 * drawables and three strings. unbind later clears only the view fields. Every view must already
 * be in the hierarchy when the binding is built, so it has to be created after the activity's
 * content is set.
 */
package com.belmevex.heyjapan.activity.theory;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreVocabuGrammarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the binding has already been
   * released.
   */
  private MoreVocabuGrammarActivity target;

  public MoreVocabuGrammarActivity_ViewBinding(MoreVocabuGrammarActivity target) {
    // Uses the window's decor view as the search root, so every id below must be reachable from
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public MoreVocabuGrammarActivity_ViewBinding(MoreVocabuGrammarActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view is not of the given class, so a layout change fails here rather than later on
    // first use.
    target.recycler_more = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recycler_more'", RecyclerView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
    target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", ImageView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.card_flash = Utils.findRequiredViewAsType(source, R.id.card_flash, "field 'card_flash'", CardView.class);
    target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resource fields are resolved once, against the source view's context; unbind leaves them
    // set, so they stay usable on the activity after release.
    target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
    target.bg_button_white_20 = ContextCompat.getDrawable(context, R.drawable.bg_button_circle_white_20);
    target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);
    target.bg_button_green_2 = ContextCompat.getDrawable(context, R.drawable.bg_circle_green_20_light);
    target.language_code = res.getString(R.string.language_code);
    target.tu_vung = res.getString(R.string.tu_vung);
    target.ngu_phap = res.getString(R.string.ngu_phap);
  }

  @Override
  public void unbind() {
    MoreVocabuGrammarActivity target = this.target;
    // A second call throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_more = null;
    target.search_view = null;
    target.btn_setting = null;
    target.tool_bar = null;
    target.tv_title = null;
    target.card_flash = null;
    target.relative_content = null;
  }
}
