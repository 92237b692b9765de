/*
 * Shows the user's search history and hands a search term back to the activity that started this
 * one, as the "searchData" result extra. initDate loads the history from PrefUtils as a JSON
 * string array into searchData, which the adapter displays. Pressing send or Enter moves the typed
 * term to the top of the history, saves it, and returns it. Tapping a history row returns that
 * row's text without changing the history.
 */
package com.beltara.o2o.newo2o.ui.home;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.ui.home.adapter.SearchDataAdapter;
import com.beltara.o2o.newo2o.utils.PrefUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {
    private SearchDataAdapter adapter;
    @ViewInject(R.id.et_search)
    EditText etSearch;
    @ViewInject(R.id.search_listview)
    ListView search_listview;
    /**
     * Search history, newest first; the adapter shows this same list, so any change needs
     * notifyDataSetChanged to appear, and it is persisted as a JSON array of strings.
     */
    ArrayList<String> searchData = new ArrayList<>();

    @Override
    protected void getMessage(Message message, int what) {

    }

    @Override
    protected void initView() {
        // The adapter wraps searchData itself rather than a copy, which is why initDate can fill
        // the list and then just notify.
        adapter = new SearchDataAdapter(context, searchData);
        search_listview.setAdapter(adapter);
    }

    @Override
    protected void setEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send action may come with a null event, so the key code is only read when an
                // event exists; any other action returns false and is left to the default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A soft keyboard send action may arrive without a key event
                    switch (event == null ? KeyEvent.ACTION_UP : event.getAction()) {
                        // A hardware Enter press produces a down and an up event; doing nothing on
                        // down and acting on up keeps one press from saving the term twice, while
                        // both are still consumed.
                        case KeyEvent.ACTION_DOWN:
                            break;
                        case KeyEvent.ACTION_UP:
                            String data = etSearch.getText().toString();
                            // An empty field returns an empty string as the result and leaves the
                            // stored history untouched.
                            if (TextUtils.isEmpty(data)) {
                                setResult(RESULT_OK, new Intent().putExtra("searchData", ""));
                                finish();
                            } else {
                                // Move the term to the top of the history
                                for (int i = 0; i < searchData.size(); i++) {
                                    // Only the first equal entry is removed before reinserting at
                                    // the front, e.g. history [a, b, c] with term b becomes [b, a,
                                    // c], and a new term d gives [d, a, b, c].
                                    if (searchData.get(i).equals(data)) {
                                        searchData.remove(i);
                                        break;
                                    }
                                }
                                searchData.add(0, data);
                                // The whole list is rewritten to preferences on every search;
                                // initDate reads the same value back next time.
                                PrefUtils.getInstance().setSearchData(JSON.toJSONString(searchData));
                                setResult(RESULT_OK, new Intent().putExtra("searchData", data));
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchData directly, which holds because the adapter was built
                // on that list.
                setResult(RESULT_OK, new Intent().putExtra("searchData", searchData.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void initDate() {
        // Relies on initView having already created the adapter; an empty stored value skips
        // parsing and the history stays empty.
        if (!TextUtils.isEmpty(PrefUtils.getInstance().getSearchDate())) {
            searchData.addAll(JSON.parseArray(PrefUtils.getInstance().getSearchDate(), String.class));
            adapter.notifyDataSetChanged();
        }
    }

    @Event({R.id.iv_btn_finish})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_finish:
                finish();
                break;
            default:
                break;

        }
    }
}
