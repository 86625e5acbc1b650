/*
 * Captures the generic type ArrayList<ObjectRemoveFcm> at runtime, so Gson can rebuild a list of
 * typed entries.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.model.user.ObjectRemoveFcm;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class ObjectRemoveFcmListType extends TypeToken<ArrayList<ObjectRemoveFcm>> {
    public ObjectRemoveFcmListType() {
    }
}
