package syrevel

/** A change to the words of the notebook, published so that open screens refresh. */
interface VocabChange
