/*
 * ButterKnife.inject calls this for MOALoginActivity. It looks up the required views in source,
 * casts them into the target's fields, and makes the platform icon and the login button call
 * target methods.
 */
package com.quaralia.mobileoa.actys;

import android.view.View;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

/**
 * Binds the login fields by id and the clicks of ivSetPlatform and moa_btn_login. reset sets the
 * fields back to null.
 */
public class MOALoginActivity$$ViewInjector<T extends com.quaralia.mobileoa.actys.MOALoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain every bound view.
    view = finder.findRequiredView(source, R.id.etLoginId, "field 'etLoginId'");
    target.etLoginId = finder.castView(view, R.id.etLoginId, "field 'etLoginId'");
    view = finder.findRequiredView(source, R.id.etPsw, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.etPsw, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.headImageView, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.headImageView, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.ivSetPlatform, "field 'ivSetPlatform' and method 'go2platformSet'");
    target.ivSetPlatform = finder.castView(view, R.id.ivSetPlatform, "field 'ivSetPlatform'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps opens the platform
    // settings only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.go2platformSet();
        }
      });
    // The login button is not stored in a field; only its click is bound.
    view = finder.findRequiredView(source, R.id.moa_btn_login, "method 'login'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.login();
        }
      });
  }

  @Override public void reset(T target) {
    target.etLoginId = null;
    target.etPassword = null;
    target.headImageView = null;
    target.ivSetPlatform = null;
  }
}
