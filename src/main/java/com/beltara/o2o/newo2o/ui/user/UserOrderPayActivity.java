/*
 * Binds the activity_user_order_pay layout through xUtils and leaves every BaseActivity hook
 * empty, so the screen shows only static layout content.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.os.Message;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_user_order_pay)
public class UserOrderPayActivity extends BaseActivity{

	@Override
	protected void getMessage(Message msg, int what) {
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void setEvent() {
		
	}

	@Override
	protected void initDate() {
		
	}

}
