package com.belmevex.heyjapan.utils;

/**
 * The older screens' name for the press animations; the same helpers as
 * {@link com.belmevex.heyjapan.utils.animation.AnimationHelper}.
 */
public class AnimationHelper extends com.belmevex.heyjapan.utils.animation.AnimationHelper {
}
