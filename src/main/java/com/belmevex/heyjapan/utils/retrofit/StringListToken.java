/*
 * Captures ArrayList<String> as a Gson type so JSON arrays parse into string lists.
 */
package com.belmevex.heyjapan.utils.retrofit;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
}
