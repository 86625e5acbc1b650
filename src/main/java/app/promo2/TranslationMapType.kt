package app.promo2

import com.google.gson.reflect.TypeToken
import ads2.SaleNotifyConfigModel

// Captures the generic type of the translations map for Gson
class TranslationMapType : TypeToken<Map<String, SaleNotifyConfigModel>>()
