package com.belmevex.heyjapan.new_jlpt.model.explain.theory;

/** One row of the theory database's kanji table. */
public class TheoryKanjiObject {
    private final int id;
    private final String kanji;
    private final String mean;
    private final int level;
    private final String on;
    private final String kun;
    private final String img;
    private final String detail;
    private final String freq;
    private final String comp;
    private final int strokeCount;
    private final String compDetail;
    private final String examples;

    public TheoryKanjiObject(int id, String kanji, String mean, int level, String on, String kun, String img,
            String detail, String freq, String comp, int strokeCount, String compDetail, String examples) {
        this.id = id;
        this.kanji = kanji;
        this.mean = mean;
        this.level = level;
        this.on = on;
        this.kun = kun;
        this.img = img;
        this.detail = detail;
        this.freq = freq;
        this.comp = comp;
        this.strokeCount = strokeCount;
        this.compDetail = compDetail;
        this.examples = examples;
    }

    public int getId() { return id; }
    public String getKanji() { return kanji; }
    public String getMean() { return mean; }
    public int getLevel() { return level; }
    public String getOn() { return on; }
    public String getKun() { return kun; }
    public String getImg() { return img; }
    public String getDetail() { return detail; }
    public String getFreq() { return freq; }
    public String getComp() { return comp; }
    public int getStrokeCount() { return strokeCount; }
    public String getCompDetail() { return compDetail; }
    public String getExamples() { return examples; }
}
