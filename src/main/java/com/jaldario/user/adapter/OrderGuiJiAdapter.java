/*
 * Shows a list of GuiJiEntity entries, each row with two plain views, an icon, a title and a time.
 * getView recycles rows through a ViewHolder kept as the row's tag and resets every colour and
 * icon to the default look. It then highlights the first entry and turns view1 of the first row
 * and view2 of the last row white. The add, remove and clear methods change the list in place
 * without refreshing, so the caller has to call notifyDataSetChanged afterwards.
 */
package com.jaldario.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldario.user.R;
import com.jaldario.user.bean.GuiJiEntity;

import java.util.ArrayList;

public class OrderGuiJiAdapter extends BaseAdapter {

    Context context;
    /**
     * The empty list is replaced by the constructor's argument, so the adapter works on the
     * caller's list, and changes made here show in it.
     */
    ArrayList<GuiJiEntity> entities=new ArrayList<>();

    public OrderGuiJiAdapter(Context context, ArrayList<GuiJiEntity> entities) {
        this.entities = entities;
        this.context=context;
    }
    public void addEntities(ArrayList<GuiJiEntity> entitie){
        if (entitie!=null){
            this.entities.addAll(entitie);
        }
    }
    /**
     * Guards only against a null list; a position outside 0..size-1 makes ArrayList.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeEntity(int position){
        if (entities!=null){
            this.entities.remove(position);
        }
    }
    public void clearEntities(){
        this.entities.clear();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_order_guiji_item,parent,false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder= (ViewHolder) convertView.getTag();
        GuiJiEntity entity=entities.get(position);
        // Defaults are applied again on every bind because a recycled row may still carry the
        // first row's highlight or the last row's white view2.
        holder.view1.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        holder.view2.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
        holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.order_guiji_not_focus));
        holder.title.setTextColor(context.getResources().getColor(R.color.text_color_grade2));
        // With a single entry, position 0 is also the last, so that row gets the focus icon, a
        // white view1 and a white view2.
        if(position==0){
            holder.img.setImageDrawable(context.getResources().getDrawable(R.drawable.order_guijifocus));
            holder.title.setTextColor(context.getResources().getColor(R.color.text_button_color_ff));
            holder.view1.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if(position==entities.size()-1){
            holder.view2.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.title.setText(entity.getContent());
        holder.time.setText(entity.getTime());
        return convertView;
    }
    static class ViewHolder {
        @Bind(R.id.view1)
        View view1;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.view2)
        View view2;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
