/*
 * Pairs a fixed number with its description text; only isSelected can change after construction.
 */
package com.privilin.lumos.data.entities.scene;

public class NumInfo {

    public boolean isSelected;

    private int num;
    private String numDes;

    public NumInfo(int photoNumInput, String des) {
        this.num = photoNumInput;
        this.numDes = des;
    }

    public int getNum() {
        return num;
    }

    public String getNumDes() {
        return numDes;
    }
}
