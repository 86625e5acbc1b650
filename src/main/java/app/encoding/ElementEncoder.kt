package app.encoding

import app.descriptors.Descriptor

/** Encoder that decides per element whether it is written. */
interface ElementEncoder {
    fun shouldEncode(element: Descriptor?): Boolean
}
