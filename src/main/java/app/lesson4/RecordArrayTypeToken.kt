/*
 * Carries the full ArrayList<AssetJsonStrokeKanaModel> type that Gson needs to deserialize stroke
 * kana arrays.
 */
package app.lesson4

import app.lesson.model2.AssetJsonStrokeKanaModel
import com.google.gson.reflect.TypeToken

class RecordArrayTypeToken : TypeToken<ArrayList<AssetJsonStrokeKanaModel>>()
