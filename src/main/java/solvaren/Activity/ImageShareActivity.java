/*
 * Shows the saved image whose file path arrives in the imageresult extra, with share, more and
 * home actions. Share sends the file as an image/jpeg stream with promotional text through a
 * chooser. Home restarts MainActivity and shows an interstitial, alternating on the same
 * FrameState.isAdShown flag as FrameActivity. Back goes to FrameActivity.
 */
package solvaren.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import navaratriphotoframe2018.navaratriphotoeditor2018.navaratri2018.R;

import solvaren.FrameState;
import solvaren.MainApplication;

public class ImageShareActivity extends AppCompatActivity {
    ImageView shareButton, moreButton, homeButton;
    Uri shareUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activty);
        ImageView savedImageView = findViewById(R.id.imageviewsave);
        shareButton = findViewById(R.id.imgshare);
        moreButton = findViewById(R.id.imgmore);
        homeButton = findViewById(R.id.imghome);
        String imgResult = getIntent().getStringExtra("imageresult");
        Log.e("f",""+imgResult);
        // The caller must supply the path; new File(null) throws NullPointerException. If the file
        // does not exist, the view stays empty, but share still sends its URI.
        final File imageFile = new File(imgResult);
        if (imageFile.exists())
        {
            savedImageView.setImageURI(Uri.fromFile(imageFile));
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at tap time from the same file checked in onCreate.
                shareUri = Uri.fromFile(imageFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT,"Hey, I have found this Amazing Application, It will let you help to make photo using Navratri Photo Frame:- http://share-link.example/app");
                startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImageShareActivity.this,MainActivity.class);
                startActivity(intent);
                finish();

                if (FrameState.isAdShown){
                    MainApplication.showAdmobInterstitial();
                    FrameState.isAdShown = false;
                }else if (!FrameState.isAdShown){
                    MainApplication.showFacebookInterstitial();
                    FrameState.isAdShown = true;
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No resolveActivity check here, so without an app that handles this link,
                // startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent moreIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(moreIntent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Opens a fresh frame picker, then closes this screen; finish and super.onBackPressed both
        // end this activity.
        startActivity(new Intent(this,FrameActivity.class));
        finish();
        super.onBackPressed();
    }
}
