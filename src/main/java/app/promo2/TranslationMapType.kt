package app.promo2

import Th.a_2
import ads2.SaleNotifyConfigModel

// Captures the generic type of the translations map for Gson
class TranslationMapType : a_2<Map<String, SaleNotifyConfigModel>>()
