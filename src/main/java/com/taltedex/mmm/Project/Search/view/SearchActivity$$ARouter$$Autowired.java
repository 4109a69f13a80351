/*
 * Copies the "keyword" and "class_id" string extras from the launching Intent into the matching
 * SearchActivity fields. SearchActivity.initView branches on both fields, so they hold the extras
 * only if inject has run before it.
 */
package com.taltedex.mmm.Project.Search.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.class_id = substitute.getIntent().getStringExtra("class_id");
  }
}
