/*
 * Holds one character, the character before it and an int position. All three are set together by
 * the constructor and can each be changed alone by its setter.
 */
package com.belmevex.heyjapan.new_jlpt.model.explain.grammar;

public class PositionCharObject {
    private char ch, chPre;
    private int pos;

    /**
     * Argument order is character, position, then previous character, not the field order ch,
     * chPre, pos; swapping the two chars compiles without error.
     */
    public PositionCharObject(char ch, int pos, char chPre) {
        this.ch = ch;
        this.pos = pos;
        this.chPre = chPre;
    }

    public char getCharact() {
        return ch;
    }

    public int getPos() {
        return pos;
    }

    public char getCharactPre(){ return chPre; }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setCharact(char ch) {
        this.ch = ch;
    }

    public  void setCharactPre(char ch) { this.chPre = ch; }
}
