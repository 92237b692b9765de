/*
 * Registers a phone number with a password in two server steps, optionally with a loginType and
 * uuid from the launching intent. Tapping the code label checks the phone field and requests a
 * validation code. The GET_CODE reply starts a 60-second countdown on that label. The register
 * button checks that every field is filled and that both passwords match. It then sends the phone,
 * code and password through the shared requreEntity. The BIND_USER reply caches the user, marks
 * the login state and opens MainActivity as a fresh task; message 996 shows server text in a
 * dialog.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetUserInfoRequireEntiy;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_register)
public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.et_phone)
	private EditText et_phone;
	@ViewInject(R.id.et_code)
	private EditText et_code;
	@ViewInject(R.id.et_new_password)
	private EditText et_new_password;
	@ViewInject(R.id.et_twice_password)
	private EditText et_twice_password;
	@ViewInject(R.id.btn_login)
	private Button btn_login;
	@ViewInject(R.id.tv_code)
	private TextView tv_code;
	@ViewInject(R.id.tv_back_login)
	private TextView tv_back_login;

	private UserInfoEntity userInfoEntity;
	
	private Intent mIntent;
	/**
	 * Countdown length in seconds for the code label.
	 */
	private static final int TIME_LONG = 60;
	/**
	 * 本界面的倒计时秒数，0 表示没有倒计时
	 */
	private int current = 0;

	@Override
	protected void getMessage(Message msg, int what) {
		switch (what) {
		case Constans.GET_CODE:
			tv_code.setEnabled(false);
			tv_code.setTextColor(getResources().getColor(R.color.text66));
			// Starting at 60, the ticks below show 59s, 58s and so on down to 0, one second apart.
			current = TIME_LONG;
			// The runnable reposts itself through this handler for as long as current is above
			// zero.
			final Handler delayedHandler = new Handler();
			delayedHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (current > 0) {
						current--;
						tv_code.setText(current + "s");
						// At zero the label is re-enabled and reset. The runnable is posted once
						// more, then finds current at 0 and stops.
						if (current == 0) {
							tv_code.setEnabled(true);
							tv_code.setText("发送验证码");
							tv_code.setTextColor(getResources().getColor(R.color.themcolor));
						}
						delayedHandler.postDelayed(this, 1000);
					}
				}
			}, 1000);
			break;
		case Constans.BIND_USER:
			//注册成功
			userInfoEntity = JSON.parseObject((String) msg.obj, UserInfoEntity.class);
			sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
			//保存登录标示
			PrefUtils.getInstance().setLoginStatue(true);
			//保存UserID,MOBILE
			if (null != userInfoEntity&& !TextUtils.isEmpty(userInfoEntity.getID())) {
				PrefUtils.getInstance().setUserId(userInfoEntity.getID());
				PrefUtils.getInstance().setUserPhone(userInfoEntity.getMOBILE());
			}

			// NEW_TASK together with CLEAR_TASK removes this screen and every other activity in
			// the task, so Back does not return to registration.
			mIntent.setClass(context, MainActivity.class);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mIntent);
			break;
		case 996:
			new AlertDialog(context, "提示", (String )msg.obj).show();
			break;
		}
	}

	@Override
	protected void initView() {
		tv_code.setEnabled(true);
		btn_login.setOnClickListener(this);
		tv_code.setOnClickListener(this);
		tv_back_login.setOnClickListener(this);
	}

	@Override
	protected void setEvent() {

	}

	@Override
	protected void initDate() {
		userInfoEntity = new UserInfoEntity();
		mIntent=new Intent();
		// Without a loginType extra, the defaults loginType "3" and uuid "0" are kept. If
		// loginType is present but uuid is not, getStringExtra gives null for uuid.
		if(getIntent().hasExtra("loginType")){
			loginType=getIntent().getStringExtra("loginType");
			uuid=getIntent().getStringExtra("uuid");
		}
		// Set once here, these stay on requreEntity for both the code request and the bind
		// request.
		requreEntity.setType(loginType);
		requreEntity.setUuid(uuid);
	}

	//判断获取验证码的编辑框是否为空
	private void checkCodeEdit() {
		String phoneNumber = et_phone.getText().toString().trim();
		// Only emptiness is checked here; the number's format is not validated.
		if (StringUtil.isNullOrEmpty(phoneNumber)) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		getCode(phoneNumber);
	}


	//判断所有编辑框是否为空
	private void checkEdit() {
		String mobile = et_phone.getText().toString().trim();
		String validateCode = et_code.getText().toString().trim();
		String newPassWord = et_new_password.getText().toString().trim();
		String twicePassWord = et_twice_password.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(mobile)) {
			Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isNullOrEmpty(validateCode)) {
			Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isNullOrEmpty(newPassWord)) {
			Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (StringUtil.isNullOrEmpty(twicePassWord)) {
			Toast.makeText(context, "请输再次输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		// The comparison is made after trimming, so passwords that differ only in outer spaces
		// count as equal and are sent trimmed.
		if (!newPassWord.equals(twicePassWord)) {
			Toast.makeText(context, "两次输入的密码不同", Toast.LENGTH_SHORT).show();
			return;
		}
		bindUser(mobile, validateCode, newPassWord);
	}


	/**
	 * One request object is shared by getCode and bindUser, and each sets only its own fields.
	 * Earlier values, such as the phone number from getCode, are still present when bindUser
	 * sends.
	 */
	GetUserInfoRequireEntiy requreEntity = new GetUserInfoRequireEntiy();
	/**
	 * Field initializers run at construction regardless of where they appear, so these defaults
	 * are in place before initDate reads them.
	 */
	private String uuid="0";
	private String loginType="3";
	// 获取验证码
	private void getCode(String phoneNumber) {
		requreEntity.setPhoneNumber(phoneNumber);
		UserController.getInstance().getValidateCode(handler, context, requreEntity, Constans.GET_CODE);
	}
	//注册绑定手机号码
	private void bindUser(String mobile, String validateCode, String password) {
		requreEntity.setMobil(mobile);
		requreEntity.setValidateCode(validateCode);
		requreEntity.setPassword(password);
		UserController.getInstance().bindUser(handler, context, requreEntity, Constans.BIND_USER);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.tv_code:
			// During a countdown the label is already disabled, so this mostly re-enables it when
			// current is 0. checkCodeEdit runs in both cases.
			if (current != 0) {
				tv_code.setEnabled(false);
			} else {
				tv_code.setEnabled(true);
			}
			checkCodeEdit();
			break;
		case R.id.btn_login:
			checkEdit();
			break;
		case R.id.tv_back_login:
			finish();
			break;
		}
	}

}
