/*
 * Gets upload tokens and uploads images through UpPicTokenModel, which has separate H5 and regular
 * endpoints, and passes the results to the view. Token requests go through the two token methods,
 * and uploadImage picks its endpoint from isH5. Each request runs on the io scheduler, reports on
 * the main thread and is bound to the view through bindLifecycle. Each failure reaches onFailure
 * with only the description.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.Bean.H5PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;
import com.taltedex.mmm.Project.PublicApi.contract.UpPicTokenContract;
import com.taltedex.mmm.Project.PublicApi.modle.UpPicTokenModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpPicTokenPresenter extends BasePresenter<UpPicTokenContract.View> implements UpPicTokenContract.Presenter {
    private UpPicTokenModel model = new UpPicTokenModel();

    @Override
    public void upPicToken(String token) {
        // Calls the regular token endpoint; the resulting UpPicTokenBean goes to getTokenSuccess.
        model.upPicToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UpPicTokenBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UpPicTokenBean> entity) {
                        mView.getTokenSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.onFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        mView.onFailure(desc);
                    }
                });
    }

    @Override
    public void upH5PicToken(String token) {
        // Calls the H5 token endpoint, which reports through the same getTokenSuccess as
        // upPicToken, so the view has to track which one it asked for.
        model.upH5PicToken(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UpPicTokenBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UpPicTokenBean> entity) {
                        mView.getTokenSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.onFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        mView.onFailure(desc);
                    }
                });
    }

    /**
     * requestBodyMap holds the text parts and requestBodyFile the file part of a multipart upload.
     * Both are passed to the model unchanged.
     */
    @Override
    public void uploadImage(String token, Map<String, RequestBody> requestBodyMap, MultipartBody.Part requestBodyFile, boolean isH5) {
        if (isH5) {
            model.uploadH5Image(token, requestBodyMap, requestBodyFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(mView.bindLifecycle())
                    .subscribe(new GeneralSubscriber<H5PicBean>() {
                        @Override
                        public void handleServerSuccess(H5PicBean entity) {
                            mView.upLoadSuccess(entity);
                        }

                        @Override
                        public void handleDefaultFailure(Throwable e, String desc) {
                            mView.onFailure(desc);
                        }

                        @Override
                        public void handleServerFailure(Throwable e, String code, String desc) {
                            mView.onFailure(desc);
                        }
                    });
        }else{
            model.uploadImage(token, requestBodyMap, requestBodyFile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(mView.bindLifecycle())
                    .subscribe(new GeneralSubscriber<GeneralEntity<PicBean>>() {
                        @Override
                        public void handleServerSuccess(GeneralEntity<PicBean> entity) {
                            mView.upLoadSuccess(entity.data);
                        }

                        @Override
                        public void handleDefaultFailure(Throwable e, String desc) {
                            mView.onFailure(desc);
                        }

                        @Override
                        public void handleServerFailure(Throwable e, String code, String desc) {
                            mView.onFailure(desc);
                        }
                    });
        }

    }
}
