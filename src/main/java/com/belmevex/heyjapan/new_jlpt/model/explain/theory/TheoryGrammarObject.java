package com.belmevex.heyjapan.new_jlpt.model.explain.theory;

/** One row of the theory database's grammar table. */
public class TheoryGrammarObject {
    private final int id;
    private final String struct;
    private final String detail;
    private final String level;
    private final String structVi;
    private final String category;

    public TheoryGrammarObject(int id, String struct, String detail, String level, String structVi, String category) {
        this.id = id;
        this.struct = struct;
        this.detail = detail;
        this.level = level;
        this.structVi = structVi;
        this.category = category;
    }

    public int getId() { return id; }
    public String getStruct() { return struct; }
    public String getDetail() { return detail; }
    public String getLevel() { return level; }
    public String getStructVi() { return structVi; }
    public String getCategory() { return category; }
}
