package com.belmevex.heyjapan.utils.speech;

/**
 * An entry of Constant.aldata, the speech sample list. The list is only held; nothing reads an
 * entry.
 */
public class Song {
}
