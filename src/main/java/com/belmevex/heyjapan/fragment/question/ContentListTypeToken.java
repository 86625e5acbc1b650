/*
 * Gson type token for ArrayList<Content>, so Gson can read a JSON array into typed Content
 * objects.
 */
package com.belmevex.heyjapan.fragment.question;

import com.belmevex.heyjapan.model.Content;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class ContentListTypeToken extends TypeToken<ArrayList<Content>> {
    public ContentListTypeToken() {}
}
