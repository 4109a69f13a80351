/*
 * Creates a MainApi client from ApiManager when constructed. Its getPriceBean returns null rather
 * than a Flowable, and OpenVipPresenter builds the price plans without calling it.
 */
package com.taltedex.mmm.Project.VipShow.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.Project.VipShow.contract.OpenVipContract;

import io.reactivex.Flowable;

import java.util.List;

public class OpenVipModel implements OpenVipContract.Model{
    public MainApi mainApi;
    public OpenVipModel(){
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<List<VipPriceBean>>> getPriceBean() {
        return null;
    }
}
