/*
 * Gives tab fragments a one-time setup and shared helpers. onCreateView builds the root view only
 * once: it injects views, runs initView, setEvent and initData, and calls nowork when the network
 * is unavailable. Later calls return the cached view after detaching it from any old parent. The
 * handler passes every message to the abstract getMessage, and a single Toast is reused for short
 * and long messages.
 */
package com.beltara.o2o.newo2o.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    /**
     * Kept across onCreateView calls, so the view built on first use is reused each time the
     * fragment is shown again.
     */
    protected View contentView;

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getMessage(msg, msg.what);
        }
    };
    private Toast mToast;//防止连续弹出

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs only on the first call; a fragment shown again keeps its views and state, and its
        // hooks are not run again.
        if (contentView == null) {
            context = getActivity();
            contentView = x.view().inject(this, inflater, container);
            initView(contentView);
            setEvent();
            initData();
            // Called after initData, only on first creation, and only when no network is
            // available.
            if(!MyApplication.isNetworkAvailable(context)) {
                nowork();
            }
        }
        /*
         * 因为共用一个Fragment视图,所以当前这个视图已被加载到Activity中,必须先清除后再加入Activity
         * 否则报错,视图被拨乱
         */
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }
    //用来监听网络全部断开使用
    protected void nowork() {}

    protected abstract void initView(View view);
    protected abstract void setEvent();
    protected abstract void initData();
    protected abstract void getMessage(Message msg, int what);

    /**
     * 短时toast处理
     * @param text
     * @param context
     */
    public void showShortToast(String text, Context context) {
        // The first call creates the toast with the given context; later calls change text and
        // duration so messages replace each other.
        if (null == mToast) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 长时toast处理
     * @param text
     * @param context
     */
    public void showLongToast(String text, Context context) {
        if (null == mToast) {
            mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }


    /**
     * 退出取消toast
     */
    public void cancelToast() {
        if (null != mToast) {
            mToast.cancel();
        }
    }

}
