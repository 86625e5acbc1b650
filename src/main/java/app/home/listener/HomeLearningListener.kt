package app.home.listener

import app.dispatch6.HomeLearningFragment

/**
 * The home learning list's listener is the home learning screen itself: home.adapter.LessonRowAdapter
 * takes it under this name and hands it to its row holders (app.home.holders), which type it as
 * HomeLearningFragment (script toggle, lesson header, unit, test and talk card clicks).
 */
typealias HomeLearningListener = HomeLearningFragment
