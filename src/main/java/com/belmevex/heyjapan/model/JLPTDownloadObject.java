/*
 * Carries one JLPT level's download state: a level name, a progress number, a question list and a
 * status code. The constructor sets all four and only the setters change them; nothing here
 * computes or checks them.
 */
package com.belmevex.heyjapan.model;

import com.belmevex.heyjapan.new_jlpt.model.JLPTExamObject;

import java.util.ArrayList;

public class JLPTDownloadObject {
    private String nameLevel;
    private int precess;
    private ArrayList<JLPTExamObject.Question> listExam;
    private int statusDownland = 0;

    /**
     * The list is stored as passed, not copied, so changes made later through the caller's
     * reference show up in getListExam.
     */
    public JLPTDownloadObject(String nameLevel, int precess, ArrayList<JLPTExamObject.Question> listExam, int statusDownland) {
        this.nameLevel = nameLevel;
        this.precess = precess;
        this.listExam = listExam;
        this.statusDownland = statusDownland;
    }

    public String getNameLevel() {
        return nameLevel;
    }

    public void setNameLevel(String nameLevel) {
        this.nameLevel = nameLevel;
    }

    public int getPrecess() {
        return precess;
    }

    public void setPrecess(int precess) {
        this.precess = precess;
    }

    public ArrayList<JLPTExamObject.Question> getListExam() {
        return listExam;
    }

    public void setListExam(ArrayList<JLPTExamObject.Question> listExam) {
        this.listExam = listExam;
    }

    public int getStatusDownland() {
        return statusDownland;
    }

    public void setStatusDownland(int statusDownland) {
        this.statusDownland = statusDownland;
    }
}
