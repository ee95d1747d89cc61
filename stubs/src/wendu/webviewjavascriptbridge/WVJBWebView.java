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
    public interface d {
        void a(Object data, g callback);
    }

    /** Answers a call from the page. */
    public interface g {
        void a(Object result);
    }

    private static final String SHIM = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},n=0;window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id=null;if(typeof data=='function'){cb=data;data=null;}"
            + "if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "WVJBInterface.notice(JSON.stringify({handlerName:name,data:data,callbackId:id}));},"
            + "registerHandler:function(){},"
            + "_handleMessageFromNative:function(m){var cb=cbs[m.responseId];if(cb){delete cbs[m.responseId];cb(m.responseData);}}};"
            + "var q=window.WVJBCallbacks||[];delete window.WVJBCallbacks;"
            + "for(var i=0;i<q.length;i++)q[i](WebViewJavascriptBridge);"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, d> handlers = new HashMap<>();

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

    /** Registers a handler the page reaches with WebViewJavascriptBridge.callHandler(name, data, cb). */
    public void a(String handlerName, d handler) {
        handlers.put(handlerName, handler);
    }

    private void onMessage(String json) {
        try {
            JSONObject msg = new JSONObject(json);
            d handler = handlers.get(msg.optString("handlerName"));
            if (handler == null) return;
            final Object callbackId = msg.opt("callbackId");
            handler.a(msg.opt("data") == null ? JSONObject.NULL : msg.opt("data"), new g() {
                @Override
                public void a(Object result) {
                    if (callbackId == null || callbackId == JSONObject.NULL) return;
                    try {
                        JSONObject reply = new JSONObject().put("responseId", callbackId).put("responseData", result);
                        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + reply + ")", null);
                    } catch (JSONException ignored) {
                    }
                }
            });
        } catch (JSONException ignored) {
        }
    }
}
