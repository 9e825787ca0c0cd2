/*
 * Registers one interceptor class under the integer key 1 in the given map.
 */
package com.alibaba.android.arouter.routes;

import cn.ps.common.utils.ARouterInterceptor;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;

import java.util.Map;

public class ARouter$$Interceptors$$common implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The class object is stored rather than an instance, so creating the interceptor is left to
    // whoever reads the map.
    interceptors.put(1, ARouterInterceptor.class);
  }
}
