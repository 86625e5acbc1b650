package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.AlphabetObject;
import reflection.GenericTypeHolder;

import java.util.ArrayList;

/**
 * Subclassing keeps ArrayList<AlphabetObject> as the generic superclass type at runtime.
 */
class AlphabetObjectListTokenAlt extends GenericTypeHolder<ArrayList<AlphabetObject>> {
    public AlphabetObjectListTokenAlt() {
    }
}
