/*
 * Shows the user's promotion QR code and name, and on a save tap captures the card as a JPEG and
 * opens an image share sheet. initDate reads the cached UserInfoEntity and fills in the name. It
 * loads the first QRCODE image with Glide. The save click builds the view's drawing cache and
 * waits 100 ms on mHandler. It then writes the bitmap to share/share.jpg in external storage and
 * sends message 10086 to the inherited handler. getMessage then shares that file path.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.entities.user.ImgListEntity;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.onekeyshare.ShareUtils;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_popu)
public class UserPopularizeActivity extends BaseActivity {
	@ViewInject(R.id.layout_share_view)
	View layout_share_view;
	@ViewInject(R.id.tv_name)
	TextView tv_name;
	@ViewInject(R.id.img)
	ImageView img;
	private String image;
	UserInfoEntity userInfoEntity;
	/**
	 * mHandler only delays the capture. Results go through the inherited handler so that
	 * getMessage receives them.
	 */
	private Handler mHandler= new Handler();
	/**
	 * Set by savePicture just before 10086 is sent, so getMessage receives the path of the file
	 * that was just written.
	 */
	private File myCaptureFile;

	@Override
	protected void getMessage(Message msg, int what) {
		switch (what) {
		case 10086:
			ShareUtils shareUtils=new ShareUtils(context,"APP推荐");
			shareUtils.showShareImg(myCaptureFile.getPath());
			break;
		}
	}

	@Override
	protected void initView() {
		initTitle("推广码");
	}

	@Override
	protected void setEvent() {

	}

	@Override
	protected void initDate() {
		userInfoEntity=sharedPreferencesUtils.getObject("USER_INFO",UserInfoEntity.class);
		if(userInfoEntity!=null) {

			if (!TextUtils.isEmpty(userInfoEntity.getMEMBERNAME())) {
				tv_name.setText(userInfoEntity.getMEMBERNAME());
			} else {
				// With no member name, the stored phone number is shown after passing through
				// StringUtil.changePhoneNum.
				tv_name.setText(StringUtil.changePhoneNum(PrefUtils.getInstance().getUserPhone()));
			}

			if(userInfoEntity.getImgList()!=null) {
				for (int i = 0; i < userInfoEntity.getImgList().size(); i++) {
					ImgListEntity imgListEntity = userInfoEntity.getImgList().get(i);
					// Only the first QRCODE entry is loaded; the return leaves initDate at once,
					// so later matches are skipped.
					if (imgListEntity.getImgtype().equals("QRCODE")) {
						image = imgListEntity.getImage();
						Glide.with(context).load(image).into(img);
						return;
					}
				}
			}
		}
	}
	@Event(R.id.save)
	private void onclick(View view){
		//得到屏幕的截图
		layout_share_view.setDrawingCacheEnabled(true);
		layout_share_view.buildDrawingCache();
		// The capture runs 100 ms after the cache is built. The cache is destroyed only after
		// savePicture has finished writing.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = layout_share_view.getDrawingCache();
				savePicture(bmp, "share.jpg");
				layout_share_view.destroyDrawingCache();
			}
		},100);
	}

	/**
	 * 保存图片到SD卡
	 */
	public void savePicture(Bitmap bm, String fileName) {
		Log.i("xing", "savePicture: ------------------------");
		// A null bitmap is only logged; nothing is saved and no share message is sent.
		if (bm==null){
			Log.i("xing", "savePicture: ------------------图片为空------");
		}else {
			// The folder sits under the external storage root and is created with its parents if
			// missing, giving <root>/share/share.jpg.
			String foldername = "/share";
			File foder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + foldername);
			if (!foder.exists()) {
				foder.mkdirs();
			}

			myCaptureFile = new File(foder, fileName);
			try {
				if (!myCaptureFile.exists()) {
					myCaptureFile.createNewFile();
				}
				// FileOutputStream truncates an existing file, so each save replaces the previous
				// share.jpg. The JPEG is written at quality 90.
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
				bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
				return;// 没写成图片就不分享
			}
			// Reached only after a successful write, so the share step never gets a path whose
			// write failed.
			handler.sendEmptyMessage(10086);
		}
	}
}
