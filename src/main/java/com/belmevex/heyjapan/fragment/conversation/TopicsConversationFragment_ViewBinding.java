/*
 * Connects a TopicsConversationFragment to its layout: the constructor finds six required views
 * under the root and stores them in the fragment's fields, then reads one drawable and three
 * strings through the root's Context. unbind nulls only the view fields, leaving the strings and
 * drawable set, and throws if it runs a second time.
 */
package com.belmevex.heyjapan.fragment.conversation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class TopicsConversationFragment_ViewBinding implements Unbinder {
  private TopicsConversationFragment target;

  public TopicsConversationFragment_ViewBinding(TopicsConversationFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here
    // rather than producing a null field.
    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
    target.pb_loading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pb_loading'", ProgressBar.class);
    target.view_error = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'view_error'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.btn_error = Utils.findRequiredViewAsType(source, R.id.btn_error, "field 'btn_error'", CardView.class);
    target.linear_not_data_language = Utils.findRequiredViewAsType(source, R.id.linear_not_data_language, "field 'linear_not_data_language'", LinearLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Loaded after the views; the fragment's initUI applies this drawable to btn_error, and
    // getData passes language_conversation as the request argument.
    target.bg_button_red_2 = ContextCompat.getDrawable(context, R.drawable.bg_button_red_30);
    target.language_conversation = res.getString(R.string.language_conversation);
    target.loadingError = res.getString(R.string.loadingError);
    target.no_connect = res.getString(R.string.no_connect);
  }

  @Override
  public void unbind() {
    TopicsConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call hit the exception above.
    this.target = null;

    target.rv_topic = null;
    target.pb_loading = null;
    target.view_error = null;
    target.tv_error = null;
    target.btn_error = null;
    target.linear_not_data_language = null;
  }
}
