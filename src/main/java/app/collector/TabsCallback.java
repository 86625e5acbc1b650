package app.collector;

import androidx.core.widget.NestedScrollView;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

import app.callbacks.DispatchListener;
import app.ads3.ListenerDispatcher;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBackdropView;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.Iterator;
import java.util.List;

import app.tabs.TabEntry;
import app.tabs.TabTitleStrategy;

import app.scroll.OnTypeSelectedListener;

import com.yandex.mobile.ads.impl.ne2;
import com.yandex.mobile.ads.impl.nf1;
import com.yandex.mobile.ads.impl.xn0;

/**
 * One class serves several listener roles. The variant affects only invoke, and the other methods
 * always use items directly.
 */
public final class TabsCallback implements OnTypeSelectedListener, ListenerSet.Event, TabTitleStrategy, BaseDivTabbedCardUi.Input, nf1 {
    public final int variant;
    public final List items;

    /**
     * The dispatcher is not stored, and this constructor always sets variant 2.
     */
    public TabsCallback(ListenerDispatcher dispatcher, List tabItems) {
        this.variant = 2;
        this.items = tabItems;
    }

    public TabsCallback(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override
    public void invoke(Object obj) {
        int i = this.variant;
        List list = this.items;
        switch (i) {
            case 1:
                ((Player.Listener) obj).onCues(list);
                break;
            case 2:
                ((DispatchListener) obj).getClass();
                break;
            default:
                // Variant 0 and any variant other than 1 or 2 end up here.
                xn0.a(list, (ne2) obj);
                break;
        }
    }

    @Override
    public void bindTabTitle(TabEntry tab, int position) {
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

    @Override
    public List getTabs() {
        return DivTabsBinder.b(this.items);
    }
}
