/*
 * Copies the string extra under "app/mainParams/type" from the launching intent into
 * MainActivity.type. When the intent has no extras, or the extras lack that key, the field keeps
 * its current value, so an earlier value survives.
 */
package cn.ps.asmr.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity) target;
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("app/mainParams/type", substitute.type);
  }
}
