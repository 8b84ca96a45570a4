/*
 * Parses the Data array the same way as AppListParser, but into its own static arrays and with
 * spaces in image values encoded. A missing Data key makes getJSONArray throw, which is printed
 * and leaves the arrays unchanged.
 */
package solvaren.parser;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlSafeAppListParser {
    private final String json;
    public static String appSlots[];
    public static String appNames[];
    public static String appImages[];
    public static String appLinks[];


    public UrlSafeAppListParser(String json) {
        this.json = json;
    }

    public void parse(){
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray = null;
            try {
                jsonArray = jsonObject.getJSONArray("Data");
                appSlots = new String[jsonArray.length()];
                appNames = new String[jsonArray.length()];
                appImages = new String[jsonArray.length()];
                appLinks = new String[jsonArray.length()];
                for (int i=0; i<jsonArray.length(); i++){
                    JSONObject c = jsonArray.getJSONObject(i);
                    appNames[i]=c.getString("Application Name");
                    // Only spaces are encoded: "a b.png" becomes "a%20b.png".
                    appImages[i]=c.getString("appImage").replace(" ","%20");
                    appLinks[i]=c.getString("Application Link");
                    // Logs the whole array on every pass, so slots that are not yet filled appear
                    // as null.
                    Log.e("appImage","Image:"+ Arrays.toString(appImages));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
