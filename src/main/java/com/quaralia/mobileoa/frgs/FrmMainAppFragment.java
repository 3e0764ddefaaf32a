/*
 * Home tab: embeds a web page fragment and sets up the navigation bar around it, with a
 * switch-identity button on the right and the user's photo on the left. onActivityCreated builds
 * the page model from fixed values plus extras on the hosting activity's intent, then adds the web
 * fragment to the main content container. onResume runs on every return to the fragment, so it
 * inflates a new left-side photo view each time and asks the image loader for the photo again.
 * Tapping the photo goes through onNBBack, and the right button opens the identity selection
 * screen.
 */
package com.quaralia.mobileoa.frgs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralia.frame.R;
import com.quaralia.frame.common.ImageOptions;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.actys.MOABaseFragment;
import com.quaralia.mobileoa.utils.MOABaseInfo;
import com.quaralia.webloader.BaseWebLoader;
import com.quaralia.webloader.model.EJSModel;
import com.quaralia.webloader.view.EJSFragment;
import com.quaralia.yc.actys.YC_SelectSFActivity;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class FrmMainAppFragment extends MOABaseFragment {
    /**
     * A new instance is made on each onActivityCreated, but it is added to the container only when
     * there is no saved state.
     */
    EJSFragment fragment;
    /**
     * Screen size in pixels, set in onActivityCreated and used in onLoadingFailed as the upper
     * bound when working out the photo's target size.
     */
    private int width;
    private int height;
    private ImageLoader imageLoader;

    public FrmMainAppFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.fragment_main);
        // The shared loader instance; onResume and the failure callback both use it, so this must
        // run before the first onResume.
        imageLoader = ImageLoader.getInstance();
        getNbBar().nbRightText.setText("切换身份");
        getNbBar().nbRightText.setVisibility(View.VISIBLE);


        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

        EJSModel vModel = new EJSModel();
        vModel.customAPIPath = "";
        vModel.showNavigation = false;
        vModel.pageTitle = "首页";
        vModel.showBackButton = false;
        // Reads the intent extras with their defaults: no search bar and progress shown with
        // auto-hide unless the caller says otherwise. nbRightText is null when the extra is
        // absent.
        vModel.nbRightText = getActivity().getIntent().getStringExtra("nbRightText");
        vModel.nbRightImage = "";

        vModel.showSearchBar = getActivity().getIntent().getBooleanExtra("showSearchBar", false);
        vModel.pageUrl = MOABaseInfo.GetFirstPageUrl();
        vModel.showLoadProgress = getActivity().getIntent().getBooleanExtra("showLoadProgress", true);
        vModel.autoHideLoading = getActivity().getIntent().getBooleanExtra("autoHideLoading", true);


        fragment = new EJSFragment();
        fragment.model = vModel;
        // On recreation the fragment manager brings back the earlier child itself, so adding here
        // too would stack a second web page in mainContent.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().add(R.id.mainContent, fragment).commit();


    }

    /**
     * Not a back action here, because the back button is hidden in onResume. It opens the web
     * loader at the first-page URL with the title "个人中心", and the photo view's click listener also
     * calls it.
     */
    @Override
    public void onNBBack() {
        Intent intent = new Intent(getActivity(), BaseWebLoader.class);
        intent.putExtra("PAGE_URL", MOABaseInfo.GetFirstPageUrl());
        intent.putExtra("PAGE_TITLE", "个人中心");
        startActivity(intent);
    }

    @Override
    public void onNBRight() {
        super.onNBRight();
        startActivity(new Intent(getActivity(), YC_SelectSFActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        getNbBar().setNBTitle("首页");
        // The left slot holds the photo view instead of a back button.
        getNbBar().nbBack.setVisibility(View.GONE);
        FrameLayout frmNavAppview = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.frm_nav_photo, null);
        RoundedImageView icoPhoto = (RoundedImageView) frmNavAppview.findViewById(R.id.icoPhoto);
        getNbBar().setNBLeftView(frmNavAppview);
        frmNavAppview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNBBack();
            }
        });
        // Loads the photo with the img_faction_btn placeholder options. Of the listener's
        // callbacks, only the failure one does anything.
        imageLoader.displayImage(ApiHelper.getUserPhotoUrl(), icoPhoto, ImageOptions.build(R.drawable.img_faction_btn), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            // The key is built the same way the loader keys this view: the URI plus a target size
            // taken from the view and capped by the screen width and height. A later display of
            // the same URI at the same size then finds the default head in the memory cache and
            // shows it.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // put a default head image into the memory cache under the key of the failed image
                String key = MemoryCacheUtils.generateKey(imageUri, ImageSizeUtils.defineTargetSizeForView(
                        new ImageViewAware((ImageView) view), new ImageSize(width, height))
                );
                // Stores the default only when the key is empty, so a bitmap already cached under
                // it stays and the resource is not decoded again on each failure.
                if (imageLoader.getMemoryCache().get(key) == null) {
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_man_head_bg);
                    imageLoader.getMemoryCache().put(key, defaultBitmap);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
