/*
 * Butter Knife binding for the selection screen. inject finds the required list view in source and
 * casts it into the target's lv_list, naming the field in the error if the view is missing. reset
 * sets the field to null.
 */
package com.quaralia.yc.actys;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quaralia.frame.R;

public class YC_SelectSFActivity$$ViewInjector<T extends com.quaralia.yc.actys.YC_SelectSFActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_list, "field 'lv_list'");
    target.lv_list = finder.castView(view, R.id.lv_list, "field 'lv_list'");
  }

  @Override public void reset(T target) {
    target.lv_list = null;
  }
}
