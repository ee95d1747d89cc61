/*
 * Fills in real-name verification as a new user. It first checks each guard message in order
 * (agreement, name, ID number, photos), then uploads three gallery photos and checks the server
 * record and the read-only form shown afterwards. The second test opens the form for seeded users
 * in the verified, pending and rejected states, reaching the rejected one from the mining screen.
 * Photos go through pickFromGallery, which plays the picker result back into the activity.
 */
package com.jaldario.user.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;
import com.jaldario.user.ui.main.MyFragmentTest;
import com.jaldario.user.ui.mining.view.MiningActivity;
import com.jaldario.user.ui.mining.view.MiningActivityTest;
import com.jaldario.user.ui.my.userinfo.RealNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** J8.3 real-name verification: name, ID number and three photos picked from the gallery; the stored record by its status. */
public class RealNameActivityTest extends AppHarness {

    /**
     * Clicks a photo slot, chooses gallery in the latest dialog, checks that an ACTION_PICK was
     * started for a result, and returns RESULT_OK with the file's URI.
     */
    static void pickFromGallery(RealNameActivity activity, int slot, File photo) {
        click(activity, slot);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls until the slot's tag is set, then settles the work that remains.
        waitFor(() -> activity.findViewById(slot).getTag() != null); // the uploaded picture is loading
        settle();
    }

    @Test
    public void submitsNameIdCardAndThreePhotos() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // A freshly added user has no verification record, unlike the seeded users in the second
        // test.
        server.state.addUser("13900000005", "e14fcd72fc01736928c70c08a0328de5");
        login("13900000005");
        MyProfileActivity profile = launch(MyProfileActivity.class);
        click(profile, R.id.ll_activity_my_profile_real_name);
        RealNameActivity realName = next(profile, RealNameActivity.class);

        // Each submit is stopped by the next unmet check, so the expected toasts follow the order
        // agreement, name, ID number, photos.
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

        // A temporary .jpg of 2048 bytes is enough for the pick and upload path; its contents are
        // not inspected.
        File photo = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[2048]);
        }
        pickFromGallery(realName, R.id.iv_activity_real_name_one, photo);
        pickFromGallery(realName, R.id.iv_activity_real_name_two, photo);
        // With two of the three slots filled, the photo check still fails, so all three photos are
        // required.
        click(realName, R.id.btn_activity_real_name_ok);
        assertEquals("请上传证件照片", toast());
        pickFromGallery(realName, R.id.iv_activity_real_name_three, photo);

        click(realName, R.id.btn_activity_real_name_ok);
        assertTrue(dialogText().contains("审核成功后，系统赠送您迷你矿工证一张。"));
        // The server record now has certification set and holds the submitted name.
        assertTrue(server.state.usersByMobile.get("13900000005").certification);
        assertEquals("张三", server.state.usersByMobile.get("13900000005").idCardName);

        // opened again, the verified record shows read-only and is kept locally
        RealNameActivity again = launch(RealNameActivity.class);
        assertEquals("110101199001011234",
                ((android.widget.TextView) again.findViewById(R.id.et_activity_real_name_id_card)).getText().toString());
        // The name field is disabled, so the stored record cannot be edited.
        assertTrue(!again.findViewById(R.id.et_activity_real_name_name).isEnabled());
    }

    @Test
    public void showsTheSeededRecords() {
        login();
        RealNameActivity verified = launch(RealNameActivity.class);
        // The default seeded user is verified, so the form opens filled and disabled, with the
        // submit button hidden.
        assertEquals("李明", ((TextView) verified.findViewById(R.id.et_activity_real_name_name)).getText().toString());
        assertEquals("110105198806061234", ((TextView) verified.findViewById(R.id.et_activity_real_name_id_card)).getText().toString());
        assertFalse(verified.findViewById(R.id.et_activity_real_name_id_card).isEnabled());
        assertEquals(View.GONE, verified.findViewById(R.id.btn_activity_real_name_ok).getVisibility());

        // This user is seeded as pending, so the form shows the review-in-progress dialog instead
        // of the entry fields.
        login("13800000004");
        launch(RealNameActivity.class);
        assertTrue(dialogText(), dialogText().contains("正在审核中..."));

        // the rejected user is told why, from the mining screen and again on the form
        MiningActivityTest.login("13800000005");
        MiningActivity mining = launch(MiningActivity.class);
        // The dialog shown when the mining screen opens is dismissed before btn_ticun is tapped.
        MiningActivityTest.tapDialog("稍等再说");
        click(mining, R.id.btn_ticun);
        // For the rejected user, the stored rejection reason appears in the dialog.
        assertTrue(dialogText(), dialogText().contains("身份证照片模糊，请重新上传"));
        // Choosing 实名认证 in that dialog opens the form, which shows the reason again.
        MiningActivityTest.tapDialog("实名认证");
        next(mining, RealNameActivity.class);
        assertTrue(dialogText(), dialogText().contains("身份证照片模糊，请重新上传"));
    }
}
