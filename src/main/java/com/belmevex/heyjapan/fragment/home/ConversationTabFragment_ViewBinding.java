/*
 * Connects a ConversationTabFragment to its layout through ButterKnife. The constructor finds the
 * tab layout and view pager by id, throwing if either is missing or of the wrong type, and reads
 * three tab title strings from resources. unbind clears the two view references and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public class ConversationTabFragment_ViewBinding implements Unbinder {
    private ConversationTabFragment target;
    public ConversationTabFragment_ViewBinding(ConversationTabFragment target, View source) {
        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // The titles come from the source view's context, so they follow that context's resource
        // configuration, such as its locale.
        Context context = source.getContext();
        target.lesson_tutorial_title = context.getResources().getString(R.string.lesson_tutorial_title);
        target.saved = context.getResources().getString(R.string.saved);
        target.topic = context.getResources().getString(R.string.topic);
    }
    @Override
    public void unbind() {
        ConversationTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
