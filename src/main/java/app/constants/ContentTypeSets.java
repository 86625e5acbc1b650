/*
 * Holds two constant sets, one of push types and one of premium kinds, as static fields of an
 * abstract class that is never instantiated.
 */
package app.constants;

import app.blackfriday.PushType;
import app.collections.CollectionUtils;
import app.sale2.PremiumKind;

import com.bumptech.glide.CommonHelpers;

import java.util.Set;

public abstract class ContentTypeSets {
    /**
     * Single-element set containing only OFFER_ENDING.
     */
    public static final Set offerEndingTypes = CommonHelpers.singletonSet(PushType.OFFER_ENDING);
    /**
     * Four PremiumKind values checked together as one group.
     */
    public static final Set primaryTypes = CollectionUtils.setOf(new PremiumKind[]{PremiumKind.DEFAULT, PremiumKind.SUBSCRIPTION, PremiumKind.PRODUCT, PremiumKind.PREMIUM});
}
