/*
 * Lets the user submit a name, an ID number and three photos for real-name verification, and shows
 * the state of an earlier submission. initView asks the server for the current status. Status 1
 * marks the saved login user certified and locks the form, 2 locks it and shows a dialog whose
 * button closes the screen, and 3 shows the server's remark and leaves the form editable. Tapping
 * an image slot records its index and opens a bottom sheet; the pick runs through TakePhoto with
 * cropping, takeSuccess compresses the result with Luban, and uploadImage stores the returned URL
 * in that slot's field. The OK button checks the agreement box, both texts and all three URLs
 * before posting them, while the lifecycle and permission callbacks forward to the same TakePhoto
 * instance.
 */
package com.jaldario.user.ui.my.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaldario.user.R;
import com.jaldario.user.cart.LoginHelper;
import com.jaldario.user.bean.RealNameResponse;
import com.jaldario.user.bean.UserResponse;
import com.jaldario.user.image.ImageUtils;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.H5Activity;
import com.jaldario.user.utils.DialogUtils;
import com.jaldario.user.utils.StatusBarUtil;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.ClearEditText;

import java.io.File;
import java.util.HashMap;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*实名认证*/
public class RealNameActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @Bind(R.id.et_activity_real_name_name)
    ClearEditText etName;
    @Bind(R.id.et_activity_real_name_id_card)
    ClearEditText etIdCard;
    @Bind(R.id.iv_activity_real_name_one)
    ImageView ivOne;
    @Bind(R.id.iv_activity_real_name_two)
    ImageView ivTwo;
    @Bind(R.id.iv_activity_real_name_three)
    ImageView ivThree;
    @Bind(R.id.btn_activity_real_name_ok)
    Button btnOk;
    @Bind(R.id.cb_activity_real_name)
    CheckBox cb;
    @Bind(R.id.ll_activity_real_name_rule)
    LinearLayout llRule;
    @Bind(R.id.ll_activity_real_name_image)
    LinearLayout llImage;

    /**
     * Set in onCreate; the picker click handlers use this field directly, so they rely on onCreate
     * having run.
     */
    private TakePhoto takePhoto;
    /**
     * Holds the pending call when a permission check answers WAIT, so onRequestPermissionsResult
     * can hand it back to the library.
     */
    private InvokeParam invokeParam;

    /**
     * Each of the three URLs is filled either from the status response or by uploadImage, and
     * submit refuses to send while any is empty.
     */
    private String identityFacadeUrl;//    身份证正面、
    private String identityConUrl;//;    身份证反面、
    private String identityHalfUrl;//    手持半身免冠照

    /**
     * This screen uses no presenter and calls HttpUtil itself.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    /**
     * The implementation gets this activity as its result listener, and the invocation handler
     * wraps it with this as InvokeListener, so each pick call is routed through invoke for a
     * permission check before it runs.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Passing the saved state lets the library restore what it needs after the activity is
        // recreated mid-pick.
        getTakePhoto().onCreate(savedInstanceState);
        takePhoto = getTakePhoto();

        // The crop box ratio is 600:375, which reduces to 8:5; setWithOwnCrop(false) asks for an
        // external crop activity instead of the library's built-in one.
        cropOptions  = new CropOptions.Builder().setAspectX(600).setAspectY(375).setWithOwnCrop(false).create();

    }

    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;


    /**
     * Builds a new file URI under the external storage root and creates the temp folder if it is
     * missing; for example, a clock reading of 123456789 ms gives temp/123456789.jpg. The
     * timestamp gives each pick its own file unless two picks land in the same millisecond.
     */
    private Uri createImageUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }




    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBar(context, true, Color.WHITE);
        tvTitle.setText("实名认证");

        // The status request sends no body; only the success path is handled here, and any status
        // other than 1, 2 or 3 leaves the form empty and editable.
        HttpUtil.postJson(context, "/usIdcardAutView/1.0/", null, new ResponseCallback<RealNameResponse>() {
            @Override
            public void onSuccess(RealNameResponse realNameResponse) {
                switch (realNameResponse.getStatus()) {
                    case 1:
                        // Status 1 also rewrites the saved login user so the stored copy carries
                        // the certified flag, name and ID number.
                        UserResponse loginUser = LoginHelper.getLoginUser();
                        loginUser.setCertification(true);
                        loginUser.setIdCardName(realNameResponse.getRealName());
                        loginUser.setIdCard(realNameResponse.getIdentityCode());
                        LoginHelper.saveLoginUser(loginUser);

                        etName.setText(realNameResponse.getRealName());
                        etIdCard.setText(realNameResponse.getIdentityCode());
                        identityFacadeUrl = realNameResponse.getIdentityFacade();//    身份证正面
                        identityConUrl = realNameResponse.getIdentityCon();//    身份证反面
                        identityHalfUrl = realNameResponse.getIdentityHalf();//    手持半身免冠照
                        // Only the front-photo URL decides visibility: if it is empty the whole
                        // photo row is hidden, otherwise all three images are loaded.
                        if (TextUtils.isEmpty(realNameResponse.getIdentityFacade())) {
                            llImage.setVisibility(View.GONE);
                        } else {
                            ImageUtils.loadImage(ivOne, realNameResponse.getIdentityFacade());
                            ImageUtils.loadImage(ivTwo, realNameResponse.getIdentityCon());
                            ImageUtils.loadImage(ivThree, realNameResponse.getIdentityHalf());
                        }
                        // Disabled views do not fire their click listeners, so the photos cannot
                        // be replaced and the fields cannot be edited.
                        etName.setEnabled(false);
                        etIdCard.setEnabled(false);
                        ivOne.setEnabled(false);
                        ivTwo.setEnabled(false);
                        ivThree.setEnabled(false);
                        // Hiding the agreement row and the OK button leaves no way to resubmit.
                        llRule.setVisibility(View.GONE);
                        btnOk.setVisibility(View.GONE);
                        break;
                    case 2:
                        etName.setText(realNameResponse.getRealName());
                        etIdCard.setText(realNameResponse.getIdentityCode());
                        identityFacadeUrl = realNameResponse.getIdentityFacade();//    身份证正面
                        identityConUrl = realNameResponse.getIdentityCon();//    身份证反面
                        identityHalfUrl = realNameResponse.getIdentityHalf();//    手持半身免冠照
                        ImageUtils.loadImage(ivOne, realNameResponse.getIdentityFacade());
                        ImageUtils.loadImage(ivTwo, realNameResponse.getIdentityCon());
                        ImageUtils.loadImage(ivThree, realNameResponse.getIdentityHalf());
                        etName.setEnabled(false);
                        etIdCard.setEnabled(false);
                        ivOne.setEnabled(false);
                        ivTwo.setEnabled(false);
                        ivThree.setEnabled(false);

                        // The button is shown but disabled, and the dialog is set not cancelable
                        // with a single button that closes the screen.
                        btnOk.setVisibility(View.VISIBLE);
                        btnOk.setEnabled(false);

                        DialogUtils.newBuilder(context)
                                .setMessage("正在审核中...")
                                .setCancelable(false)
                                .setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                }).show();

                        break;
                    case 3:
                        // Unlike statuses 1 and 2, nothing is disabled here, so the user can
                        // change the data or photos and submit again.
                        etName.setText(realNameResponse.getRealName());
                        etIdCard.setText(realNameResponse.getIdentityCode());
                        identityFacadeUrl = realNameResponse.getIdentityFacade();//    身份证正面
                        identityConUrl = realNameResponse.getIdentityCon();//    身份证反面
                        identityHalfUrl = realNameResponse.getIdentityHalf();//    手持半身免冠照
                        ImageUtils.loadImage(ivOne, realNameResponse.getIdentityFacade());
                        ImageUtils.loadImage(ivTwo, realNameResponse.getIdentityCon());
                        ImageUtils.loadImage(ivThree, realNameResponse.getIdentityHalf());
                        btnOk.setVisibility(View.VISIBLE);

                        DialogUtils.newBuilder(context)
                                .setMessage(realNameResponse.getRemark())
                                .setCancelable(false)
                                .setPositiveButton("确认", new DialogUtils.OnButtonClickListener() {
                                    // The listener is empty, so confirming the remark keeps the
                                    // screen open for editing.
                                    @Override
                                    public void onClick() {
                                    }
                                }).show();

                        break;
                }
            }
        });
    }

    /**
     * Registered for the three image slots, the OK button and the rule text; the ViewBinder
     * attaches the matching listeners.
     */
    @OnClick({R.id.iv_activity_real_name_one, R.id.iv_activity_real_name_three, R.id.iv_activity_real_name_two, R.id.btn_activity_real_name_ok, R.id.tv_activity_real_name_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_real_name_one:
                // The index chooses which view and URL field uploadImage fills: 0 is ivOne and
                // identityFacadeUrl, 1 is ivTwo and identityConUrl, and 2 is ivThree and
                // identityHalfUrl.
                selectedImageIndex = 0;
                showImageSelectDialog();
                break;
            case R.id.iv_activity_real_name_two:
                selectedImageIndex = 1;
                showImageSelectDialog();
                break;
            case R.id.iv_activity_real_name_three:
                selectedImageIndex = 2;
                showImageSelectDialog();
                break;
            case R.id.btn_activity_real_name_ok:
                // Checks run in the order agreement, name, ID number, photos; the first failure
                // shows a toast and returns before any request is sent.
                if (!cb.isChecked()) {
                    ToastUtil.showShortToast("未同意实名认证须知");
                    return;
                }
                String name = UiUtil.getText(etName);
                String idCard = UiUtil.getText(etIdCard);
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtil.showShortToast("身份证号不能为空");
                    return;
                }

                // All three photo URLs must be present, whether they came from an upload or from
                // the status response.
                if (TextUtils.isEmpty(identityFacadeUrl)
                        || TextUtils.isEmpty(identityConUrl)
                        || TextUtils.isEmpty(identityHalfUrl)) {
                    ToastUtil.showShortToast("请上传证件照片");
                    return;
                }

                // The keys mirror the fields the status response is read from, so a resubmission
                // sends back the same set.
                HashMap<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("realName", name);
                stringObjectMap.put("identityCode", idCard);
                stringObjectMap.put("identityFacade", identityFacadeUrl);
                stringObjectMap.put("identityCon", identityConUrl);
                stringObjectMap.put("identityHalf", identityHalfUrl);


                // Only success is handled here; its dialog cannot be cancelled, and its button
                // closes the screen.
                HttpUtil.postJson(context, "/usIdcardAuthSave/1.0/", stringObjectMap, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        DialogUtils.newBuilder(context)
                                .setMessage("审核成功后，系统赠送您迷你矿工证一张。")
                                .setCancelable(false)
                                .setPositiveButton("确定", new DialogUtils.OnButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        finish();
                                    }
                                }).show();
                    }
                });
                break;
            case R.id.tv_activity_real_name_rule:
                // The rule page opens in H5Activity, with its title and address passed under the
                // title and url keys.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户实名认证须知");
                bundle.putString("url", "http://center.app.example/view/apphelp/uCertificationA0613.html");
                UiUtil.startActivity(context, H5Activity.class, bundle);
                break;
        }
    }

    /**
     * Set by onViewClicked before the picker opens, and read when an upload starts.
     */
    private int selectedImageIndex = 0;

    /**
     * Built on the first call and shown again on later calls.
     */
    private BottomSheetDialog imageSelectDialog;
    private void showImageSelectDialog() {
        View view = UiUtil.inflateView(context, R.layout.dialog_image_select);
        if (imageSelectDialog == null) {
            imageSelectDialog = new BottomSheetDialog(context);
            imageSelectDialog.setContentView(view);

        }
        imageSelectDialog.show();
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each pick gets a fresh URI, so one slot's crop output does not overwrite another
                // slot's file.
                imageUri = createImageUri();
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                // The sheet closes right after the pick starts; the result comes back later
                // through onActivityResult and takeSuccess.
                imageSelectDialog.cancel();
            }
        });
        view.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageUri = createImageUri();
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                imageSelectDialog.cancel();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageSelectDialog.cancel();

            }
        });
    }

    /**
     * A cancelled or failed pick changes nothing, so the slot keeps its earlier image and URL.
     */
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeSuccess(TResult result) {
        // Compression starts from the original path; if the result has no path, nothing is
        // uploaded.
        String originalPath = result.getImage().getOriginalPath();
        // Luban leaves files under 100 KB as they are and shrinks larger ones, then hands the file
        // to uploadImage on success.
        if (!TextUtils.isEmpty(originalPath)) {
            // compress the picked image before uploading it
            Luban.with(this)
                    .load(new File(originalPath))
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            uploadImage(file);

                        }

                        // A compression error is dropped, so no upload happens and the slot stays
                        // unchanged.
                        @Override
                        public void onError(Throwable e) {

                        }
                    }).launch();
        }
    }

    /**
     * Sends the file as a form upload with an empty bitmap field and the user folder; the response
     * string is taken as the image URL.
     */
    private void uploadImage(File file) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("files", file);
        params.put("bitmap", "");
        params.put("dir", "user");
        final int imageIndex = selectedImageIndex;
        // Success both shows the new image and sets the URL that the submit check reads; on
        // failure the slot keeps its old value.
        HttpUtil.postForm(context, "/uploadFile", params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String imageUrl) {
                // The slot is taken from selectedImageIndex as it was when the upload started.
                // Any index other than 0 to 2 is ignored.
                switch (imageIndex) {
                    case 0:
                        ImageUtils.loadImage(ivOne, imageUrl);
                        identityFacadeUrl = imageUrl;
                        break;
                    case 1:
                        ImageUtils.loadImage(ivTwo, imageUrl);
                        identityConUrl = imageUrl;
                        break;
                    case 2:
                        ImageUtils.loadImage(ivThree, imageUrl);
                        identityHalfUrl = imageUrl;
                        break;
                }

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the library can save its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera, gallery and crop results reach takeSuccess, takeCancel or takeFail through this
        // forwarding.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions the requested pick needs; WAIT means a request is pending, so the
        // call is kept for later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored call and the answer go back to the library, which decides whether the pick
        // continues.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

}
