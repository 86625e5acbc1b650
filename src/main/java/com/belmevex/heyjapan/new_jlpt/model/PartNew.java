package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * One part of a mock exam (e.g. vocabulary, reading), made of content blocks.
 */
public class PartNew {
    private String name;
    private List<PartContent> content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PartContent> getContent() {
        return content;
    }

    public void setContent(List<PartContent> content) {
        this.content = content;
    }
}
