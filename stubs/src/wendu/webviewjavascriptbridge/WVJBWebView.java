// Stands in for WebViewJavascriptBridge's WVJBWebView: a WebView whose page can call registered Java handlers.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {

    /** Handler for calls from the page. */
    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    /** The page's callback; the app sends no answer. */
    public interface WVJBResponseCallback {
    }

    private static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data){if(typeof data=='function')data=null;"
            + "WVJBInterface.notice(JSON.stringify({handlerName:name,data:data}));},"
            + "registerHandler:function(){}};"
            + "var q=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<q.length;i++)q[i](WebViewJavascriptBridge);"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void notice(final String json) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onMessage(json);
                    }
                });
            }
        }, "WVJBInterface");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(SHIM, null);
            }
        });
    }

    /** Registers a handler the page reaches with WebViewJavascriptBridge.callHandler(name, data). */
    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    private void onMessage(String json) {
        try {
            JSONObject msg = new JSONObject(json);
            WVJBHandler handler = handlers.get(msg.optString("handlerName"));
            if (handler == null) return;
            handler.handler(msg.opt("data") == null ? JSONObject.NULL : msg.opt("data"), new WVJBResponseCallback() {
            });
        } catch (JSONException ignored) {
        }
    }
}
