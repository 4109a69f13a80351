/*
 * Passes each request's parameter map unchanged to the matching MainApi call and returns the
 * Flowable without subscribing, which leaves threading and lifecycle binding to WxRedBaoPresenter.
 * Each instance fetches its own MainApi from ApiManager when it is constructed.
 */
package com.taltedex.mmm.Project.WxRedBao.modle;

import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.WxRedBao.contract.WxRedBaoContract;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoCardBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoInfoBean;

import io.reactivex.Flowable;

import java.util.Map;

public class WxRedBaoModel implements WxRedBaoContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<RedBaoInfoBean> getRedBaoInfo(Map<String, String> params) {
        return mainApi.getRedBaoInfo(params);
    }

    @Override
    public Flowable<RedBaoCardBean> getRedBao(Map<String, String> params) {
        return mainApi.getRedBao(params);
    }
}
