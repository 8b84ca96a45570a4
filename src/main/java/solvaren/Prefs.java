/*
 * Static wrapper around one private SharedPreferences file. init must run before getPref or
 * setPref, which MainApplication.onCreate ensures.
 */
package solvaren;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs
{
    private static SharedPreferences prefs;

    public static void init(Context context)
    {
        // Only the first init takes effect; later calls keep the existing instance.
        if(prefs == null)
            prefs = context.getSharedPreferences("shared_file", Context.MODE_PRIVATE);
    }

    public static String getPref(PrefKey key)
    {
        // Returns the key's default when nothing has been stored.
        return (prefs.getString(key.getKey(), key.getDefaultValue()));
    }
    public static void setPref(PrefKey key, String value)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key.getKey(), value);
        // apply writes to disk in the background, but a getPref made right after already sees the
        // new value.
        editor.apply();
    }
}
