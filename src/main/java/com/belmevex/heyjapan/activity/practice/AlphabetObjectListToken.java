/*
 * Subclasses Gson's TypeToken so the generic type ArrayList<AlphabetObject> survives erasure when
 * deserializing.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.AlphabetObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class AlphabetObjectListToken extends TypeToken<ArrayList<AlphabetObject>> {
    public AlphabetObjectListToken() {
    }
}
