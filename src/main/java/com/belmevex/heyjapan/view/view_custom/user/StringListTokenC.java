/*
 * Gson type token for deserialising an ArrayList of String values.
 */
package com.belmevex.heyjapan.view.view_custom.user;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class StringListTokenC extends TypeToken<ArrayList<String>> {}
