/*
 * Binds GrammarFragment's list and no-data views, plus three bookmark drawables and the language
 * code string, from the root view passed in. unbind clears only the two view fields and the
 * target, and throws if called a second time; the drawables and string stay on the fragment.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class GrammarFragment_ViewBinding implements Unbinder {
  private GrammarFragment target;

  public GrammarFragment_ViewBinding(GrammarFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed id throws here, so the layout must define both ids with these
    // classes.
    target.recycle_grammar = Utils.findRequiredViewAsType(source, R.id.recycle_grammar, "field 'recycle_grammar'", RecyclerView.class);
    target.rela_notdata = Utils.findRequiredViewAsType(source, R.id.rela_notdata, "field 'rela_notdata'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.ic_bookmark = ContextCompat.getDrawable(context, R.drawable.ic_bookmark);
    target.ic_bookmark1 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark1);
    target.ic_bookmark3 = ContextCompat.getDrawable(context, R.drawable.ic_bookmark3);
    target.language_code = res.getString(R.string.language_code);
  }

  @Override
  public void unbind() {
    GrammarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_grammar = null;
    target.rela_notdata = null;
  }
}
