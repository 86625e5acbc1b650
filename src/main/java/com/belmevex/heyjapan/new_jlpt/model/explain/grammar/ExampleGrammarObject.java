/*
 * Holds one grammar example as three strings: value, hira and mean. The only constructor takes all
 * three, and each can be replaced by its setter.
 */
package com.belmevex.heyjapan.new_jlpt.model.explain.grammar;

public class ExampleGrammarObject {
    private String value, hira, mean;

    /**
     * No no-arg constructor exists, so every instance gets all three strings at creation, any of
     * which may be null.
     */
    public ExampleGrammarObject(String value, String hira, String mean){
        this.value = value;
        this.hira = hira;
        this.mean = mean;

    }

    public String getHira() { return hira; }

    public String getMean() { return mean; }

    public void setHira(String hira) { this.hira = hira; }

    public void setMean(String mean) { this.mean = mean; }

    public void setValue(String value) { this.value = value; }

    public String getValue() { return value; }
}
