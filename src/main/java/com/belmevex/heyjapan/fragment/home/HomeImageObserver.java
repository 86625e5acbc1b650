/*
 * Redraws the avatar button each time the observed value changes. It passes the button, the
 * EmojiCacheHolder from construction, a frame tier, and the new value cast to SaleNotifyContent to
 * BindingHelpers.s.
 */
package com.belmevex.heyjapan.fragment.home;

import androidx.lifecycle.Observer;

import app.firebaseid.EmojiCacheHolder;
import app.sale2.SaleNotifyContent;
import billing.FrameTier;
import billing.SubscriptionUtils;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class HomeImageObserver implements Observer {
    public final HomeFragment owner;
    public final EmojiCacheHolder source;

    @Override 
    public final void onChanged(Object p1) {
        // Users without a subscription get FrameTier.PREMIUM; subscribers get null.
        FrameTier categoryLevel = !SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs) ? FrameTier.PREMIUM : null;
        com.bumptech.glide.BindingHelpers.s((ImageButton) owner.binding.btnAvatar, source, categoryLevel, (SaleNotifyContent) p1);
    }

    public HomeImageObserver(HomeFragment f, EmojiCacheHolder b) {
        owner = f;
        source = b;
    }
}
