/*
 * Binds a SocNetView's logo image and name text fields to iv_logo and tv_name in its layout. The
 * lookups are required, so bind fails if either id is missing, and unbind sets both fields to
 * null.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.social.R;

public class SocNetView$$ViewBinder<T extends SocNetView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.iv_logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.logo = null;
    target.name = null;
  }
}
