package com.app.social.utils;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.app.social.R;
import com.app.social.fragments.popups.SimplePopup;
import com.app.social.models.Item;

public class FavoriteHelper {

    /**
     * The popup appears once: FIRST_STAR defaults to true and is set to false on that first tap.
     * The favorite toggles either way.
     */
    public static void onClick(Activity activity, FragmentManager manager, Item item, View v) {
        if (StateHolder.get(activity)
                .getBoolean(StateHolder.FIRST_STAR, true)) {
            SimplePopup.show(manager, 1, activity.getString(R.string.first_star_title),
                    activity.getString(R.string.first_star_message),
                    activity.getString(R.string.first_star_positive), "");
            StateHolder.get(activity)
                    .saveBoolean(StateHolder.FIRST_STAR, false);
            FH.sendEvent(FH.EVENT_FIRST_ADD_TO_FAVORITE);
        } else {
            FH.sendEvent(FH.EVENT_ADD_TO_FAVORITE);
        }
        item.setFavorite(!item.isFavorite());
        item.save();
        // The view state is read from the item after the toggle and save, so it shows the stored
        // value.
        v.setSelected(item.isFavorite());
    }
}
