/*
 * Shows the member's profile tab and sends each menu row to its own screen. initData stores the
 * hosting MainActivity. onResume then uses it both to read the cached profile under key USER_INFO
 * and to switch tabs when no user id is stored, so initData must have run before the first resume.
 * The views are refilled on every resume, so a profile changed on another screen shows on return.
 * getMessage, initView and setEvent do nothing; clicks reach onclick through the xUtils @Event
 * binding.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.viewutils.CircleImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment {
    /**
     * Read again from MainActivity's shared preferences on each resume; null when no profile is
     * cached.
     */
    UserInfoEntity userInfoEntity;
    MainActivity mainActivity;

    @ViewInject(R.id.iv_photo)
    CircleImageView iv_photo;
    @ViewInject(R.id.tv_nick_name)
    TextView tv_nick_name;
    @ViewInject(R.id.tv_monry)
    TextView tv_monry;
    @ViewInject(R.id.tv_user_type)
    TextView tv_user_type;
    @Override
    protected void getMessage(Message msg, int what) {

    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void setEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored user id, a dialog offers login or a return to the home tab. The views
        // below are filled from whatever profile is cached, or emptied when there is none.
        if(TextUtils.isEmpty(PrefUtils.getInstance().getUserId())){
            // The dialog does not block this method, and each resume without a user id shows a
            // fresh one. The positive button opens LoginActivity, and the other button switches
            // MainActivity's tab host to the tab tagged home.
            new AlertDialog(context, "提示", "请登录！",
                    new AlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isPositive) {
                            if (isPositive) {
                                startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                mainActivity.fragmentTabHost.onTabChanged("home");
                            }
                        }
                    }).show();
        }
        userInfoEntity = mainActivity.sharedPreferencesUtils.getObject("USER_INFO", UserInfoEntity.class);
        // USERTYPE values 1 to 4 each set their own label, and a null profile or empty type clears
        // it. Any other value leaves whatever label the view already held, so a type 5 shown after
        // a type-2 user keeps the second label.
        if(userInfoEntity == null || TextUtils.isEmpty(userInfoEntity.getUSERTYPE()))
            tv_user_type.setText("");
        else if(userInfoEntity.getUSERTYPE().equals("1"))
            tv_user_type.setText("消费股东");
        else if(userInfoEntity.getUSERTYPE().equals("2"))
            tv_user_type.setText("会员店");
        else if(userInfoEntity.getUSERTYPE().equals("3"))
            tv_user_type.setText("企业合伙人");
        else if(userInfoEntity.getUSERTYPE().equals("4"))
            tv_user_type.setText("个人合伙人");

        if(userInfoEntity !=null) {
            tv_nick_name.setText(userInfoEntity.getMEMBERNAME() + "");
            tv_monry.setText("账户余额：" + userInfoEntity.getMONEY() + "元");
            if(userInfoEntity.getImgList()!=null){
                // The list is scanned from the end, so when several entries have type TXTP, the
                // last one is loaded; given [TXTP a, other b, TXTP c], c is shown. getImgtype is
                // the receiver of equals, so each entry checked needs a non-null type. If nothing
                // matches, the avatar keeps its previous image.
                for (int i=userInfoEntity.getImgList().size()-1;i>=0;i--){
                    ImgListEntity imgListEntity = userInfoEntity.getImgList().get(i);
                    if(imgListEntity.getImgtype().equals("TXTP")) {
                        Glide.with(context).load(imgListEntity.getImage()).into(iv_photo);
                        break;
                    }
                }

            }
        } else {
            // Logged out: the former member's name, balance and avatar no longer show.
            tv_nick_name.setText("");
            tv_monry.setText("");
            // Glide.clear cancels any pending load into the avatar and drops the image it shows.
            Glide.clear(iv_photo);
        }
    }

    @Override
    protected void initData() {
        // The cast throws unless this fragment is hosted by MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    @Event({R.id.layout_collection, R.id.layout_account, R.id.layout_wallet,
            R.id.layout_media, R.id.layout_message, R.id.layout_pingjia, R.id.layout_coupon, R.id.layout_more})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_collection:
                startActivity(new Intent(context, UserCollectionActivity.class));
                break;

            case R.id.layout_account:
                startActivity(new Intent(context, MyAccountActivity.class));

                break;
            case R.id.layout_message:
                startActivity(new Intent(context, UserMessageActivity.class));
                break;
            case R.id.layout_wallet:
                startActivity(new Intent(context, UserWalletActivity.class));
                break;
            case R.id.layout_media:
                startActivity(new Intent(context, UserMediaActivity.class));
                break;
            case R.id.layout_coupon:
                startActivity(new Intent(context, UserCouponActivity.class));
                break;
            case R.id.layout_pingjia:
                startActivity(new Intent(context, MyCommentActivity.class));
                break;
            case R.id.layout_more:
                startActivity(new Intent(context, UserMoreActivity.class));
                break;

            default:
                break;
        }
    }

}
