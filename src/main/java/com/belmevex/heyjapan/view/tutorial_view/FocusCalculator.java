package com.belmevex.heyjapan.view.tutorial_view;

/**
 * Where a tutorial overlay's hole is, in the decor view's coordinates: customX/customY are its
 * centre, left/top/width/height its box and radius the circle's radius. hasCustom is false while
 * no target has been measured; then there is no hole.
 */
public final class FocusCalculator {
    public boolean hasCustom;
    public int customX;
    public int customY;
    public int left;
    public int top;
    public int width;
    public int height;
    public int radius;
    public FocusShape shape = FocusShape.CIRCLE;
}
