/*
 * Static helpers shared across screens. They edit the in-memory cart in AppConfig.sharedStore,
 * show bottom popups, a six-character password popup, a confirm dialog and an update dialog, and
 * read the newest saved city from the local database. The cart is a two-level map: merchant id to
 * a TypedMap of item id to item. The password and update popups dim the activity window by
 * lowering its alpha, and every popup built here resets that alpha to 1 in its dismiss listener,
 * so the activity window is state shared between showing and dismissing. The city helpers query
 * the historys_city table through MyApplication.dbHelper, which onCreate must already have
 * created.
 */
package com.jaldario.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaldario.user.bean.MyPointEntity;
import com.jaldario.user.cart.AppConfig;
import com.jaldario.user.ui.main.MainActivity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.FullWidthPopupWindow;
import com.jaldario.user.utils.PasswordView.GridPasswordView;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.TypedMap;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.utils.ViewDateUtil;

public class PopupHelper {

    /**
     * Called once the sixth character is typed; the popup passed in is dismissed right after this
     * call returns.
     */
    public interface PasswordCallback {
        void onPasswordEntered(String password, FullWidthPopupWindow popup);
    }

    /**
     * data is the object given when the dialog was built, handed back unchanged with the result.
     */
    public interface DialogCallback {
        void onResult(int result, Object data); //result 1-confirm,2-cancel
    }

    /**
     * Replaces one item in the cart. Any entry with the item's id under its merchant id is removed
     * first, and a merchant left with no items is dropped. The item is then re-added only if its
     * count string parses above zero. Example: count "3" stores the item and returns 1; count "0"
     * leaves it removed and returns 0.
     */
    public static long updateCartItem(TypedMap item) {
        if (AppConfig.sharedStore != null && AppConfig.sharedStore.size() > 0 && AppConfig.sharedStore.containsKey(item.getString("mid"))) {
            TypedMap gm = (TypedMap) AppConfig.sharedStore.get(item.getString("mid"));
            if (gm.containsKey(item.getString("id")))
                gm.remove(item.getString("id"));
            if (gm.size() == 0)
                AppConfig.sharedStore.remove(item.getString("mid"));
        }
        // A count that is not an integer throws NumberFormatException here, after the old entry
        // has already been removed.
        int count = Integer.parseInt(item.getString("count"));
        long result = 1;
        if (count > 0) {
            // The merchant key is checked again because the removal above may have dropped a
            // merchant whose map became empty.
            if (AppConfig.sharedStore.containsKey(item.getString("mid"))) {
                TypedMap gm = (TypedMap) AppConfig.sharedStore.get(item.getString("mid"));
                gm.put(item.getString("id"), item);
            } else {
                TypedMap gm = new TypedMap();
                gm.put(item.getString("id"), item);
                AppConfig.sharedStore.put(item.getString("mid"), gm);
            }
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * With remainMerchant true, only item gid leaves merchant mid's map, and the merchant is
     * removed once that map is empty. With false, the merchant and all its items are removed. A
     * null or empty store is left alone.
     */
    public static void removeCartItem(String gid, String mid, boolean remainMerchant) {
        if (remainMerchant) {
            if (AppConfig.sharedStore != null && AppConfig.sharedStore.size() > 0) {
                if (AppConfig.sharedStore.containsKey(mid)) {
                    ((TypedMap) AppConfig.sharedStore.get(mid)).remove(gid);
                    if (((TypedMap) AppConfig.sharedStore.get(mid)).size() == 0)
                        AppConfig.sharedStore.remove(mid);
                }
            }
        } else {
            if (AppConfig.sharedStore != null && AppConfig.sharedStore.size() > 0)
                AppConfig.sharedStore.remove(mid);
        }
    }


    /**
     * Passes height 0, which showPopupWithHeight turns into full height.
     */
    public static FullWidthPopupWindow showPopupWindow(final Activity activity, View layout) {
        return showPopupWithHeight(activity, layout, 0);
    }

    /**
     * Shows layout in a FullWidthPopupWindow anchored at bottom centre. Height 0 selects
     * MATCH_PARENT; any other value is used as given, in pixels.
     */
    public static FullWidthPopupWindow showPopupWithHeight(final Activity activity, View layout, int height) {
        final FullWidthPopupWindow popup = new FullWidthPopupWindow(activity, layout);
        // A touch that reaches the layout itself, because no child view consumed it, dismisses the
        // popup and is consumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 至关重要,相当于取消点击其他地方.
                popup.dismiss();
                return true;
            }
        });
        if (height != 0) {
            popup.setHeight(height);
        } else {
            popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }

        // A focusable popup takes key events such as back away from the activity while it is
        // shown.
        popup.setFocusable(true); // 获取焦点

        popup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // This helper never dims the window, but dismissing still resets the activity window alpha
        // to 1, which undoes dimming set anywhere else.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);

            }
        });

        return popup;

    }

    /**
     * Posting with zero delay defers the toggle until the current message has finished. new
     * Handler() binds to the calling thread's looper, so this must be called on a looper thread
     * such as the main thread.
     */
    private static void showKeyboard(final View view) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden, but hides it when it is
                // already showing.
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
    }

    /**
     * Shows the password popup with no price text; named is passed on as allNumber.
     */
    public static void showPasswordPopup(Activity activity, PasswordCallback callback, String title, boolean named) {
        showPasswordPopupWithTip(activity, callback, title, named, "");
    }

    /**
     * Passes is_need_pay as true, so the payment tip stays visible.
     */
    public static void showPasswordPopupWithTip(Activity activity, PasswordCallback callback, String title, boolean named, String totalPrice) {
        showPasswordPopupFull(activity, callback, title, named, totalPrice, true);
    }

    /**
     * Shows a bottom popup holding a grid password view over a dimmed window and then opens the
     * keyboard. allNumber true hides the typed characters. When the text reaches six characters
     * the callback fires, then the popup is dismissed, which restores the window alpha.
     */
    public static void showPasswordPopupFull(Activity activity, final PasswordCallback callback, String title, boolean allNumber, String totalPrice, boolean is_need_pay) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.delete_bank_card_pop, null);
        final FullWidthPopupWindow popup = new FullWidthPopupWindow(activity, layout);
        GridPasswordView gpv_passwordType = (GridPasswordView) layout.findViewById(R.id.gpv_passwordType);
        View tip_for_pay = layout.findViewById(R.id.tip_for_pay);
        if (!is_need_pay) {
            tip_for_pay.setVisibility(View.GONE);
        }
        gpv_passwordType.setPasswordVisibility(!allNumber);
        gpv_passwordType.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // Checking in onTextChanged makes the callback fire as soon as the sixth character
                // arrives, instead of waiting for onInputFinish.
                if (s.length() == 6) {
                    callback.onPasswordEntered(s, popup);
                    popup.dismiss();
                }
            }

            @Override
            public void onInputFinish(String s) {
            }
        });
        // 弹出后背景变黑
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        // Alpha and dimAmount are both 0.5, so the check below takes the else branch and adds
        // FLAG_DIM_BEHIND.
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        if (lp.alpha == 1.0f) {
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        activity.getWindow().setAttributes(lp);
        // WRAP_CONTENT keeps the popup sized to its content, and ADJUST_RESIZE lets it be resized
        // when the keyboard opens.
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        // Runs after showAtLocation, so the password view is already attached when the keyboard
        // request executes.
        showKeyboard(gpv_passwordType);

        // Set after showing; the dismiss that follows a complete password also passes through this
        // listener.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = activity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);

            }
        });

        // Title and price are filled in after the popup is shown; the empty totalPrice from
        // showPasswordPopup leaves the price view blank.
        TextView titleTextView = (TextView) layout.findViewById(R.id.title);
        titleTextView.setText(title);

        TextView priceTextView = (TextView) layout.findViewById(R.id.price);
        priceTextView.setText(totalPrice);
    }

    /**
     * Always cancelable, and the created Dialog is not returned to the caller.
     */
    public static void showConfirmDialog(Context context, String title, CharSequence message, String btnYesTitle, String btnNoTitle, final Object data, final DialogCallback callback) {
        buildConfirmDialog(context, title, message, btnYesTitle, btnNoTitle, data, true, callback);
    }


    /**
     * Builds and shows a two-button dialog through DialogUtils and returns it. The positive button
     * reports 1 and the negative button 2, each together with data. message must be non-null
     * because toString is called on it.
     */
    public static Dialog buildConfirmDialog(Context context, String title, CharSequence message, String btnYesTitle, String btnNoTitle, final Object data, boolean cancelable, final DialogCallback callback) {

        return DialogUtils
                .newBuilder(context)

                .setTitle(title)
                .setMessage(message.toString())
                .setCancelable(cancelable)
                .setPositiveButton(btnYesTitle, new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        callback.onResult(1, data);
                    }
                })
                .setNegativeButton(btnNoTitle, new DialogUtils.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        callback.onResult(2, data);
                    }
                })
                .show();
    }

    /**
     * Shows a centred update popup over a dimmed window, sized from the screen width, with version
     * and message text and one OK button. The popup is neither focusable nor outside-touchable, so
     * taps outside it do not dismiss it. The OK button closes it after reporting 1 with data.
     */
    public static FullWidthPopupWindow showUpdateDialog(final Activity activity, String versionName, String info, final CharSequence message, String btnYesTitle, String btnNoTitle, final Object data, boolean cancelable, final DialogCallback callback) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_update, null);
        LinearLayout layoutNormal = (LinearLayout) layout.findViewById(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layoutNormal.getLayoutParams();
        // Width is three quarters of the screen width, and height keeps a 136:116 ratio to it,
        // using integer division. A 1080-pixel screen gives width 810 and height 810*136/116 =
        // 949.
        layoutParams.width = UiUtil.getScreenWidth() * 3 / 4;
        layoutParams.height = layoutParams.width * 136 / 116;
        layoutNormal.setLayoutParams(layoutParams);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        if (lp.alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        final FullWidthPopupWindow dialog = new FullWidthPopupWindow(activity, layout);
        dialog.setOutsideTouchable(false);
        dialog.setFocusable(false);
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        dialog.setBackgroundDrawable(new ColorDrawable(0));
        dialog.showAtLocation(layout, Gravity.CENTER, 0, 0);

        dialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        TextView tv_text = (TextView) ViewDateUtil.findView(layout, R.id.text);
        TextView tv_version = (TextView) ViewDateUtil.findView(layout, R.id.version);
        TextView tv_ok = (TextView) ViewDateUtil.findView(layout, R.id.ok);
        // An empty button title, message or version name leaves the text defined in the layout.
        if (!TextUtils.isEmpty(btnYesTitle)) {
            tv_ok.setText(btnYesTitle);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_text.setText(message);
        }
        if (!TextUtils.isEmpty(versionName)) {
            tv_version.setText(versionName);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(1, data);
                dialog.dismiss();
            }
        });
        // Only on MainActivity, the back key needs two presses within 2000 ms to finish the
        // activity. The first press shows a toast and sets exitPressed, and a delayed task clears
        // it again.
        if (activity.getClass() == MainActivity.class) {
            layout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (exitPressed) {
                            activity.finish();
                        } else {
                            ToastUtil.showShortToast("再按一次退出程序");
                            exitPressed = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    exitPressed = false;
                                }
                            }, 2000);
                        }
                        // Returning true consumes the back key, so it is not handled a second time
                        // elsewhere.
                        return true;
                    }
                    return false;
                }
            });
        }
        return dialog;
    }

    /**
     * Static, so the pending back-press state is shared by every update popup; it is cleared 2000
     * ms after being set.
     */
    private static boolean exitPressed;

    /**
     * Returns true when the table has no rows, or when currCityCode differs from city_id in the
     * newest historys_city row (highest id). An empty code returns false without querying. Any
     * exception is swallowed, and the method then returns false unless diff was already set.
     */
    public static boolean isCityChanged(String currCityCode) {
        boolean diff = false;
        try {
            if (!TextUtils.isEmpty(currCityCode)) {
                String queryHistorys = " select id, city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter from historys_city order by id desc limit 1 ";
                SQLiteDatabase sqLiteDatabase = MyApplication.dbHelper.getReadableDatabase();
                Cursor cursorHideReport = sqLiteDatabase.rawQuery(queryHistorys, new String[]{});
                // Short-circuit order matters: getString(1) is read only after moveToNext has
                // placed the cursor on a row.
                if (cursorHideReport.getCount() <= 0 || !cursorHideReport.moveToNext()
                        || !currCityCode.equals(cursorHideReport.getString(1))) {
                    diff = true;
                }
                cursorHideReport.close();
            }
        } catch (Exception e) {
        }
        return diff;
    }

    /**
     * Restores AppConfig.myPointPrevious from the newest historys_city row, but only while it is
     * still null, so an existing value is never overwritten.
     */
    public static void loadLastCity() {
        try {
            String queryHistorys = " select id, city_id,city_name,province_id,longitude,latitude,hot_city,city_jp,city_letter from historys_city order by id desc limit 1 ";
            SQLiteDatabase sqLiteDatabase = MyApplication.dbHelper.getReadableDatabase();
            Cursor cursorHideReport = sqLiteDatabase.rawQuery(queryHistorys, new String[]{});
            if (cursorHideReport.getCount() > 0) {
                if (cursorHideReport.moveToNext()) {
                    if (AppConfig.myPointPrevious == null) {
                        Log.e("getHistorysCity", cursorHideReport.getString(0) + " 0 "
                                + cursorHideReport.getString(1) + " 1 "
                                + cursorHideReport.getString(2) + " 2 "
                                + cursorHideReport.getString(3) + " 3 "
                                + cursorHideReport.getString(4) + " 4 "
                                + cursorHideReport.getString(5) + " 5 "
                                + cursorHideReport.getString(6) + " 6 ");

                        // Empty coordinate columns become 0.0. A value that does not parse throws,
                        // the catch below swallows it, and myPointPrevious stays null because it
                        // is assigned only after both parses.
                        double longitude = TextUtils.isEmpty(cursorHideReport.getString(4)) ? 0.0 : Double.parseDouble(cursorHideReport.getString(4));
                        double latitude = TextUtils.isEmpty(cursorHideReport.getString(5)) ? 0.0 : Double.parseDouble(cursorHideReport.getString(5));

                        // Column indexes follow the select list: 1 is city_id, 2 city_name, 4
                        // longitude, 5 latitude.
                        AppConfig.myPointPrevious = new MyPointEntity();
                        AppConfig.myPointPrevious.setLatitude(latitude);
                        AppConfig.myPointPrevious.setLongitude(longitude);
                        AppConfig.myPointPrevious.setCityCode(cursorHideReport.getString(1));
                        AppConfig.myPointPrevious.setCityName(cursorHideReport.getString(2));
                    }
                }
            }
            cursorHideReport.close();
        } catch (Exception e) {
        }
    }
}
