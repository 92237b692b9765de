/*
 * Screen for reviewing an order: the user picks images, writes text, sets a rating and anonymity,
 * then submits. Each picked image is copied to the cache and uploaded on its own. A successful
 * upload reply adds the returned Id to imgIds and shows a thumbnail. On submit, the request entity
 * from the intent is filled with the user name, content, rating, joined ids and hide flag, then
 * sent. Replies to both requests come back through getMessage, sorted by code.
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.BaseEntity;
import com.beltara.o2o.newo2o.entities.require.AddDPDetailRequireEntity;
import com.beltara.o2o.newo2o.https.OrderController;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.FileUtils;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 评价订单：评分、内容、匿名、图片（逐张上传，提交上传得到的图片Id）
 */
@ContentView(R.layout.activity_submit_evaluate)
public class SubmitEvaluateActivity extends BaseActivity {

    /**
     * Request code that links onActivityResult back to the image picker.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @ViewInject(R.id.rating_bar)
    AppCompatRatingBar rating_bar;//评分
    @ViewInject(R.id.et_content)
    EditText et_content;//评价内容
    @ViewInject(R.id.cb_hide)
    CheckBox cb_hide;//匿名
    @ViewInject(R.id.layout_imgs)
    LinearLayout layout_imgs;//已上传的图片，最后一个是添加按钮

    private AddDPDetailRequireEntity requireEntity;
    /**
     * Ids of uploaded images in upload order. Submit sends them comma-joined, so 12 and 15 become
     * "12,15", and an empty list sends an empty string.
     */
    private ArrayList<String> imgIds = new ArrayList<>();

    @Override
    protected void initView() {
        initTitle("评价");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // The request entity comes from the caller and is filled in only at submit time.
        requireEntity = (AddDPDetailRequireEntity) getIntent().getSerializableExtra("requireEntity");
    }

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            case 10086://图片上传回来
                BaseEntity entity = JSON.parseObject((String) msg.obj, BaseEntity.class);
                // Only result number "1" counts as success; any other result shows the server
                // message and adds no image.
                if ("1".equals(entity.getResultNo())) {
                    JSONObject img = JSON.parseObject(entity.getData());
                    imgIds.add(img.getString("Id"));
                    addImage(img.getString("Url"));
                } else {
                    new AlertDialog(context, "提示", entity.getResultMsg()).show();
                }
                break;
            case Constans.AddDPDetail_Code://评价成功
                new AlertDialog(context, "提示", "评价成功！", false, "确定", 0, new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        finish();
                    }
                }).show();
                break;
            case 996:
            case 998:
            case 999:
                new AlertDialog(context, "提示", (String) msg.obj).show();
                break;
        }
    }

    @Event(value = {R.id.iv_add_img, R.id.btn_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_img://选择图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.btn_submit://提交评价
                String content = et_content.getText().toString().trim();
                // Content is trimmed first, so text made only of whitespace is rejected.
                if (TextUtils.isEmpty(content)) {
                    new AlertDialog(context, "提示", "请填写评价内容！").show();
                    return;
                }
                requireEntity.setUserName(PrefUtils.getInstance().getUserName());
                requireEntity.setDpContent(content);
                // The rating is cut to an int before it becomes a string, so 3.5 stars is sent as
                // "3".
                requireEntity.setDpPoint((int) rating_bar.getRating() + "");
                requireEntity.setImgIds(TextUtils.join(",", imgIds));
                requireEntity.setIsHide(cb_hide.isChecked() ? "1" : "0");
                OrderController.getInstance().addDPDetail(handler, context, requireEntity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Picked content is copied into the cache under a timestamped name so the upload has a
            // file path; null means the copy failed.
            String path = FileUtils.copyToCache(context, data.getData(), "dp_" + System.currentTimeMillis() + ".jpg");
            if (path != null) {
                UserController.getInstance().UpImg(handler, path, "DPTP", "", "DP");
            } else {
                new AlertDialog(context, "提示", "读取图片失败！").show();
            }
        }
    }

    /**
     * 在添加按钮前显示上传好的图片
     */
    private void addImage(String url) {
        // A 72dp thumbnail converted to pixels, so density 3 gives 216 px, with a right margin of
        // one eighth of that, 27 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Inserted at child count minus one, so each new image lands just before the add button,
        // which stays last.
        layout_imgs.addView(imageView, layout_imgs.getChildCount() - 1, params);
        Glide.with(context).load(url).into(imageView);
    }
}
