/*
 * Drives the photo picker screen under Robolectric with three copies of one PNG in a temporary
 * folder and a selection limit of two. The tests check the limit, the 完成 counter, cancelling, and
 * how the preview screen and the picker stay in step through the static selection in
 * SelectedPhotos. setUp empties those static lists before each test, because entries left by an
 * earlier test would otherwise remain. Views are read only after idling the main looper, so that
 * work posted during setup has run.
 */
package com.quaralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.quaralia.frame.R;
import com.quaralia.mobileoa.utils.FrmGalleryPreviewActivity;
import com.quaralia.mobileoa.utils.FrmShowAllPhotoActivity;
import com.selectphotos.model.ImageItem;
import com.selectphotos.util.SelectedPhotos;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ActivityController<FrmShowAllPhotoActivity> picker;
	private GridView grid;
	private Button okButton;

	@Before
	public void setUp() throws Exception {
		// Both server addresses go to port 9 on this machine, so no request from the picker leaves
		// it.
		TestSupport.useServer("http://127.0.0.1:9");
		SelectedPhotos.selectedList.clear();
		SelectedPhotos.activities.clear();
		// Two is one below the three images, so the third tap in selectsUpToMaxCountAndFinishes
		// goes over the limit.
		SelectedPhotos.maxCount = 2;
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
		for (int i = 0; i < 3; i++) {
			File file = folder.newFile("photo" + i + ".png");
			// The source path is relative, so the tests must run with the project root as the
			// working directory; each temporary file then holds real image data.
			Files.copy(Paths.get("src/main/res/drawable/img_camera_no_pictures.png"), file.toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			ImageItem item = new ImageItem();
			item.imagePath = file.getPath();
			images.add(item);
		}
		// The list travels as a Serializable extra, which works because ImageItem implements
		// Serializable.
		Intent intent = new Intent().putExtra("folderName", "二〇二六年相册的全部照片").putExtra("imageList", images);
		picker = Robolectric.buildActivity(FrmShowAllPhotoActivity.class, intent).setup();
		ShadowLooper.idleMainLooper();
		grid = (GridView) picker.get().findViewById(R.id.showallphoto_myGrid);
		okButton = (Button) picker.get().findViewById(R.id.showallphoto_ok_button);
	}

	private ToggleButton toggle(GridView gridView, int pos) {
		// getChildAt indexes laid-out children; with all three items laid out (childCount 3),
		// child i is item i.
		return (ToggleButton) gridView.getChildAt(pos).findViewById(R.id.toggle_button);
	}

	/**
	 * Taps in the given order, and the order matters: whichever tap comes after the limit is
	 * reached is the one refused.
	 */
	private void select(int... positions) {
		for (int pos : positions)
			toggle(grid, pos).performClick();
	}

	@Test
	public void selectsUpToMaxCountAndFinishes() {
		// The 12-character folder name is expected cut to its first 9 characters followed by
		// "...".
		assertEquals("二〇二六年相册的全...", picker.get().getNbBar().nbTitle.getText().toString());
		assertEquals(3, grid.getChildCount());
		assertEquals("完成(0/2)", okButton.getText().toString());
		assertFalse(okButton.isClickable());
		// With maxCount 2, taps 0 and 1 are accepted; tap 2 raises the toast and leaves its toggle
		// unchecked.
		select(0, 1, 2);
		assertEquals("超出可选图片张数", ShadowToast.getTextOfLatestToast());
		assertFalse(toggle(grid, 2).isChecked());
		assertEquals(2, SelectedPhotos.selectedList.size());
		assertEquals("完成(2/2)", okButton.getText().toString());
		assertTrue(okButton.isClickable());
		// Robolectric only records the started preview intent; it does not run that activity.
		picker.get().findViewById(R.id.showallphoto_preview).performClick();
		assertEquals(FrmGalleryPreviewActivity.class.getName(),
				shadowOf(picker.get()).getNextStartedActivity().getComponent().getClassName());
		ShadowLooper.idleMainLooper();
		okButton.performClick();
		assertTrue(picker.get().isFinishing());
		// Confirming keeps both entries, unlike the cancel path in cancelClearsSelection, which
		// empties the list.
		assertEquals(2, SelectedPhotos.selectedList.size());
	}

	@Test
	public void cancelClearsSelection() {
		select(0);
		picker.get().getNbBar().nbRightText.performClick();
		assertTrue(SelectedPhotos.selectedList.isEmpty());
		assertTrue(picker.get().isFinishing());
	}

	@Test
	public void unselectingInPreviewRefreshesPicker() {
		select(0, 1);
		// Stopping the picker stands for the preview covering it; restart and resume later let it
		// refresh.
		picker.pause().stop();
		// Built with no extras; the test expects its grid to show the two entries of the shared
		// selectedList.
		FrmGalleryPreviewActivity preview = Robolectric.buildActivity(FrmGalleryPreviewActivity.class).setup().get();
		GridView previewGrid = (GridView) preview.findViewById(R.id.previewGrid);
		ShadowLooper.idleMainLooper();
		assertEquals(2, previewGrid.getChildCount());
		toggle(previewGrid, 0).performClick();
		assertEquals(1, SelectedPhotos.selectedList.size());
		// get(0) requires this broadcast to be the first one sent in the test.
		assertEquals(FrmShowAllPhotoActivity.BroadcastReceiver_Tag,
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		// Idling after resume lets the picker's refresh run before the counter and toggles are
		// read: one entry left gives 完成(1/2), with item 0 off and item 1 on.
		picker.restart().resume();
		ShadowLooper.idleMainLooper();
		assertEquals("完成(1/2)", okButton.getText().toString());
		assertFalse(toggle(grid, 0).isChecked());
		assertTrue(toggle(grid, 1).isChecked());
	}
}
