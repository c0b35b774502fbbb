/*
 * Feeds a ListView with Urdu poetry entries held as strings, one row per entry, each drawn in a
 * bundled Nastaleeq font. In two-line mode each entry holds two lines joined by a newline, and
 * getView splits them across the item and comment views. Otherwise the whole entry goes in the
 * item view. Rows reuse recycled views through a ViewHolder kept in the row's tag. Each row's copy
 * and share buttons read the unsplit entry from the same list by position.
 */
package com.melsavio.textonphoto.urduonphoto.poetryonphoto;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class PoetryAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Must match how the entries were built, since true makes getView read a second line from
     * every entry.
     */
    private boolean isTwoLines;


    public PoetryAdapter(Context context, List list, boolean isTwoLines) {
        mList = list;
        mContext = context;
        this.isTwoLines = isTwoLines;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so an id stays tied to an entry only while the list order
        // does not change.
        return position;
    }

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        AppCompatTextView tvContentItem;
        AppCompatTextView tvContentComment;
        Button btnEdit;
        Button btnCopy;
        Button btnShare;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the inflater does not apply the layout params set on the
            // root of content_item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.content_item, null);
            holder.tvContentItem = convertView.findViewById(R.id.tvContentItem);
            holder.tvContentComment = convertView.findViewById(R.id.tvContentComment);
            holder.btnEdit = convertView.findViewById(R.id.editContent);
            holder.btnCopy = convertView.findViewById(R.id.copyContent);
            holder.btnShare = convertView.findViewById(R.id.shareContent);
            convertView.setTag(holder);
        } else {
            // A recycled row may still show another entry, so the text and click listeners below
            // are set again on every call.
            holder = (ViewHolder) convertView.getTag();
        }


        // Both text views use the same asset font and black text, and the font is read from assets
        // on each getView call.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/urdu/mehrnastaleeq.ttf");
        holder.tvContentItem.setTypeface(typeface);
        holder.tvContentItem.setTextColor(Color.BLACK);

        holder.tvContentComment.setTypeface(typeface);
        holder.tvContentComment.setTextColor(Color.BLACK);
        try{

            // The -1 limit keeps a blank second line as "". An entry with no "\n" makes array[1]
            // throw; the catch below then shows the exception text in the comment view.
            if (isTwoLines){
                String[] array=mList.get(position).split("\\n", -1);
                // The hair_space string is put before and after each line. For example, entry
                // "a\nb" shows "a" in the item view and "b" in the comment view, each wrapped in
                // that string.
                holder.tvContentItem.setText(mContext.getString(R.string.hair_space)+array[0]+mContext.getString(R.string.hair_space));
                holder.tvContentComment.setText(mContext.getString(R.string.hair_space)+array[1]+mContext.getString(R.string.hair_space));

            }else {
                holder.tvContentItem.setText(mContext.getString(R.string.hair_space)+mList.get(position)+mContext.getString(R.string.hair_space));
            }
        }catch (Exception e){
            holder.tvContentComment.setText(e.toString());
        }

        // The edit button is hidden in every row.
        holder.btnEdit.setVisibility(View.GONE);

        // The listener is set again here because a recycled row's old listener would still hold
        // the position it was first made for.
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the raw entry, including the newline in two-line mode, rather than the
                // padded text that is shown.
                ClipData clipData = ClipData.newPlainText("label", mList.get(position));
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(mContext, "Poetry copied", Toast.LENGTH_SHORT).show();
            }
        });


        holder.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the raw entry as plain text with a fixed subject through the system
                // chooser.
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.putExtra(Intent.EXTRA_SUBJECT,
                        "Urdu Poetry");
                share.putExtra(
                        Intent.EXTRA_TEXT,
                        mList.get(position));

                mContext.startActivity(Intent.createChooser(share, "Share Urdu Poetry"));

            }
        });
        return convertView;
    }
}
