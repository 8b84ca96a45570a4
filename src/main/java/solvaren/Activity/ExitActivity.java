/*
 * Exit screen with NO, YES and rate buttons, plus a grid of app entries loaded from a remote URL.
 * onCreate decrypts that URL from a string resource and keeps it in a static field. loadExitData
 * picks the data source. With an active network it requests the JSON through Volley and caches a
 * valid reply in Prefs under JSONSEXIT; offline it reuses the cached reply. applyExitData passes
 * the JSON to UrlSafeAppListParser, whose static arrays feed both the grid adapter and the item
 * links.
 */
package solvaren.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import solvaren.PrefKey;
import solvaren.Prefs;
import solvaren.adapter.ExitItemAdapter;
import solvaren.parser.NetworkReceiver;
import solvaren.parser.UrlSafeAppListParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends AppCompatActivity {

    /**
     * Filled only by applyExitData; until then the grid has no adapter.
     */
    private GridView gridView;
    /**
     * Rebuilt on every YES tap and every back press, so no dialog state carries over between them.
     */
    private AlertDialog.Builder dialogBuilder;
    /**
     * Static, so every instance shares it; each onCreate overwrites it, and fetchExitData requests
     * whatever it holds.
     */
    private static String decryptedUrl="";
    /**
     * A new receiver is made in each onResume and removed in onPause, so registrations stay paired
     * one to one.
     */
    NetworkReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);
        try {
            // If decryption throws, the stack trace is printed, decryptedUrl keeps its previous
            // value, and the screen still builds.
            decryptedUrl=decryptUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView yestext = findViewById(R.id.yes);
        TextView notext = findViewById(R.id.no);
        TextView rate = findViewById(R.id.rateus);
        gridView = findViewById(R.id.gridexitapp);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=" + getPackageName()));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }
        });
        yestext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // YES does not close the screen by itself; only LATER finishes it, and RATE NOW
                // leaves the screen open behind the store.
                dialogBuilder = new AlertDialog.Builder(ExitActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                dialogBuilder.setTitle("Thank You");
                dialogBuilder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
                dialogBuilder.setPositiveButton("LATER", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // RESULT_OK here and RESULT_CANCELED for NO let the caller tell LATER
                        // apart from NO.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                // The negative slot carries RATE NOW, and its handler never calls finish, so
                // returning from the store lands back on this screen with the dialog dismissed.
                dialogBuilder.setNegativeButton("RATE NOW", new DialogInterface.OnClickListener()
                {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                            Intent i=new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("market://details?id="+getPackageName()));
                            if (i.resolveActivity(getPackageManager()) !=null)
                            {
                                startActivity(i);
                            }
                    }
                });
                dialogBuilder.show();
            }
        });
        notext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO closes at once, without the thank-you dialog.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Decodes the base64 string resource, then decrypts it with Cipher.getInstance("AES"). That
     * uses the provider's default mode and padding, so the resource must have been encrypted with
     * those same defaults and the same derived key. The plaintext bytes become a String in the
     * platform default charset. Bad base64, a wrong key or bad padding all throw to onCreate.
     */
    private String decryptUrl() throws Exception
    {
        SecretKeySpec key = buildAesKey();
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decryptedText = cipher.doFinal(Base64.decode(getString(R.string.exit), Base64.DEFAULT));
        return new String(decryptedText);
    }

    /**
     * SHA-256 yields 32 bytes, so the key is AES-256. The digest input is a fixed literal, so
     * every call returns the same key.
     */
    private static SecretKeySpec buildAesKey() throws Exception
    {
        MessageDigest digester = MessageDigest.getInstance("SHA-256");
        byte[] digestTarget = "12345781345".getBytes("UTF-8");
        digester.update(digestTarget, 0, digestTarget.length);
        byte[] key = digester.digest();
        return new SecretKeySpec(key, "AES");
    }
    @SuppressLint("WrongConstant")
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // This only checks that some active network exists, not that it is connected, so a true
        // result can still lead to a failed request.
        return activeNetworkInfo!=null;
    }
    /**
     * Volley delivers both callbacks on the main thread. A new request queue is created on each
     * call.
     */
    private void fetchExitData()
    {
        StringRequest request = new StringRequest(decryptedUrl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                try {
                    JSONObject jsonObject= new JSONObject(response);

                    // Only a JSON object with a Data key is applied and cached, so a malformed or
                    // different reply leaves the last good cache for offline use.
                    if (jsonObject.has("Data"))
                    {
                        applyExitData(response);
                        Prefs.setPref(PrefKey.JSONSEXIT, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any network or HTTP failure ends here; nothing is applied and the cache is left
                // as it was.
                Toast.makeText(ExitActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * The parse fills static arrays in UrlSafeAppListParser. A grid position indexes appLinks
     * directly, so appLinks must stay index-aligned with the slot, name and image arrays given to
     * the adapter.
     */
    private void applyExitData(String response)
    {
        new UrlSafeAppListParser(response).parse();
        final ExitItemAdapter adapter = new ExitItemAdapter(ExitActivity.this, UrlSafeAppListParser.appSlots, UrlSafeAppListParser.appNames, UrlSafeAppListParser.appImages);
        // runOnUiThread runs the adapter change at once on the main thread, or posts it when
        // called from another thread.
        runOnUiThread(new Runnable() {
            public void run() {
                gridView.setAdapter(adapter);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try{
                    Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlSafeAppListParser.appLinks[position]));
                    startActivity(linkIntent);

                } catch(ActivityNotFoundException anfe){
                    // Any link without a handling app lands here, not only store links.
                    Toast.makeText(ExitActivity.this, "You don't have Google Play installed",Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it cannot close the screen directly; it shows the same dialog
        // as YES, and only LATER finishes.
        dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogBuilder.setTitle("Thank You");
        dialogBuilder.setMessage("Thank You For Using Our Application Please Give Us Your Suggestions and Feedback ");
        dialogBuilder.setPositiveButton("LATER", new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            setResult(RESULT_OK);
            finish();
        }
    });
    dialogBuilder.setNegativeButton("RATE NOW", new DialogInterface.OnClickListener()
    {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            Intent i=new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id="+getPackageName()));
            if (i.resolveActivity(getPackageManager()) !=null)
            {
                startActivity(i);
            }
        }
    });
    dialogBuilder.show();
    }

    /**
     * Online, this always refetches; offline, it reuses the last response cached by fetchExitData.
     */
    public void loadExitData()
    {
        if (isNetworkAvailable(this))
        {
            fetchExitData();
        }
        else
        {
            if (Prefs.getPref(PrefKey.JSONSEXIT) != null)
            {
                applyExitData(Prefs.getPref(PrefKey.JSONSEXIT));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the receiver must be unregistered before the
        // next onResume registers a new one.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        networkReceiver = new NetworkReceiver(this);
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
