/*
 * Declares a public empty interface whose one supertype is the package-private ObjectBase.
 */
package com.belmevex.heyjapan.utils.instance;

public interface ObjectExtended extends ObjectBase {
}
