/*
 * Connects an EstimateView to its inflated layout. bind looks up the title text, positive and
 * negative views by id and stores them in the target's package-private fields. It routes clicks on
 * the two buttons to OnPositiveClick and OnNegativeClick through debouncing listeners, and unbind
 * clears the three fields again.
 */
package com.app.social.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.social.R;

public class EstimateView$$ViewBinder<T extends EstimateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time with the quoted description when the id is absent from
    // the layout, so a renamed layout id shows up here rather than as a later null.
    view = finder.findRequiredView(source, R.id.tv_estimate_title_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_estimate_title_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'positive' and method 'OnPositiveClick'");
    target.positive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPositiveClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'negative' and method 'OnNegativeClick'");
    target.negative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNegativeClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.positive = null;
    target.negative = null;
  }
}
