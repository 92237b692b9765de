/*
 * Adapter for refund reasons with a single choice: each row shows a reason and a radio button that
 * mirrors the entity's checked flag. The checked state lives in the entities, so the selection
 * survives row recycling.
 */
package com.beltara.o2o.newo2o.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.order.SubmitTuiEntity;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;

/**
 * 退款原因，点一行选中这一条（单选）
 */
public class SubmitTuiAdapter extends BaseAdapter {
    ArrayList<SubmitTuiEntity> result = new ArrayList<>();
    private Context context;

    public SubmitTuiAdapter(Context context) {
        this.context = context;
    }

    public void setResult(ArrayList<SubmitTuiEntity> result) {
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int i) {
        return result.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.viewholder_submit_tui, viewGroup, false);
        }
        TextView tv_reason = ViewHolder.get(view, R.id.tv_reason);
        RadioButton rb_check = ViewHolder.get(view, R.id.rb_check);

        tv_reason.setText(result.get(i).getName());
        // The radio state always comes from the entity, so a recycled row never keeps an old
        // check.
        rb_check.setChecked(result.get(i).isChecked());
        // A new click listener is set on every bind and captures this row's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry is cleared before the tapped one is set, so at most one stays
                // checked; tapping row 2 after row 0 unchecks row 0.
                for (SubmitTuiEntity entity : result) {
                    entity.setChecked(false);
                }
                result.get(i).setChecked(true);
                // Redraws the rows so the radio buttons follow the new flags.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
