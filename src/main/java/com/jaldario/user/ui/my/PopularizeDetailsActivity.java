/*
 * Shows the logged-in user's invite code, a QR code for a promotion link and a grid of share
 * targets, in one of two modes chosen by the 'name' intent extra: '推广用户' selects user mode and any
 * other value merchant mode. onCreate binds the views, then loadInviteInfo sets the title, builds
 * shareUrl and draws the QR code, and then the grid and register button are wired. The register
 * button opens whatever shareUrl holds at tap time, and a share tap rebuilds shareUrl first.
 */
package com.jaldario.user.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.MyApplication;
import com.jaldario.user.R;
import com.jaldario.user.base.BaseActivity;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.ui.activity.H5TopIcActivity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularizeDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.qrcode_img)
    ImageView mQrcodeImg;
    @Bind(R.id.invite_code)
    TextView mInviteCode;
    @Bind(R.id.social_share_list)
    GridView socialShareList;
    @Bind(R.id.register_account_button)
    TextView registerAccountButton;

    @Bind(R.id.merchant)
    LinearLayout merchant;

    /**
     * shareIcons, shareNames and shareMedia are parallel arrays: grid position i shows icon i and
     * name i and shares to shareMedia[i], so all three must keep the same length and order.
     */
    private int[] shareIcons = {R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on, R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle};
    private String[] shareNames = {"QQ", "QQ空间", "微信", "微信朋友圈"};
    /**
     * SimpleAdapter writes the value under itemKeys[i] into the view with id itemIds[i].
     */
    private int[] itemIds = new int[]{R.id.home_center_menu_img, R.id.home_center_menu_name};
    private String[] itemKeys = new String[]{"item_img", "item_name"};
    SHARE_MEDIA[] shareMedia = {SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};

    /**
     * Both stay empty until loadInviteInfo runs with a name extra. mobile is appended to every
     * share link built here.
     */
    String shareUrl = "";
    String mobile = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_want_generalize);
        ButterKnife.bind(this);
        mInviteCode.setText(LoginHelper.getLoginUser().getSpreadCode());
        loadInviteInfo();

        SimpleAdapter adapter = new SimpleAdapter(this, sendLocationBroadcast(), R.layout.home_center_menu_item,
                itemKeys, itemIds);
        socialShareList.setAdapter(adapter);
        socialShareList.setOnItemClickListener(this);
        ScreenUtils.setGridViewHeight(socialShareList);
        mInviteCode.setFocusableInTouchMode(true);

        registerAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any share tap this is the QR code's link; after one, it is the link
                // onItemClick last rebuilt.
                Uri uri = Uri.parse(shareUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Builds one map per share target, holding the icon under the image key and the name under the
     * name key, so the grid gets shareIcons.length items.
     */
    private List<? extends Map<String, ?>> sendLocationBroadcast() {
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < shareIcons.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(itemKeys[0], shareIcons[i]);
            map.put(itemKeys[1], shareNames[i]);
            items.add(map);
        }
        return items;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_instructions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            // The help page defaults to the merchant page and switches to the user page only when
            // the name extra is '推广用户'. Because equals is called on the literal, a missing extra
            // falls through to the merchant page.
            case R.id.action_add:
                Intent intent = new Intent();
                intent.setClass(PopularizeDetailsActivity.this, H5TopIcActivity.class);
                String url = "https://center.promo.example/view/apphelp/generalize_commercial.html";
                String title = "推广商户帮助";
                if ("推广用户".equals(getIntent().getStringExtra("name"))) {
                    url = "https://center.promo.example/view/apphelp/generalize_user.html";
                    title = "推广用户帮助";
                }
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadInviteInfo() {
        Intent intent = getIntent();
        // Without a name extra nothing here runs, so the title, shareUrl, mobile and QR image stay
        // unset.
        if (intent.hasExtra("name")) {
            // An exception thrown in this block stops the remaining steps, including setting the
            // back icon, and the catch ignores it.
            try {
                mTitleTv.setText(intent.getStringExtra("name"));

                mobile = MyApplication.getInstance().getLoginUser().getMobile();
                // User mode hides the merchant section. Both modes build the link from the spread
                // code and the mobile number.
                if (intent.getStringExtra("name").equals("推广用户")) {
                    merchant.setVisibility(View.GONE);
                    shareUrl = "https://center.promo.example/user/user.html?uid=" + MyApplication.getInstance().getLoginUser().getSpreadCode() + "&mobile=" + mobile;

                } else {
                    merchant.setVisibility(View.VISIBLE);
                    shareUrl = "https://center.promo.example/business/business.html?uid=" + MyApplication.getInstance().getLoginUser().getSpreadCode() + "&mobile=" + mobile;

                }
                downloadApk(shareUrl);
                mToolbar.setNavigationIcon(R.drawable.back);

            } catch (Exception e) {
            }
        }
    }

    public void downloadApk(String url) {
        // The QR code is a square 60 percent of the screen width; for example, a 1080-pixel-wide
        // screen gives 648 by 648. The cast truncates any fraction.
        int QR_WIDTH = (int) (ScreenUtils.getScreenWidth(this) * 0.6);
        int QR_HEIGHT = (int) (ScreenUtils.getScreenWidth(this) * 0.6);
        Bitmap b = null;
        if (getIntent().hasExtra("name")) {
            // The centre logo differs by mode: the app launcher icon in user mode and the seller
            // icon otherwise. With no name extra, the bitmap stays null and the image is cleared.
            if (getIntent().getStringExtra("name").equals("推广用户")) {
                b = EncodingUtils.createQRCode(url, QR_WIDTH, QR_HEIGHT, BitmapFactory.decodeResource(getResources(), R.mipmap.app_ic_launcher));
            } else {
                b = EncodingUtils.createQRCode(url, QR_WIDTH, QR_HEIGHT, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_seller));
            }
        }
        mQrcodeImg.setImageBitmap(b);
    }

    /**
     * Share title and description used in merchant mode by onItemClick.
     */
    public static final String MERCHANT_TITLE = "新模式助商家业绩倍增";
    public static final String MERCHANT_DESC = "开发客户终身价值，倍增销量，实现全跨界收益。";

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imageUrl = "";
        String title = "";
        String desc = "";


        // shareUrl is rebuilt on every tap: user mode points to a different page than the QR link,
        // and merchant mode to the same one.
        if ("推广用户".equals(getIntent().getStringExtra("name"))) {
            shareUrl = "https://center.promo.example/user/MiniPosters.html?uid=" + LoginHelper.getLoginUser().getSpreadCode() + "&mobile=" + mobile;
        } else {
            shareUrl = "https://center.promo.example/business/business.html?uid=" + LoginHelper.getLoginUser().getSpreadCode() + "&mobile=" + mobile;
        }

        // Without a name extra, the image, title and description stay empty strings, while
        // shareUrl still takes the merchant link.
        if (getIntent().hasExtra("name")) {
            if (getIntent().getStringExtra("name").equals("推广用户")) {
                imageUrl = "http://img.promo.example/share/user.png";
                title = "百万迷你矿工领抢大作战，邀你拼手速!";
                desc = "矿工免费领，赚钱好省力！";
            } else {
                imageUrl = "http://img.promo.example/share/merchant.png";
                title = MERCHANT_TITLE;
                desc = MERCHANT_DESC;
            }
        }

        ShareUtils.shareToPlatform(PopularizeDetailsActivity.this, shareMedia[position], title, desc, imageUrl, shareUrl);
    }
}
