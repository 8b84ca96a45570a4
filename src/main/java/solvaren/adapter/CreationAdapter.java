/*
 * Fills a RecyclerView with one image per row, decoded from the file paths in array order.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindImage, and the item
 * count is the path array length.
 */
package solvaren.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

public class CreationAdapter extends RecyclerView.Adapter {

    private final String[] imagePaths;

    class CreationViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        CreationViewHolder(View itemView) {
            super(itemView);
            // creation_row must contain creation_image, or image is null and bindImage fails when
            // it sets the bitmap.
            image = itemView.findViewById(R.id.creation_image);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever returns CreationViewHolder.
        bindImage((CreationViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CreationAdapter(String[] imagePaths) {
        this.imagePaths = imagePaths;
    }

    /**
     * The view type is not used, so every row inflates creation_row.
     */
    public CreationViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_row, parent, false);
        return new CreationViewHolder(view);
    }

    public void bindImage(CreationViewHolder holder, final int position) {
        // Decodes the file each time the row is bound, on the calling thread; decodeFile returns
        // null for a file it cannot decode, which clears the ImageView.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[position]);
        holder.image.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        return imagePaths.length;
    }
}
