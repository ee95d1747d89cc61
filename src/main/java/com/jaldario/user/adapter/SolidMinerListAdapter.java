/*
 * Lists miner devices from a list of strings, one item layout per entry, each with a status, an
 * unbind button and a device-management button. convert passes each row to bindMiner, which writes
 * fixed label texts, picks the connection status from the row position and wires the two buttons.
 * The string item itself is not read while binding.
 */
package com.jaldario.user.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldario.user.R;
import com.jaldario.user.utils.AppUtils;
import com.jaldario.user.utils.ToastUtil;
import com.jaldario.user.utils.UiUtil;

import java.util.List;

public class SolidMinerListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Package of the companion app launched by the management button.
     */
    private static final String HSY_PACKAGE = "com.jaldario.hsy";

    public SolidMinerListAdapter(@Nullable List<String> data) {
        super(R.layout.item_solid_miner_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        bindMiner(holder, item);
    }

    protected void bindMiner(BaseViewHolder holder, String bean) {
        TextView tvName = (TextView) holder.getView(R.id.tv_item_solid_miner_name);
        TextView tvVolume = (TextView) holder.getView(R.id.tv_item_solid_miner_volume);
        TextView tvTime = (TextView) holder.getView(R.id.tv_item_solid_miner_time);
        TextView tvSpeed = (TextView) holder.getView(R.id.tv_item_solid_miner_speed);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_item_solid_miner_status);
        Button btnUnbind = (Button) holder.getView(R.id.btn_item_solid_miner_unbind);
        Button btnManage = (Button) holder.getView(R.id.btn_item_solid_miner_device_manage);

        tvName.setText("设备名称：");
        tvVolume.setText("昨日容量：");
        tvTime.setText("昨日时长：");
        tvSpeed.setText("设备昨日上行速度：");

        // Even layout positions get the red connected status with unbind enabled; odd positions
        // get the green not-connected status with unbind disabled. For example, the third row, at
        // position 2, shows as connected.
        if (holder.getLayoutPosition() % 2 == 0) {
            tvStatus.setTextColor(UiUtil.getColor2(R.color.red));
            tvStatus.setText("已连接");
            btnUnbind.setEnabled(true);
        } else {
            tvStatus.setTextColor(UiUtil.getColor2(R.color.green));
            tvStatus.setText("未连接");
            btnUnbind.setEnabled(false);
        }

        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind click only shows a toast.
                ToastUtil.showShortToast("解绑");
            }
        });
        btnManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the companion app is not installed, a toast is shown and the download link
                // is opened with ACTION_VIEW. Otherwise the app's launch intent is started.
                if (!AppUtils.isAppInstalled(mContext, "com.jaldario.hsy")) {
                    ToastUtil.showShortToast("监测未安装划算云，请先安装划算云");
                    Uri uri = Uri.parse("http://img.shop.example/h5/apkfile/user_v2.8.8.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } else {
                    // Failures while resolving or starting the launch intent are printed and
                    // otherwise ignored, so the click then does nothing visible.
                    try {
                        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(HSY_PACKAGE);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }
}
