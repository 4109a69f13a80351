/*
 * Fills ChatActivity's isLogout field from the launching intent's boolean extra "isLogout". When
 * the extra is absent, the field keeps its current value, which is false by default. The
 * serialization service is fetched from ARouter first.
 */
package com.taltedex.mmm.Project.Main.minePage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    substitute.isLogout = substitute.getIntent().getBooleanExtra("isLogout", substitute.isLogout);
  }
}
