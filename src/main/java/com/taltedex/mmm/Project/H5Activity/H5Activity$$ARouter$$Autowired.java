/*
 * Fills an H5Activity's fields from the intent extras "url", "isSetCookie", "title" and
 * "backFinish" when inject is called with that activity. Each boolean extra falls back to the
 * field's current value when it is absent.
 */
package com.taltedex.mmm.Project.H5Activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class H5Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    H5Activity substitute = (H5Activity)target;
    // getStringExtra gives null for a missing extra, so a launch without "url" replaces the
    // field's initial value with null; "title" behaves the same way.
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.isSetCookie = substitute.getIntent().getBooleanExtra("isSetCookie", substitute.isSetCookie);
    substitute.mTitle = substitute.getIntent().getStringExtra("title");
    substitute.mBackFinish = substitute.getIntent().getBooleanExtra("backFinish", substitute.mBackFinish);
  }
}
