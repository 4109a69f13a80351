/*
 * Declares roles for image upload: the presenter fetches an upload token for a bucket, in a normal
 * or H5 variant, then uploads a file with its multipart parameters under a key; the view gets
 * tokens, an upload result, or a failure message.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.PublicApi.Bean.H5PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片
 */
public interface UpPicTokenContract {
    interface Presenter {
        //获取token
        void upPicToken(String bucket);

        //获取token
        void upH5PicToken(String bucket);

        //上传图片
        void uploadImage(String key, Map<String, RequestBody> params, MultipartBody.Part file, boolean isH5);


    }

    /**
     * upLoadSuccess takes Object, so the receiver must know or check which result type it is
     * given.
     */
    interface View extends IBaseView {
        //获取token成功
        void getTokenSuccess(UpPicTokenBean tokenBean);

        //上传图片成功
        void upLoadSuccess(Object object);

        void onFailure(String msg);

    }

    /**
     * Unlike the presenter, which takes an isH5 flag, the model splits uploading into two methods,
     * and only the H5 one returns its bean without the GeneralEntity wrapper.
     */
    interface Model {
        //获取token
        Flowable<GeneralEntity<UpPicTokenBean>> upPicToken(String bucket);

        //获取token
        Flowable<GeneralEntity<UpPicTokenBean>> upH5PicToken(String bucket);


        //上传图片
        Flowable<GeneralEntity<PicBean>> uploadImage(String key, Map<String, RequestBody> params, MultipartBody.Part file);


        //上传图片
        Flowable<H5PicBean> uploadH5Image(String key, Map<String, RequestBody> params, MultipartBody.Part file);

    }
}
