/*
 * Parses a JSON object's Data array into static parallel arrays, one slot per element, which other
 * code reads after parse returns. All four arrays are sized to the Data array, and names, image
 * values and links are copied from each element.
 */
package solvaren.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListParser {
    private final String json;
    public static String appSlots[];
    public static String appNames[];
    public static String appImages[];
    public static String appLinks[];

    public AppListParser(String json) {
        this.json = json;
    }

    public void parse(){
        try {
            // Malformed JSON is only printed, and the static arrays keep their earlier contents.
            JSONObject jsonObject=new JSONObject(json);
            JSONArray jsonArray = null;
            try {
                // Without a Data key nothing is reassigned, so the arrays stay as an earlier parse
                // left them, or null.
                if (jsonObject.has("Data")) {
                    jsonArray = jsonObject.getJSONArray("Data");
                    appSlots = new String[jsonArray.length()];
                    appNames = new String[jsonArray.length()];
                    appImages = new String[jsonArray.length()];
                    appLinks = new String[jsonArray.length()];
                    for (int i=0; i<jsonArray.length(); i++){
                        // A missing key in any element throws, so the arrays stay filled only up
                        // to the failing index.
                        JSONObject c = jsonArray.getJSONObject(i);
                        appNames[i]=c.getString("Application Name");
                        appImages[i]=c.getString("appImage");
                        appLinks[i]=c.getString("Application Link");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
