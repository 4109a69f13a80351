/*
 * Submits a problem report that the view builds as a key-value map through PushProblemModel, and
 * reports the outcome to PushProblemContract.View. The request runs on the IO scheduler, is
 * observed on the main thread and is bound through bindLifecycle.
 */
package com.taltedex.mmm.Project.Main.minePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.minePage.contract.PushProblemContract;
import com.taltedex.mmm.Project.Main.minePage.modle.PushProblemModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PushProblemPresenter extends BasePresenter<PushProblemContract.View> implements PushProblemContract.Presenter {

    private PushProblemModel model = new PushProblemModel();

    @Override
    public void pushProblem(Map<String, String> map) {
        // The map is passed to the model as given. Server failures and default failures both end
        // in pushFail with the message GeneralSubscriber supplies, while success carries no data.
        model.pushProblem(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        mView.pushSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        mView.pushFail(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        mView.pushFail(message);
                    }
                });
    }
}
