/*
 * Copies the "url" and "id" string extras from the launching Intent into LoadSuccessActivity's
 * fields. This works because those fields are package-private and this class is in the same
 * package. If an extra is missing, its field is left null.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoadSuccessActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LoadSuccessActivity substitute = (LoadSuccessActivity)target;
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.id = substitute.getIntent().getStringExtra("id");
    }
}
