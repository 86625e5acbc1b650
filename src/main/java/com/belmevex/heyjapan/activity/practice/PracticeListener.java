/*
 * Declares no members, so implementing it adds no obligations.
 */
package com.belmevex.heyjapan.activity.practice;

public interface PracticeListener {
}
