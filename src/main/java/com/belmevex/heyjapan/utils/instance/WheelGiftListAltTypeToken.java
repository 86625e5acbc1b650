/*
 * Captures ArrayList<WheelGiftObject> for Gson through the implicit default constructor.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.wheel.WheelGiftObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class WheelGiftListAltTypeToken extends TypeToken<ArrayList<WheelGiftObject>> {

}
