/*
 * Goes from the mining dashboard's solid-miner value to the device list and checks that it shows
 * both connected and unconnected devices. Managing a device without the cloud app installed toasts
 * a prompt and starts a view intent for an .apk download. The add-device screen is then opened
 * from the menu, and the test checks that the ID and the password are each required, in that
 * order.
 */
package com.jaldario.user.ui.mining.view;

import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapMenu;
import static com.jaldario.user.ui.mining.view.MiningActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.user.AppHarness;
import com.jaldario.user.R;

import org.junit.Test;

/** J11.16 the cloud-device stub screens, from the dashboard's solid-miner value. */
public class SolidMinerActivityTest extends AppHarness {

    @Test
    public void devicesListedManageLeadsToInstallAddChecksInput() {
        MiningActivityTest.login(MiningActivityTest.ME);
        MiningActivity mining = launch(MiningActivity.class);
        // The dashboard opens with a dialog, and its 稍等再说 button must be pressed before the value
        // underneath can be tapped.
        MiningActivityTest.tapDialog("稍等再说");
        click(mining, R.id.shiti_value);
        SolidMinerActivity devices = next(mining, SolidMinerActivity.class);
        assertTrue(screenText(devices), screenText(devices).contains("已连接"));
        assertTrue(screenText(devices), screenText(devices).contains("未连接"));
        tapRow(devices.getWindow().getDecorView(), 0, R.id.btn_item_solid_miner_device_manage);
        assertEquals("监测未安装划算云，请先安装划算云", toast());
        Intent download = shadowOf(devices).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith(".apk"));

        tapMenu(devices);
        AddSolidMinerActivity add = next(devices, AddSolidMinerActivity.class);
        click(add, R.id.btn_activity_add_solid_miner_ok);
        assertEquals("请输入设备ID", toast());
        // With only the ID filled, the same button moves on to the password check, so the two
        // toasts also show the order of the checks.
        type(add, R.id.et_activity_add_solid_miner_id, "D1");
        click(add, R.id.btn_activity_add_solid_miner_ok);
        assertEquals("请输入设备密码", toast());
    }
}
