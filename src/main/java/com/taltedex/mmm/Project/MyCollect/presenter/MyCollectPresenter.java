/*
 * Connects the favourites view to MyCollectModel. Each method starts a request on the io
 * scheduler, delivers the result on the Android main thread, and ties the subscription to the
 * view's lifecycle through bindLifecycle before subscribing with a GeneralSubscriber. A successful
 * list load passes its payload to the view. The add and remove calls both report success as
 * favSuccess with the caller's position, and their failures go to failMsg. mView must be attached
 * before any call, since every chain reads it.
 */
package com.taltedex.mmm.Project.MyCollect.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.MyCollect.contract.MyCollectContract;
import com.taltedex.mmm.Project.MyCollect.modle.MyCollectModel;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyCollectPresenter extends BasePresenter<MyCollectContract.View> implements MyCollectContract.Presenter {
   private MyCollectModel model;

   /**
    * Each presenter owns its own model, created at construction.
    */
   public MyCollectPresenter(){
       model=new MyCollectModel();
   }

    /**
     * A failure goes to getMyCollectFail (server failures too, with the server's message), so the
     * view can end its refresh or load-more.
     */
    @Override
    public void getMyCollect(int page, String pageSize) {
       model.getMyCollect(page,pageSize).subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .as(mView.bindLifecycle())
               .subscribe(new GeneralSubscriber<GeneralEntity<MyCollectBean>>() {
                   @Override
                   public void handleServerSuccess(GeneralEntity<MyCollectBean> entity) {
                       // Only entity.data reaches the view; the other fields of the response are
                       // not passed on.
                       mView.getMyCollectSuccess(entity.data);
                   }

                   @Override
                   public void handleDefaultFailure(Throwable e, String msg) {
                       mView.getMyCollectFail(msg);
                   }
               });
    }

    @Override
    public void favTmpl(Map<String, String> map, int position) {
        // The map is sent as given; the activity builds it with the template id under tpl_id.
        model.favTmpl(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        mView.favSuccess(position);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                       mView.failMsg(msg);
                    }

                    // Server rejections and transport errors both end in failMsg, so the view
                    // shows a toast and leaves the item's state unchanged.
                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        mView.failMsg(msg);
                    }
                });
    }

    @Override
    public void deleteFavTmpl(int tplId,int position) {
        model.deleteFavTmpl(tplId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        // Removal reuses favSuccess; the view flips the flag it holds, so the same
                        // callback serves both directions.
                        mView.favSuccess(position);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.failMsg(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        mView.failMsg(msg);
                    }
                });
    }
}
