package app.descriptors

/** Describes one element that an encoder may write. */
interface Descriptor
