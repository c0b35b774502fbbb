/*
 * Full-screen viewer for one saved image, whose file path arrives in the "ImgUrl" extra. The image
 * is loaded with Glide, shared through a chooser as a file URI, or deleted after a confirmation
 * dialog. The "isWork" extra picks between two modes. When it is true, the Done button is hidden
 * and Back simply leaves. When it is false, Back asks to delete the image, so leaving means either
 * deleting it or using Done to return to the menu. A successful delete reports RESULT_OK to the
 * caller and closes the screen.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

public class ImageDetailActivity extends AdBasedActivity implements View.OnClickListener {

    private ImageView mainImageView;
    private String imgUrl = null;
    private Button shareBtn, deleteBtn,doneBtn;
    public static boolean deleted =false;    private boolean isWork = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_detail);
        mainImageView = findViewById(R.id.mainImageView);
        isWork = getIntent().getBooleanExtra("isWork", false);
        shareBtn = findViewById(R.id.shareBtn);
        deleteBtn = findViewById(R.id.deleteBtn);
        doneBtn = findViewById(R.id.doneBtn);
        // GONE removes the Done button from the layout rather than leaving an empty gap, so in
        // work mode only Share and Delete take space.
        if (isWork){
            findViewById(R.id.doneBtn).setVisibility(View.GONE);
        }
        // This one string, the path of a file on disk, is used for loading, sharing (as a file URI)
        // and deleting.
        imgUrl = getIntent().getStringExtra("ImgUrl");
        shareBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        doneBtn.setOnClickListener(this);
        PhotoUtils.loadImageWithGlide(this,mainImageView,imgUrl);

    }



    @Override
    public void onClick(View v) {
        handleUriExposedException();
        switch (v.getId()) {

            case R.id.shareBtn:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgUrl)));
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The store link is built from the running package name, so it points at whatever
                // package this build is installed as.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="+getPackageName());
                startActivityAd(Intent.createChooser(sendIntent, "via"));


                break;

            case R.id.deleteBtn:
              confirmDelete();
                break;

            case R.id.doneBtn:
                Intent menuIntent = new Intent(ImageDetailActivity.this, MenuActivity.class);
                // With CLEAR_TOP, if a MenuActivity is already in the task, every activity above
                // it, this one included, is closed and that instance is brought forward instead of
                // a new one being stacked.
                menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                menuIntent.putExtra("start",false);
                startActivityAd(menuIntent);
                break;
        }
    }


    private void confirmDelete(){
        SmartAdAlert.confirm(this, "Are you sure "
                + "you want to delete?", new SmartAdAlert.SmartAdAlertListener() {
            @Override
            public void result(int which) {

                if (which == SmartAdAlert.BUTTON_OK){
                    Uri uri = Uri.parse(imgUrl);
                    File file = new File(uri.getPath());
                    boolean deleted = file.delete();
                    // On failure the screen stays open and only a toast is shown, so the user can
                    // retry or leave.
                    if (deleted) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorImg), Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Outside work mode Back does not call super; it opens the delete dialog, and cancelling
        // that dialog keeps the user on this screen.
        if (isWork){
            super.onBackPressed();
        }else{
            confirmDelete();
        }
    }


}
