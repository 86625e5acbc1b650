/*
 * Serves as the click listener for two kinds of rows. The constructor used fixes the mode: the tip
 * constructor sets 1 and the test-out constructor sets 0. The fields are Objects shared by both
 * modes, and onClick casts them back according to the mode. Mode 0 sends a test-out item's state
 * to a ConversationListener. Mode 1 reports a tip's like state to an UpdateListener and logs an
 * analytics event.
 */
package lesson;

import android.os.Bundle;
import android.view.View;

import app.callbacks3.ConversationListener;
import app.callbacks3.UpdateListener;
import app.ui.adapter2.TipViewHolder;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object listener;
    public final Object payload;
    public final Serializable extra;
    public final int index;

    public ClickHandler(TipViewHolder owner, UpdateListener listener, int index, TipsLearningJSONObject.Tip tip, String tipDetail) {
        this.mode = 1;
        this.owner = owner;
        this.listener = listener;
        this.index = index;
        this.payload = tip;
        this.extra = tipDetail;
    }

    public ClickHandler(TestOutItemView view, ConversationListener listener, List list, ArrayList arrayList, int index) {
        this.mode = 0;
        this.owner = view;
        this.listener = listener;
        this.payload = list;
        this.extra = arrayList;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Test-out item click
            case 0: {
                TestOutItemView owner = (TestOutItemView) this.owner;
                // The listener given to the constructor is a ConversationListener; the field is an
                // Object shared with the tip constructor, hence the cast.
                ConversationListener listener = (ConversationListener) this.listener;
                List list = (List) this.payload;
                ArrayList arrayList = (ArrayList) this.extra;
                if (listener != null) {
                    // passed is a Boolean on TestOutItemView, so it is null until updateState has
                    // run, and unboxing it here then throws NullPointerException. The flag is
                    // inverted: a passed item sends 0 and an unpassed item sends 1.
                    int passedInt = !owner.passed ? 1 : 0;
                    boolean lockTestOut = owner.lockTestOut;
                    StringBuilder builder = new StringBuilder();
                    // The integers are joined with no separator, so [3, 12] becomes "312" and an
                    // empty list becomes "". Each element must be an Integer or the cast throws.
                    for (int i = 0; i < arrayList.size(); i++) {
                        builder.append((Integer) arrayList.get(i));
                    }
                    listener.onListUpdated(passedInt, lockTestOut, list, builder.toString(), this.index);
                    return;
                }
                break;
            }
            // Tip favourite click
            default: {
                TipViewHolder owner = (TipViewHolder) this.owner;
                UpdateListener listener = (UpdateListener) this.listener;
                TipsLearningJSONObject.Tip tip = (TipsLearningJSONObject.Tip) this.payload;
                String str = (String) this.extra;
                // The like state is read as it stands at click time. Unlike mode 0, this branch
                // does not check the listener for null, so a tip handler needs a non-null
                // UpdateListener.
                boolean isLike = tip.isLike();
                int i = this.index;
                listener.onItemUpdated(i, isLike, owner);

                // The event is logged only after the listener call returns, and it records the tip
                // detail under the "tips_detail" key.
                Bundle bundle = new Bundle();
                bundle.putString("tips_detail", str);
                AnalyticsManager.getInstance().trackEvent(bundle, "account_tips_favourite_click");
                break;
            }
        }
    }
}
