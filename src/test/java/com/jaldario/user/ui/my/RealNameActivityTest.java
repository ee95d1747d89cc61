package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J8.3 real-name verification: name, ID number and three photos picked from the gallery. */
public class RealNameActivityTest extends AppHarness {

    static void pickFromGallery(RealNameActivity activity, int slot, File photo) {
        click(activity, slot);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> activity.findViewById(slot).getTag() != null); // the uploaded picture is loading
        settle();
    }

    @Test
    public void submitsNameIdCardAndThreePhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        login();
        MyProfileActivity profile = launch(MyProfileActivity.class);
        click(profile, R.id.ll_activity_my_profile_real_name);
        RealNameActivity realName = next(profile, RealNameActivity.class);

        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("未同意实名认证须知", toast());
        ((CheckBox) realName.findViewById(R.id.cb_activity_real_name)).setChecked(true);
        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("姓名不能为空", toast());
        type(realName, R.id.et_activity_real_name_name, "张三");
        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("身份证号不能为空", toast());
        type(realName, R.id.et_activity_real_name_id_card, "110101199001011234");
        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("请上传证件照片", toast());

        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        pickFromGallery(realName, R.id.iv_activity_real_name_one, photo);
        pickFromGallery(realName, R.id.iv_activity_real_name_two, photo);
        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("请上传证件照片", toast());
        pickFromGallery(realName, R.id.iv_activity_real_name_three, photo);

        click(realName, R.id.btn_activity_real_name_ok);
        assertTrue(dialogText().contains("审核成功后，系统赠送您迷你矿工证一张。"));
        assertTrue(server.state.usersByMobile.get("13800000001").certification);
        assertEquals("张三", server.state.usersByMobile.get("13800000001").idCardName);

        // opened again, the verified record shows read-only and is kept locally
        RealNameActivity again = launch(RealNameActivity.class);
        assertEquals("110101199001011234",
                ((android.widget.TextView) again.findViewById(R.id.et_activity_real_name_id_card)).getText().toString());
        assertTrue(!again.findViewById(R.id.et_activity_real_name_name).isEnabled());
    }
}
