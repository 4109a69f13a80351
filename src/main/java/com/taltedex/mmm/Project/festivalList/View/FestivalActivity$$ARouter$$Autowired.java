/*
 * ARouter runs this injector for FestivalActivity. It casts the target and copies the "festivalId"
 * string extra from the launching intent into the activity's festivalId field, which is left null
 * when the extra is absent.
 */
package com.taltedex.mmm.Project.festivalList.View;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FestivalActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FestivalActivity substitute = (FestivalActivity)target;
    substitute.festivalId = substitute.getIntent().getStringExtra("festivalId");
  }
}
