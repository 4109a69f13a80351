/*
 * Holds one picture choice: two drawable resource ids for its selected and unselected looks, plus
 * an optional title and choose flag that each constructor may leave at their defaults.
 */
package com.taltedex.base.ui.puzzle.bean;

public class PuzzlePicBean {
    private int picId;
    private int noPicId;
    private boolean isChoose;
    private String title;
 
    /**
     * Leaves title null and isChoose false; the next two constructors each set only one of them.
     */
    public PuzzlePicBean(int picId, int noPicId) {
        this.picId = picId;
        this.noPicId = noPicId;
    }

    public PuzzlePicBean(int picId, int noPicId, String title) {
        this.picId = picId;
        this.noPicId = noPicId;
        this.title = title;
    }

    public PuzzlePicBean(int picId, int noPicId, boolean isChoose) {
        this.picId = picId;
        this.noPicId = noPicId;
        this.isChoose = isChoose;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getNoPicId() {
        return noPicId;
    }

    public void setNoPicId(int noPicId) {
        this.noPicId = noPicId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
