/*
 * Supplies price plans to the open-VIP view. getPriceBean builds three fixed VipPriceBean entries
 * in memory and hands them to mView synchronously; only the first has an original price. The view
 * must be attached first, as OpenVipActivity does in initView before initData asks for prices.
 */
package com.taltedex.mmm.Project.VipShow.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.Project.VipShow.contract.OpenVipContract;
import com.taltedex.mmm.Project.VipShow.modle.OpenVipModel;

import java.util.ArrayList;
import java.util.List;

/********
 ********** Describe：开通VIPPresenter
 ************/
public class OpenVipPresenter extends BasePresenter<OpenVipContract.View> implements OpenVipContract.Presenter {
    private OpenVipModel model;
    public OpenVipPresenter() {
        model = new OpenVipModel();
    }

    @Override
    public void getPriceBean() {
        List<VipPriceBean> beans = new ArrayList<>();
        beans.add(new VipPriceBean("91","终身","198","海量下载/天","¥298"));
        beans.add(new VipPriceBean("4","12个月","98","100张下载/天",null));
        beans.add(new VipPriceBean("1","12个月","58","3张下载/天",null));
        mView.getPriceSuccess(beans);
    }
}
