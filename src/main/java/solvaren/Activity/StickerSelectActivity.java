/*
 * Shows five sticker drawables in a three-column grid. StickerAdapter gets the drawable ids in
 * this list's order together with this activity, so the order here is the order shown, row by row,
 * and every id it can return comes from this list.
 */
package solvaren.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;
import solvaren.adapter.StickerAdapter;

/**
 * Grid of sticker drawables. A tap returns the drawable id under "extra_sticker_id" (StickerAdapter
 * sets the result and finishes).
 */
public class StickerSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_select);

        RecyclerView stickerList = findViewById(R.id.rv_sticker);
        // With three columns, the five stickers fill one row and two cells of a second.
        stickerList.setLayoutManager(new GridLayoutManager(this, 3));
        stickerList.setAdapter(new StickerAdapter(Arrays.asList(R.drawable.sticker1, R.drawable.sticker2,
                R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5), this));
    }
}
