/*
 * Starts payments through the Alipay, WeChat and UnionPay SDKs and builds order strings for them.
 * For Alipay, payAlipay turns the server entity into a quoted key=value order string and appends
 * the URL-encoded signature and the sign type. It then runs PayTask.pay on a new thread and posts
 * the raw result to payHandler, which turns the status into a toast and possibly the success
 * callback. WeChat sends a PayReq through a freshly registered IWXAPI; UnionPay launches the
 * payment plugin or offers to install it. The static activity, callback and API fields are
 * overwritten by each call, so only the latest payment's context is kept.
 */
package com.jaldario.user.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jaldario.user.bean.AliPayEntityV1;
import com.jaldario.user.bean.PaySuccessEntity;
import com.jaldario.user.bean.QuickPayEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.UUID;

public class PayUtils {

    // 商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";

    // 商户收款账号
    public static final String SELLER_ACCOUNT = "seller@mail.example";

    public static final String EMPTY_VALUE="";
    // 支付宝android应用id
    public static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";	// 微信商户号
    public static final String WX_PACKAGE_VALUE = "Sign=WXPay";

    /**
     * These two startPay return codes are the ones payUnionPay treats as a missing or outdated
     * plugin; both lead to the install dialog.
     */
    public static final int UNION_PAY_NOT_INSTALLED = 2;
    public static final int UNION_PAY_ERROR = -1;
    private static final int MSG_PAY_RESULT = 1;

    /**
     * Set only by payAlipay and read on the main thread when a result arrives. A second payAlipay
     * before the first finishes replaces it, so both results reach the newer callback.
     */
    private static PayCallback payCallback;
    /**
     * Shared by all entry points: PayTask, the toasts, WeChat API creation and the plugin install
     * all use whichever activity called most recently.
     */
    private static Activity currentActivity;
    /**
     * Created again by initWxApi on each payWechat call. If it is still null when sendPayReq runs,
     * the exception is caught there and false is returned.
     */
    private static IWXAPI wxApi;

    public static void payAlipay(Activity activity, AliPayEntityV1 entity, PayCallback payCallback) {
        PayUtils.payCallback = payCallback;
        currentActivity = activity;
        // Entity fields go into the order string verbatim between double quotes, without escaping;
        // only the signature below is URL-encoded.
        String orderInfo = buildAlipayOrder(entity.getPartner(), entity.getSeller_id(), entity.getOut_trade_no(),
                entity.getSubject(), entity.getBody(), entity.getTotal_fee(), entity.getNotify_url());
        final String alipanInfo = entity.getSign();
        String sign = alipanInfo;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; if it did, the raw signature would be sent unencoded.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignTypeParam();
        runAlipayTask(payInfo);
    }

    private static void runAlipayTask(String orderInfo) {
        final String info = orderInfo;
        // PayTask.pay blocks until the user leaves the Alipay screens, so it must run off the main
        // thread. The raw result string is then handed back through payHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask payTask = new PayTask(currentActivity);
                // 调用支付接口，获取支付结果
                String result = payTask.pay(info, true);

                // Toasts and the callback have to run on the UI thread, so the result crosses over
                // as a MSG_PAY_RESULT message instead of being handled here.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * 创建支付宝订单详情，商户签名
     *
     * @param partner
     *            商户id
     * @param sellerId
     *            商户收款账号
     * @param orderNo
     *            商户网站唯一订单号
     * @param subject
     *            商品名称
     * @param body
     *            商品详情
     * @param totalFee
     *            商品金额
     * @param notifyUrl
     *            服务器异步通知页面路径
     */
    private static String buildAlipayOrder(String partner, String sellerId, String orderNo,
                                        String subject, String body, String totalFee, String notifyUrl) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

        // Everything after notify_url is constant: the service name, payment type 1, the utf-8
        // charset, a 30-minute unpaid timeout and the return page.
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * Built with the no-arg Handler constructor when the class loads, so it binds to the Looper of
     * the thread that first touches PayUtils. That thread must have a Looper, normally the main
     * thread, or the constructor throws.
     */
    private static Handler payHandler = new Handler(){
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String result = (String) msg.obj;

                    // Only resultStatus from the PayResult built on the raw string decides the
                    // branch; the value returned by getResult is not used.
                    PayResult payResult = new PayResult(result);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(currentActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // This keeps the callback from acting on a finishing or destroyed screen.
                        // isDestroyed needs API 17, which is what the TargetApi annotation marks.
                        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
                            payCallback.onPaySuccess();
                        }
                    }else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(currentActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    }else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(currentActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    private static String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Every signing field here comes from the server entity. The return value only says whether
     * sendReq handed the request to WeChat, not whether payment succeeded.
     */
    public static boolean payWechat(Activity activity, PaySuccessEntity entity, String wxAccessToken) {
        currentActivity = activity;
        initWxApi();
        return sendPayReq(entity.getAppid(), entity.getPartnerid(), entity.getPrepayid(),
                entity.getNonce_str(), entity.getTimestamp(), entity.getSign());
    }


    /**
     * Each call creates and registers a new IWXAPI under WX_APP_ID, replacing the previous one. A
     * failed registration is not logged, and payWechat still goes on to send.
     */
    private static void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(currentActivity, WX_APP_ID, true);
        boolean isSucceed = wxApi.registerApp(WX_APP_ID);
        if (isSucceed) {
            Log.i("微信支付", "app注册成功");
        }
    }

    /**
     * Signs on the device rather than taking a server sign. The nonce is a UUID without dashes (32
     * hex characters) and the timestamp is whole seconds, so 12345678 ms becomes "12345". The
     * sorted field string plus &key= is hashed with MD5 and upper-cased. If md5 returns null,
     * toUpperCase throws and the catch shows the message as a toast.
     */
    private static void sendWxPayRequest(String prepayId) {
        try {
            String nonceStr = UUID.randomUUID().toString().replace("-", "");
            String timestamp = System.currentTimeMillis() / 1000 + "";
            String wxSignTemp = buildWxSignString(nonceStr, prepayId, timestamp);
            // 商户根据排序生成的字符串生成签名
            wxSignTemp += "&key=" + IpUtils.getValue(currentActivity, "WX_APP_ID");		// 商户签名密钥
            String sign = md5(wxSignTemp);
            sign = sign.toUpperCase();

            sendPayReq(WX_APP_ID, WX_PARTNER_ID, prepayId, nonceStr, timestamp, sign);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(currentActivity, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean sendPayReq(String wxAppId, String partnerId, String prepayId, String nonceStr,
                                      String timestamp, String sign) {
        // Any exception while building or sending the request yields false instead of propagating
        // to the caller.
        boolean result = false;
        try {
            PayReq req = new PayReq();
            req.appId = wxAppId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timestamp;
            req.packageValue = WX_PACKAGE_VALUE;
            req.sign = sign;
            req.extData = "app data"; // optional
            // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
            result = wxApi.sendReq(req);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Keys are appended in ascending alphabetical order: appid, noncestr, package, partnerid,
     * prepayid, timestamp. They are joined by & with no trailing separator, and the MD5 in
     * sendWxPayRequest is taken over exactly this text.
     */
    private static String buildWxSignString(String nonceStr, String prepayId, String timestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(WX_APP_ID).append("&");
        sb.append("noncestr=").append(nonceStr).append("&");
        sb.append("package=").append(WX_PACKAGE_VALUE).append("&");
        sb.append("partnerid=").append(WX_PARTNER_ID).append("&");
        sb.append("prepayid=").append(prepayId).append("&");
        sb.append("timestamp=").append(timestamp);

        return sb.toString();
    }


    /*-------------------------------------------银联支付start---------------------------------------------*/
    public static void payUnionPay(Activity activity, String tn, String mode) {
        // The two middle startPay arguments are null; tn and mode are passed through unchanged.
        currentActivity = activity;
        // ***************************************************
        // 发起一笔银联支付调用startPay接口，调用此接口会启动银联提供的支付控件进入支付流程
        int ret = UPPayAssistEx.startPay(activity, null, null, tn, mode);
        // Only these two codes open the install dialog. For any other return value this method
        // does nothing further.
        if (ret == UNION_PAY_NOT_INSTALLED || ret == UNION_PAY_ERROR) {
            // ***************************************************
            // 注意：控件内部会调用默认浏览器供用户下载银联支付控件，
            // 商户需用监听onActivityResult判断用户是否下载完成，以获取是否继续完成银联支付
            // ***************************************************
            Log.e("unionPay", " plugin not found or need upgrade!!!");
            // ***************************************************
            // 未安装银联全网支付控件，调用insallUPPayPlugin接口开始安装银联全网支付控件
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative button starts the plugin install and the positive one only dismisses
            // the dialog. The install uses currentActivity, which is still this activity unless
            // another payment has started in the meantime.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 开始安装银联全网支付控件
                    UPPayAssistEx.installUPPayPlugin(currentActivity);
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /*------------------------------------------数据校验之类utils-------------------------------*/
    // 对signature，随机字符串，时间戳进行MD5加密
    public static String md5(String str) {
        try {
            // Blank input (null, empty or whitespace only) returns null rather than a hash, and so
            // does any exception, so callers must handle null.
            if (isBlank(str)) {
                return null;
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            // An MD5 digest is always 16 bytes, and each byte is printed as two lowercase hex
            // digits, giving 32 characters. %02x keeps leading zeros and prints a negative byte as
            // its unsigned value, so 10 becomes "0a" and -1 becomes "ff".
            for (int i = 0; i < 16; i++) {
                hexString.append(String.format("%02x", messageDigest[i]));
            }
            return hexString.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断字符串是 null、empty、blank
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        int strLen;
        // The assignment inside the condition caches the length. The loop returns false at the
        // first non-whitespace character, so " a " is not blank.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fields are joined as plain name=value pairs in a fixed order, with no quoting or encoding. A
     * null entity yields the empty string, and a null field becomes the text "null".
     */
    public static String buildQuickPayOrder(QuickPayEntity entity) {
        String orderInfo = "";
        if (entity != null) {
            orderInfo = "inputCharset=" + entity.getInputCharset();
            orderInfo += "&pageUrl=" + entity.getPageUrl();
            orderInfo += "&bgUrl=" + entity.getBgUrl();
            orderInfo += "&version=" + entity.getVersion();
            orderInfo += "&language=" + entity.getLanguage();
            orderInfo += "&signType=" + entity.getSignType();
            orderInfo += "&merchantAcctId=" + entity.getMerchantAcctId();
            orderInfo += "&orderId=" + entity.getOrderId();
            orderInfo += "&orderAmount=" + entity.getOrderAmount();
            orderInfo += "&orderTime=" + entity.getOrderTime();
            orderInfo += "&orderTimestamp=" + entity.getOrderTimestamp();
            orderInfo += "&productName=" + entity.getProductName();
            orderInfo += "&payType=" + entity.getPayType();
            orderInfo += "&mobileGateway=" + entity.getMobileGateway();
            // The first log shows the string before signMsg is appended; the second shows the
            // complete string.
            Log.e("orderInfo", orderInfo);
            orderInfo += "&signMsg=" + entity.getSignMsg();
            Log.d("orderInfo", orderInfo);
        }
        return orderInfo;
    }

    /**
     * Only success is reported through this interface; pending and failed Alipay results end with
     * a toast alone.
     */
    public interface PayCallback {
        void onPaySuccess();
    }
}
