/*
 * Row for a Group in a CommonAdapter list. CREATOR inflates li_group and the constructor binds its
 * views through ButterKnife. draw fills the name, description and image, and turns the whole row
 * into a link to an app listing built from getGpId.
 */
package com.app.social.adapters.holders;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.models.Group;
import com.app.social.utils.IntentUtils;
import com.bumptech.glide.Glide;

import rx.functions.Func1;

public class GroupHolder extends DrawingViewHolder<Group>{

    @Bind(R.id.tv_name)
    TextView  name;
    @Bind(R.id.tv_desc)
    TextView  desc;
    @Bind(R.id.iv_photo)
    ImageView photo;

    /**
     * Passed to CommonAdapter as its creator; inflating with attachToRoot false leaves attaching
     * the row to the RecyclerView.
     */
    public static final Func1<ViewGroup, GroupHolder> CREATOR = parent -> {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_group, parent, false);
        return new GroupHolder(view);
    };

    public GroupHolder(View itemView){
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void draw(int pos, Group data){
        name.setText(data.getName());
        desc.setText(data.getDesc());
        Glide.with(getContext()).load(data.getPhoto()).into(photo);
        // open the group's store page with this app as the referrer
        itemView.setOnClickListener(v -> {
            // The referrer value is percent-encoded (%3D, %26) so it stays a single parameter of
            // the outer link.
            String link = "https://play.google.com/store/apps/details?id=" + data.getGpId() + "&referrer=" + "utm_source%3D" + getContext().getPackageName() + "%26utm_medium%3Dlist_item%26utm_term%3Dour_apps";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // The activity is started only when IntentUtils reports the intent available;
            // otherwise the tap does nothing.
            if (IntentUtils.isIntentAvailable(getContext(), intent))
                getContext().startActivity(intent);
        });
    }
}
