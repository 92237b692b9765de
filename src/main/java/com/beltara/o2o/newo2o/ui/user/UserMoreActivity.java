/*
 * Settings-style screen that shows the installed version name and asks the server for the latest
 * version code, which getMessage stores in versionCode. Click handlers open the help and
 * announcement screens. Another offers a confirmed phone call guarded by the CALL_PHONE runtime
 * permission. The update handler compares the installed code with the stored one and either starts
 * an UpdateManager download or reports that the app is current.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.UpdateManager;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_more)
public class UserMoreActivity extends BaseActivity {
	@ViewInject(R.id.tv_version)
	TextView tv_version;
	/**
	 * Download address handed to UpdateManager when an update is offered; it is passed through
	 * Constans.at first.
	 */
	private String urlString=Constans.at("https://www.app-download.example/apk/app.apk");
	/**
	 * Latest code from the server. It stays 0 until the GETAPPVERSION reply arrives, so an update
	 * tap before then compares against 0 and reports the app as current.
	 */
	int versionCode;
	@Override
	protected void getMessage(Message msg, int what) {
		switch (what) {
		case Constans.GETAPPVERSION:
			// Integer.parseInt throws NumberFormatException when the reply is not a plain integer,
			// for example null or "1.2".
			versionCode=Integer.parseInt((String) msg.obj);
			break;
		}
	}

	@Override
	protected void initView() {
		initTitle("更多");
	}

	@Override
	protected void setEvent() {
	}

	@Override
	protected void initDate() {
		// The request is asynchronous, so versionCode is not yet set when this method returns. The
		// label below comes from the installed package, not the server.
		GetAPPVersion();
		tv_version.setText("当前版本：V"+UpdateManager.getVersionName(context));
	}

	private void GetAPPVersion() {
		UserController.getInstance().GetAPPVersion(handler, context, Constans.GETAPPVERSION);
	}
	/**
	 * xUtils binds these four layout ids to onClick by annotation, which is why setEvent registers
	 * nothing.
	 */
	@Event({ R.id.layout_help, R.id.layout_announcement, R.id.layout_tel,R.id.layout_update })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_help:
			startActivity(new Intent(context, UserHelpActivity.class));
			break;
		case R.id.layout_announcement:
			startActivity(new Intent(context, UserAnnouncementActivity.class));
			break;
		case R.id.layout_tel:
			// The callback receives whether the positive button was pressed; a negative choice
			// does nothing.
			new AlertDialog(context, "提示", "是否拨打电话?",new AlertDialog.OnDialogButtonClickListener() {
				
				@Override
				public void onDialogButtonClick(int requestCode, boolean isPositive) {
					if(isPositive){
						// The call is placed only when CALL_PHONE is already granted. If a
						// rationale should be shown, the user goes to this app's settings page.
						// Otherwise permission is requested with request code
						// MY_PERMISSIONS_REQUEST_CALL_PHONE, and this method does not dial after that.
						if (ContextCompat.checkSelfPermission(context,
								Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(UserMoreActivity.this,
									Manifest.permission.CALL_PHONE)) {
								Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
								Uri uri = Uri.fromParts("package",context.getPackageName(), null);
								intent.setData(uri);
								startActivity(intent);
							} else {
								//请求授权
								ActivityCompat.requestPermissions(UserMoreActivity.this, new String[]{Manifest.permission.CALL_PHONE}, Constans.MY_PERMISSIONS_REQUEST_CALL_PHONE);
							}
						} else {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_CALL);
							intent.setData(Uri.parse("tel:4001234567"));
							startActivity(intent);
						}
					}
				}
			}
			).show();
			break;
		case R.id.layout_update:
			// An update is offered only when the installed code is strictly lower. For example,
			// installed 5 and server 6 starts the download, while 6 and 6 shows the up-to-date
			// dialog.
			if (UpdateManager.getVersionCode(context) < versionCode) {
				// 当前版本不是最新版本，则提示用户更新
				new UpdateManager(context, urlString,"sdyg","com.beltara.o2o.newo2o");
			}else {
				new AlertDialog(context,"提示","当前版本已经是最新版本").show();
			}
			break;
		}
	}

}
