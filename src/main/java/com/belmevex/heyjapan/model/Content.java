/*
 * Holds one question or learning item of a lesson: question text in several scripts, answer
 * options, correct answers, grammar, stroke data and the learner's state on it. Most fields are
 * plain state set through setters, with a few rules on top. setJsonTheory derives the has-theory
 * flag, compareTo orders items by count_question, and compareToVocabulary and compareToGrammar
 * decide whether two items are the same entry. The five per-line question lists start out null, so
 * checkDataList must run before code that walks them without null checks.
 */
package com.belmevex.heyjapan.model;

import com.belmevex.heyjapan.model.lesson.LessonJSONObject;

import java.util.ArrayList;
import java.util.List;

public class Content implements Comparable<Content> {

    private boolean isShow = false;
    private String kind;
    private String text_question;
    private String kana_question;
    private String romaji_question;
    private String mean_question;
    private String hanviet_question;
    private String audio_question;
    private String image_question;
    private String explain;
    /**
     * All answer and question lists start null rather than empty, so readers must check for null;
     * checkDataList covers only the five per-line question lists.
     */
    private List<String> answer = null;
    private List<String> kana_answer = null;
    private List<String> romanji_answer = null;
    private List<String> mean_answer = null;
    private List<String> audio_answer = null;
    private List<String> image_answer = null;
    private List<String> corect_answer = null;
    /**
     * Several answer lists in one field, reached through two getter names and two setter names
     * that all use this same field.
     */
    private List<List<String>> corect_answer_list = null;
    /**
     * Boxed, so it may be null; compareTo unboxes it and so needs it set on both objects being
     * compared.
     */
    private Integer count_question;
    private List<LessonJSONObject.Grammar> grammar = null;
    private boolean has_stroke;
    /**
     * Starts at 0 and is only replaced whole through its setter; nothing here increments it.
     */
    private int number_wrong;
    private boolean is_redo;
    /**
     * has_stroke is set on its own and is not derived from whether stroke_data is present.
     */
    private List<StrokeObject> stroke_data;
    /**
     * compareToVocabulary matches only items with value 0 and compareToGrammar only items with
     * value 1; any other value makes both return false.
     */
    private int type_vocabu_gram;
    private boolean save;
    /**
     * Derived by setJsonTheory, but setHasTheory can overwrite it afterwards, so whichever call
     * comes last decides.
     */
    private boolean isHasTheory;
    private boolean isLoadExample;
    private JsonTheoryObject jsonTheory;
    private int status;
    private List<String> text_question_list = null;
    private List<String> kana_question_list = null;
    private List<String> romaji_question_list = null;
    private List<String> mean_question_list = null;
    private List<String> audio_question_list = null;
    private String note;
    private List<String> explains = null;
    /** The learner's answer as the screens keep it (plain text or a JSON list). */
    private String your_choose;
    private boolean correct;
    /** 1 answered right, 0 answered wrong, -1 not answered yet. */
    private int status_question;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isLoadExample() {
        return isLoadExample;
    }

    public JsonTheoryObject getJsonTheory() {
        return jsonTheory;
    }

    public void setJsonTheory(JsonTheoryObject jsonTheory) {
        this.jsonTheory = jsonTheory;
        // Example: a theory with two results gives true; a null jsonTheory, a null theory or zero
        // results give false. When a theory is present its result list must not be null.
        setHasTheory(this.jsonTheory != null && this.jsonTheory.getTheory() != null && this.jsonTheory.getTheory().getResults().size() > 0);
    }

    public boolean isHasTheory() {
        return isHasTheory;
    }

    public void setHasTheory(boolean hasTheory) {
        isHasTheory = hasTheory;
    }

    public void setLoadExample(boolean loadExample) {
        isLoadExample = loadExample;
    }

    public Integer getCountQuestion() {
        return count_question;
    }

    public void setCountQuestion(Integer countQuestion) {
        this.count_question = countQuestion;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTextQuestion() {
        return text_question;
    }

    public void setTextQuestion(String textQuestion) {
        this.text_question = textQuestion;
    }

    public String getKanaQuestion() {
        return kana_question;
    }

    public void setKanaQuestion(String kanaQuestion) {
        this.kana_question = kanaQuestion;
    }

    public String getRomajiQuestion() {
        return romaji_question;
    }

    public void setRomajiQuestion(String romajiQuestion) {
        this.romaji_question = romajiQuestion;
    }

    public String getMeanQuestion() {
        return mean_question;
    }

    public void setMeanQuestion(String meanQuestion) {
        this.mean_question = meanQuestion;
    }

    public String getHanvietQuestion() {
        return hanviet_question;
    }

    public void setHanvietQuestion(String hanvietQuestion) {
        this.hanviet_question = hanvietQuestion;
    }

    public String getAudioQuestion() {
        return audio_question;
    }

    public void setAudioQuestion(String audioQuestion) {
        this.audio_question = audioQuestion;
    }

    public String getImageQuestion() {
        return image_question;
    }

    public void setImageQuestion(String imageQuestion) {
        this.image_question = imageQuestion;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<String> getKanaAnswer() {
        return kana_answer;
    }

    public void setKanaAnswer(List<String> kanaAnswer) {
        this.kana_answer = kanaAnswer;
    }

    public List<String> getRomanjiAnswer() {
        return romanji_answer;
    }

    public void setRomanjiAnswer(List<String> romanjiAnswer) {
        this.romanji_answer = romanjiAnswer;
    }

    public List<String> getMean_answer() {
        return mean_answer;
    }

    public void setMean_answer(List<String> meanAnswer) {
        this.mean_answer = meanAnswer;
    }

    public List<String> getAudioAnswer() {
        return audio_answer;
    }

    public void setAudioAnswer(List<String> audioAnswer) {
        this.audio_answer = audioAnswer;
    }

    public List<String> getImageAnswer() {
        return image_answer;
    }

    public void setImageAnswer(List<String> imageAnswer) {
        this.image_answer = imageAnswer;
    }

    public List<String> getCorectAnswer() {
        return corect_answer;
    }

    public void setCorectAnswer(List<String> corectAnswer) {
        this.corect_answer = corectAnswer;
    }

    public List<List<String>> getCorect_answer_list() {
        return corect_answer_list;
    }

    public void setCorect_answer_list(List<List<String>> corect_answer_list) {
        this.corect_answer_list = corect_answer_list;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public List<LessonJSONObject.Grammar> getGrammar() {
        return grammar;
    }

    public void setGrammar(List<LessonJSONObject.Grammar> grammar) {
        this.grammar = grammar;
    }

    public boolean isHasStroke() {
        return has_stroke;
    }

    public void setHasStroke(boolean hasStroke) {
        this.has_stroke = hasStroke;
    }

    public List<StrokeObject> getStrokeData() {
        return stroke_data;
    }

    public void setStrokeData(List<StrokeObject> stroke_data) {
        this.stroke_data = stroke_data;
    }

    public boolean isRedo() {
        return is_redo;
    }

    public void setRedo(boolean redo) {
        is_redo = redo;
    }

    public int getNumber_wrong() {
        return number_wrong;
    }

    public void setNumber_wrong(int number_wrong) {
        this.number_wrong = number_wrong;
    }

    @Override
    public int compareTo(Content content) {
        // equals compares the boxed values; == on two Integer objects would compare references and
        // can fail for equal numbers outside the small cached range.
        if (this.count_question.equals(content.count_question)){
            return 0;
        }

        // The > comparison unboxes both values. Example: 3 against 5 returns -1 and 5 against 3
        // returns 1, so sorting a list puts lower count_question first.
        if (this.count_question > content.count_question){
            return 1;
        }
        return -1;
    }

    public int getTypeVocabuGram() {
        return type_vocabu_gram;
    }

    public void setTypeVocabuGram(int type_vocabu_gram) {
        this.type_vocabu_gram = type_vocabu_gram;
    }

    public boolean isSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public boolean compareToVocabulary(Content other) {
        // True only when kind and text_question match and both items have type_vocabu_gram 0;
        // kana_question is ignored. this.kind and this.text_question must be non-null, while null
        // values on other just give false.
        return this.kind.equals(other.getKind())
                && this.text_question.equals(other.getTextQuestion())
                && this.type_vocabu_gram == other.getTypeVocabuGram()
                && this.type_vocabu_gram == 0;
    }

    public boolean compareToGrammar(Content other) {
        // Like compareToVocabulary but also requires equal kana_question and type_vocabu_gram 1 on
        // both; all three strings on this must be non-null. Example: the same text with different
        // kana returns false.
        return this.kind.equals(other.getKind())
                && this.text_question.equals(other.getTextQuestion())
                && this.kana_question.equals(other.getKanaQuestion())
                && this.type_vocabu_gram == other.getTypeVocabuGram()
                && this.type_vocabu_gram == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Same field as getTextQuestionList; each snake_case getter in this group mirrors a camelCase
     * one below, so both names read identical data.
     */
    public List<String> getText_question_list() {
        return text_question_list;
    }

    public List<String> getKana_question_list() {
        return kana_question_list;
    }

    public List<String> getRomaji_question_list() {
        return romaji_question_list;
    }

    public List<String> getMean_question_list() {
        return mean_question_list;
    }

    public List<String> getAudio_question_list() {
        return audio_question_list;
    }

    public void setTextQuestionList(List<String> textQuestionList) {
        this.text_question_list = textQuestionList;
    }

    public void setKanaQuestionList(List<String> kanaQuestionList) {
        this.kana_question_list = kanaQuestionList;
    }

    public void setRomajiQuestionList(List<String> romajiQuestionList) {
        this.romaji_question_list = romajiQuestionList;
    }

    public void setMeanQuestionList(List<String> meanQuestionList) {
        this.mean_question_list = meanQuestionList;
    }

    public void setAudioQuestionList(List<String> audioQuestionList) {
        this.audio_question_list = audioQuestionList;
    }

    public List<String> getTextQuestionList() {
        return text_question_list;
    }

    public List<String> getKanaQuestionList() {
        return kana_question_list;
    }

    public List<String> getRomajiQuestionList() {
        return romaji_question_list;
    }

    public List<String> getMeanQuestionList() {
        return mean_question_list;
    }

    public List<String> getAudioQuestionList() {
        return audio_question_list;
    }

    /**
     * Same field as getCorect_answer_list, and setCorectAnswerList writes the same field as
     * setCorect_answer_list.
     */
    public List<List<String>> getCorectAnswerList() {
        return corect_answer_list;
    }

    public void setCorectAnswerList(List<List<String>> corectAnswerList) {
        this.corect_answer_list = corectAnswerList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<String> getExplains() {
        return explains;
    }

    public void setExplains(List<String> explains) {
        this.explains = explains;
    }

    public String getYourChoose() {
        return your_choose;
    }

    public void setYourChoose(String yourChoose) {
        this.your_choose = yourChoose;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getStatusQuestion() {
        return status_question;
    }

    public void setStatusQuestion(int statusQuestion) {
        this.status_question = statusQuestion;
    }

    /**
     * Gives every per-line question list that the server left out an empty list, so a
     * conversation question can be walked line by line without null checks.
     */
    public void checkDataList() {
        // Only null lists are replaced; a list already present, even an empty one, keeps its
        // contents.
        if (text_question_list == null) text_question_list = new ArrayList<>();
        if (kana_question_list == null) kana_question_list = new ArrayList<>();
        if (romaji_question_list == null) romaji_question_list = new ArrayList<>();
        if (mean_question_list == null) mean_question_list = new ArrayList<>();
        if (audio_question_list == null) audio_question_list = new ArrayList<>();
    }
}
