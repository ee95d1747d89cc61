/*
 * Feeds a ListView of achievement rows from a list of AchievementEntity items. getView inflates a
 * row only when no recycled view is offered, stores a ButterKnife ViewHolder in the view tag, and
 * bindItem then rewrites every field of that holder. The list is shared by reference with the
 * caller, so clearAchievements empties the caller's list as well, and the count follows any
 * outside change. A null list is treated as empty by the count, item and id methods.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.AchievementEntity;
import com.jaldario.user.utils.ScreenUtils;
import com.jaldario.user.utils.UiUtil;

import java.util.ArrayList;

public class MyAchievementAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AchievementEntity> achievements;

    /**
     * Both gender icons are loaded once per adapter instance, in the constructor.
     */
    private Drawable maleIcon;

    private Drawable femaleIcon;

    public MyAchievementAdapter(Context context, ArrayList<AchievementEntity> achievements) {
        this.context = context;
        this.achievements = achievements;

        this.loadGenderIcons();
    }

    /**
     * Empties the shared list in place. notifyDataSetChanged is not called here, so the caller
     * must refresh the view.
     */
    public void clearAchievements() {
        if (this.achievements != null) {
            this.achievements.clear();
        }
    }


    /**
     * Each drawable gets bounds equal to its minimum size, because a Drawable draws nothing until
     * its bounds are set.
     */
    public void loadGenderIcons() {

        this.maleIcon = this.context.getResources().getDrawable(R.drawable.male);
        this.femaleIcon = this.context.getResources().getDrawable(R.drawable.female);
        this.maleIcon.setBounds(0, 0, this.maleIcon.getMinimumWidth(), this.maleIcon.getMinimumHeight());
        this.femaleIcon.setBounds(0, 0, this.femaleIcon.getMinimumWidth(), this.femaleIcon.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return this.achievements == null ? 0 : this.achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return this.achievements == null ? null : this.achievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the list changes.
        return this.achievements == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds its ViewHolder in the tag, so only new rows are inflated
        // and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_achievement_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        this.bindItem(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindItem(int position, ViewHolder viewHolder) {
        AchievementEntity achievement = this.achievements.get(position);

        // The avatar side scales with screen width against a 640-pixel baseline. For example, 720
        // * 90 / 640 = 101 px after integer division.
        int px = ScreenUtils.getScreenWidth(context) * 90 / 640;
        LinearLayout.LayoutParams llPs = new LinearLayout.LayoutParams(px, px);
        viewHolder.mIcHome.setLayoutParams(llPs);

        // An avatar URL loads through UiUtil. A missing one falls back to the default icon, so a
        // recycled row never keeps an old avatar.
        if (!TextUtils.isEmpty((achievement.getHead_ico()))) {
            UiUtil.loadImage(context, achievement.getHead_ico() + "", viewHolder.mIcHome);
        } else {
            viewHolder.mIcHome.setImageDrawable(context.getResources().getDrawable(R.drawable.my_default_ico));
        }

        if (TextUtils.isEmpty(achievement.getNick_name())) {
            viewHolder.mName.setText("");
        } else {
            viewHolder.mName.setText(achievement.getNick_name());
        }

        // Types "2" to "4" pick a badge. An empty type, "1", or any other value shows no badge in
        // img2.
        viewHolder.img2.setImageDrawable(null);
        if (!TextUtils.isEmpty(achievement.getUser_type()) && !achievement.getUser_type().equals("1")) {
            if (achievement.getUser_type().equals("2")) {
                viewHolder.img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.shang));
            } else if (achievement.getUser_type().equals("3")) {
                viewHolder.img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.yun));
            } else if (achievement.getUser_type().equals("4")) {
                viewHolder.img2.setImageDrawable(context.getResources().getDrawable(R.mipmap.fu));
            }
        }

        // Only terms "0" to "3" set img. Any other term leaves img as the recycled row last had
        // it.
        switch (achievement.getTerm()) {
            case "0":
                viewHolder.img.setVisibility(View.INVISIBLE);
                break;
            case "1":
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.vv1));
                break;
            case "2":
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.vv2));
                break;
            case "3":
                viewHolder.img.setVisibility(View.VISIBLE);
                viewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.vv3));
                break;
        }

        // The shown name falls back to the nickname when the real name is empty.
        String attestationName = achievement.getRealName();
        if (TextUtils.isEmpty(attestationName)) {
            attestationName = achievement.getNick_name();
        }
        viewHolder.mIdNumber.setText("认证姓名:" + attestationName);
        // The count is inserted into the format pattern stored in the achievement_grade_and_number
        // string resource.
        viewHolder.mAchievementGradeAndNumber.setText(String.format(this.context.getString(R.string.achievement_grade_and_number), achievement.getNum()));
    }

    static class ViewHolder {

        @Bind(R.id.ic_home)
        ImageView mIcHome;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.id_number)
        TextView mIdNumber;
        @Bind(R.id.achievement_grade_and_number)
        TextView mAchievementGradeAndNumber;

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.img2)
        ImageView img2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
