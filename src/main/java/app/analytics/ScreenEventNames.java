/*
 * Holds a volatile flag, false until set elsewhere, and a fixed set of five screen and event
 * names.
 */
package app.analytics;

import app.collections.CollectionUtils;

import java.util.Set;

public abstract class ScreenEventNames {
    public static volatile boolean enabled;
    public static final Set screenEvents = CollectionUtils.setOf(new String[]{"theory_result_scr_view", "practice_result_scr_view", "alphabet_lesson_writing_word_completed", "video_detail_scr_view", "ult_content_learn_scenario_click"});
}
