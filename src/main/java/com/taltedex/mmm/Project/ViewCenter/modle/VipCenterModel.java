/*
 * Model for the VIP center whose one piece of state is a MainApi handle, obtained from ApiManager
 * when the model is constructed.
 */
package com.taltedex.mmm.Project.ViewCenter.modle;

import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.ViewCenter.contract.VipCenterContract;

public class VipCenterModel implements VipCenterContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
}
