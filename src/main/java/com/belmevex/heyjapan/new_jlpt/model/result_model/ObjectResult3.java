/*
 * Groups a list of Questions3 records under a kind name. Questions3 is a set of eight int fields
 * with only the default constructor, so each record is built empty and then filled one setter at a
 * time.
 */
package com.belmevex.heyjapan.new_jlpt.model.result_model;

import java.util.ArrayList;

public class ObjectResult3 {
    private String nameKind;
    private ArrayList<Questions3> listQuestion3;

    /**
     * Leaves nameKind and listQuestion3 null; setListQuestion3 must run before code that iterates
     * getListQuestion3.
     */
    public ObjectResult3() {

    }

    /**
     * Stores the given list reference itself, so changes made to that list by the caller are seen
     * here too.
     */
    public ObjectResult3(String nameKind, ArrayList<Questions3> listQuestion3) {
        this.nameKind = nameKind;
        this.listQuestion3 = listQuestion3;
    }

    public ArrayList<Questions3> getListQuestion3() {
        return listQuestion3;
    }

    public String getNameKind() {
        return nameKind;
    }

    public void setListQuestion3(ArrayList<Questions3> listQuestion3) {
        this.listQuestion3 = listQuestion3;
    }

    public void setNameKind(String nameKind) {
        this.nameKind = nameKind;
    }

    /**
     * Static, so a Questions3 can be created without an ObjectResult3 instance.
     */
    public static class Questions3 {
        /**
         * All eight ints start at 0 and no constructor sets them, so a field that was never set
         * reads as 0, the same as a stored 0; for example, a record whose setYourChoice was
         * skipped returns 0 from getYourChoice.
         */
        private int contentNumber, partNumber, questionNumber, correct_answersNumber, correct_answersNumber_size, correct_answers, yourChoice, pos_fragment;

        public int getContentNumber() {
            return contentNumber;
        }

        public int getCorrect_answers() {
            return correct_answers;
        }

        public int getCorrect_answersNumber() {
            return correct_answersNumber;
        }

        public int getCorrect_answersNumber_size() {
            return correct_answersNumber_size;
        }

        public int getPartNumber() {
            return partNumber;
        }

        public int getPos_fragment() {
            return pos_fragment;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public int getYourChoice() {
            return yourChoice;
        }

        public void setContentNumber(int contentNumber) {
            this.contentNumber = contentNumber;
        }

        public void setCorrect_answers(int correct_answers) {
            this.correct_answers = correct_answers;
        }

        public void setCorrect_answersNumber(int correct_answersNumber) {
            this.correct_answersNumber = correct_answersNumber;
        }

        public void setCorrect_answersNumber_size(int correct_answersNumber_size) {
            this.correct_answersNumber_size = correct_answersNumber_size;
        }

        public void setPartNumber(int partNumber) {
            this.partNumber = partNumber;
        }

        public void setPos_fragment(int pos_fragment) {
            this.pos_fragment = pos_fragment;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }

        public void setYourChoice(int yourChoice) {
            this.yourChoice = yourChoice;
        }
    }
}
