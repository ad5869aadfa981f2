/*
 * A start and end price in fen, both -1 until set; SdkConfig.priceConfig holds the instance.
 */
package com.uu.sdk.entity;

/**
 * The price window, in fen, inside which channel pay reports are skipped. A negative start turns
 * it off.
 */
public class PriceConfig {
    /**
     * The default of -1 leaves the window off.
     */
    private int startPrice = -1;
    private int endPrice = -1;

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(int endPrice) {
        this.endPrice = endPrice;
    }
}
