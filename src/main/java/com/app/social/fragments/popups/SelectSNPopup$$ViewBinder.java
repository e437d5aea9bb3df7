/*
 * Binds SelectSNPopup's sn_container to the FlowLayout with id fl_container found in the given
 * source; findRequiredView fails when the view is missing, and unbind sets the field back to null.
 */
package com.app.social.fragments.popups;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;

import org.apmem.tools.layouts.FlowLayout;

public class SelectSNPopup$$ViewBinder<T extends SelectSNPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'sn_container'");
    target.sn_container = finder.<FlowLayout>castView(view, R.id.fl_container, "field 'sn_container'");
  }

  @Override public void unbind(T target) {
    target.sn_container = null;
  }
}
