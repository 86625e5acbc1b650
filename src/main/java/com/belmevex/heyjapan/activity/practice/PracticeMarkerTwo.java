/*
 * Empty interface that declares no methods and adds no behavior itself.
 */
package com.belmevex.heyjapan.activity.practice;

public interface PracticeMarkerTwo {
}
