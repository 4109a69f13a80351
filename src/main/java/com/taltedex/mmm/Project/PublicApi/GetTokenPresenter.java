/*
 * Sends the given parameter map to GetTokenModel to obtain a token, then passes the TokenBean or a
 * failure description to the view.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;
import com.taltedex.mmm.Project.PublicApi.modle.GetTokenModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GetTokenPresenter extends BasePresenter<GetTokenContract.View> implements GetTokenContract.Presenter {
    private GetTokenModel model = new GetTokenModel();

    @Override
    public void getToken(Map<String, String> map) {

        // The request runs on io, callbacks arrive on the main thread, and the subscription is
        // bound to the view through mView.bindLifecycle().
        model.getToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<TokenBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<TokenBean> entity) {
                        mView.getTokenSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.onFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        // Server failures and default failures both end in onFailure with desc
                        // alone, so the view cannot tell them apart.
                        mView.onFailure(desc);
                    }
                });
    }
}
