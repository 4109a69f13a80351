/*
 * Data holder for a calendar response: the top level carries stat and data, data holds a head for
 * the current day plus a body list of month cells, and each cell may list festivals. Fields are
 * reachable only through getters and setters, so a bean-style mapper fills them by accessor name,
 * and renaming an accessor changes the key it reads.
 */
package com.taltedex.base.ui.calendar;

import java.util.List;

/**
 * 热点日历接口的原始返回 {stat, data}，不经 GeneralEntity 包装。stat 为 1 表示成功。
 */
public class CalendarBean {
    /**
     * Defaults to 0 when never set, and 0 is not the success value.
     */
    private int stat;
    /**
     * Stays null unless it is set, so check it before reading head or body.
     */
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer CalendarBean instance.
     */
    public static class DataBean {
        private HeadBean head;
        private List<BodyBean> body;

        public HeadBean getHead() {
            return head;
        }

        public void setHead(HeadBean head) {
            this.head = head;
        }

        public List<BodyBean> getBody() {
            return body;
        }

        public void setBody(List<BodyBean> body) {
            this.body = body;
        }

        /**
         * 当天信息：day 是日期数字的字符串（会被 parseInt），isSub 表示是否已订阅。
         */
        public static class HeadBean {
            /**
             * Because the getter is named isIsSub, bean naming rules give the property name isSub
             * to this accessor pair.
             */
            private boolean isSub;
            private String day;
            private String month;
            private String week;
            private String lunar;
            /**
             * Names of today's festivals; null unless set.
             */
            private List<String> todayFest;

            public boolean isIsSub() {
                return isSub;
            }

            public void setIsSub(boolean isSub) {
                this.isSub = isSub;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getLunar() {
                return lunar;
            }

            public void setLunar(String lunar) {
                this.lunar = lunar;
            }

            public List<String> getTodayFest() {
                return todayFest;
            }

            public void setTodayFest(List<String> todayFest) {
                this.todayFest = todayFest;
            }
        }

        /**
         * 月历中的一天。day 为 0 表示补位的空格子；week 为“星期一”…“星期日”，lunar 含“月”。
         */
        public static class BodyBean {
            /**
             * A primitive int, so a cell that never gets a day reads as 0, which is the same as a
             * padding cell.
             */
            private int day;
            private String week;
            private String lunar;
            /**
             * Null unless set, including for days without festivals.
             */
            private List<FestivalBean> festival;

            /**
             * The no-argument constructor lets a mapper create instances. The int constructor
             * builds cells in code; for example, new BodyBean(0) makes a blank padding cell.
             */
            public BodyBean() {
            }

            public BodyBean(int day) {
                this.day = day;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getLunar() {
                return lunar;
            }

            public void setLunar(String lunar) {
                this.lunar = lunar;
            }

            public List<FestivalBean> getFestival() {
                return festival;
            }

            public void setFestival(List<FestivalBean> festival) {
                this.festival = festival;
            }

            /**
             * type 0/1/2 决定格子里节日名的颜色。
             */
            public static class FestivalBean {
                private String name;
                /**
                 * A primitive int, so a festival whose type is never set reads as 0.
                 */
                private int type;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
