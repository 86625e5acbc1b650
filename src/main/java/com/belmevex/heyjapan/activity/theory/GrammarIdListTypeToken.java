/*
 * Gives Gson the erased runtime type ArrayList<String> for parsing a JSON array of ids.
 */
package com.belmevex.heyjapan.activity.theory;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class GrammarIdListTypeToken extends TypeToken<ArrayList<String>> {
    public GrammarIdListTypeToken() {
    }
}
