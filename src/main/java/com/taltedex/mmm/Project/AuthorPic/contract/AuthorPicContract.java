/*
 * Defines the view, model and presenter roles for loading one work's picture info: the presenter
 * asks the model for a Flowable of the wrapped bean, and the view receives the bean through
 * successInfo.
 */
package com.taltedex.mmm.Project.AuthorPic.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;

import io.reactivex.Flowable;

public interface AuthorPicContract {

                interface View extends IBaseView {
                    void successInfo(AuthorPicBean bean);
                }

                interface Model {
                    Flowable<GeneralEntity<AuthorPicBean>> getUserPicInfo(String picId);
                }

                interface Presenter {
                    void getUserPicInfo(String picId);

                }
}
