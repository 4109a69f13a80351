/*
 * Declares the view, model and presenter roles for tag setting: loading a MyFavClassifyBean and
 * adding one tag. Adding a tag reports either outcome through addMyFavTagSuccess or
 * addMyFavTagFail, and the string payload of its response is not passed on.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;

import io.reactivex.Flowable;

public interface TagSettingContract {
    interface View extends IBaseView{
        void getMineClassifySuccess(MyFavClassifyBean classifyBean);
        /**
         * Takes no argument, so the view cannot see what the add call returned.
         */
        void addMyFavTagSuccess();
        void addMyFavTagFail();
    }
    interface Model{
        Flowable<GeneralEntity<MyFavClassifyBean>> getMineClassify();
        Flowable<GeneralEntity<String>> addMyFavTag(String tag);
    }
    interface Presenter{
        void getMineClassify();
        void addMyFavTag(String tag);
    }
}
