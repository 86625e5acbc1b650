/*
 * Configures a shimmer through a CardButtonView subclass whose behaviour depends on kind. Kind 1
 * reads color attributes on top of the base attributes. Any other kind sets alphaHighlight on the
 * config at construction and leaves attribute reading to the superclass.
 */
package animation;

import app.ads3.CardButtonView;

import android.content.res.TypedArray;

public final class ShimmerBuilder extends CardButtonView {
    // 1: reads base and highlight colors; otherwise builds an alpha highlight
    public final int kind;

    /**
     * The cast on the config relies on the superclass having set config to a ShimmerConfig by the
     * time super(3) returns.
     */
    public ShimmerBuilder(int i) {
        super(3);
        this.kind = i;
        switch (i) {
            case 1:
                break;
            default:
                ((ShimmerConfig) this.config).alphaHighlight = true;
                break;
        }
    }

    @Override // app.ads3.CardButtonView
    public final CardButtonView self() {
        int i = this.kind;
        return this;
    }

    @Override // app.ads3.CardButtonView
    public CardButtonView applyAttributes(TypedArray attributeSet) {
        switch (this.kind) {
            case 1:
                ShimmerConfig config = (ShimmerConfig) this.config;
                // The superclass reads first, so the RGB merge below starts from whatever base
                // color it left.
                super.applyAttributes(attributeSet);
                // For example, a base of 0x80FFFFFF and an attribute of 0xFF112233 give
                // 0x80112233.
                if (attributeSet.hasValue(2)) {
                    // Keep the current alpha, take the RGB part from the attribute
                    config.baseColor = (attributeSet.getColor(2, config.baseColor) & 16777215) | (config.baseColor & (-16777216));
                }
                if (attributeSet.hasValue(12)) {
                    // Unlike the base color, the highlight color replaces all four channels,
                    // including alpha.
                    config.highlightColor = attributeSet.getColor(12, config.highlightColor);
                }
                return this;
            default:
                return super.applyAttributes(attributeSet);
        }
    }
}
