/*
 * Fills AuthorPicActivity's routing fields: inject looks up the serialization service, then copies
 * the "picId" intent extra into the activity's picId, leaving null when the extra is absent.
 */
package com.taltedex.mmm.Project.AuthorPic.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AuthorPicActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // target must be an AuthorPicActivity, or this cast throws ClassCastException.
    AuthorPicActivity substitute = (AuthorPicActivity)target;
    substitute.picId = substitute.getIntent().getStringExtra("picId");
  }
}
