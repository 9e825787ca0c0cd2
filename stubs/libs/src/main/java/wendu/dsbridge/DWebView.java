// Stand-in for DSBridge: a WebView whose page can call methods of registered Java objects by name, and which calls JavaScript functions of the page.
package wendu.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /**
     * The name under which the page finds the bridge: it calls
     * window._dsbridge.call("namespace.method", arg) (or "method" for the unnamed namespace);
     * the answer is the method's return value as a string, or null.
     */
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javascriptObjects = new ConcurrentHashMap<>();
    private boolean bridgeAdded;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the @JavascriptInterface methods of object callable from the page under namespace
     * (null or "" for none). A method may take no argument or one (it receives the page's argument
     * as a string).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javascriptObjects.put(namespace, object);
        }
        if (!bridgeAdded) {
            bridgeAdded = true;
            addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        }
    }

    /** Calls the page's global function methodName with args (strings are passed as string literals). */
    public void callHandler(String methodName, Object[] args) {
        StringBuilder call = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    call.append(',');
                }
                call.append(toJs(args[i]));
            }
        }
        final String script = "(function(){var f=window[" + JSONObject.quote(methodName)
                + "];if(typeof f==='function'){return f(" + call + ");}})()";
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static String toJs(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return JSONObject.quote(String.valueOf(value));
    }

    /** The object the page reaches as window._dsbridge. */
    public final class Bridge {
        @JavascriptInterface
        public String call(String method, String arg) {
            if (method == null) {
                return null;
            }
            int dot = method.lastIndexOf('.');
            String namespace = dot < 0 ? "" : method.substring(0, dot);
            String name = dot < 0 ? method : method.substring(dot + 1);
            Object target = javascriptObjects.get(namespace);
            if (target == null) {
                Log.w(TAG, "No object registered for namespace '" + namespace + "'");
                return null;
            }
            for (Method m : target.getClass().getMethods()) {
                if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                try {
                    Object result;
                    if (params.length == 0) {
                        result = m.invoke(target);
                    } else if (params.length == 1 && params[0].isAssignableFrom(String.class)) {
                        result = m.invoke(target, arg);
                    } else {
                        continue;
                    }
                    return result == null ? null : String.valueOf(result);
                } catch (Exception e) {
                    Log.e(TAG, "Calling " + method + " failed", e);
                    return null;
                }
            }
            Log.w(TAG, "No @JavascriptInterface method " + method);
            return null;
        }
    }
}
