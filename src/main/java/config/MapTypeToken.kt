package config

import app.theme.ThemeDialogItemModel

/**
 * The type argument is a map nested three levels deep with string keys, ending in
 * ThemeDialogItemModel.
 */
class MapTypeToken : Th.a_2<Map<String, Map<String, Map<String, ThemeDialogItemModel>>>>()
