/*
 * Builds GradientDrawable backgrounds for views. Each factory first turns its inputs into colours
 * and sizes and then calls one of two init overloads, which differ only in taking one corner
 * radius or a per-corner array. Colours arrive as colour resource ids read through ContextCompat,
 * as strings read by Color.parseColor, or as colour ints already resolved. Float sizes first go
 * through GlobalHelper.convertDpToPixel with the context. The attrs methods take raw ints and
 * treat 0 as "not set". toHexColor and orderByConfig are separate string and list helpers, and the
 * class keeps no state beyond its two shape constants.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class DrawableHelper {


    /**
     * Shape keys compared by init; only these two strings are recognised.
     */
    private static final String RECTANGLE = "RECTANGLE";
    private static final String OVAL = "OVAL";

    /**
     * Builder for one radius used on all four corners; the public array overload below mirrors it
     * step for step.
     */
    private static GradientDrawable init(String shape, Integer color, Integer strokeColor, Integer strokeWidth, Float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Any other shape string, such as "LINE", falls back to a rectangle; a null shape throws
        // NullPointerException from equals.
        if (shape.equals(RECTANGLE)) {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape.equals(OVAL)) {
            gradientDrawable.setShape(GradientDrawable.OVAL);
        } else {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        // A null colour skips setColor, so no fill is set. A stroke is added only when both its
        // colour and its width are given, so a width with no colour draws no outline.
        if (color != null)
            gradientDrawable.setColor(color);
        if (strokeColor != null && strokeWidth != null)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        // Only null skips the corner call; the oval factories pass 0f, so setCornerRadius(0) still
        // runs for them.
        if (cornerRadius != null)
            gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    public static GradientDrawable init(String shape, Integer color, Integer strokeColor, Integer strokeWidth, float[] cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (shape.equals(RECTANGLE)) {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        } else if (shape.equals(OVAL)) {
            gradientDrawable.setShape(GradientDrawable.OVAL);
        } else {
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        }
        if (color != null)
            gradientDrawable.setColor(color);
        if (strokeColor != null && strokeWidth != null)
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        // GradientDrawable reads eight values here, an x and y radius for each corner in the order
        // top-left, top-right, bottom-right, bottom-left.
        if (cornerRadius != null)
            gradientDrawable.setCornerRadii(cornerRadius);
        return gradientDrawable;
    }

    public static GradientDrawable rectangle(Context context, Integer color, Float radius) {
        // The Integer is unboxed as a colour resource id, not as a colour value.
        return init(RECTANGLE, ContextCompat.getColor(context, color), null, null, GlobalHelper.convertDpToPixel(radius, context));
    }

    public static GradientDrawable rectangle(Context context, String color, Float radius) {
        // A malformed string such as "red1" makes Color.parseColor throw IllegalArgumentException.
        return init(RECTANGLE, Color.parseColor(color), null, null, GlobalHelper.convertDpToPixel(radius, context));
    }

    /** A plain rectangle, no corners and no stroke, filled with the colour resource [colorRes]. */
    public static GradientDrawable solidResource(int colorRes, Context context) {
        return init(RECTANGLE, ContextCompat.getColor(context, colorRes), null, null, (Float) null);
    }

    public static GradientDrawable rectangleAtt(Context context, int color, Float radius) {
        // Unlike rectangle, color is already a colour value, so no resource lookup is done.
        return init(RECTANGLE, color, null, null, GlobalHelper.convertDpToPixel(radius, context));
    }

    public static GradientDrawable rectangleStroke(Context context, Integer color, Float strokeWidth, Float radius) {
        // Outline only, with no fill; the converted width is cut to an int, so 2.75 px becomes 2
        // px.
        return init(RECTANGLE, null, ContextCompat.getColor(context, color), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), GlobalHelper.convertDpToPixel(radius, context));
    }

    /**
     * Frame of a dialog's tab row: a gray4 outline [strokeWidth] dp wide with the 30 dp corners of
     * the tabs inside it, and no fill, so the selected tab's own background shows through.
     */
    public static GradientDrawable createDialogBackground(Context context, float strokeWidth) {
        return rectangleStroke(context, com.belmevex.heyjapan.R.color.gray4, strokeWidth, 30.0f);
    }

    /**
     * A card's frame (the feature cards page's card): a gray4 outline [strokeWidth] dp wide with 16 dp corners.
     */
    public static GradientDrawable createBackground(Context context, float strokeWidth) {
        return rectangleStroke(context, com.belmevex.heyjapan.R.color.gray4, strokeWidth, 16.0f);
    }

    public static GradientDrawable rectangle(Context context, Integer color, Integer strokeColor, Float strokeWidth, Float radius) {
        // Fill and outline are both resource ids; the outline width is cut to whole pixels, as in
        // rectangleStroke.
        return init(RECTANGLE, ContextCompat.getColor(context, color), ContextCompat.getColor(context, strokeColor), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), GlobalHelper.convertDpToPixel(radius, context));
    }

    public static GradientDrawable rectangle(Context context, String color, String strokeColor, Float strokeWidth, Float radius) {
        return init(RECTANGLE, Color.parseColor(color), Color.parseColor(strokeColor), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), GlobalHelper.convertDpToPixel(radius, context));
    }

    public static GradientDrawable rectangle(Context context, Integer color, float[] radius) {
        return init(RECTANGLE, ContextCompat.getColor(context, color), null, null, radius);
    }

    public static GradientDrawable rectangleAtt(int color, float[] radius) {
        return init(RECTANGLE, color, null, null, radius);
    }

    public static GradientDrawable rectangle(Context context, Integer color, Float strokeWidth, float[] radius) {
        // The single color argument becomes the stroke colour and there is no fill, so this is an
        // outlined rectangle with per-corner radii.
        return init(RECTANGLE, null, ContextCompat.getColor(context, color), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), radius);
    }

    public static GradientDrawable rectangle(Context context, Integer color, Integer strokeColor, Float strokeWidth, float[] radius) {
        return init(RECTANGLE, ContextCompat.getColor(context, color), ContextCompat.getColor(context, strokeColor), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), radius);
    }

    public static GradientDrawable attrsRectangle(Integer color, Integer strokeColor, Integer strokeWidth, Integer radius) {
        // Zero means unset, so attrsRectangle(0, c, 2, 0) gives a stroke-only rectangle with
        // square corners. Because of this, fully transparent colour 0 can't be given as a fill,
        // and a null argument throws NullPointerException when unboxed.
        return init(RECTANGLE, color == 0 ? null : color, strokeColor == 0 ? null : strokeColor, strokeWidth == 0 ? null : strokeWidth, radius == 0 ? null : Float.valueOf(radius));
    }

    public static GradientDrawable attrsRectangle(Integer color, Integer strokeColor, Integer strokeWidth, Integer topLeftRadius, Integer topRightRadius, Integer bottomRightRadius, Integer bottomLeftRadius) {
        // Each corner value is repeated for x and y, so top-left 4 and the other corners 0 give
        // {4,4,0,0,0,0,0,0}. The corner values are not zero-filtered; the array is always set.
        return init(RECTANGLE, color == 0 ? null : color, strokeColor == 0 ? null : strokeColor, strokeWidth == 0 ? null : strokeWidth, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }

    /** A filled circle of the colour value [color] (not a resource), with no stroke. */
    public static GradientDrawable createSolidDrawable(int color) {
        return init(OVAL, color, null, null, 0f);
    }

    /** Same as init with a whole-pixel corner radius; shape is OVAL or RECTANGLE. */
    public static GradientDrawable createShapeDrawable(String shape, Integer color, Integer strokeColor, Integer strokeWidth, float cornerRadius) {
        return init(shape, color, strokeColor, strokeWidth, cornerRadius);
    }

    /**
     * Puts a colour string in the #RRGGBB (or #AARRGGBB) form Color.parseColor reads: adds the
     * missing '#' and doubles each digit of a short #RGB or #ARGB form.
     */
    public static String toHexColor(String color) {
        String hex = color.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        // Example: "#abc" becomes "abc", then "aabbcc", then "#aabbcc", and "f0a8" becomes
        // "#ff00aa88". Other lengths pass through unchecked, so "#12345" gives "#12345".
        if (hex.length() == 3 || hex.length() == 4) {
            StringBuilder full = new StringBuilder();
            for (char c : hex.toCharArray()) full.append(c).append(c);
            hex = full.toString();
        }
        return "#" + hex;
    }

    public static GradientDrawable oval(Context context, Integer color) {
        // The 0f radius has no effect on an oval; it is passed only because init takes a radius.
        return init(OVAL, ContextCompat.getColor(context, color), null, null, 0f);
    }

    public static GradientDrawable oval(String color) {
        return init(OVAL, Color.parseColor(color), null, null, 0f);
    }

    public static GradientDrawable ovalStroke(Context context, Integer icColor, Float strokeWidth) {
        // Outline-only circle with no fill; the width is cut to whole pixels.
        return init(OVAL, null, ContextCompat.getColor(context, icColor), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), 0f);
    }

    public static GradientDrawable ovalFull(Context context, Integer color, Integer strokeColor, Float strokeWidth) {
        return init(OVAL, ContextCompat.getColor(context, color), ContextCompat.getColor(context, strokeColor), (int) GlobalHelper.convertDpToPixel(strokeWidth, context), 0f);
    }

    public static GradientDrawable attrsOval(Integer color, Integer strokeColor, Integer strokeWidth) {
        // Same zero-as-unset rule as attrsRectangle, so attrsOval(0, c, 3) is a ring 3 px wide.
        return init(OVAL, color == 0 ? null : color, strokeColor == 0 ? null : strokeColor, strokeWidth == 0 ? null : strokeWidth, 0f);
    }

    /**
     * Orders the preview keys by their position in the configured order. Keys the config does not
     * name keep their relative order after the named ones; with no config the list is unchanged.
     */
    public static java.util.List orderByConfig(java.util.List keys, java.util.List config) {
        java.util.ArrayList ordered = new java.util.ArrayList(keys);
        // The copy means the caller's list is never reordered, even when config is empty.
        if (config == null || config.isEmpty()) return ordered;
        // Example: keys [c, a, x, b] with config [a, b, c] rank as 2, 0, MAX, 1 and give [a, b, c,
        // x]. Collections.sort is stable, so unnamed keys stay in their input order, and with
        // duplicates in config indexOf uses the first position.
        java.util.Collections.sort(ordered, (a, b) -> {
            int ia = config.indexOf(a);
            int ib = config.indexOf(b);
            return Integer.compare(ia < 0 ? Integer.MAX_VALUE : ia, ib < 0 ? Integer.MAX_VALUE : ib);
        });
        return ordered;
    }
}
