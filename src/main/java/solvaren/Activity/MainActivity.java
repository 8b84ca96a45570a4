package solvaren.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FilenameFilter;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import solvaren.PermissionHelper;
import solvaren.PrefKey;
import solvaren.Prefs;
import solvaren.adapter.CreationAdapter;
import solvaren.adapter.EncryptedImageAdapter;
import solvaren.parser.AppListParser;
import solvaren.parser.NetworkReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private GridView gridView;
    private RecyclerView creationView;
    private PermissionHelper permissionHelper;
    NetworkReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        permissionHelper = new PermissionHelper(this);
        gridView = findViewById(R.id.gridapp);
        creationView = findViewById(R.id.creationlist);
        creationView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission the frames open from onRequestPermissionsResult (code 2).
                if (permissionHelper.hasWriteStoragePermission()) {
                    startActivity(new Intent(MainActivity.this, FrameActivity.class));
                } else {
                    permissionHelper.requestWriteStoragePermission();
                }
            }
        });
        // Asked here rather than in onResume, so a refusal does not bring the request back on
        // every resume. The creations are listed on grant (code 7).
        if (!permissionHelper.hasReadStoragePermission()) {
            permissionHelper.requestReadStoragePermission();
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Any non-null active network counts, as in ExitActivity.
        return activeNetworkInfo!=null;
    }

    /**
     * When online it fetches the list. When offline it shows the JSON cached by the last
     * successful fetch, if there is one.
     */
    public void refreshData()
    {
        if (isNetworkAvailable(this))
        {
            StringRequest request = new StringRequest(getString(R.string.app_list_url), new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response)
                {
                    try {
                        // Only responses containing Data are applied and cached.
                        if (new JSONObject(response).has("Data"))
                        {
                            applyData(response);
                            Prefs.setPref(PrefKey.JSONSPLASH, response);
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
                    Toast.makeText(MainActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
            Volley.newRequestQueue(this).add(request);
        }
        else if (Prefs.getPref(PrefKey.JSONSPLASH).length() > 0)
        {
            // The default is empty; only a reply with Data is ever cached.
            applyData(Prefs.getPref(PrefKey.JSONSPLASH));
        }
    }

    private void applyData(String response)
    {
        // The parser fills static arrays, which the adapter and the click handler read by position.
        new AppListParser(response).parse();
        gridView.setAdapter(new EncryptedImageAdapter(this, AppListParser.appSlots, AppListParser.appNames, AppListParser.appImages));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppListParser.appLinks[position])));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Lists the JPEG files in the folder SelectedFrameActivity saves to; none while it is missing.
     */
    private void listCreations()
    {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Navratri Photo Frame").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".jpeg") || name.toLowerCase().endsWith(".jpg");
            }
        });
        String[] paths = new String[files == null ? 0 : files.length];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        creationView.setAdapter(new CreationAdapter(paths));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request arrives with no results.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 2) {
                startActivity(new Intent(this, FrameActivity.class));
            } else if (requestCode == 7) {
                listCreations();
            }
        }
    }

    /**
     * super is not called: back opens the exit screen, whose result decides.
     */
    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ExitActivity returns RESULT_OK for LATER and RESULT_CANCELED for NO, which stays.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume, matching the one unregistered in onPause.
        networkReceiver = new NetworkReceiver(this);
        this.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (permissionHelper.hasReadStoragePermission()) {
            listCreations();
        }
    }
}
