package com.belmevex.heyjapan.model.user;

/**
 * One entry of the completed-unit count list kept as JSON in the preferences
 * ("dataCountCompleteLesson"). No caller reads its fields yet.
 */
public class ObjectCountCompleteUnit {
}
