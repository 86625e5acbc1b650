package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * One item of a question: its text, an optional image, the answer choices and the explanation.
 */
public class QuestionContent {
    private String question;
    private String image;
    private List<String> answers;
    private ExplainAll explainAll;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public ExplainAll getExplainAll() {
        return explainAll;
    }

    public void setExplainAll(ExplainAll explainAll) {
        this.explainAll = explainAll;
    }
}
