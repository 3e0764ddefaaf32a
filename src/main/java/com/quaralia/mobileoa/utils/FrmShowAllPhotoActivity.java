/*
 * Shows every image of one album folder in a grid, and lets the user tick images into the shared
 * SelectedPhotos.selectedList up to SelectedPhotos.maxCount. The folder name and image list arrive
 * as intent extras. The bottom buttons show a "done (n/max)" count and are enabled only while
 * something is selected. A broadcast with BroadcastReceiver_Tag makes the grid redraw its check
 * marks. Done hands off to SelectedPhotos.finishSelect, and the right nav button cancels by
 * clearing the whole selection.
 */
package com.quaralia.mobileoa.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.OnClick;

import com.quaralia.frame.R;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.frame.core.controls.ToastUtil;
import com.quaralia.mobileoa.actys.MOABaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selectphotos.model.ImageItem;
import com.selectphotos.util.SelectedPhotos;

import java.util.Iterator;
import java.util.List;

/**
 * 显示选中的文件夹内所有图片
 *
 */
public class FrmShowAllPhotoActivity extends MOABaseActivity {
	private GridView gridView;
	private ImageLoader imageLoader;
	/**
	 * 布局底部完成按钮
	 */
	private Button okButton;
	/**
	 * 布局底部预览按钮
	 */
	private Button preview;
	/**
	 * 文件夹下所有图片
	 */
	private List<ImageItem> imageLists;
	/**
	 * 适配器
	 */
	private AlbumGridViewAdapter gridImageAdapter;
	
	/**
	 * 动态注册广播接收者的tag
	 */
	public final static String BroadcastReceiver_Tag = "showAllPhoto.broadcast.action";

	/**
	 * Opens the preview only when at least one image is selected.
	 */
	@OnClick(R.id.showallphoto_preview)
	public void PreviewOnClick(){
		if(SelectedPhotos.selectedList.size()>0){
			Intent intent = new Intent(getActivity(), FrmGalleryPreviewActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 根据选中的图片个数，如果为0 底端完成按钮为不可点击
	 */
	public void isShowOkBt() {
		// For example, with 2 of max 9 selected the label reads "完成(2/9)" and both buttons are
		// clickable and white. With 0 selected it reads "完成(0/9)" and both are grey and
		// unclickable.
		if (SelectedPhotos.selectedList.size() > 0) {
			okButton.setText("完成("  + SelectedPhotos.selectedList.size()+"/" +  SelectedPhotos.maxCount +")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText("完成(" +SelectedPhotos.selectedList.size()+"/" +  SelectedPhotos.maxCount+")");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}
	@OnClick(R.id.showallphoto_ok_button)
	public void okButtonOnClick() {
		// Disabled first, so a repeated tap is ignored while finishSelect runs.
		okButton.setClickable(false);
		SelectedPhotos.finishSelect();
	}

	/**
	 * Any broadcast with BroadcastReceiver_Tag redraws the grid, so check marks follow changes
	 * made to SelectedPhotos.selectedList outside this screen.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			gridImageAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: setLayout must come before initViews looks up views, and initViews before
		// initData, which uses gridView, okButton and preview.
		setLayout(R.layout.frm_selectphotos__showall);
		SelectedPhotos.activities.add(this);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver was never registered, for example when
		// initData failed. The exception is caught and printed so teardown continues.
		try {
			if (broadcastReceiver != null) {
				unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		imageLoader = ImageLoader.getInstance();
		// Unchecked cast: the "imageList" extra must hold a List of ImageItem. It is read before
		// the adapter is built, because the adapter copies imageLists in its field initializer.
		imageLists = (List<ImageItem>)getIntent().getSerializableExtra("imageList");
		gridImageAdapter = new AlbumGridViewAdapter();
		gridView.setAdapter(gridImageAdapter);
		IntentFilter filter = new IntentFilter(BroadcastReceiver_Tag);
		// Registered only after the adapter exists, since onReceive calls notifyDataSetChanged on
		// it.
		registerReceiver(broadcastReceiver, filter);
		isShowOkBt();
	}

	private void initViews() {
		String folderName = getIntent().getStringExtra("folderName");
		String folderNameBefore = folderName;
		// Names longer than 9 characters are cut; a 12-character name shows its first 9 characters
		// plus "...". The extra must be present, because length() on null throws.
		if(folderName.length()>9){
			folderNameBefore = folderName.substring(0, 9)+"...";
		}
		getNbBar().setNBTitle(folderNameBefore);
		// The right nav text acts as cancel, handled in onNBRight.
		getNbBar().nbRightText.setText("取消");
		getNbBar().nbRightText.setVisibility(View.VISIBLE);
		preview = (Button)findViewById(R.id.showallphoto_preview);
		okButton = (Button) findViewById(R.id.showallphoto_ok_button);
		gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
		okButton = (Button) findViewById(R.id.showallphoto_ok_button);
	}

	/**
	 * GridView图片适配器
	 */
	public class AlbumGridViewAdapter extends BaseAdapter {
		/**
		 * 文件夹下所有图片
		 */
		private List<ImageItem> dataList = imageLists;
		/**
		 * 选中的图片
		 */
		private List<ImageItem> selectedDataList = SelectedPhotos.selectedList;
		/**
		 * 设置参数，默认图片为R.drawable.img_camera_no_pictures
		 */
		private DisplayImageOptions options = ImageOptions.create(0, R.drawable.img_camera_no_pictures,false,false);

		/**
		 * dataList is fixed when the adapter is built, so a later reassignment of imageLists does
		 * not change the grid. selectedDataList refers to the same list object as
		 * SelectedPhotos.selectedList, so it sees adds and removes.
		 */
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder holder;
			// A recycled cell reuses the ViewHolder stored as its tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.frm_selectphotos_imageview,
						parent, false);
				holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
				holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
				holder.choosetoggle = (ImageButton) convertView.findViewById(R.id.choosedbt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ImageItem item = dataList.get(position);

			// 没有缩略图时使用原图路径
			String thumbPath = item.thumbnailPath;
			if (TextUtils.isEmpty(thumbPath)){
				thumbPath = item.imagePath;
			}

			imageLoader
					.displayImage("file://"+thumbPath, holder.imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							String msg = null;
							// Only the listed failure types produce a toast; any other type leaves
							// msg null and shows nothing.
							switch (failReason.getType()) {
								case DECODING_ERROR:
									msg = "图片加载失败";
									break;
								case NETWORK_DENIED:
									msg = "图片下载失败";
									break;
								case OUT_OF_MEMORY:
									msg = "内存不足";
									break;
								case UNKNOWN:
									msg = "图片加载失败";
									break;
								default:
									break;
							}
							if (!TextUtils.isEmpty(msg))
								ToastUtil.show(getActivity(),msg);
						}
					});

			// Final copy so the anonymous listener below can reach this cell's views.
			final ViewHolder viewHolder = holder;
			// The listener is replaced on every bind, so it always captures this row's item, even
			// in a recycled cell.
			holder.toggleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToggleButton toggleButton = (ToggleButton) v;
					int selectedSize = SelectedPhotos.selectedList.size();
					// For example, with maxCount 9 and 9 already selected, ticking a tenth image
					// reverts the tick, hides the mark and shows a toast. Unticking is still
					// allowed.
					if (selectedSize >= SelectedPhotos.maxCount && toggleButton.isChecked()) {
						toggleButton.setChecked(false);
						viewHolder.choosetoggle.setVisibility(View.GONE);
						ToastUtil.show(getContext(), "超出可选图片张数");
					} else {
						if (toggleButton.isChecked()) {
							viewHolder.choosetoggle.setVisibility(View.VISIBLE);
							SelectedPhotos.selectedList.add(item);
						} else {
							viewHolder.choosetoggle.setVisibility(View.GONE);
							// Removes every entry whose imagePath matches. Matching is by path,
							// not identity, so a different ImageItem object for the same file is
							// removed too.
							Iterator<ImageItem> iterator = SelectedPhotos.selectedList.iterator();
							while(iterator.hasNext()){
								ImageItem item2 = iterator.next();
								if(item2.imagePath.equals(item.imagePath)){
									iterator.remove();
								}
							}
						}
						okButton.setText("完成"+"(" + SelectedPhotos.selectedList.size()+"/" +  SelectedPhotos.maxCount + ")");
						isShowOkBt();
					}
				}
			});
			// Resets the state before checking the selection, since a recycled cell would
			// otherwise keep the previous row's tick. setChecked does not fire the
			// OnClickListener, so the selection list is not touched.
			holder.toggleButton.setChecked(false);
			viewHolder.choosetoggle.setVisibility(View.GONE);

			// A cell is ticked when any selected item has the same imagePath; the loop stops at
			// the first hit.
			for (ImageItem data : selectedDataList) {
				if (data.imagePath.equals(item.imagePath)) {
					holder.toggleButton.setChecked(true);
					viewHolder.choosetoggle.setVisibility(View.VISIBLE);
					break;
				}
			}

			return convertView;
		}
		private class ViewHolder {
			public ImageView imageView;
			public ToggleButton toggleButton;
			public ImageButton choosetoggle;
		}

	}

	@Override
	public void onNBRight() {
		super.onNBRight();
		// Cancel discards the whole shared selection, not just the picks made on this screen,
		// before closing.
		SelectedPhotos.selectedList.clear();
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the buttons on return, since the selection may have changed while another
		// activity, such as the preview, was in front.
		isShowOkBt();
	}
}
