/*
 * Shows each drawable resource id from the array as one RecyclerView row, in array order.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindImage, and the row count
 * equals the array length.
 */
package solvaren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

public class FrameAdapter extends RecyclerView.Adapter {

    private final int[] frameIds;
    private final Context context;

    class FrameViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        FrameViewHolder(View itemView) {
            super(itemView);
            // frame_row must contain frame_image, or image is null and binding fails.
            image = itemView.findViewById(R.id.frame_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because createHolder returns only FrameViewHolder instances.
        bindImage((FrameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FrameAdapter(int[] frameIds, Context context) {
        this.frameIds = frameIds;
        this.context = context;
    }

    /**
     * The view type is not used, so all rows inflate frame_row.
     */
    public FrameViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_row, parent, false);
        return new FrameViewHolder(view);
    }

    public void bindImage(FrameViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each array entry must be a valid drawable resource id; setImageResource loads it on the
        // calling thread.
        holder.image.setImageResource(frameIds[position]);
    }

    @Override
    public int getItemCount() {
        return frameIds.length;
    }
}
