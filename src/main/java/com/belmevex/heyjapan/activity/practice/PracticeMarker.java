/*
 * Marker interface that declares no members.
 */
package com.belmevex.heyjapan.activity.practice;

public interface PracticeMarker {
}
