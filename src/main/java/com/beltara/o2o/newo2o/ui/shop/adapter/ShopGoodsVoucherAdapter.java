/*
 * Adapts voucher goods to list rows, each showing name, sold count, current price and the origin
 * price prefixed with "代". Every row also shows a rounded icon loaded by Glide. Rows are recycled
 * through convertView, with the looked-up views cached in a ViewHolder stored as the view's tag.
 * It uses the same layout and entity as the group-purchase adapter and differs only in the
 * origin-price label.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.StoteGoodsEntity;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;

import java.util.List;

/*
  团购，代金券共用一个数据实体类
 */

public class ShopGoodsVoucherAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Context context;
    private List<StoteGoodsEntity> items;

    public ShopGoodsVoucherAdapter(Context context, List<StoteGoodsEntity> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only a fresh row is inflated and has its views looked up; a recycled row gets its holder
        // back from the tag, so every field must be set again below.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.viewholder_store_lits, null);
            vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            vh.tv_bulk_name = (TextView) convertView.findViewById(R.id.tv_bulk_name);
            vh.tv_bulk_unit_price = (TextView) convertView.findViewById(R.id.tv_bulk_unit_price);
            vh.tv_bulk_voucher = (TextView) convertView.findViewById(R.id.tv_bulk_voucher);
            vh.tv_bulk_sold = (TextView) convertView.findViewById(R.id.tv_bulk_sold);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final StoteGoodsEntity item = items.get(position);

        vh.tv_bulk_name .setText(item.getName());
        vh.tv_bulk_sold.setText("已销售" + item.getBuy_count());
        vh.tv_bulk_unit_price.setText(item.getCurrent_price() + "元");
        // Origin price 50 shows as "代50元", next to a current price shown as e.g. "30元".
        vh.tv_bulk_voucher.setText("代" + item.getOrigin_price() + "元");
        // Reloading on each bind replaces whatever image a recycled row showed before.
        Glide.with(context).load(item.getIcon()).transform(new GlideRoundTransform(context)).into(vh.iv_img);

        return convertView;
    }


    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    protected class ViewHolder {
        ImageView iv_img;
        TextView tv_bulk_name, tv_bulk_voucher, tv_bulk_unit_price, tv_bulk_sold;
    }
}
