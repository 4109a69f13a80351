/*
 * Supplies the VIP center view with fixed lists built in memory: three price tiers and five
 * benefit entries. Each call builds its list and hands it straight to the attached view's matching
 * success callback, so no request is made and the callback runs on the calling thread before the
 * method returns. mView must already be attached, since both methods call it without a check.
 */
package com.taltedex.mmm.Project.ViewCenter.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.Project.ViewCenter.contract.VipCenterContract;
import com.taltedex.mmm.Project.ViewCenter.modle.VipCenterModel;
import com.taltedex.mmm.Project.Activity.view.Bean.VipPowerBean;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

public class VipCenterPresenter extends BasePresenter<VipCenterContract.View> implements VipCenterContract.Presenter {
    private VipCenterModel model = new VipCenterModel();
    @Override
    public void getPriceBean() {
        List<VipPriceBean> bean ;
        bean = new ArrayList<>();
        // The view takes index 0's id as the default choice on receipt, so this tier, id "91", is
        // selected first; only this entry passes a fifth value, the others pass null.
        bean.add(new VipPriceBean("91","终身","198","海量下载/天","¥298"));
        bean.add(new VipPriceBean("4","12个月","98","100张下载/天",null));
        bean.add(new VipPriceBean("1","12个月","58","3张下载/天",null));
        mView.getPriceSuccess(bean);
    }

    @Override
    public void getPowerBean() {
        List<VipPowerBean> bean = new ArrayList<>();
        // Each entry pairs a mipmap icon with its label, in the order the benefits grid shows
        // them.
        bean.add(new VipPowerBean(R.mipmap.vip_power1,"海量模板"));
        bean.add(new VipPowerBean(R.mipmap.vip_power2,"商用授权"));
        bean.add(new VipPowerBean(R.mipmap.vip_power3,"去除水印"));
        bean.add(new VipPowerBean(R.mipmap.vip_power4,"海量下载"));
        bean.add(new VipPowerBean(R.mipmap.vip_power5,"专属客服"));
        mView.getPowerSuccess(bean);
    }
}
