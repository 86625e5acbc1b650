package com.belmevex.heyjapan.fragment.home;

/**
 * Events the home roadmap sends to its host screen: 2 and 4 show or hide the mission balloon,
 * 12 and 13 hide or show the bottom bar, 5 reports that the lesson status was reloaded.
 */
public interface HomeEventListener {
    void onHomeEvent(int event);
}
