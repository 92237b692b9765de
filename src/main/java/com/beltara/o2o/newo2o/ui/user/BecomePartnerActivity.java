/*
 * Lets the user pick one of three upgrade levels and submit it. Each option has a row and a radio
 * button; tapping either one checks that button, clears the other two, and sets upType to "2", "3"
 * or "4". The confirm button sends upType through UserController.upGradeUser with the shared
 * handler. The UpGradeUser_CODE reply carries the updated user as JSON, which is written to
 * preferences and to the stored USER_INFO object before PopularizePosterActivity opens and this
 * screen finishes.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 成为合伙人
 */
@ContentView(R.layout.activity_become_partner)
public class BecomePartnerActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.layout_1)
    View layout_1;
    @ViewInject(R.id.layout_2)
    View layout_2;
    @ViewInject(R.id.layout_3)
    View layout_3;
    @ViewInject(R.id.rb_1)
    RadioButton rb_1;
    @ViewInject(R.id.rb_2)
    RadioButton rb_2;
    @ViewInject(R.id.rb_3)
    RadioButton rb_3;
    @ViewInject(R.id.btn_sure)
    View btn_sure;

    /**
     * Defaults to "2", the first option's value, so confirming without tapping any option submits
     * the first level.
     */
    private String upType = "2";

    private UserInfoEntity userInfoEntity;

    @Override
    protected void getMessage(Message message, int what) {
          switch (what){
              case Constans.UpGradeUser_CODE:
                  // Parses the reply into a user whose ID is turned into text by string
                  // concatenation. The login flag is set true and the name is saved alongside it,
                  // so later reads of these preferences see the upgraded user.
                  userInfoEntity = JSON.parseObject((String) message.obj, UserInfoEntity.class);
                  PrefUtils.getInstance().setUserId("" +userInfoEntity.getID());
                  PrefUtils.getInstance().setLoginStatue(true);
                  PrefUtils.getInstance().setUserName(userInfoEntity.getMEMBERNAME());
                  sharedPreferencesUtils.setObject("USER_INFO",userInfoEntity);
                  startActivity(new Intent(context, PopularizePosterActivity.class));
                  finish();
                  break;
          }
    }

    @Override
    protected void initView() {
        initTitle("会员升级");
    }

    @Override
    protected void setEvent() {
        layout_1.setOnClickListener(this);
        layout_3.setOnClickListener(this);
        layout_2.setOnClickListener(this);
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        rb_3.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View view) {
        // Each branch sets the checked state of all three buttons explicitly, so exactly one stays
        // checked whichever view was tapped. Row and button ids for the same option run identical
        // branches.
        switch (view.getId()){
            case R.id.layout_1:
                upType = "2";
                rb_1.setChecked(true);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                break;
            case R.id.rb_1:
                upType = "2";
                rb_1.setChecked(true);
                rb_2.setChecked(false);
                rb_3.setChecked(false);
                break;
            case R.id.layout_2:
                upType = "3";
                rb_1.setChecked(false);
                rb_2.setChecked(true);
                rb_3.setChecked(false);
                break;
            case R.id.rb_2:
                upType = "3";
                rb_1.setChecked(false);
                rb_2.setChecked(true);
                rb_3.setChecked(false);
                break;
            case R.id.layout_3:
                upType = "4";
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(true);
                break;
            case R.id.rb_3:
                upType = "4";
                rb_1.setChecked(false);
                rb_2.setChecked(false);
                rb_3.setChecked(true);
                break;
            case R.id.btn_sure:
                // Sends the level selected at the moment of the tap, and the reply comes back
                // through getMessage under UpGradeUser_CODE.
                UserController.getInstance().upGradeUser(handler,context,upType);
                break;
        }
    }
}
