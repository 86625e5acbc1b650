package com.belmevex.heyjapan.view.tutorial_view;

/** The side of the screen a tutorial overlay puts its close button on. */
public enum Direction {
    LEFT,
    RIGHT
}
