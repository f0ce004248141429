/*
 * Shows a read-only summary of curve results: on creation it copies ten strings held in the shared
 * VariableClass application object into its text views. A close button finishes the activity. The
 * options menu copies the stored result text to the clipboard, shares a JPEG screenshot of the
 * window, or toggles a help popup. Sharing advances the same application-wide click counter that
 * GlobeActivity uses, requests a full-screen ad at fixed counts, then finishes this screen before
 * opening the share chooser. Nothing here recalculates anything; the views show whatever the
 * setters last stored.
 */
package com.renvevio.flatearthcurvecalculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The activity is its own click listener, so onClick routes by view id; only the close button is
 * registered with it.
 */
public class PictureActivity extends AppCompatActivity implements View.OnClickListener{

    TextView TxtViewerHeightnya;
    TextView TxtHorizonnya;
    TextView TxtBulgenya;
    TextView TxtHiddennya;
    TextView TxtDropnya;
    TextView TxtDistancenya;
    TextView TxtHorizonDIPAnglenya;
    TextView TxtEarthRadiusnya;
    TextView TxtRefraksinya;
    TextView TxtTiltAnglenya;

    /**
     * Bitmap of the last capture; replaced on every successful share.
     */
    Bitmap mbitmap;

    private Context context;
    private RelativeLayout mRelativeLayout;
    private PopupWindow mPopupWindow;

    /**
     * True while the help popup is open; both the menu item and the popup's close button flip it.
     */
    boolean clicked;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);


        //Populated Element with Method
        context = this;
        mRelativeLayout = findViewById(R.id.activity_picture);
        //LodaAds
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000/0000000001");
        // The banner is loaded once per onCreate with a default request.
        mAdView = findViewById(R.id.adView002);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        clicked = false;

        TxtViewerHeightnya = findViewById(R.id.TxtViewerHeight);
        TxtHorizonnya = findViewById(R.id.TxtHorizon);
        TxtBulgenya = findViewById(R.id.TxtBulge);
        TxtHiddennya = findViewById(R.id.TxtHidden);
        TxtDropnya = findViewById(R.id.TxtDrop);
        TxtDistancenya = findViewById(R.id.TxtDistance);
        TxtHorizonDIPAnglenya = findViewById(R.id.TxtHorizonDIPAngle);
        TxtEarthRadiusnya = findViewById(R.id.TxtEarthRadius);
        TxtTiltAnglenya = findViewById(R.id.TxtTiltAngle);
        TxtRefraksinya = findViewById(R.id.TxtRefraksi);

        //TxtLink
        TextView TextLink = findViewById(R.id.TxtLinkPicture);
        // LinkMovementMethod makes the anchor from Html.fromHtml respond to taps.
        TextLink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://www.example-house.example'>Example House @2017 - Ver.: 2.00</a>";
        TextLink.setText(Html.fromHtml(text));

        // Each lookup returns the same Application instance, so all ten locals below point to one
        // VariableClass object. Each view shows the string last stored through the matching
        // setter.
        VariableClass NilaiTextViewerHeight = ((VariableClass) getApplicationContext());
        TxtViewerHeightnya.setText(NilaiTextViewerHeight.GetNilaiTextViewerHeight());
        VariableClass NilaiTextHorizon = ((VariableClass) getApplicationContext());
        TxtHorizonnya.setText(NilaiTextHorizon.GetNilaiTextHorizon());
        VariableClass NilaiTextBulge = ((VariableClass) getApplicationContext());
        TxtBulgenya.setText(NilaiTextBulge.GetNilaiTextBulge());
        VariableClass NilaiTextHidden = ((VariableClass) getApplicationContext());
        TxtHiddennya.setText(NilaiTextHidden.GetNilaiTextHidden());
        VariableClass NilaiTextDrop = ((VariableClass) getApplicationContext());
        TxtDropnya.setText(NilaiTextDrop.GetNilaiTextDrop());
        VariableClass NilaiTextDistance = ((VariableClass) getApplicationContext());
        TxtDistancenya.setText(NilaiTextDistance.GetNilaiTextDistance());
        VariableClass NilaiTextHorizonDIPAngle = ((VariableClass) getApplicationContext());
        TxtHorizonDIPAnglenya.setText(NilaiTextHorizonDIPAngle.GetNilaiTextHorizonDIPAngle());
        VariableClass NilaiTextEarthRadius = ((VariableClass) getApplicationContext());
        TxtEarthRadiusnya.setText(NilaiTextEarthRadius.GetNilaiTextEarthRadius());
        VariableClass NilaiTextTiltAngle = ((VariableClass) getApplicationContext());
        TxtTiltAnglenya.setText(NilaiTextTiltAngle.GetNilaiTextTiltAngle());
        VariableClass NilaiTextRefraksi = ((VariableClass) getApplicationContext());
        TxtRefraksinya.setText(NilaiTextRefraksi.GetNilaiTextRefraksi());


        ImageButton CmdPictureClose = findViewById(R.id.CmdClose);
        // Registering the activity routes this button through onClick below.
        CmdPictureClose.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Only R.id.CmdClose is handled; any other id falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.CmdClose:
                finish();
                break;
        }
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.CmdCopyText) {
            // Copy reads the text stored in VariableClass rather than any on-screen view, and it
            // acts only when that text is non-empty.
            VariableClass NilaiTextCopy = ((VariableClass) getApplicationContext());
            if (NilaiTextCopy.GetNilaiTextCopy().length()>0){
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label",NilaiTextCopy.GetNilaiTextCopy());
                clipboard.setPrimaryClip(clip);
                // Returning true consumes the event; the empty case shows a toast and falls
                // through to the superclass call at the end.
                return true;
            } else {
                Toast toast= Toast.makeText(this, "Empty Result !", Toast.LENGTH_SHORT);toast.show();
            }
        }else

        if (id == R.id.CmdSharetoFB) {
            VariableClass NilaiTextCopy = ((VariableClass) getApplicationContext());
            if (NilaiTextCopy.GetNilaiTextCopy().length()>0) {


            // The capture runs first, and only its success decides whether the share chooser opens
            // below.
            boolean taken = takeScreenshot();
            VariableClass JumlahClickStart001 = ((VariableClass) getApplicationContext());
            JumlahClickStart001.SetJumlahClickStart001(JumlahClickStart001.GetJumlahClickStart001()+1);
            // The count is shared with GlobeActivity: for example, one share there (count 1)
            // followed by one here (count 2) requests an ad. Requests happen only at 2, 5, 9, 15
            // and 20.
            if ((JumlahClickStart001.GetJumlahClickStart001()==2)|(JumlahClickStart001.GetJumlahClickStart001()==5)|
                    (JumlahClickStart001.GetJumlahClickStart001()==9)|(JumlahClickStart001. GetJumlahClickStart001()==15)|
                    (JumlahClickStart001. GetJumlahClickStart001()==20)){
                buatiklaninter();
            }
                // finish() only marks the activity as finishing; the lines after it still run, so
                // shareImage starts the chooser while this screen closes behind it.
                finish();
            if (taken) {
                shareImage();
            }
            } else {
                Toast toast= Toast.makeText(this, "Empty Result !", Toast.LENGTH_SHORT);toast.show();

            }
        }else

        if (id == R.id.CmdHelp) {
            if (!clicked) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.activity_popup, null);
                // A new popup and close listener are built on each opening, so the dismiss in the
                // else branch acts on the one currently shown.
                mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // setElevation exists only from API 21, so older devices get no shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPopupWindow.setElevation(5.0f);
                }
                ImageButton closeButton = customView.findViewById(R.id.ib_close);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        clicked = false;
                    }
                });
                mPopupWindow.showAtLocation(mRelativeLayout, Gravity.CENTER, 0, 0);
                clicked = true;
            } else {
                mPopupWindow.dismiss();
                clicked = false;
            }
        }
           // Items not consumed above, including the help toggle and the empty cases, go on to the
           // superclass.
           return super.onOptionsItemSelected(item);
    }


    /**
     * Shares the file that takeScreenshot wrote, turned into a content URI by FileProvider; the
     * authority must match a provider declared for the app, or getUriForFile throws.
     */
    private void shareImage() {

        Intent share = new Intent(Intent.ACTION_SEND);

        //set the type
        share.setType("image/*");

        //assign uri
        File file = getApplicationContext().getFileStreamPath("fecurvecalculatorpict.jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.renvevio.flatearthcurvecalculator.fileprovider", file);
        // The read grant lets the chosen app open the content URI even though the file is private.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //add the image

        share.putExtra(Intent.EXTRA_STREAM, uri);
        //start the chooser for sharing
        startActivity(Intent.createChooser(share, "Share Illustration 'Curve Calculator'"));
    }

    /**
     * Captures the whole window into a private JPEG. Errors, including OutOfMemoryError, are
     * caught, printed and shown in a toast, and return false so that no share goes ahead.
     */
    private boolean takeScreenshot() {

        try {
            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // The drawing cache renders the whole window so its pixels can be copied; it is
            // disabled right after.
            rootView.setDrawingCacheEnabled(true);
            mbitmap =Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            // MODE_PRIVATE replaces the earlier capture. The file name differs from
            // GlobeActivity's, so captures from the two screens never overwrite each other.
            FileOutputStream outputStream =  openFileOutput("fecurvecalculatorpict.jpg", Context.MODE_PRIVATE) ;

            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
            return true;

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            Toast.makeText(this, "Screenshot failed !", Toast.LENGTH_SHORT).show();
            return false;
        }

    }
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }
    /**
     * Builds a fresh interstitial on each call and shows it from onAdLoaded; a failed load never
     * reaches that callback, so no ad appears.
     */
    public void buatiklaninter(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });

    }//buatiklaninter
}
