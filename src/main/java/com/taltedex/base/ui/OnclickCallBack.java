package com.taltedex.base.ui;

/**
 * 功能描述：recycleView点击事件接口回调
 */
public interface OnclickCallBack {
     /**
           * recycleView点击事件
           * @param Obj
           */
     void onItemClick(Object Obj);
}
