/*
 * Mutable holder for one string id; the field is package-private, so same-package code can bypass
 * the accessors.
 */
package com.taltedex.mmm.Project.Flash.view.bean;

public class LinkBean {
     String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
