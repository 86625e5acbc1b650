package com.belmevex.heyjapan.new_jlpt.utils;

import tp.E_2;

/**
 * One E_2 instance is created when the class loads and is shared by every caller.
 */
public abstract class SharedHelperHolder {
    public static final E_2 helper = new E_2();
}
