package com.belmevex.heyjapan.view.tutorial_view;

/** The shape of the hole a tutorial overlay leaves around its target. */
public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
