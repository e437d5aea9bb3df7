/*
 * Binds ProgressPopup's text field to the TextView with id tv_text in the given source, failing
 * when that view is absent, and unbind clears the field again.
 */
package com.app.social.fragments.popups;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.social.R;

public class ProgressPopup$$ViewBinder<T extends ProgressPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
