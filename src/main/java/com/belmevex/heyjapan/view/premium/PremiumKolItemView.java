package com.belmevex.heyjapan.view.premium;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The creator-video strip of the older premium screen (fragment_premium_v2, view_kol): a
 * horizontal row its screen fills with video items. The current screens use
 * clean_architecture...iap.presentation.ui.HomePremiumKolItemView instead; nothing in the tree calls
 * a member of this one, so it holds no more than the row.
 */
public class PremiumKolItemView extends LinearLayout {
    public PremiumKolItemView(Context context) {
        this(context, null);
    }

    public PremiumKolItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
