package app.collector;

import androidx.core.widget.NestedScrollView;


import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBackdropView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Iterator;
import java.util.List;


import app.scroll.OnTypeSelectedListener;


/**
 * One class serves several listener roles. The variant affects only invoke, and the other methods
 * always use items directly.
 */
public final class TabsCallback implements OnTypeSelectedListener, TabLayoutMediator.TabConfigurationStrategy {
    public final int variant;
    public final List items;

    // (The Chartboost SDK's constructor for variant 2 stood here: dropped with its listener role.)

    public TabsCallback(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    // (invoke, a ListenerSet event serving media3's cue listeners, the Chartboost SDK and a Yandex Ads
    // helper, stood here: library code R8 merged in, no app caller.)

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // position must lie within items and the element must be a CharSequence, or this throws.
        tab.setText((CharSequence) this.items.get(position));
    }

    @Override
    public void onScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY) {
        // Every item must be a BelmeRiaBackdropView. Each scroll redraws all of them whatever
        // the offsets are.
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ((BelmeRiaBackdropView) it.next()).invalidate();
        }
    }

    // (getTabs, DivKit's tabbed card input, stood here: library code R8 merged in, no app caller.)
}
