/*
 * Declares the VIP center roles: a model with no methods, a view that receives the price list and
 * the benefit list, and a presenter whose two calls produce them.
 */
package com.taltedex.mmm.Project.ViewCenter.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Activity.view.Bean.VipPowerBean;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;

import java.util.List;

public interface VipCenterContract {
    /**
     * Has no methods; VipCenterModel implements it only to hold an API handle.
     */
    public interface Model {

    }

    public interface View extends IBaseView{
        void getPriceSuccess(List<VipPriceBean> bean);
        void getPowerSuccess(List<VipPowerBean> bean);
    }

    public interface Presenter {
         void getPriceBean();
         void getPowerBean();
    }
}
