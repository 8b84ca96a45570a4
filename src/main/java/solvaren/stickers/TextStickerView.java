package solvaren.stickers;

import android.content.Context;
import android.widget.TextView;

/**
 * A plain view holding the text of a text sticker.
 */
public class TextStickerView extends TextView {

    public TextStickerView(Context context) {
        super(context);
    }
}
