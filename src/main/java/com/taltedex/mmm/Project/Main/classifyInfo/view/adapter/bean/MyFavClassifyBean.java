/*
 * Holds two related category lists: full category entries that each carry their own child entries,
 * and a flat list of child-level entries under myFav. AllCategoryBean and its nested ChildBean
 * share the same six scalar fields. Only AllCategoryBean adds a Child list, so nesting stops at
 * two levels. Every member is a plain getter or setter with no validation or copying.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean;

import java.util.List;

public class MyFavClassifyBean {

    /**
     * Top-level entries; each may hold its own child list through getChild.
     */
    private List<AllCategoryBean> allCategory;
    /**
     * Uses the child type rather than AllCategoryBean, so these entries never carry a nested Child
     * list.
     */
    private List<AllCategoryBean.ChildBean> myFav;

    public List<AllCategoryBean> getAllCategory() {
        return allCategory;
    }

    public void setAllCategory(List<AllCategoryBean> allCategory) {
        this.allCategory = allCategory;
    }

    public List<AllCategoryBean.ChildBean> getMyFav() {
        return myFav;
    }

    public void setMyFav(List<AllCategoryBean.ChildBean> myFav) {
        this.myFav = myFav;
    }

    /**
     * Field names keep their capitalised spelling, and the setters are named after them, such as
     * setClassName and setPid.
     */
    public static class AllCategoryBean {
        private int ID;
        private String ClassName;
        private String AppIcon;
        private String AppClassIcon;
        private String Class;
        private int Pid;
        private List<ChildBean> Child;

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

        public String getAppIcon() {
            return AppIcon;
        }

        public void setAppIcon(String AppIcon) {
            this.AppIcon = AppIcon;
        }

        public String getAppClassIcon() {
            return AppClassIcon;
        }

        public void setAppClassIcon(String AppClassIcon) {
            this.AppClassIcon = AppClassIcon;
        }

        /**
         * Named getClazz because a no-argument getClass would clash with the final Object.getClass
         * in Java; the matching setter can still be setClass, since it takes a parameter.
         */
        public String getClazz() {
            return Class;
        }

        public void setClass(String Class) {
            this.Class = Class;
        }

        public int getPid() {
            return Pid;
        }

        public void setPid(int Pid) {
            this.Pid = Pid;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        public void setChild(List<ChildBean> Child) {
            this.Child = Child;
        }

        /**
         * Same fields as the enclosing type minus Child, so a child cannot hold further children.
         */
        public static class ChildBean {

            private int ID;
            private String ClassName;
            private String AppIcon;
            private String AppClassIcon;
            private String Class;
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

            public String getAppIcon() {
                return AppIcon;
            }

            public void setAppIcon(String AppIcon) {
                this.AppIcon = AppIcon;
            }

            public String getAppClassIcon() {
                return AppClassIcon;
            }

            public void setAppClassIcon(String AppClassIcon) {
                this.AppClassIcon = AppClassIcon;
            }

            public String getClazz() {
                return Class;
            }

            public void setClass(String Class) {
                this.Class = Class;
            }

            public int getPid() {
                return Pid;
            }

            public void setPid(int Pid) {
                this.Pid = Pid;
            }
        }
    }
}
