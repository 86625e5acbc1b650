/*
 * Gson-mapped payload with an Update flag and a list of tips. Each Tip carries a lesson id, a tip
 * id and one text field per language key, such as data_en or data_vn. @SerializedName ties each
 * field to its exact JSON key, so renaming a Java field is harmless, while changing a key string
 * breaks the mapping.
 */
package com.belmevex.heyjapan.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TipsLearningJSONObject {
    @SerializedName("Update")
    @Expose
    private Boolean update;
    @SerializedName("Tips")
    @Expose
    private List<Tip> tips = null;

    public Boolean getUpdate() {
        return update;
    }

    public void setUpdate(Boolean update) {
        this.update = update;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    /**
     * Non-static inner class, so each Tip holds a reference to an enclosing
     * TipsLearningJSONObject.
     */
    public class Tip {
        @SerializedName("id_lesson")
        @Expose
        private Integer idLesson;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("data_vn")
        @Expose
        private String dataVn;
        /**
         * Maps the key data_id; its accessors are getDataID and setDataID.
         */
        @SerializedName("data_id")
        @Expose
        private String dataID;
        @SerializedName("data_en")
        @Expose
        private String dataEn;
        @SerializedName("data_fr")
        @Expose
        private String dataFr;
        @SerializedName("data_ru")
        @Expose
        private String dataRu;
        @SerializedName("data_es")
        @Expose
        private String dataEs;
        @SerializedName("data_de")
        @Expose
        private String dataDe;
        @SerializedName("data_pt")
        @Expose
        private String dataPt;
        // The other tip languages HeyJapanHelper.getTipText reads.
        @SerializedName("data_ar")
        @Expose
        private String dataAr;
        /**
         * Its getter is getData_it rather than following the getDataXx pattern of the neighbouring
         * fields.
         */
        @SerializedName("data_it")
        @Expose
        private String dataIt;
        @SerializedName("data_ko")
        @Expose
        private String dataKo;
        @SerializedName("data_ms")
        @Expose
        private String dataMs;
        @SerializedName("data_th")
        @Expose
        private String dataTh;
        /**
         * Has neither annotation, so a Gson built with excludeFieldsWithoutExposeAnnotation
         * neither reads nor writes it; otherwise it starts false and setLike changes it.
         */
        private boolean like ;

        public String getDataID() {
            return dataID;
        }

        public void setDataID(String dataID) {
            this.dataID = dataID;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIdLesson() {
            return idLesson;
        }

        public void setIdLesson(Integer idLesson) {
            this.idLesson = idLesson;
        }

        public String getDataVn() {
            return dataVn;
        }

        public void setDataVn(String dataVn) {
            this.dataVn = dataVn;
        }

        public String getDataEn() {
            return dataEn;
        }

        public void setDataEn(String dataEn) {
            this.dataEn = dataEn;
        }

        public String getDataFr() {
            return dataFr;
        }

        public void setDataFr(String dataFr) {
            this.dataFr = dataFr;
        }

        public String getDataRu() {
            return dataRu;
        }

        public void setDataRu(String dataRu) {
            this.dataRu = dataRu;
        }

        public String getDataEs() {
            return dataEs;
        }

        public void setDataEs(String dataEs) {
            this.dataEs = dataEs;
        }

        public String getDataDe() {
            return dataDe;
        }

        public void setDataDe(String dataDe) {
            this.dataDe = dataDe;
        }


        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getDataPt() {
            return dataPt;
        }

        public void setDataPt(String dataPt) {
            this.dataPt = dataPt;
        }

        /**
         * The five languages from dataAr to dataTh have getters but no setters, so only
         * reflection-based deserialization fills them.
         */
        public String getDataAr() {
            return dataAr;
        }

        public String getData_it() {
            return dataIt;
        }

        public String getDataKo() {
            return dataKo;
        }

        public String getDataMs() {
            return dataMs;
        }

        public String getDataTh() {
            return dataTh;
        }
    }
}
