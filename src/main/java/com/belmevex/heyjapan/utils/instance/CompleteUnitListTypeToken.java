/*
 * Captures ArrayList<ObjectCountCompleteUnit> as a Gson TypeToken, keeping the element type that
 * erasure would drop.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.user.ObjectCountCompleteUnit;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CompleteUnitListTypeToken extends TypeToken<ArrayList<ObjectCountCompleteUnit>> {
    public CompleteUnitListTypeToken() {}
}
