package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

public class SplashActivity extends BaseActivity implements Runnable {

    private static final int SPLASH_DURATION = 5000; // 5 seconds
    private boolean mIsBackButtonPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideActionBar();
        setContentView(R.layout.activity_splash);

        // Redirect to main activity after splash duration time
        new Handler().postDelayed(this, SPLASH_DURATION);
    }

    @Override
    public void run() {
        if (!mIsBackButtonPressed) {
            manageAppOpenAd();
        }
    }

    private void manageAppOpenAd() {
        Application application = getApplication();
        // If the application is not an instance of UrduPoetryEditor, navigate to MenuActivity.
        if (!(application instanceof UrduPoetryEditor)) {
            goToMainActivity();
        } else {
            if (AdAppOpenManager.isShowingAd) {
                // If an ad is already showing, go to MenuActivity once it is closed.
                AdAppOpenManager.getInstance(application).setAppOpenAdListener(new AdAppOpenManager.AppOpenAdListener() {
                    @Override
                    public void onAdClosed() {
                        goToMainActivity();
                    }
                });
            } else {
                if (AdAppOpenManager.isAdLoaded) {
                    // If the ad is loaded, show it and go to MenuActivity once it is closed.
                    AdAppOpenManager.getInstance(application).showAdIfAvailable(new AdAppOpenManager.AppOpenAdListener() {
                        @Override
                        public void onAdClosed() {
                            goToMainActivity();
                        }
                    });
                } else {
                    // If the ad is not yet loaded, go to MenuActivity immediately.
                    goToMainActivity();
                }
            }
        }
    }

    private void goToMainActivity() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MenuActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }
}
