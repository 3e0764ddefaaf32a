/*
 * Identity switch screen: loads the available unit types in a background task, lists their names,
 * and on a tap saves the chosen type code to app config and closes. onCreate attaches the adapter
 * before GetData starts the task, because the task's callback appends to the shared list and tells
 * that adapter to redraw.
 */
package com.quaralia.yc.actys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.quaralia.frame.R;
import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.quaralia.yc.model.YC_DanWeiType;
import com.quaralia.yc.task.TB_DanWeiType_Task;
import com.quaralia.yc.utils.Commutils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class YC_SelectSFActivity extends MOABaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.lv_list)
    ListView lv_list;
    ListAdapter adapter;
    /**
     * Backs the adapter. GetData only appends to it and nothing clears it, so list positions match
     * adapter positions.
     */
    List<YC_DanWeiType> DanWeiTypeLists = new ArrayList<>();

    public void GetData() {
        showLoading();
        TB_DanWeiType_Task task = new TB_DanWeiType_Task();
        task.refreshHandler = new BaseTask.RefreshHandler() {
            @Override
            public void refresh(Object o) {
                // The loading indicator is hidden before the response check, so it goes away even
                // when the check fails and the method returns early.
                hideLoading();
                if (!ApiHelper.checkResponse(o, true, getContext()))
                    return;
                // The response is read as JSON: the DanWeiType array inside the UserArea object is
                // serialised back to text and parsed into YC_DanWeiType items.
                ArrayList<YC_DanWeiType> lists = Commutils.jsonToArrayList(((JsonObject) o).getAsJsonObject("UserArea").getAsJsonArray("DanWeiType").toString(), YC_DanWeiType.class);
                DanWeiTypeLists.addAll(lists);
                adapter.notifyDataSetChanged();
            }
        };
        task.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_yc__select_sf);
        getNbBar().nbTitle.setText("切换身份");
        lv_list = (ListView) findViewById(R.id.lv_list);
        adapter = new ListAdapter();
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(this);
        GetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes DanWeiTypeLists directly, because getView shows the list in order. The
        // type code is saved under MOA_KEY_CurrentDanWeiType and the name only appears in the
        // toast.
        AppConfig.setConfig("MOA_KEY_CurrentDanWeiType", DanWeiTypeLists.get(position).DanWeiType);
        ToastUtil.show(getContext(),"已切换到"+DanWeiTypeLists.get(position).DanWeiTypeName);
        finish();
    }

    class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return DanWeiTypeLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers get no item here and ID 0 for every row. onItemClick reads the list by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates the layout and keeps its TextView in a holder on the tag. A
            // recycled row reuses the holder and skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.yc_sfselect_item, null);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            YC_DanWeiType type = DanWeiTypeLists.get(position);
            viewHolder.tv_name.setText(type.DanWeiTypeName);
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_name;
        }
    }
}
