/*
 * Shows the images saved in the app's folder as a grid. A background AsyncTask fills the shared
 * photo list with file paths, and WorkAdapter reads that list once the task ends. Tapping an image
 * opens ImageDetailActivity with "isWork" set and request 12. Any RESULT_OK that comes back clears
 * the list and reloads it.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.xiaopo.flying.sticker.StickerUtils;

import java.io.File;
import java.util.ArrayList;

public class WorkActivity extends AdBasedActivity {

    /**
     * Full file paths, written by readImage on the background thread and read by WorkAdapter and
     * the click handler. The list is cleared before each reload.
     */
    private ArrayList<String> photo = new ArrayList<>();
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mywork);

        gridView = findViewById(R.id.gridView);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg3) {

                Intent intent = new Intent(WorkActivity.this, ImageDetailActivity.class);
                // Position indexes photo directly because the adapter shows the list in the same
                // order.
                intent.putExtra("ImgUrl", photo.get(position));
                intent.putExtra("isWork", true);
                startActivityForResultAd(intent, 12);
            }
        });

        new MyGalleryAsy().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every RESULT_OK triggers a reload, whichever request it answers.
        if (resultCode == RESULT_OK) {
            // the grid lets go of the list before it is cleared and read again in the background
            gridView.setAdapter(null);
            photo.clear();
            new MyGalleryAsy().execute();
        }

    }

    private String[] imageFileList;

    /**
     * Builds the folder from the app name with its spaces removed, e.g. "A B" becomes "AB", and
     * creates the folder if it is missing. Each file name is appended to the folder path plus "/".
     * The order is whatever File.list gives. Any exception stops the scan and keeps the paths
     * added so far.
     */
    private void readImage() {
        try {
            File folderFile = new File(StickerUtils.getFolderName(this, getString(R.string.app_name).replace(" ", "")));
            if (!folderFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                folderFile.mkdirs();
            }

            String folderPath = Uri.fromFile(folderFile).getPath() + "/";
            if (folderFile.isDirectory()) {
                imageFileList = folderFile.list();
                // File.list returns null when the folder cannot be read, and then nothing is
                // added.
                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {
                        photo.add(folderPath + imageFileList[i]);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // The blocking dialog stays up until onPostExecute, so the grid is never shown while
            // the list is still being filled.
            dialog = ProgressDialog.show(WorkActivity.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            readImage();

            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            dialog.dismiss();
            // The adapter is created only after readImage has finished, on the UI thread.
            WorkActivity.WorkAdapter adapter = new WorkActivity.WorkAdapter(WorkActivity.this);
            gridView.setAdapter(adapter);
            // The "not found" text shows only when no files were found.
            findViewById(R.id.tvNotFound).setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    public class WorkAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        WorkAdapter(Context c) {
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return photo.size();
        }

        @Override
        public Object getItem(int position) {
            return photo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_work_adapter, parent, false);
                holder = new ViewHolder();
                holder.imglesson = convertView.findViewById(R.id.imglesson);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Images load by full file path, in the same order as photo.
            PhotoUtils.loadImageWithGlide(parent.getContext(), holder.imglesson, photo.get(position));

            return convertView;
        }
    }

    static class ViewHolder {
        ImageView imglesson;
    }
}
