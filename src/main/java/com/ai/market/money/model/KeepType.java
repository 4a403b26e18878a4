/*
 * Describes one entry category: its type code, int references for a selected image, an unselected
 * image and a title, whether it counts as income, and whether it is selected.
 */
package com.ai.market.money.model;

import java.io.Serializable;

public class KeepType implements Serializable {
    public int type;
    public int selectedImage;
    public int unselectedImage;
    public int title;
    public boolean is_income;
    public boolean is_selected;

    public KeepType(int type, int selectedImage, int unselectedImage, int title, boolean is_income) {
        this.type = type;
        this.selectedImage = selectedImage;
        this.unselectedImage = unselectedImage;
        this.title = title;
        this.is_income = is_income;
    }
}
