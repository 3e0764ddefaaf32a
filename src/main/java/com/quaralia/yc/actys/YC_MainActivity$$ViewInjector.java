/*
 * Butter Knife binding for the main activity. inject finds the required drawer layout in source
 * and casts it into the target's mDrawerLayout, with the field name used in the error if the view
 * is missing. reset sets the field back to null.
 */
package com.quaralia.yc.actys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class YC_MainActivity$$ViewInjector<T extends com.quaralia.yc.actys.YC_MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
  }

  @Override public void reset(T target) {
    target.mDrawerLayout = null;
  }
}
