/*
 * Groups a list of ObjectResult1 entries under a type name.
 */
package com.belmevex.heyjapan.new_jlpt.model.result_model;

import java.util.ArrayList;

public class ObjectResult2 {
    private String nameType;
    private ArrayList<ObjectResult1> listResult1;

    /**
     * Stores the caller's list reference without copying, so later adds or removes on that list
     * show up through getListResult1.
     */
    public ObjectResult2(String nameType, ArrayList<ObjectResult1> listResult1) {
        this.nameType = nameType;
        this.listResult1 = listResult1;
    }

    public ArrayList<ObjectResult1> getListResult1() {
        return listResult1;
    }

    public String getNameType() {
        return nameType;
    }

    public void setListResult1(ArrayList<ObjectResult1> listResult1) {
        this.listResult1 = listResult1;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}
