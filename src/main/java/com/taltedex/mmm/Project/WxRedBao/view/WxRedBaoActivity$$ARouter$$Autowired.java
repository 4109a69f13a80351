/*
 * When ARouter injects a WxRedBaoActivity, copies the string intent extra "activityId" into the
 * target's activityId field. The target is cast directly, so it must be a WxRedBaoActivity.
 */
package com.taltedex.mmm.Project.WxRedBao.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WxRedBaoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WxRedBaoActivity substitute = (WxRedBaoActivity)target;
    // If the intent has no such extra, activityId stays null, and initData then sends the info
    // request with uid only.
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
  }
}
