/*
 * Declares an empty interface with no methods or constants for implementers to provide.
 */
package com.belmevex.heyjapan.activity;

public interface ActivityListener {
}
