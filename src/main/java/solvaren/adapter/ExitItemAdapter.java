/*
 * Backs a ListView whose rows show a name and an image that Picasso loads from a base URL followed
 * by that row's link suffix. Each getView call decrypts the base URL from the exitpre string
 * resource with AES and logs it, then logs the full address. baseUrl is static, so every instance
 * shares the last decrypted value. If decryption throws, the stack trace is printed and that
 * shared value, empty at first, is used as it stands.
 */
package solvaren.adapter;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

public class ExitItemAdapter extends ArrayAdapter<String> {

    private static String baseUrl = "";
    private final String[] links;
    private final String[] names;
    private final Activity activity;

    /**
     * The parent sizes the list from slots, but row text comes from names; names and links need an
     * entry for every slot.
     */
    public ExitItemAdapter(Activity activity, String[] slots, String[] names, String[] links) {
        super(activity, R.layout.exititemlayout, slots);
        this.activity = activity;
        this.names = names;
        this.links = links;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The recycled view is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.exititemlayout, null, true);

        try {
            baseUrl = decryptBaseUrl();
            Log.e("Cipher", baseUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("custom", baseUrl+links[position]);
        TextView textViewName = rowView.findViewById(R.id.textViewName);

        // Picasso shows the logo drawable until the download finishes; links and names are indexed
        // by position, so they must cover every slot.
        Picasso.get()
                .load(baseUrl + links[position]).placeholder(R.drawable.logo)
                .into((ImageView) rowView.findViewById(R.id.img));

        textViewName.setText(names[position]);
        textViewName.setSelected(true);
        return rowView;
    }

    private String decryptBaseUrl() throws Exception {
        SecretKeySpec sksSpec = createKey();
        // Plain "AES" means the provider's default mode and padding, which the stored ciphertext
        // must match.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sksSpec);
        // Base64-decodes the resource text and decrypts it; the bytes become a String in the
        // platform default charset.
        byte[] decrypted = cipher.doFinal(Base64.decode(activity.getString(R.string.exitpre), Base64.DEFAULT));
        return new String(decrypted);
    }

    // The AES key is the SHA-256 digest of the passphrase.
    private static SecretKeySpec createKey() throws Exception {
        byte[] key;
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        key = "YOUR_PASSPHRASE".getBytes("UTF-8");
        sha.update(key, 0, key.length);
        // The 32-byte digest yields a 256-bit key.
        key = sha.digest();
        return new SecretKeySpec(key, "AES");
    }

}
