package com.belmevex.heyjapan.model.writing;

/**
 * One row of the writing instructions dialog (WritingActionHandler): [type] 1 is the heading, 0 a
 * numbered step; [order] is the step's number (the heading is 0).
 */
public final class ModelInstructionWriting {
    public final int type;
    public final String text;
    public final int order;

    public ModelInstructionWriting(int type, String text, int order) {
        this.type = type;
        this.text = text;
        this.order = order;
    }
}
