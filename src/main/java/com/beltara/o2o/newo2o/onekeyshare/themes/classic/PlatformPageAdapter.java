/*
 * Base grid adapter for the share panel that reads the shared cell list by position. A
 * CustomerLogo cell shows its own bitmap and label. Any other cell is treated as a Platform and
 * shows a drawn oval with its name. Subclasses only choose the column count.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.onekeyshare.CustomerLogo;

import java.util.ArrayList;

/**
 * 平台页的格子：平台显示圆形图标和名称，自定义按钮显示它的图标和文字
 */
public abstract class PlatformPageAdapter extends BaseAdapter {
    protected final PlatformPage page;
    protected final ArrayList<Object> cells;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    /** 每行格数 */
    public abstract int getColumnCount();

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused and only the icon and label are rewritten, so every branch
        // must set both.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(page.getContext()).inflate(R.layout.share_cell, parent, false);
        ImageView icon = (ImageView) cell.findViewById(R.id.share_cell_icon);
        TextView label = (TextView) cell.findViewById(R.id.share_cell_label);
        Object item = cells.get(position);
        if (item instanceof CustomerLogo) {
            icon.setImageBitmap(((CustomerLogo) item).logo);
            label.setText(((CustomerLogo) item).label);
        } else {
            // Anything that is not a CustomerLogo is cast here, so the list must hold only these
            // two types.
            Platform platform = (Platform) item;
            // A new oval drawable is built on each bind instead of a platform image.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.rgb(0x1A, 0xAD, 0x19));
            icon.setImageDrawable(circle);
            // The Wechat platform name is replaced by a Chinese label; other platforms show their
            // raw name.
            label.setText(Wechat.NAME.equals(platform.getName()) ? "微信" : platform.getName());
        }
        return cell;
    }
}
