package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

/**
 * One wrapper that several data sources share, each around its own [delegate]: the database's
 * BelmeRia cache accessor (built with the database itself) and the data sources the view models
 * receive. Callers cast [delegate] to the type they put in. Written from its callers; the members
 * that only some roles use are added with those roles.
 */
class TaggedDelegate(@JvmField val delegate: Any?)
