/*
 * Declares no members, so implementing it adds no methods to write.
 */
package com.belmevex.heyjapan.activity.user;

public interface EmptyActivityInterface {
}
