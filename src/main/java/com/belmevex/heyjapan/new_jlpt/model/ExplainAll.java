/*
 * Holds one text entry as eleven nullable strings, one per language slot, with a plain setter and
 * getter for each and no other logic. Several accessor names leave out the suffix the field
 * carries: setId/getId, setRu/getRu, setFr/getFr and setEs/getEs read and write id_auto, ru_auto,
 * fr_auto and es_auto. Each field stays null until its setter runs.
 */
package com.belmevex.heyjapan.new_jlpt.model;

public class ExplainAll {
    private String id_auto;
    private String en;
    private String ru_auto;
    private String tw_auto;
    private String cn_auto;
    private String fr_auto;
    /**
     * tw and cn are separate from tw_auto and cn_auto; setting one never changes the other, and no
     * getter falls back from one slot to its partner.
     */
    private String tw;
    private String cn;
    private String ko;
    private String vn;
    private String es_auto;

    public void setId(String id_auto) {
        this.id_auto = id_auto;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setRu(String ru_auto) {
        this.ru_auto = ru_auto;
    }

    public void setTwAuto(String tw_auto) {
        this.tw_auto = tw_auto;
    }

    public void setCnAuto(String cn_auto) {
        this.cn_auto = cn_auto;
    }

    public void setFr(String fr_auto) {
        this.fr_auto = fr_auto;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    /**
     * The accessors for cn are spelled setCN and getCN, with a capital N, unlike setCnAuto and
     * getCnAuto.
     */
    public void setCN(String cn) {
        this.cn = cn;
    }

    public void setKo(String ko) {
        this.ko = ko;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public void setEs(String es_auto) {
        this.es_auto = es_auto;
    }

    public String getId() {
        return this.id_auto;
    }

    public String getEn() {
        return this.en;
    }

    public String getRu() {
        return this.ru_auto;
    }

    public String getTwAuto() {
        return this.tw_auto;
    }

    public String getCnAuto() {
        return this.cn_auto;
    }

    public String getFr() {
        return this.fr_auto;
    }

    public String getTw() {
        return this.tw;
    }

    public String getCN() {
        return this.cn;
    }

    public String getKo() {
        return this.ko;
    }

    public String getVn() {
        return this.vn;
    }

    public String getEs() {
        return this.es_auto;
    }
}
