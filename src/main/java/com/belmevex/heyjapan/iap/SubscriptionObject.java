/*
 * Holds an owned id and its purchase time as read from the store's purchase JSON; the purchase
 * lookup task stores 0 when no time could be read.
 */
package com.belmevex.heyjapan.iap;

public class SubscriptionObject {

    private String id;
    private Long purchaseTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public SubscriptionObject(String id, Long purchaseTime) {
        this.id = id;
        this.purchaseTime = purchaseTime;
    }
}
