package com.taltedex.mmm.BasePresenter;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * 生命周期绑定接口，View必须实现这个接口，才与Presenter建立绑定关系
 *
 */
public interface IBaseLifeView {
   <T> AutoDisposeConverter<T> bindLifecycle();
}
