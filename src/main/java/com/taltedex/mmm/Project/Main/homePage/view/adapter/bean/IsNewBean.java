/*
 * Carries two public boolean flags, isNew and isTake, each with a getter and setter; both default
 * to false.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

public  class IsNewBean{
    public boolean isNew;
    public boolean isTake;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isTake() {
        return isTake;
    }

    public void setTake(boolean take) {
        isTake = take;
    }
}
