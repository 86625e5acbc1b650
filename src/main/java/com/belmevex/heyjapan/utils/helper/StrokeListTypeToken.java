/*
 * Gson type token that keeps the generic type ArrayList<StrokeObject> available at runtime for
 * deserializing stroke lists.
 */
package com.belmevex.heyjapan.utils.helper;

import com.belmevex.heyjapan.model.StrokeObject;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StrokeListTypeToken extends TypeToken<ArrayList<StrokeObject>> {
    public StrokeListTypeToken() {}
}
