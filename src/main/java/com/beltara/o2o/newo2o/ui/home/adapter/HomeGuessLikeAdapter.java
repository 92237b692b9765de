/*
 * Binds a list of goods to rows of a list view. The caller passes in the list with setResult and
 * getCount reports its size. getView inflates a new row layout each time and copies one entity's
 * name, current and original prices, tags, sales count and distance into it. It then loads the
 * entity's icon through Glide with a rounded transform. The adapter holds the caller's own list,
 * so the rows change only after the caller asks the adapter to redraw.
 */
package com.beltara.o2o.newo2o.ui.home.adapter;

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
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.ViewHolder;
import com.beltara.o2o.newo2o.utils.viewutils.GlideRoundTransform;

import java.util.ArrayList;

public class HomeGuessLikeAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before setResult is called. setResult swaps in the
     * caller's list without notifying observers, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    private ArrayList<StoteGoodsEntity> result = new ArrayList<>();

    public void setResult(ArrayList<StoteGoodsEntity> result) {
        this.result = result;
    }

    private Context context;

    public HomeGuessLikeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.viewholder_main_guess_like, parent, false);
        ImageView img = ViewHolder.get(itemView, R.id.img);
        TextView tv_order_title = ViewHolder.get(itemView, R.id.tv_order_title);
        TextView tv_order_sub = ViewHolder.get(itemView, R.id.tv_order_sub);
        TextView tv_distance = ViewHolder.get(itemView, R.id.tv_destance);
        TextView tv_order_money = ViewHolder.get(itemView, R.id.tv_order_money);
        TextView tv_order_org_money = ViewHolder.get(itemView, R.id.tv_order_org_money);
        TextView tv_order_num = ViewHolder.get(itemView, R.id.tv_order_num);
        tv_order_title.setText(result.get(position).getName());
        tv_order_money.setText(result.get(position).getCurrent_price() + "元");
        tv_order_org_money.setText((result.get(position).getOrigin_price()) + "元");
        // When the tags are null or empty the subtitle is cleared. Otherwise the tags are shown as
        // text.
        if (StringUtil.isNullOrEmpty(result.get(position).getTags())) {
            tv_order_sub.setText("");
        } else {
            tv_order_sub.setText("" + result.get(position).getTags());
        }
        tv_order_num.setText("已售" + result.get(position).getBuy_count()+"份");
        double distans = result.get(position).getDistance();

        // Distances above 1.0 are shown in km with two decimals, e.g. 1.5 gives "< 1.50 Km". A
        // distance of 1.0 or less is multiplied by 1000 and cast to int, which drops any fraction,
        // e.g. 0.5 gives "< 500 m".
        if (distans > 1.0) {
            tv_distance.setText("< "+String.format("%.2f", distans) + " Km");
        } else {
            tv_distance.setText("< "+(int) (distans * 1000) + " m");
        }
        // A distance of exactly 0 still gets "< 0 m" from the branch above, but the view is then
        // hidden. Any other value makes the view visible again.
        if (distans == 0) {
            tv_distance.setVisibility(View.GONE);
        } else {
            tv_distance.setVisibility(View.VISIBLE);
        }
        // The icon load goes through GlideRoundTransform before Glide puts it into the row's
        // ImageView.
        Glide.with(context).load(result.get(position).getIcon()).transform(new GlideRoundTransform(context)).into(img);

        return itemView;
    }
}
