/*
 * Lists sticker drawables by resource id in a RecyclerView. A tap hands the chosen id back to the
 * hosting activity as its result and closes that activity. The click path casts the context to
 * Activity, so the adapter must be built with an Activity.
 */
package solvaren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

public class StickerAdapter extends RecyclerView.Adapter {

    private final List<Integer> stickerIds;
    private final Context context;
    private final LayoutInflater inflater;

    class StickerViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindSticker((StickerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickerAdapter(List<Integer> stickerIds, Context context) {
        this.stickerIds = stickerIds;
        this.context = context;
        // One inflater is created from the constructor's context and reused by createHolder for
        // every row.
        this.inflater = LayoutInflater.from(context);
    }

    public StickerViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sticker_row, parent, false);
        return new StickerViewHolder(view);
    }

    public void bindSticker(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // ContextCompat resolves the drawable against the context's theme on every bind.
        Drawable drawable = ContextCompat.getDrawable(context, getStickerId(position));
        holder.image.setImageDrawable(drawable);
        // Each bind installs a new listener, which replaces the previous one and captures this
        // bind's position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the list again at click time, so it reflects the list's
                // current contents at that index.
                if (position >= 0) {
                    Log.e("stickerIdadpter",""+getStickerId(position));
                    returnSticker(getStickerId(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    private int getStickerId(int index) {
        return stickerIds.get(index);
    }

    private void returnSticker(int stickerId) {
        // Whoever started this activity for a result receives the id under extra_sticker_id with
        // RESULT_OK, and finish then closes the activity.
        Intent data = new Intent();
        data.putExtra("extra_sticker_id", stickerId);
        ((Activity) context).setResult(Activity.RESULT_OK, data);
        ((Activity) context).finish();
    }
}
