/*
 * Captures ArrayList<SalePercentObject> as a Gson TypeToken, so parsed elements are
 * SalePercentObject instances.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.iap.SalePercentObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SalePercentListTypeToken extends TypeToken<ArrayList<SalePercentObject>> {
    public SalePercentListTypeToken() {}
}
