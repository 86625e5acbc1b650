package com.belmevex.heyjapan.model.user;

/**
 * A bank-transfer bill: the transaction code the transfer's content must carry and the QR image of the transfer.
 */
public class VirtualBill {
    private String transaction_code;
    private String qrcode_url;

    public String getTransaction_code() {
        return transaction_code;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }
}
