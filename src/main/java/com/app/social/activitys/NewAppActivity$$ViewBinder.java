/*
 * Connects NewAppActivity's newOurAppView field to the our_app_big_view view: bind finds the
 * required view in source, casts it and assigns it, and unbind clears the field to null.
 */
package com.app.social.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.widgets.NewOurAppBigView;

public class NewAppActivity$$ViewBinder<T extends com.app.social.activitys.NewAppActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.our_app_big_view, "field 'newOurAppView'");
        target.newOurAppView = finder.castView(view, R.id.our_app_big_view, "field 'newOurAppView'");
    }

    @Override
    public void unbind(T target) {
        target.newOurAppView = null;
    }
}
