/*
 * A checkbox that can tint its button with colors from the current theme.
 * setUseMaterialThemeColors stores the flag and either applies the theme tint or clears the tint.
 * The tint list is built on first use from three theme color attributes and then cached.
 * onAttachedToWindow applies the theme tint again when the flag is set but no button tint is
 * present.
 */
package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import app.common.BaseDecoderUtils;
import app.crashreport.CompatCheckBox;

public final class MaterialCheckBox extends CompatCheckBox {

    /**
     * Each row pairs with the color at the same index: enabled and checked, enabled and unchecked,
     * disabled and checked, then disabled and unchecked. A negated attribute means that state must
     * be absent.
     */
    public static final int[][] STATE_COLORS = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built only once, so later theme changes do not reach it; the cached list
        // keeps being reused.
        if (this.materialTintList == null) {
            int[] colors = new int[STATE_COLORS.length];
            int checkedColor = BaseDecoderUtils.resolveAttrColor(this, 2130968941);
            int uncheckedColor = BaseDecoderUtils.resolveAttrColor(this, 2130968964);
            int baseColor = BaseDecoderUtils.resolveAttrColor(this, 2130968989);
            // Each entry combines the base color with the checked or unchecked color at the given
            // factor. The enabled checked state uses 1.0, enabled unchecked uses 0.54, and both
            // disabled states use 0.38.
            colors[0] = BaseDecoderUtils.applyAlphaFactor(1.0f, baseColor, checkedColor);
            colors[1] = BaseDecoderUtils.applyAlphaFactor(0.54f, baseColor, uncheckedColor);
            colors[2] = BaseDecoderUtils.applyAlphaFactor(0.38f, baseColor, uncheckedColor);
            colors[3] = BaseDecoderUtils.applyAlphaFactor(0.38f, baseColor, uncheckedColor);
            this.materialTintList = new ColorStateList(STATE_COLORS, colors);
        }
        return this.materialTintList;
    }

    @Override // android.widget.CompoundButton, android.widget.TextView, android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps a button tint that was set some other way from being replaced.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing false clears any button tint, including one not set by this class.
            setButtonTintList(null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
