/*
 * Callback that receives a position and an ArrayList of PackagePremiumObject, so the position can
 * index into that list.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.model.user.PackagePremiumObject;

import java.util.ArrayList;

public interface PackagePremiumCallback {
    void execute(int position, ArrayList<PackagePremiumObject> listPackages);
}
