/*
 * Frame picker that shows thumbIds in a two-column RecyclerView. A tap opens SelectedFrameActivity
 * with the tapped position under the extra key postion, then closes the picker. Every tap bumps
 * the process-wide FrameState.clickCount; on even counts it also shows an interstitial. The ad
 * network is chosen by FrameState.isAdShown, which is flipped after each ad and shared with
 * ImageShareActivity's home button.
 */
package solvaren.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toolbar;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import solvaren.FrameState;
import solvaren.MainApplication;
import solvaren.RecyclerItemClickListener;
import solvaren.adapter.FrameAdapter;

public class FrameActivity extends Activity {
    /**
     * Holds 23 frames in the same order as thumbIds, so index i of both arrays is the same frame.
     * Reorder or extend both together, or a picked thumbnail maps to the wrong frame.
     */
    public static final int[] frameIds = new int[]{

            R.drawable.frame24,
            R.drawable.frame14,
            R.drawable.frame15,
            R.drawable.frame17,
            R.drawable.frame18,
            R.drawable.frame19,
            R.drawable.frame20,
            R.drawable.frame21,
            R.drawable.frame22,
            R.drawable.frame16,
            R.drawable.frame1,
            R.drawable.frame2,
            R.drawable.frame23,
            R.drawable.frame3,
            R.drawable.frame4,
            R.drawable.frame5,
            R.drawable.frame6,
            R.drawable.frame7,
            R.drawable.frame8,
            R.drawable.frame9,
            R.drawable.frame10,
            R.drawable.frame11,
            R.drawable.frame12,

    };
    /**
     * These are what the grid shows, so their index is the position passed on to
     * SelectedFrameActivity.
     */
    public static final int[] thumbIds = new int[]{

            R.drawable.thumb_frame24,
            R.drawable.thumb_frame14,
            R.drawable.thumb_frame15,
            R.drawable.thumb_frame17,
            R.drawable.thumb_frame18,
            R.drawable.thumb_frame19,
            R.drawable.thumb_frame20,
            R.drawable.thumb_frame21,
            R.drawable.thumb_frame22,
            R.drawable.thumb_frame16,
            R.drawable.thumb_frame1,
            R.drawable.thumb_frame2,
            R.drawable.thumb_frame23,
            R.drawable.thumb_frame3,
            R.drawable.thumb_frame4,
            R.drawable.thumb_frame5,
            R.drawable.thumb_frame6,
            R.drawable.thumb_frame7,
            R.drawable.thumb_frame8,
            R.drawable.thumb_frame9,
            R.drawable.thumb_frame10,
            R.drawable.thumb_frame11,
            R.drawable.thumb_frame12,
    };
    RecyclerView recyclerView;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // android.widget.Toolbar is the framework class added in API 21, which is why NewApi is
        // suppressed on onCreate.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.rv_frame);
        // Two columns that scroll vertically, not reversed.
        GridLayoutManager layoutManager=new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new FrameAdapter(thumbIds, FrameActivity.this));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView,new RecyclerItemClickListener.OnItemClickCallback() {
            @Override
            public void onItemClick(View view,int position)
            {
                // The counter is static, so it persists across picker instances while the process
                // lives. First tap: count 1, odd, no ad. Second tap: count 2, even, ad. isAdShown
                // starts false, so that first ad is Facebook and the flag becomes true; the fourth
                // tap then shows AdMob.
                FrameState.clickCount++;
                Log.e("counter",""+FrameState.clickCount);
                // every second pick shows an interstitial, alternating between AdMob and Facebook
                if (FrameState.clickCount % 2 == 0){
                    Intent i = new Intent(getApplicationContext(),SelectedFrameActivity.class);
                    // The key is spelled postion and must match the reader exactly.
                    i.putExtra("postion",position);
                    startActivity(i);
                    // finish removes the picker so it is not left on the back stack under the
                    // selected frame.
                    finish();
                    // The show methods do nothing when no ad is loaded, but the flag still flips,
                    // so the alternation advances even when nothing appears.
                    if (FrameState.isAdShown){
                        MainApplication.showAdmobInterstitial();
                        FrameState.isAdShown = false;
                    }else if (!FrameState.isAdShown){
                        MainApplication.showFacebookInterstitial();
                        FrameState.isAdShown = true;
                    }
                }else {
                    Intent i = new Intent(getApplicationContext(),SelectedFrameActivity.class);
                    i.putExtra("postion",position);
                    startActivity(i);
                    finish();
                }
            }
        }));

    }
}
