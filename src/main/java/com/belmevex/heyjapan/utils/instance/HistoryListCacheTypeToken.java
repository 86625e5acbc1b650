/*
 * Captures ArrayList<ObjectHistory> as a Gson TypeToken; it describes the same type as
 * HistoryListTypeToken.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class HistoryListCacheTypeToken extends TypeToken<ArrayList<ObjectHistory>> {
    public HistoryListCacheTypeToken() {}
}
