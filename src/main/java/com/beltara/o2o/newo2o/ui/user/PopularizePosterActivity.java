/*
 * Shows the member's name and promotion QR code from the user info stored under USER_INFO in
 * shared preferences, with Glide loading the QR image, and its button leads on to
 * UserPopularizeActivity; getMessage and setEvent do nothing here.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.bumptech.glide.Glide;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 推广海报：升级后的会员名和推广二维码
 */
@ContentView(R.layout.activity_popularize_poster)
public class PopularizePosterActivity extends BaseActivity {
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.img)
    ImageView img;

    @Override
    protected void getMessage(Message msg, int what) {

    }

    @Override
    protected void initView() {
        initTitle("推广海报");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // BecomePartnerActivity 刚保存的会员资料
        UserInfoEntity userInfoEntity = sharedPreferencesUtils.getObject("USER_INFO", UserInfoEntity.class);
        tv_name.setText(userInfoEntity.getMEMBERNAME());
        if (userInfoEntity.getImgList() != null) {
            for (ImgListEntity imgListEntity : userInfoEntity.getImgList()) {
                // The loop stops at the first entry typed QRCODE; if ImgList is null or has no
                // such entry, nothing is loaded and the ImageView keeps what the layout gave it.
                if (imgListEntity.getImgtype().equals("QRCODE")) {
                    Glide.with(context).load(imgListEntity.getImage()).into(img);
                    break;
                }
            }
        }
    }

    /**
     * 保存、分享推广码
     */
    @Event(R.id.btn_popu)
    private void onClick(View view) {
        // No extras are passed, so the new screen gets nothing from this one.
        startActivity(new Intent(context, UserPopularizeActivity.class));
    }
}
