package solvaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import solvaren.Activity.TextActivity;

/**
 * Font grid of the text screen: cell i shows a sample in TextActivity.fontPaths[i], the font a tap
 * on that cell applies.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    // Each font is read from assets once, on its cell's first showing, not again on every scroll.
    private final Typeface[] typefaces = new Typeface[TextActivity.fontPaths.length];

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TextActivity.fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return TextActivity.fontPaths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView sample = (TextView) convertView;
        if (sample == null) {
            sample = new TextView(context);
            sample.setGravity(Gravity.CENTER);
            sample.setTextSize(24);
            sample.setTextColor(Color.BLACK);
            sample.setPadding(8, 16, 8, 16);
            sample.setText("Abc");
        }
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), TextActivity.fontPaths[position]);
        }
        sample.setTypeface(typefaces[position]);
        return sample;
    }
}
