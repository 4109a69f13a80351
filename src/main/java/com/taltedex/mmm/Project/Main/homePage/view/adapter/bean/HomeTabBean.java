/*
 * Describes a first-level category as a nested tree. The tab has an id, a name and a list of
 * filter levels; each level has a name and options, and each option has an id and a name. Every
 * class in the tree implements Serializable because Java serialization of the outer object follows
 * each nested list element, and it throws NotSerializableException on any element that is not
 * serializable.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级分类（首页 tab），作为 Fragment 参数传递，所以它和内部类都实现 Serializable。
 * child 依次为筛选的第一级、第二级。
 */
public class HomeTabBean implements Serializable {
    /**
     * Fixed at 1 in each of the three classes, so a serialized tab survives compatible class
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String class_name;
    /**
     * Left null until set; a list with a single element gives only one filter level.
     */
    private List<ChildBeanX> child;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    public static class ChildBeanX implements Serializable {
        private static final long serialVersionUID = 1L;

        private String type_name;
        private List<ChildBean> child;

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private int id;
            private String class_name;

            /**
             * Without this explicit no-arg constructor, declaring the two-argument one would
             * remove the default constructor that setter-based building relies on.
             */
            public ChildBean() {
            }

            public ChildBean(int id, String class_name) {
                this.id = id;
                this.class_name = class_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }
        }
    }
}
