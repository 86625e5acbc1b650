/*
 * Binds a MoreVocabuGrammarActivity to its layout by filling five view fields from the given root
 * and copying two colors, two drawables and three strings from resources into the activity. It
 * registers no click listeners, so unbind only has to null the view fields, and it refuses a
 * second call.
 */
package com.belmevex.heyjapan.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class MoreVocabuGrammarActivity_ViewBinding implements Unbinder {
    private MoreVocabuGrammarActivity target;

    public MoreVocabuGrammarActivity_ViewBinding(MoreVocabuGrammarActivity target) {
        // Starts the search at the decor view, which needs the activity's content view to be in
        // place already.
        this(target, target.getWindow().getDecorView());
    }

    public MoreVocabuGrammarActivity_ViewBinding(MoreVocabuGrammarActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup fail, with the quoted field name
        // in the message.
        target.recycler_more = Utils.findRequiredViewAsType(source, R.id.recycler_more, "field 'recycler_more'", RecyclerView.class);
        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.relative_content = Utils.findRequiredViewAsType(source, R.id.relative_content, "field 'relative_content'", RelativeLayout.class);

        // Color
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor resolves colors through the context's theme on newer platforms,
        // so they follow whichever theme the activity set.
        target.colorTextBlack = ContextCompat.getColor(context, R.color.colorTextBlack);
        target.colorWhite = ContextCompat.getColor(context, R.color.colorWhite);

        // Drawable
        target.bg_button_white_20 = ContextCompat.getDrawable(context, R.drawable.bg_button_white_20);
        target.ic_speaker_3_green = ContextCompat.getDrawable(context, R.drawable.ic_speaker_3_green);

        // String
        target.language_code = res.getString(R.string.language_code);
        target.tu_vung = res.getString(R.string.tu_vung);
        target.ngu_phap = res.getString(R.string.ngu_phap);
    }

    @Override
    public void unbind() {
        MoreVocabuGrammarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Colors, drawables and strings are not reset here; they remain on the activity after
        // unbinding.
        target.recycler_more = null;
        target.search_view = null;
        target.tool_bar = null;
        target.tv_title = null;
        target.relative_content = null;
    }
}
