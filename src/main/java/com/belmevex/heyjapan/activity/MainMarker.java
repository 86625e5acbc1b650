/*
 * An empty interface: it declares no methods, fields or nested types.
 */
package com.belmevex.heyjapan.activity;

public interface MainMarker {
}
