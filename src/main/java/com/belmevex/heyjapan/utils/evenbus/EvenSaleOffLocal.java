/*
 * Plain mutable holder that pairs a sale-off flag with a start time stored as a long. It can be
 * built empty or with both values, and it carries no logic beyond its getters and setters.
 */
package com.belmevex.heyjapan.utils.evenbus;

public class EvenSaleOffLocal {
    private boolean isSaleOffLocal;
    private long startTimeSaleOff;

    public EvenSaleOffLocal() {
    }

    public EvenSaleOffLocal(boolean isSaleOffLocal, long startTimeSaleOff) {
        this.isSaleOffLocal = isSaleOffLocal;
        this.startTimeSaleOff = startTimeSaleOff;
    }

    public long getStartTimeSaleOff() {
        return startTimeSaleOff;
    }

    public boolean isSaleOffLocal() {
        return isSaleOffLocal;
    }

    public void setSaleOffLocal(boolean saleOffLocal) {
        isSaleOffLocal = saleOffLocal;
    }

    public void setStartTimeSaleOff(long startTimeSaleOff) {
        this.startTimeSaleOff = startTimeSaleOff;
    }
}
