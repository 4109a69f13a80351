/*
 * Data holder for a top-level category. It holds a name, icon, several int fields and a list of
 * ChildBean entries, which TemplateAdapter shows as tags. Getters return the fields as stored and
 * setters assign them without checks. ChildBean repeats the same fields and adds a string Class,
 * which the adapters compare with the chosen id to decide which tag is selected.
 */
package com.taltedex.base.ui.classifyTemplateView.bean;

import com.taltedex.base.BaseBean;

import java.util.List;

/**
 * Each field has one plain getter and one setter; none derives or validates a value.
 */
public class RecommendTabBean extends BaseBean {
    private String AppIcon;
    /**
     * Shown by TemplateAdapter as the row title with ":" appended.
     */
    private String ClassName;
    private int DRemove;
    private int ID;
    private int KindId;
    private int Pid;
    private int Remove;
    private int Sort;
    private int Type;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public int getKindId() {
        return KindId;
    }

    public void setKindId(int KindId) {
        this.KindId = KindId;
    }

    public int getRemove() {
        return Remove;
    }

    public void setRemove(int Remove) {
        this.Remove = Remove;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int Sort) {
        this.Sort = Sort;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String AppIcon) {
        this.AppIcon = AppIcon;
    }

    public int getDRemove() {
        return DRemove;
    }

    public void setDRemove(int DRemove) {
        this.DRemove = DRemove;
    }

    public int getPid() {
        return Pid;
    }

    public void setPid(int Pid) {
        this.Pid = Pid;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    /**
     * Null until setChild is called; the adapters read it as the row's tag list.
     */
    private List<ChildBean> Child;

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this bean.
     */
    public List<ChildBean> getChild() {
        return Child;
    }

    public void setChild(List<ChildBean> child) {
        Child = child;
    }

    /**
     * A static nested class, so entries can be created without an outer RecommendTabBean instance.
     */
    public static class ChildBean {
        private int ID;
        private String ClassName;
        private int KindId;
        private int Remove;
        private int Sort;
        private String AppIcon;
        private int Type;
        /**
         * A field may be named Class because Java keywords are case-sensitive and only lowercase
         * class is reserved.
         */
        private String Class;
        private int DRemove;
        private int Pid;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getKindId() {
            return KindId;
        }

        public void setKindId(int KindId) {
            this.KindId = KindId;
        }

        public int getRemove() {
            return Remove;
        }

        public void setRemove(int Remove) {
            this.Remove = Remove;
        }

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public String getAppIcon() {
            return AppIcon;
        }

        public void setAppIcon(String AppIcon) {
            this.AppIcon = AppIcon;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        /**
         * The getter cannot be getClass(), since Object.getClass() is final and returns a Class;
         * getClazz is therefore the accessor the adapters call.
         */
        public String getClazz() {
            return Class;
        }

        /**
         * setClass is allowed as a name because Object declares no such method; it pairs with
         * getClazz.
         */
        public void setClass(String Class) {
            this.Class = Class;
        }

        public int getDRemove() {
            return DRemove;
        }

        public void setDRemove(int DRemove) {
            this.DRemove = DRemove;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int Pid) {
            this.Pid = Pid;
        }
    }
}
