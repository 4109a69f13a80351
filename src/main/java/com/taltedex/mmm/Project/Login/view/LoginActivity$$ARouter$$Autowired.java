/*
 * Injects LoginActivity's route extras: inject casts the target and copies the boolean isGoBack
 * extra from its Intent into the field.
 */
package com.taltedex.mmm.Project.Login.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // The field's current value serves as the default, so a missing extra leaves isGoBack false.
    substitute.isGoBack = substitute.getIntent().getBooleanExtra("isGoBack", substitute.isGoBack);
  }
}
