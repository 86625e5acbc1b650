/*
 * Consumer that forwards its argument to the HomeFragment: kind 0 casts it to LessonEvent for
 * applyLessonEvent, and any other kind casts it to Boolean for scrollToLessonIndex, so a value of
 * the wrong type throws ClassCastException.
 */
package com.belmevex.heyjapan.fragment.home;

import events.LessonEvent;

import java.util.function.Consumer;

public final class HomeResultConsumer implements Consumer {
    public final int kind;
    public final HomeFragment fragment;

    public HomeResultConsumer(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object p) {
        switch (this.kind) {
            case 0:
                this.fragment.applyLessonEvent((LessonEvent) p);
                return;
            default:
                this.fragment.scrollToLessonIndex((Boolean) p);
                return;
        }
    }
}
