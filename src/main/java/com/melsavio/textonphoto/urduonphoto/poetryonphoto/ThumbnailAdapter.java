package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ThumbnailAdapter extends ArrayAdapter<String> {

    private ArrayList<String> arrayList;
    private Context context;
    private String imageFolderName;

    public ThumbnailAdapter(Context context, ArrayList<String> arrayList, String imageFolderName) {
        super(context, R.layout.bg_frame_adapter, arrayList);
        this.context = context;
        this.arrayList = arrayList;
        this.imageFolderName = imageFolderName;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public String getItem(int position) {
        // Returns a path rather than the bare name, e.g. folder "shapes/Love" and name "a.png"
        // give "shapes/Love/a.png".
        return (imageFolderName + "/" + arrayList.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already holds its ImageView in the tag, so only new views are inflated
        // and looked up.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imagePath = "assets://" + ((position == 0 && imageFolderName.startsWith("shapes")) ? arrayList.get(position) : imageFolderName + "/" + arrayList.get(position));
        PhotoUtils.loadImageWithGlide(context, holder.imageView, imagePath);

        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}
