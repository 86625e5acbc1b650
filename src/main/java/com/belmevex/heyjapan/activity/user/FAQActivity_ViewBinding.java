/*
 * Wires FAQActivity's bound fields. The constructor looks up four views under the given root and
 * loads the drawable and six strings from that root's context. unbind clears the views. The
 * one-argument constructor uses the window's decor view as the root, so it works only after
 * setContentView has run.
 */
package com.belmevex.heyjapan.activity.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that error.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.line_back = Utils.findRequiredViewAsType(source, R.id.line_back, "field 'line_back'", LinearLayout.class);
    target.rv_question = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rv_question'", RecyclerView.class);
    target.btn_send_message = Utils.findRequiredViewAsType(source, R.id.btn_send_message, "field 'btn_send_message'", CardView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_button_green_4 = ContextCompat.getDrawable(context, R.drawable.bg_button_green_4);
    target.faq_1 = res.getString(R.string.faq_1);
    target.faq_1_content = res.getString(R.string.faq_1_content);
    target.faq_2 = res.getString(R.string.faq_2);
    target.faq_2_content = res.getString(R.string.faq_2_content);
    target.faq_3 = res.getString(R.string.faq_3);
    target.faq_3_content = res.getString(R.string.faq_3_content);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are reset. The drawable and strings keep their values after unbind.
    target.tool_bar = null;
    target.line_back = null;
    target.rv_question = null;
    target.btn_send_message = null;
  }
}
