/*
 * Copies the "phone" string extra of the launching Intent into VerifyActivity.phone, which must
 * therefore stay package-visible. It also looks up ARouter's SerializationService first.
 */
package com.taltedex.mmm.Project.Login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifyActivity substitute = (VerifyActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
