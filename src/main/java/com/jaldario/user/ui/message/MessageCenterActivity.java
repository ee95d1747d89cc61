package com.jaldario.user.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.user.R;
import com.jaldario.user.bean.NotifyTypeEntity;
import com.jaldario.user.net.HttpUtil;
import com.jaldario.user.net.ResponseCallback;
import com.jaldario.user.ui.activity.MessageDetailsActivity;
import com.jaldario.user.utils.UiUtil;
import com.jaldario.user.v2.base.BaseActivity;
import com.jaldario.user.v2.base.BasePresenter;
import com.jaldario.user.view.BadgeView;

import java.util.ArrayList;

public class MessageCenterActivity extends BaseActivity {


    @Bind(R.id.name1)
    TextView name1;
    @Bind(R.id.time1)
    TextView time1;
    @Bind(R.id.detail1)
    TextView detail1;
    @Bind(R.id.message_layout1)
    LinearLayout messageLayout1;
    @Bind(R.id.name2)
    TextView name2;
    @Bind(R.id.time2)
    TextView time2;
    @Bind(R.id.detail2)
    TextView detail2;
    @Bind(R.id.message_layout2)
    LinearLayout messageLayout2;
    @Bind(R.id.name3)
    TextView name3;
    @Bind(R.id.time3)
    TextView time3;
    @Bind(R.id.detail3)
    TextView detail3;
    @Bind(R.id.message_layout3)
    LinearLayout messageLayout3;
    private BadgeView badge1,badge2,badge3;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("消息");
        setStatusBar(true, -1);
    }

    @Override
    public void onResume() {
        super.onResume();
        HttpUtil.post(context, "/ssQueryMessageTypeList/1.0/", null, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ArrayList<NotifyTypeEntity> list = new Gson().fromJson(s, new TypeToken<ArrayList<NotifyTypeEntity>>() {
                }.getType());
                for (NotifyTypeEntity notifyTypeEntity : list){
                    int numb = notifyTypeEntity.getNoReadNumber();
                    if (notifyTypeEntity.getMessageType()==1){
                        time1.setText(notifyTypeEntity.getUpdateTime());
                        detail1.setText(notifyTypeEntity.getMessageTitle());
                        if (badge1==null){
                            badge1 = createBadge(messageLayout1, numb);
                        }else {
                            if (numb>0){
                                badge1.show();
                            }else {
                                badge1.hide();
                            }
                        }
                    }
                    // types 6 and 7 share the second row
                    if (notifyTypeEntity.getMessageType()==6||notifyTypeEntity.getMessageType()==7){
                        time2.setText(notifyTypeEntity.getUpdateTime());
                        detail2.setText(notifyTypeEntity.getMessageTitle());
                        if (badge2==null){
                            badge2 = createBadge(messageLayout2, numb);
                        }else {
                            if (numb>0){
                                badge2.show();
                            }else {
                                badge2.hide();
                            }
                        }
                    }
                    if (notifyTypeEntity.getMessageType()==5){
                        time3.setText(notifyTypeEntity.getUpdateTime());
                        detail3.setText(notifyTypeEntity.getMessageTitle());
                        if (badge3==null){
                            badge3 = createBadge(messageLayout3, numb);
                        }else {
                            if (numb>0){
                                badge3.show();
                            }else {
                                badge3.hide();
                            }
                        }
                    }
                }
            }
        });
    }


    private BadgeView createBadge(View tab,int numb) {
        BadgeView badgeView = new BadgeView(this, tab);
        badgeView.setText(String.valueOf(numb));
        badgeView.setBadgePosition(2);
        badgeView.setTextSize(9);
        badgeView.setTextColor(UiUtil.getColor2(R.color.white));
        badgeView.setBadgeBackgroundColor(UiUtil.getColor2(R.color.red));
        if (numb>0){
            badgeView.show();
        }else {
            badgeView.hide();
        }
        return badgeView;
    }


    @OnClick({R.id.message_layout1, R.id.message_layout2, R.id.message_layout3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_layout1:
                Intent intent1 = new Intent(this, MessageDetailsActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);
                break;
            case R.id.message_layout2:
                Intent intent2 = new Intent(this, MessageDetailsActivity.class);
                intent2.putExtra("type",6);
                startActivity(intent2);
                break;
            case R.id.message_layout3:
                Intent intent3 = new Intent(this, MessageDetailsActivity.class);
                intent3.putExtra("type", 5);
                startActivity(intent3);
                break;
        }
    }
}
