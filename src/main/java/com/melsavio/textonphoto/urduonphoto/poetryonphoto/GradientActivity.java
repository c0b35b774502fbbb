package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendetro.gradientgenrator.GradientCustomFragment;
import com.zendetro.gradientgenrator.GradientTemplatesFragment;

/**
 * Hosts the custom gradient fragment and the templates grid. OK returns the custom gradient
 * (index 1, bundle); a template tap returns its gradientId.
 */
public class GradientActivity extends AdBasedActivity implements GradientCustomFragment.OnGradientCreateListener, GradientTemplatesFragment.OnGradientClickListener {

    private Bundle gradientBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The editor keeps the last custom colours in sharedPreferences; the custom fragment
        // reads them from this intent while the layout inflates it.
        if (sharedPreferences.contains("startColor")) {
            getIntent().putExtra("startColor", sharedPreferences.getInt("startColor", 0));
            getIntent().putExtra("endColor", sharedPreferences.getInt("endColor", 0));
        }
        setContentView(R.layout.activity_gradient_genrator);
        hideActionBar();
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("index", 1);
                intent.putExtra("bundle", gradientBundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onGradientCreated(Bundle bundle) {
        gradientBundle = bundle;
    }

    @Override
    public void onGradientClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("gradientId", position);
        setResult(RESULT_OK, intent);
        finish();
    }
}
