/*
 * Renders one social network as a logo and a title sized to its content, both taken as resource
 * ids from the SocialNetwork value.
 */
package com.app.social.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.enums.SocialNetwork;

public class SocNetView extends LinearLayout {


    @Bind(R.id.iv_logo)
    ImageView logo;

    @Bind(R.id.tv_name)
    TextView name;

    private void init(SocialNetwork socialNetwork) {
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.w_soc_net, this);
        ButterKnife.bind(this, this);
        logo.setImageResource(socialNetwork.getLogoResource());
        name.setText(socialNetwork.getTitleResource());
    }

    /**
     * Only this constructor calls init. The two XML constructors inflate nothing, so logo and name
     * stay null and the view has no children.
     */
    public SocNetView(Context context, SocialNetwork socialNetwork) {
        super(context);
        init(socialNetwork);
    }

    public SocNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocNetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
