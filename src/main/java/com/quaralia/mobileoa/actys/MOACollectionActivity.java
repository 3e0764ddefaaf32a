/*
 * Favourites list. It loads the Collection array from GetCollection with Title and Url on each
 * row. Tapping an item opens its Url, with its Title, in the web loader.
 */
package com.quaralia.mobileoa.actys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.webloader.BaseWebLoader;

import java.util.Map;

public class MOACollectionActivity extends MOABaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.moa_list);
		getNbBar().setNBTitle("收藏");
		ListView lvList = (ListView) findViewById(R.id.lvList);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row is one of the maps the SimpleAdapter was built from, so Url and Title
				// come straight from the response.
				Map<?, ?> item = (Map<?, ?>) parent.getItemAtPosition(position);
				Intent intent = new Intent(getContext(), BaseWebLoader.class);
				intent.putExtra("PAGE_URL", (String) item.get("Url"));
				intent.putExtra("PAGE_TITLE", (String) item.get("Title"));
				startActivity(intent);
			}
		});
		// The click listener is attached first, and the rows arrive later from the background
		// request.
		ApiHelper.loadList(lvList, "GetCollection", "Collection", "Title", "Url");
	}
}
