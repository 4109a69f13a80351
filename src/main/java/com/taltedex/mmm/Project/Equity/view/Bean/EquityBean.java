/*
 * Plain data holder for one entitlement row: a user id, the activity id that EquityAdapter
 * switches on to pick its card content, and whether it is already taken.
 */
package com.taltedex.mmm.Project.Equity.view.Bean;

public class EquityBean {
    private int Uid;
    private int ActivityId;
    private boolean Take;

    public int getUid() {
        return Uid;
    }

    public void setUid(int uid) {
        Uid = uid;
    }

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int activityId) {
        ActivityId = activityId;
    }

    public boolean isTake() {
        return Take;
    }

    public void setTake(boolean take) {
        Take = take;
    }
}
