/*
 * Formats a throwable into a string by passing ErrorFormatter a new identity-keyed set and the
 * formatter's current option fields. The static initializer also installs a NotificationHelper on
 * ErrorFormatter when this class loads.
 */
package app.error;

import stacktrace.ErrorFormatter;
import stacktrace.TraceContext;
import app.notify.NotificationHelper;

import java.util.Collections;
import java.util.IdentityHashMap;

public abstract class ThrowableFormatter {
   public static final int NONE;

   /**
    * 将异常格式化为字符串
    *
    * @param throwable 异常对象
    * @return 返回异常格式化字符串
    */
   public static String format(Throwable throwable) {
      // 以对象标识记录已处理的异常
      return ErrorFormatter.format(new TraceContext(Collections.newSetFromMap(new IdentityHashMap<>()), throwable), "",
            false, false, ErrorFormatter.traceOption, ErrorFormatter.frameOption, ErrorFormatter.causeOption,
            ErrorFormatter.suppressedOption);
   }

   static {
      NONE = 0x00;
      // Runs once, when the class loads, so ErrorFormatter has this helper before any format call
      // made through this class reaches it.
      ErrorFormatter.notificationHelper = new NotificationHelper(0x08);
   }
}
