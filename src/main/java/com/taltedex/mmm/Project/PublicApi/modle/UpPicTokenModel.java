/*
 * Gives the upload flow its network calls: two token requests for a bucket and two image uploads,
 * each forwarded unchanged to MainApi. No threading or error handling is added, so the caller owns
 * both.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.Bean.H5PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;
import com.taltedex.mmm.Project.PublicApi.contract.UpPicTokenContract;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片相关
 */
public class UpPicTokenModel implements UpPicTokenContract.Model {

    /**
     * Resolved from ApiManager at construction; public and not final.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<UpPicTokenBean>> upPicToken(String bucket) {
        return mainApi.upPicToken(bucket);
    }

    @Override
    public Flowable<GeneralEntity<UpPicTokenBean>> upH5PicToken(String bucket) {
        return mainApi.upH5PicToken(bucket);
    }



    /**
     * 上传图片
     */
    @Override
    public Flowable<GeneralEntity<PicBean>> uploadImage(String authorization, Map<String, RequestBody> params, MultipartBody.Part file) {
        // The first argument, called key in the contract, is passed through as the API's first
        // argument.
        return mainApi.uploadImage(authorization, params, file);
    }

    /**
     * 上传图片
     */
    @Override
    public Flowable<H5PicBean> uploadH5Image(String authorization, Map<String, RequestBody> params, MultipartBody.Part file) {
        // Returns H5PicBean directly, without the GeneralEntity wrapper the other upload uses.
        return mainApi.uploadH5Image(authorization, params, file);
    }


}
