/*
 * Immutable pair of an icon resource id and a display name, set once in the constructor, with
 * getters and no setters.
 */
package com.taltedex.mmm.Project.ViewCenter.view.Bean;

/**
 * 会员权益（本地数据）：picId 为图标资源 id。
 */
public class VipPowerBean {
    private int picId;
    private String name;

    public VipPowerBean(int picId, String name) {
        this.picId = picId;
        this.name = name;
    }

    public int getPicId() {
        return picId;
    }

    public String getName() {
        return name;
    }
}
