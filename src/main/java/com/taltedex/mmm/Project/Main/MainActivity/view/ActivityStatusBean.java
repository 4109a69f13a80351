/*
 * Serializable holder for two boolean flags, activity_210712 and activity_211026, each with a
 * plain getter and setter. Both stay false until set or filled by deserialization.
 */
package com.taltedex.mmm.Project.Main.MainActivity.view;

import java.io.Serializable;

public class ActivityStatusBean implements Serializable {
    private boolean activity_210712;
    private boolean activity_211026;

    public boolean isActivity_210712() {
        return activity_210712;
    }

    public void setActivity_210712(boolean activity_210712) {
        this.activity_210712 = activity_210712;
    }

    public boolean isActivity_211026() {
        return activity_211026;
    }

    public void setActivity_211026(boolean activity_211026) {
        this.activity_211026 = activity_211026;
    }
}
