/*
 * Lets the user change their nickname. initDate loads the cached UserInfoEntity from preferences.
 * The confirm button checks the trimmed input and sends it through UserController. When the
 * SET_MEMBER_INFO reply arrives, the name is written into the cached entity, PrefUtils and
 * preferences, and a success dialog then closes the screen.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_nickname)
public class UserNicknameActivity extends BaseActivity {
	@ViewInject(R.id.layout_cancel)
	LinearLayout layout_cancel;
	@ViewInject(R.id.layout_sure)
	LinearLayout layout_sure;
	@ViewInject(R.id.et_nikname)
	EditText et_nikname;
	/**
	 * Holds the name from the latest confirm tap. The success branch reads it, so the saved value
	 * is whatever was typed at the most recent tap before the reply.
	 */
	private String nikName;
	UserInfoEntity userInfoEntity;
	@Override
	protected void getMessage(Message msg, int what) {
		switch (what) {
		case Constans.SET_MEMBER_INFO:

			userInfoEntity.setMEMBERNAME(nikName);
			// The name is read back from the entity, so PrefUtils and the USER_INFO cache store
			// the same value.
			PrefUtils.getInstance().setUserName(userInfoEntity.getMEMBERNAME());
			sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
			new AlertDialog(context, "提示", "更改成功", new AlertDialog.OnDialogButtonClickListener() {

				@Override
				public void onDialogButtonClick(int requestCode, boolean isPositive) {
					// Either dialog button closes the activity because isPositive is not checked.
					finish();
				}
			}).show();
			break;
		}
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void setEvent() {

	}

	@Override
	protected void initDate() {
		userInfoEntity=sharedPreferencesUtils.getObject("USER_INFO", UserInfoEntity.class);
	}

	@Event({ R.id.layout_cancel, R.id.layout_sure })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_cancel:
			finish();
			break;
		case R.id.layout_sure:
			nikName = et_nikname.getText().toString().trim();
			// Whitespace-only input is rejected as well, since the text was trimmed first.
			if (StringUtil.isNullOrEmpty(nikName)) {
				Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
				return;
			}
			UserController.getInstance().setMemberInfo(handler, context,"1", nikName, "");
			break;
		}
	}
}
