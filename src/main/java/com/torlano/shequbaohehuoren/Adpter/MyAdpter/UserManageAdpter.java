/*
 * Lists customers (UserMDate) with name, amount, date, order count and photo. Recycled rows are
 * reused through a ViewHolder kept in each row's tag. Every bound field is rewritten on each call,
 * including the photo, which goes through the inherited loadImage.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.UserMDate;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class UserManageAdpter extends ShequbaoBaseAdpter<UserMDate> {

    public UserManageAdpter(List<UserMDate> mData, Context mContext) {
        super(mData, mContext);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, List<UserMDate> data, LayoutInflater inflater, Context mContext) {
        ViewHolder viewHolder=null;
        // A new row is inflated and its five views are looked up once. A recycled row gets its
        // holder back from the tag, which relies on convertView always having been built by this
        // method.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=inflater.inflate(R.layout.user_manage_item,null);
            viewHolder.user_manage_tv_name=convertView.findViewById(R.id.user_manage_tv_name);
            viewHolder.user_manage_tv_price=convertView.findViewById(R.id.user_manage_tv_price);
            viewHolder.user_manage_tv_date=convertView.findViewById(R.id.user_manage_tv_date);
            viewHolder.user_manage_tv_num=convertView.findViewById(R.id.user_manage_tv_num);
            viewHolder.user_manage_ic=convertView.findViewById(R.id.user_manage_ic);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // All four text fields are reset on every call so a recycled row shows only the current
        // customer's values.
        viewHolder.user_manage_tv_name.setText(data.get(position).getNick_name());
        viewHolder.user_manage_tv_price.setText(data.get(position).getMember_money());
        viewHolder.user_manage_tv_date.setText(data.get(position).getDtime());
        viewHolder.user_manage_tv_num.setText(data.get(position).getOrder_num());

        // The photo value is passed to the inherited loadImage on every bind, recycled rows
        // included, so the image view is pointed at this customer's photo each time.
        loadImage(viewHolder.user_manage_ic,data.get(position).getPhoto());

        return convertView;
    }
    /**
     * Keeps a row's five views between recycles, and the inline notes give each view's meaning.
     */
    class ViewHolder{
        ImageView user_manage_ic;//头像
        TextView user_manage_tv_name;//客户名字
        TextView user_manage_tv_price;//金额
        TextView user_manage_tv_date;//时间
        TextView user_manage_tv_num;//订单数量
    }
}
