/*
 * Converts a camera angle typed in degrees into a distance, using a fixed diameter of 12742 km and
 * the constant 206265, and shows the full working as text. Each edit of the angle field runs
 * UtkResultJarakKamera, which parses the text, caps it at 180 and fills three summary views plus a
 * multi-line result. The options menu copies that result, shares a JPEG screenshot of the window,
 * or toggles a help popup. Sharing also adds one to a click counter held in the application
 * object, and that counter decides when a full-screen ad is requested.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class GlobeActivity extends AppCompatActivity{

    Button CmdFECurve;
    EditText TxtSudutKamera;
    TextView TxtResult,TxtTextSudutKamera,TxtTextJarak,TxtTextDiameterBumi;

    /**
     * Bitmap of the last capture; takeScreenshot replaces it on each share and writes it straight
     * to the private file.
     */
    Bitmap mbitmap;

    /**
     * True while the help popup is showing, so the same menu item alternates between opening and
     * dismissing it; the popup's own close button resets it as well.
     */
    boolean clicked;
    private InterstitialAd mInterstitialAd;

    private Context context;
    /**
     * Parent passed to showAtLocation when the help popup opens; the popup is centred with no
     * offset.
     */
    private RelativeLayout mRelativeLayout;
    private PopupWindow mPopupWindow;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_globe);
        //Populated Element with Method
        context = this;
        mRelativeLayout = findViewById(R.id.activityhome);

        CmdFECurve= findViewById(R.id.CmdFECurveCalculatorGlobe);

        TxtSudutKamera= findViewById(R.id.TxtSudutKameraGlobe);

        TxtResult =  findViewById(R.id.TxtResultGlobe);

        TxtTextSudutKamera=findViewById(R.id.TxtTextCameraAngle);
        TxtTextJarak=findViewById(R.id.TxtTextDistance);
        TxtTextDiameterBumi=findViewById(R.id.TxtTextEarthDiameter);

        clicked = false;

        //LodaAds
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000/0000000001");
        // The banner is loaded once per onCreate with a default request, and nothing else in this
        // class reloads it.
        mAdView = findViewById(R.id.adView001Globe);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //TxtLink
        TextView TextLink = findViewById(R.id.TxtLinkGlobe);
        // LinkMovementMethod is what makes the anchor produced by Html.fromHtml react to taps;
        // without it the link is drawn but does nothing.
        TextLink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://www.example-house.example'>Example House @2017 - Ver.: 2.00</a>";
        TextLink.setText(Html.fromHtml(text));

        //Populated Command Switch
        CmdFECurve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button leaves this screen by finishing the activity, which returns to
                    // the activity below it in the back stack.
                    finish();
                }//OnClick
            });

        // The result is recomputed on every character change, so until the first edit the views
        // keep the text from the layout.
        TxtSudutKamera.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                UtkResultJarakKamera();
            }//OnTextChanged
        });

    }//ONCREATE


    /**
     * Parses the angle field, derives the distance, and writes the summary views and the full
     * working into TxtResult. Example: input "1" gives 3600 arcsec and (206265 * 12742) / 3600 =
     * 730063.51 km. An empty field or a lone "." counts as 0, so the arcsec value is 0 and the
     * double division yields Infinity, which String.format prints as "Infinity".
     */
    public void UtkResultJarakKamera() {
        Double NilaiTextDiameterBumi, NilaiTextSudutKamera, NilaiTextArsec, NilaiJarak, NilaiOneSA;
        String Textnya;

        if (TxtSudutKamera.getText().toString().length() > 0) {
            if (TxtSudutKamera.getText().toString().equals(".")) {
                NilaiTextSudutKamera = 0.0;
            } else {
                NilaiTextSudutKamera = Double.parseDouble(TxtSudutKamera.getText().toString());
                // Caps the field at 180. setText fires onTextChanged again, which re-enters this
                // method with "180" and fills every view, so this call stops there.
                if (NilaiTextSudutKamera>180){
                    TxtSudutKamera.setText("180");
                    return;
                }
            }
        } else {
            NilaiTextSudutKamera = 0.0;
        }

        NilaiTextDiameterBumi=12742.0;

        NilaiOneSA=206265.0;

        // Degrees to arcseconds: 2.5 degrees becomes 9000.
        NilaiTextArsec = NilaiTextSudutKamera * 3600.0;

        // At the cap of 180 the arcsec value is 648000, giving 2628228630 / 648000 = 4055.91 km.
        NilaiJarak=(NilaiOneSA*NilaiTextDiameterBumi)/NilaiTextArsec;

        // Every number goes through %.2f with the default locale, so the decimal separator follows
        // the device's language settings.
        Textnya= " Earth Diameter = " + String.format("%.2f", NilaiTextDiameterBumi) + " km" + "\n";
        Textnya= Textnya+ " 1 Parsec = " + String.format("%.2f", NilaiOneSA) + " SA" + "\n";
        Textnya= Textnya+ " Camera Angle = " + String.format("%.2f", NilaiTextSudutKamera) + " Degress" + "\n";
        Textnya= Textnya+ " Arcsec Cam. Angle = "+ String.format("%.2f", NilaiTextSudutKamera)+" * 3600 = "+ String.format("%.2f", NilaiTextArsec)+"\n\n";

        Textnya= Textnya+ " Distance ="+ "\n";
        Textnya= Textnya+ " (1 Parsec * Earth Diameter) / Arcsec Cam. Angle"+ "\n";
        Textnya= Textnya+ " Distance = ("+ String.format("%.2f", NilaiOneSA)+" * "+ String.format("%.2f", NilaiTextDiameterBumi)+") / "+ String.format("%.2f", NilaiTextArsec)+ "\n";
        Textnya= Textnya+ " Distance = " + String.format("%.2f", NilaiJarak) + " km";

        // The summary views repeat the angle, distance and diameter on their own, separately from
        // the multi-line working set below.
        TxtTextSudutKamera.setText(String.format("%.2f", NilaiTextSudutKamera)+" Degress");
        TxtTextJarak.setText(String.format("%.2f", NilaiJarak)+" km");
        TxtTextDiameterBumi.setText(String.format("%.2f", NilaiTextDiameterBumi)+" km");

        TxtResult.setText(Textnya);
    }//UtkResultJarakKamera


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu show; PictureActivity inflates the same menu
        // resource.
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
            // Copy acts only when the result has text and then returns true to consume the event;
            // the empty case shows a toast and falls through to the superclass call at the end.
            if (TxtResult.getText().length()>0){
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label",TxtResult.getText());
            clipboard.setPrimaryClip(clip);
            return true;
            } else {
                Toast toast= Toast.makeText(this, "Empty Result !", Toast.LENGTH_SHORT);toast.show();

            }
        }else

        if (id == R.id.CmdSharetoFB) {
            if (TxtResult.getText().length()>0){
                // The capture runs first, and only its success decides whether the share chooser
                // opens below; a failed capture still counts toward the ad counter.
                boolean taken = takeScreenshot();

                // The counter lives in the application object, so shares from this screen and from
                // PictureActivity advance one common count. The cast works only while
                // VariableClass is the app's Application class.
                VariableClass JumlahClickStart001 = ((VariableClass) getApplicationContext());
                JumlahClickStart001.SetJumlahClickStart001(JumlahClickStart001.GetJumlahClickStart001()+1);
                // An interstitial is requested only when the count reaches 2, 5, 9, 15 or 20;
                // after 20 this path requests no more. The single | evaluates every comparison,
                // which gives the same result as || here.
                if ((JumlahClickStart001.GetJumlahClickStart001()==2)|(JumlahClickStart001.GetJumlahClickStart001()==5)|
                        (JumlahClickStart001.GetJumlahClickStart001()==9)|(JumlahClickStart001. GetJumlahClickStart001()==15)|
                        (JumlahClickStart001. GetJumlahClickStart001()==20)){
                    buatiklaninter();
                }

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
                View customView = inflater.inflate(R.layout.activity_popup_globe, null);
                // A new popup and close listener are built each time it opens, so mPopupWindow
                // always refers to the one currently shown when the else branch dismisses it.
                mPopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // setElevation exists only from API 21, so older devices show the popup without a
                // shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPopupWindow.setElevation(5.0f);
                }
                ImageButton closeButton = customView.findViewById(R.id.ib_closeGlobe);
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
        // Items not consumed above, including the help toggle and both empty-result cases, go on
        // to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares the JPEG that takeScreenshot wrote: getFileStreamPath resolves the same private file
     * name that openFileOutput used, and FileProvider turns it into a content URI. The authority
     * string has to match a provider declared for the app, or getUriForFile throws.
     */
    private void shareImage() {


        Intent share = new Intent(Intent.ACTION_SEND);

        //set the type
        share.setType("image/*");

        //assign uri
        File file = getApplicationContext().getFileStreamPath("feglobecalculator.jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.renvevio.flatearthcurvecalculator.fileprovider", file);
        // The read grant lets the app chosen in the chooser open the content URI even though the
        // file itself is private.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //add the image

        share.putExtra(Intent.EXTRA_STREAM, uri);
        //start the chooser for sharing
        startActivity(Intent.createChooser(share, "Share Image 'Globe Calculator'"));
    }

    /**
     * Captures the whole window, including the result text, into a private JPEG. Failures are
     * caught, printed and shown in a toast, and return false so that no share goes ahead.
     */
    private boolean takeScreenshot() {

        try {
            // create bitmap screen capture
            View rootView = getWindow().getDecorView().getRootView();
            // Enabling the drawing cache renders the view tree so that getDrawingCache returns its
            // pixels; the cache is switched off again right after the capture.
            rootView.setDrawingCacheEnabled(true);
            mbitmap =Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);

            // MODE_PRIVATE replaces any earlier file with this name, so only the latest capture is
            // kept.
            FileOutputStream outputStream =  openFileOutput("feglobecalculator.jpg", Context.MODE_PRIVATE) ;

            // Quality 100 is the highest JPEG setting, which favours detail over file size.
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
     * Builds a new interstitial on every call, starts loading it, and shows it from onAdLoaded; if
     * loading fails, that callback never runs and no ad appears.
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
