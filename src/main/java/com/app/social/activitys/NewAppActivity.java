/*
 * Shows a new-app entry delivered in the launching intent's "new_app" extra and reports through FH
 * whether one was present. The screen hands over to StartActivity when the big view's callback
 * fires or when back is pressed.
 */
package com.app.social.activitys;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.activitys.base.BaseActivity;
import com.app.social.models.NewApp;
import com.app.social.utils.FH;
import com.app.social.widgets.NewOurAppBigView;

public class NewAppActivity extends BaseActivity {


    @Bind(R.id.our_app_big_view)
    NewOurAppBigView newOurAppView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_app);

        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();

        NewApp newApp = null;
        if (extras != null) {
            // getSerializable returns null when the key is absent, which leads to the else branch;
            // a value of another type would fail this cast.
            newApp = (NewApp) extras.getSerializable("new_app");
        }

        if (newApp != null) {
            FH.sendEvent(FH.EVENT_NEW_APP_AD_SHOW_FROM_PUSH);

            // The callback finishes this activity and then opens StartActivity.
            newOurAppView.setData(newApp, true, () -> {
                finish();
                close();
            });

        } else {
            FH.sendEvent(FH.EVENT_HAVE_NOT_NEW_APP_AD_FROM_PUSH);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        close();
    }

    private void close() {
        startActivity(new Intent(this, StartActivity.class));
    }
}
