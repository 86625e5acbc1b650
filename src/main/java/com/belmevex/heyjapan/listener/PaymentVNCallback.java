/*
 * Callback that receives an int option together with an isRegister flag.
 */
package com.belmevex.heyjapan.listener;

public interface PaymentVNCallback {
    void execute(int option, boolean isRegister);
}
