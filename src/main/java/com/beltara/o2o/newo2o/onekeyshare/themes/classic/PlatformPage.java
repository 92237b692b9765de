/*
 * Builds the share panel as a dialog pinned to the bottom of the screen, holding a grid of the
 * cells from OnekeyShareThemeImpl. Subclasses supply the adapter and with it the column count. A
 * requested orientation is applied to the host activity while the dialog is open and restored when
 * it is dismissed. A tapped cell closes the dialog and is handed back to the impl.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

/**
 * 经典主题的平台页：底部弹出的对话框，格子列出各平台和自定义按钮
 */
public abstract class PlatformPage {
    protected final OnekeyShareThemeImpl impl;
    /**
     * Stays unspecified unless a request method runs before onCreate, which reads this value once.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public Context getContext() {
        return impl.getContext();
    }

    /** 面板打开期间界面保持横屏 */
    public void requestLandscapeOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /** 面板打开期间界面保持竖屏 */
    public void requestPortraitOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public void onCreate() {
        // The adapter and the click handler use this same list, so grid positions map one to one
        // to cells.
        final ArrayList<Object> cells = impl.getCells();
        final Dialog dialog = new Dialog(getContext());
        View page = LayoutInflater.from(getContext()).inflate(R.layout.share_platform_page, null);
        GridView grid = (GridView) page.findViewById(R.id.share_grid);
        PlatformPageAdapter adapter = newAdapter(cells);
        grid.setNumColumns(adapter.getColumnCount());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss runs first, so the panel closes and the orientation is restored before
                // the share starts.
                dialog.dismiss();
                impl.onCellClick(view, cells.get(position));
            }
        });
        page.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Orientation can only be set through an Activity; with any other context the request is
        // ignored.
        if (getContext() instanceof Activity) {
            final Activity activity = (Activity) getContext();
            // Saved so the dismiss listener can restore the activity's own setting.
            final int oldOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(orientation);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    activity.setRequestedOrientation(oldOrientation);
                }
            });
        }
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(page);
        dialog.show();
        // Applied after show: full width, content height, anchored to the bottom.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> cells);
}
