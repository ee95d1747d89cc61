/*
 * Backs a ListView of saved delivery addresses, where each row shows the receiver, the phone, the
 * assembled address text and a default marker, plus default, edit and delete views that report
 * clicks. getView reuses rows through a ViewHolder kept in the row's tag. It then stores the row
 * position in the tag of each of the three action views and makes the adapter their click
 * listener. onClick reads that position back and hands the clicked view and position to the single
 * registered OnAddressActionListener, which tells the actions apart by the view.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.AddressEntity;
import com.jaldario.user.utils.CityDatabase;

import java.util.ArrayList;

/**
 * 地址管理适配器
 */
public class AddressManagerAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private ArrayList<AddressEntity> addresses;
    /**
     * Loaded once in the constructor and shared by every row; bindItem resets a drawable's bounds
     * before putting it on a row.
     */
    private Drawable uncheckedDrawable,checkedDrawable;//默认地址CheckBox和非默认地址CheckBox的两种背景图片

    //地址管理是设为默认、编辑、删除的Action监听事件
    private OnAddressActionListener listener;
    /**
     * Only one listener is kept, so a later call replaces the earlier one; clicks are ignored
     * while it is null.
     */
    public void setOnAddressActionListener(OnAddressActionListener listener){
        this.listener = listener;
    }

    /**
     * 构造方法
     * @param context 传入的activity上下文Context
     * @param addresses 要显示的地址集合
     */
    public AddressManagerAdapter(Context context, ArrayList<AddressEntity> addresses){
        this.context = context;
        this.addresses = addresses;
        // Both drawables come from the context's resources, so the context must be non-null when
        // the adapter is built.
        checkedDrawable = this.context.getResources().getDrawable(R.drawable.ic_checked);//CheckBox点中的样式
        uncheckedDrawable = this.context.getResources().getDrawable(R.drawable.ic_unchecked);//CheckBox的未选中样式

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return addresses==null?0:this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses==null?null:this.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return addresses==null?0:position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_address_manager_listview,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        //三个TextView的点击事件监听
        holder.mIsDefaultAddress.setOnClickListener(this);
        // The position is rewritten on every bind because a recycled row may have shown another
        // address; onClick unboxes it as an Integer.
        holder.mIsDefaultAddress.setTag(position);
        holder.mAddressManagerEdit.setOnClickListener(this);
        holder.mAddressManagerEdit.setTag(position);
        holder.mAddressManagerDelete.setOnClickListener(this);
        holder.mAddressManagerDelete.setTag(position);

        bindItem(holder,position);

        return convertView;
    }

    private void bindItem(ViewHolder holder, int position) {
        AddressEntity entity = this.addresses.get(position);
        holder.mAddressManagerNameTv.setText(entity.getAcceptName());//接收地址的人
        holder.mAddressManagerPhoneTv.setText(entity.getMobile());//接收的手机号码
        //获取地址的拼装效果
        if ("1234567890".indexOf(entity.getProvinceId().substring(0,1))>=0) {
            String province = CityDatabase.findAreaName(this.context, entity.getProvinceId());
            String city = CityDatabase.findAreaName(this.context, entity.getCityId());
            String county = CityDatabase.findAreaName(this.context, entity.getCountyId());
            // Parts are joined with single spaces: the province, city and county names, then the
            // street text.
            holder.mAddressManagerAddressTv.setText(province + " " + city + " " + county + " " + entity.getAddress());
        }else {
            holder.mAddressManagerAddressTv.setText(entity.getProvinceId() + " " + entity.getCityId() + " " + entity.getCountyId() + " " + entity.getAddress());
        }

        // The default flag is compared with the exact string "true", and any other value shows the
        // unchecked style; isDefault must not return null.
        if(entity.isDefault().equals("true")){
            checkedDrawable.setBounds(0,0,checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumHeight());
            holder.mIsDefaultAddress.setCompoundDrawables(checkedDrawable,null,null,null);
            holder.mIsDefaultAddress.setText("默认地址");
        }else{
            uncheckedDrawable.setBounds(0,0,checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumHeight());
            holder.mIsDefaultAddress.setCompoundDrawables(uncheckedDrawable, null, null, null);
            holder.mIsDefaultAddress.setText("设为默认");
        }
    }

    //ListViewItem各个控件的点击事件监听
    @Override
    public void onClick(View v) {
        // Reads the Integer position stored in the tag by getView for this same view.
        int position = (int) v.getTag();
        if(listener!=null){
            listener.onAction(v,position);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they must not be private.
     */
    class ViewHolder{
        @Bind(R.id.address_manager_name_tv)
        TextView mAddressManagerNameTv;
        @Bind(R.id.address_manager_phone_tv)
        TextView mAddressManagerPhoneTv;
        @Bind(R.id.address_manager_address_tv)
        TextView mAddressManagerAddressTv;
        @Bind(R.id.is_default_address)
        TextView mIsDefaultAddress;
        @Bind(R.id.address_manager_delete)
        TextView mAddressManagerDelete;
        @Bind(R.id.address_manager_edit)
        TextView mAddressManagerEdit;
        ViewHolder(View view){ ButterKnife.bind(this,view);}
    }

    //地址管理设为默认、编辑、删除的Action监听事件  接口
    public interface OnAddressActionListener{
        /**
         * v is the clicked view itself, so the listener can tell default, edit and delete apart by
         * its id; position indexes the address list.
         */
        void onAction(View v,int position);
    }

}
