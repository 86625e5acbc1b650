package com.belmevex.heyjapan.listener;

/**
 * Single-method int callback of the older screens (item positions, chosen options, widths).
 */
@FunctionalInterface
public interface IntergerCallback {
    void execute(int value);
}
