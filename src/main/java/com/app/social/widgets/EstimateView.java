/*
 * Shows a two-step rating prompt whose state lives in firstClick. The host calls init to inflate
 * and bind the layout, set the title and record the show time, and then the two buttons drive the
 * prompt. A first yes switches the text to a store-review request, and a second yes opens the
 * store listing. A first no thanks the user and hides both buttons, while a no after a yes hides
 * the whole view. Analytics events and values persisted through StateHolder track each step.
 */
package com.app.social.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.utils.FH;
import com.app.social.utils.IntentUtils;
import com.app.social.utils.StateHolder;

public class EstimateView extends LinearLayout {

    @Bind(R.id.tv_estimate_title_text)
    TextView textView;

    @Bind(R.id.btn_positive)
    View positive;

    @Bind(R.id.btn_negative)
    View negative;

    /**
     * Stays true until the first positive answer; nothing on the positive path sets it back, so
     * after a yes every later tap on either button takes the second-step branch.
     */
    boolean firstClick = true;


    public EstimateView(Context context) {
        super(context);
    }

    public EstimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EstimateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No constructor calls this, so the host must call it before any click can arrive, because the
     * bound fields stay null until then. removeAllViews first makes a repeat call replace the
     * inflated layout instead of stacking a second copy.
     */
    public void init()
    {
        removeAllViews();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.w_estimate, this);
        ButterKnife.bind(this, this);


        // The title resource is formatted with the fixed string literal as its argument.
        String title = getContext().getResources().getString(R.string.enjoy_of, "\u041f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u0435 \u043f\u0438\u0442\u0430\u043d\u0438\u0435");
        textView.setText(title);
        FH.sendEvent(FH.EVENT_ESTIMATE_SHOW);
        StateHolder.get(getContext()).saveLong(StateHolder.APP_ESTIMATE_SHOW_LAST_TIME, System.currentTimeMillis());

    }

    @OnClick(R.id.btn_positive)
    public void OnPositiveClick()
    {
        if (firstClick)
        {
            firstClick = false;
            textView.setText(getContext().getResources().getText(R.string.enjoy_review_in_google_play));
            FH.sendEvent(FH.EVENT_ESTIMATE_YES);
        }
        else
        {
            FH.sendEvent(FH.EVENT_ESTIMATE_TO_GP);
            String market = "market://details?id=" + getContext().getPackageName();
            String http = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(market));

            // If the check rejects the market: URI, the same intent is retargeted to the https
            // store page. APP_REVIEWED is saved before startActivity runs, so it is recorded even
            // if the launch fails.
            if (!IntentUtils.isIntentAvailable(getContext(), i))
            {
                // Try Google play
                i.setData(Uri.parse(http));
            }
            StateHolder.get(getContext()).saveBoolean(StateHolder.APP_REVIEWED, true);
            getContext().startActivity(i);
        }
    }

    @OnClick(R.id.btn_negative)
    public void OnNegativeClick()
    {
        if (firstClick)
        {
            FH.sendEvent(FH.EVENT_ESTIMATE_NO);
            // Reads the stored count with a default of 0 and writes it back plus one; for example,
            // 2 becomes 3, and a first refusal stores 1.
            StateHolder.get(getContext()).saveInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, StateHolder.get(getContext()).getInt(StateHolder.APP_ESTIMATE_ANSWER_NO_COUNT, 0) + 1);
            textView.setText(getContext().getResources().getText(R.string.enjoy_work_to_be_better));
            positive.setVisibility(GONE);
            negative.setVisibility(GONE);
            firstClick = true;
        }
        else
        {
            FH.sendEvent(FH.EVENT_ESTIMATE_NO_GP);
            setVisibility(GONE);
        }
    }
}
