package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import com.google.gson.annotations.SerializedName

/** A word together with its stroke SVG. */
internal data class StrokeKanaEntry(
	@SerializedName("word") val word: String? = null,
	@SerializedName("svg") val svg: String? = null,
)
