/*
 * Declares an empty package-private interface; ObjectExtended publicly extends it.
 */
package com.belmevex.heyjapan.utils.instance;

interface ObjectBase {
}
