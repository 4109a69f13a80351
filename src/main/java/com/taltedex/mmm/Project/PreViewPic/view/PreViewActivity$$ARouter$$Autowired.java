/*
 * Fills PreViewActivity's bean from the "bean" serializable extra, cast to PreViewBean, and
 * isNeedCollect from the "isNeedCollect" boolean extra.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreViewActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PreViewActivity substitute = (PreViewActivity)target;
        substitute.bean = (PreViewBean) substitute.getIntent().getSerializableExtra("bean");
        // The field's current value is passed as the default, so without the extra isNeedCollect
        // keeps its initial value of true.
        substitute.isNeedCollect = substitute.getIntent().getBooleanExtra("isNeedCollect", substitute.isNeedCollect);
    }
}
