/*
 * Holds one VIP price plan as five strings: id, term, sale price, download allowance and original
 * price. Every value, prices included, is plain display text such as "198" or "¥298", so nothing
 * here parses or checks it. OpenVipPresenter fills all five through the constructor, and a null
 * oldPrice tells VipCenterAdapter to hide the original price and its tag.
 */
package com.taltedex.mmm.Project.ViewCenter.view.Bean;

public class VipPriceBean {
    //id
    private String id;

    //期限
    private String vipTime;
    //购买价格
    private String vipPrice;
    //下载效能
    private String downNum;
    //原价
    private String oldPrice;

    public VipPriceBean(String id, String vipTime, String vipPrice, String downNum, String oldPrice) {
        this.id = id;
        this.vipTime = vipTime;
        this.vipPrice = vipPrice;
        this.downNum = downNum;
        this.oldPrice = oldPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getDownNum() {
        return downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }
}
