/*
 * Captures ArrayList<NUNotifyObject.Notify> for Gson; getNuNotifyList uses it to parse each stored
 * list.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.remote_config.NUNotifyObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class NuNotifyListTypeToken extends TypeToken<ArrayList<NUNotifyObject.Notify>> {
    public NuNotifyListTypeToken() {}
}
