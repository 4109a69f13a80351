/*
 * Fills PushProblemActivity's userId from the launching intent's "userId" string extra, which
 * getStringExtra returns as null when absent. The serialization service is fetched from ARouter
 * first.
 */
package com.taltedex.mmm.Project.Main.minePage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PushProblemActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PushProblemActivity substitute = (PushProblemActivity)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
  }
}
