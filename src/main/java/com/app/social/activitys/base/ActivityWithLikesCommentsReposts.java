/*
 * Base activity for screens that show like, repost and comment counters. A tap on any counter
 * opens a SimplePopup with a shared title and shared button labels, a message specific to that
 * action, and its own request code. While resumed, the activity is subscribed to Bus, so bus
 * events reach it only in the foreground.
 */
package com.app.social.activitys.base;

import butterknife.OnClick;

import com.app.social.R;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.utils.Bus;

public class ActivityWithLikesCommentsReposts extends BaseActivity {
    /**
     * Distinct request codes passed to SimplePopup identify which of the three popups was shown.
     */
    protected static final int  NEW_FUNC_COMMENTS_REQUEST = 1;
    protected static final int  NEW_FUNC_REPOST_REQUEST   = 2;
    protected static final int  NEW_FUNC_LIKES_REQUEST    = 3;

    @Override
    public void onResume(){
        super.onResume();
        // Paired with the unsubscribe in onPause, so the subscription never outlives the resumed
        // period.
        Bus.subscribe(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        Bus.unsubscribe(this);
    }

    /**
     * Reached through the binder, which connects v_likes, v_reposts and v_comments to these three
     * methods.
     */
    @OnClick(R.id.v_likes)
    public void onLikesClick(){
        SimplePopup.show(getSupportFragmentManager(), NEW_FUNC_LIKES_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_likes_message), getString(R.string.new_func_positive), getString(R.string.new_func_negative));
    }

    @OnClick(R.id.v_reposts)
    public void onRepostsClick(){
        SimplePopup.show(getSupportFragmentManager(), NEW_FUNC_REPOST_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_repost_message), getString(R.string.new_func_positive), getString(R.string.new_func_negative));
    }

    @OnClick(R.id.v_comments)
    public void onCommentsClick(){
        SimplePopup.show(getSupportFragmentManager(), NEW_FUNC_COMMENTS_REQUEST, getString(R.string.new_func_title), getString(R.string.new_func_comment_message), getString(R.string.new_func_positive), getString(R.string.new_func_negative));
    }
}
