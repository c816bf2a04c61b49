/*
 * Lists withdrawal accounts from TixianZhanghao records in rows of the tixianzhuanghao_item
 * layout, each with a type name, an account string and a type icon. Rows are reused through the
 * ViewHolder kept in the view's tag, so only new rows run the findViewById lookups.
 */
package com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianZhanghao;
import com.torlano.shequbaohehuoren.R;

import java.util.List;

public class TixianZhanghaoAdpter extends ShequbaoBaseAdpter<TixianZhanghao> {

    public TixianZhanghaoAdpter(List<TixianZhanghao> mData, Context mContext) {
        super(mData, mContext);
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent, List<TixianZhanghao> data, LayoutInflater inflater, final Context mContext) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tixianzhuanghao_item, null);

            viewHolder.tixianzhanghao_tv_name = (TextView) convertView.findViewById(R.id.tixianzhanghao_tv_name);

            viewHolder.tixianzhanghao_tv_zhanghao = (TextView) convertView.findViewById(R.id.tixianzhanghao_tv_zhanghao);

            viewHolder.tixianzhanghao_iv_ic = (ImageView) convertView.findViewById(R.id.tixianzhanghao_iv_ic);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The type string also serves as the row's name label.
        viewHolder.tixianzhanghao_tv_name.setText(data.get(position).getType());
        viewHolder.tixianzhanghao_tv_zhanghao.setText(data.get(position).getAccount());
        // The icon is fetched by passing the image view and the record's type_icon value to the
        // base adapter's loadImage. Because rows are reused, this runs on every bind, so each
        // request targets the record now at this position.
        loadImage(viewHolder.tixianzhanghao_iv_ic,data.get(position).getType_icon());

        return convertView;
    }

    class ViewHolder {
        TextView tixianzhanghao_tv_name;
        TextView tixianzhanghao_tv_zhanghao;
        ImageView tixianzhanghao_iv_ic;
    }
}
