package com.belmevex.heyjapan.listener;

/**
 * Click on a unit row of the unit list (UnitAdapter): the row's position, whether the unit is
 * still locked for free users, and its "Unit N/name" label.
 */
public interface UnitClickCallBack {
    void execute(int position, boolean isFree, String status);
}
