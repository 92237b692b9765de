/*
 * Shows and edits the signed-in member's account. onResume requests the member profile with code
 * 333030, and getMessage caches it under "USER_INFO" and fills in nickname, phone, member type and
 * avatar. A picked gallery image is copied to a cache file and uploaded as the avatar, and the
 * 10086 reply triggers a fresh profile request. Logout sends a request, and its 333031 reply
 * clears the saved login that LoginActivity wrote before closing the page.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.FileUtils;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.Arrays;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的账户：头像、昵称、手机号、修改密码、会员升级、退出登录
 */
@ContentView(R.layout.activity_my_account)
public class MyAccountActivity extends BaseActivity {
    private static final int PICK_IMAGE = 1;
    /**
     * USERTYPE "1"-"4" 的名称
     */
    private static final String[] USER_TYPES = {"消费股东", "会员店", "企业合伙人", "个人合伙人"};

    @ViewInject(R.id.iv_photo)
    CircleImageView iv_photo;
    @ViewInject(R.id.tv_nick_name)
    TextView tv_nick_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_user_type)
    TextView tv_user_type;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // 会员资料：刷新缓存并显示
            case 333030:
                UserInfoEntity userInfoEntity = JSON.parseObject((String) msg.obj, UserInfoEntity.class);
                sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
                tv_nick_name.setText(userInfoEntity.getMEMBERNAME());
                tv_phone.setText(userInfoEntity.getMOBILE());
                // USERTYPE "1" to "4" maps to index 0 to 3 of USER_TYPES; for example, "3" gives
                // index 2 and the third name. Any other value, including null, gives -1 and an
                // empty label.
                int type = Arrays.asList("1", "2", "3", "4").indexOf(userInfoEntity.getUSERTYPE());
                tv_user_type.setText(type < 0 ? "" : USER_TYPES[type]);
                // Scanning from the end finds the last TXTP entry first. With no TXTP entry, or a
                // null list, the avatar view is left unchanged.
                if (userInfoEntity.getImgList() != null) {
                    // 最后一张 TXTP 图片是头像
                    for (int i = userInfoEntity.getImgList().size() - 1; i >= 0; i--) {
                        ImgListEntity imgListEntity = userInfoEntity.getImgList().get(i);
                        if (imgListEntity.getImgtype().equals("TXTP")) {
                            Glide.with(context).load(imgListEntity.getImage()).into(iv_photo);
                            break;
                        }
                    }
                }
                break;
            // 头像已上传（原始回复）：重新读取会员资料
            case 10086:
                UserController.getInstance().GetMemberInfo(handler, context, 333030);
                break;
            // 已退出：清除保存的登录
            case 333031:
                // Resets each field that saveLogin in LoginActivity sets: a null cached object,
                // empty strings and a false login flag.
                sharedPreferencesUtils.setObject("USER_INFO", null);
                PrefUtils.getInstance().setUserId("");
                PrefUtils.getInstance().setUserPhone("");
                PrefUtils.getInstance().setUserName("");
                PrefUtils.getInstance().setLoginStatue(false);
                finish();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("我的账户");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {

    }

    /**
     * 每次回到本页都重新读取，改过的昵称、手机号、会员类型随之显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // The same 333030 code is used so this reply takes the same display path as the reload
        // after an avatar upload.
        UserController.getInstance().GetMemberInfo(handler, context, 333030);
    }

    @Event({R.id.layout_photo, R.id.layout_nickname, R.id.layout_phone, R.id.layout_password,
            R.id.layout_upgrade, R.id.btn_logout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_photo:
                // The chosen image comes back to onActivityResult under request code PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            case R.id.layout_nickname:
                startActivity(new Intent(context, UserNicknameActivity.class));
                break;
            case R.id.layout_phone:
                startActivity(new Intent(context, BindPhoneActivity.class));
                break;
            case R.id.layout_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                break;
            case R.id.layout_upgrade:
                startActivity(new Intent(context, BecomePartnerActivity.class));
                break;
            case R.id.btn_logout:
                // Saved login state is cleared only when the 333031 reply arrives, not when the
                // button is tapped.
                UserController.getInstance().logOut(handler, context, 333031);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and a missing result intent.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // 选中的图片先复制成文件，再作为头像上传
        String path = FileUtils.copyToCache(context, data.getData(), "photo.jpg");
        // The picked content URI is copied to a cache file named "photo.jpg". A null path means
        // the copy failed, and nothing is uploaded.
        if (path == null) {
            Toast.makeText(context, "读取图片失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // No reply code is passed here. getMessage treats the 10086 reply as the finished upload
        // and reloads the profile.
        UserController.getInstance().UpImg(handler, path, "TXTP", "", "Member");
    }
}
