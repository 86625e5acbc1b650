package syrevel

/** A change in the notebook that open screens listen for. */
interface BelmeRiaEvent
