package belmeria

data class WritingRubyUi(val text: String, val kana: String) {
  /**
   * toString uses the prefixed name and shows both text and kana.
   */
  override fun toString(): String = "BelmeRiaWritingRubyUi(text=$text, kana=$kana)"
}
