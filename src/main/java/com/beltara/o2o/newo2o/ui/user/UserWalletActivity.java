/*
 * Shows the wallet balance, income, withdrawals and reward list, fetched again on every resume and
 * every pull-to-refresh. The reply, handled in getMessage, fills the adapter and labels and writes
 * the balance back into the cached user info. The withdraw button opens UserWithdrawActivity with
 * the balance when the cached user has a WeChat id, and otherwise offers UserWXBindActivity.
 * Load-more only ends the loading indicator.
 */
package com.beltara.o2o.newo2o.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.user.UserInfoEntity;
import com.beltara.o2o.newo2o.entities.user.UserWalletEntity;
import com.beltara.o2o.newo2o.https.UserController;
import com.beltara.o2o.newo2o.ui.user.adapter.UserRewardAdapter;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_wallet)
public class UserWalletActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

    @ViewInject(R.id.tv_all_money)
    TextView tv_all_money;

    @ViewInject(R.id.tv_income)
    TextView tv_income;

    @ViewInject(R.id.tv_withdrawals)
    TextView tv_withdrawals;

    @ViewInject(R.id.tv_withdrawals_record)
    TextView tv_withdrawals_record;

    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;

    private UserRewardAdapter adapter;

    /**
     * Every request sends these values as the strings "20" and "1". pageIndex is never advanced,
     * so only the first page is loaded.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    @Override
    protected void getMessage(Message msg,int what) {
        switch (what){
            //返佣赏
            case Constans.LISTVIEW_REFRESH:
                // Stops the pull indicator first, then fills the list and the three amount labels.
                // The balance is kept in Balance for the withdraw button and copied into the
                // cached user info, which is saved back under USER_INFO.
                refreshLayout.setRefreshing(false);
                userWalletEntity = JSON.parseObject((String) msg.obj, UserWalletEntity.class);
                adapter.setResult(userWalletEntity.getUserRewardList());
                adapter.notifyDataSetChanged();
                tv_all_money.setText(userWalletEntity.getBalance());
                Balance = userWalletEntity.getBalance();
                userInfoEntity.setMONEY("" + userWalletEntity.getBalance());
                tv_income.setText("￥：" + userWalletEntity.getIncome());
                tv_withdrawals.setText("￥：" + userWalletEntity.getWithdrawals());
                sharedPreferencesUtils.setObject("USER_INFO", userInfoEntity);
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
    }

    @Override
    protected void initDate() {
        adapter = new UserRewardAdapter(context);
        listview.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading USER_INFO again on each resume picks up a WeChat id that UserWXBindActivity
        // saved before returning here.
        userInfoEntity = sharedPreferencesUtils.getObject("USER_INFO", UserInfoEntity.class);
        UserController.getInstance().getUserWallet(handler, context, "" + pageSize, "" + pageIndex,Constans.LISTVIEW_REFRESH);
    }

    @Event({R.id.iv_btn_finish,R.id.btn_apply,R.id.tv_withdrawals_record})
    private void onclick(View view){
        switch (view.getId()){
            case R.id.iv_btn_finish:
                finish();
                break;

            //提现记录
            case R.id.tv_withdrawals_record:
                startActivity(new Intent(context,UserWithdrawalsRecordActivity.class));
                break;

            //提现
            case R.id.btn_apply:
                // Nothing happens until a wallet reply has filled Balance. A WeChat id that is
                // null, empty or "0" counts as not bound, and the user is offered the bind screen.
                // Otherwise the withdraw screen gets the balance string as the Balance extra.
                if (!TextUtils.isEmpty(Balance)){
                    Toast.makeText(context, "UUID"+userInfoEntity.getWXUUID(), Toast.LENGTH_LONG);
                    // The null test comes first so equals is never called on null.
                    if (userInfoEntity.getWXUUID()==null||userInfoEntity.getWXUUID().equals("0")||TextUtils.isEmpty(userInfoEntity.getWXUUID())){
                        new AlertDialog(context, "提示", "进行绑定微信", new AlertDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                if (isPositive){
                                    startActivity(new Intent(context,UserWXBindActivity.class));
                                }
                            }
                        }).show();
                    }else {
                        startActivity(new Intent(context,UserWithdrawActivity.class).putExtra("Balance",Balance));
                    }
                }
                break;
        }
    }

    UserInfoEntity userInfoEntity;
    UserWalletEntity userWalletEntity = new UserWalletEntity();

    /**
     * Empty until the first wallet reply. The withdraw button checks this.
     */
    String Balance = "";


    @Override
    public void onRefresh() {
        UserController.getInstance().getUserWallet(handler, context, "" + pageSize, "" + pageIndex,Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // No paging here: load-more only hides the loading indicator.
        refreshLayout.setLoading(false);
    }
}
