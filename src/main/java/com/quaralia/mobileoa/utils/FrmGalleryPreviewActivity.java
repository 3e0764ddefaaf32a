/*
 * Shows the photos in the shared SelectedPhotos.selectedList as a grid, each with its toggle
 * checked, and lets the user drop a photo by tapping its toggle. The adapter reads the shared list
 * on every call, so a removal is seen on the next redraw. Each removal edits that list, broadcasts
 * FrmShowAllPhotoActivity.BroadcastReceiver_Tag so the full photo list can refresh, and then
 * updateTitle refreshes the count and the grid.
 */
package com.quaralia.mobileoa.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaralia.frame.R;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.selectphotos.model.ImageItem;
import com.selectphotos.util.SelectedPhotos;

/**
 * 预览选中的图片，取消选中时通知图片列表刷新
 */
public class FrmGalleryPreviewActivity extends MOABaseActivity {
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.frm_gallery_preview);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return SelectedPhotos.selectedList.size();
			}

			@Override
			public Object getItem(int position) {
				return SelectedPhotos.selectedList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when one is passed in, and inflates a new one only when
				// none is given.
				if (convertView == null)
					convertView = getLayoutInflater().inflate(R.layout.frm_selectphotos_imageview, parent, false);
				final ImageItem item = SelectedPhotos.selectedList.get(position);
				ImageLoader.getInstance().displayImage("file://" + item.imagePath,
						(ImageView) convertView.findViewById(R.id.image_view),
						ImageOptions.create(0, R.drawable.img_camera_no_pictures, false, false));
				convertView.findViewById(R.id.choosedbt).setVisibility(View.VISIBLE);
				ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
				// Every photo shown here is selected, so the toggle starts checked. The listener
				// is set again on each bind so that a recycled cell acts on the item it currently
				// shows.
				toggleButton.setChecked(true);
				toggleButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes by object rather than by position, so the captured item is still
						// found after earlier removals have shifted positions.
						SelectedPhotos.selectedList.remove(item);
						sendBroadcast(new Intent(FrmShowAllPhotoActivity.BroadcastReceiver_Tag));
						updateTitle();
					}
				});
				return convertView;
			}
		};
		((GridView) findViewById(R.id.previewGrid)).setAdapter(adapter);
		updateTitle();
	}

	private void updateTitle() {
		// The title shows the selected count over the limit; for example, 3 photos with a limit of
		// 9 read 预览(3/9).
		getNbBar().setNBTitle("预览(" + SelectedPhotos.selectedList.size() + "/" + SelectedPhotos.maxCount + ")");
		// Redraws the grid so a removed photo disappears. adapter must already be assigned, which
		// is why onCreate calls this only after creating it.
		adapter.notifyDataSetChanged();
	}
}
