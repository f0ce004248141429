/*
 * Runs the curvature calculator screen, which has a distance field, a viewer-height field, a unit
 * choice and a result text. Each edit of either field, and each unit switch, reparses both fields
 * and rebuilds the whole result through UntukResultMiles or UntukResultKM. OpsiYangDipakai chooses
 * between them, and both copy each formatted figure onto the application object (VariableClass). A
 * unit switch first rewrites the field contents in the new unit and then recomputes. The menu
 * copies the result, saves a window screenshot to a private JPEG and shares it through a
 * FileProvider, or toggles a help popup, while counters on unit switches and shares decide when an
 * interstitial ad is loaded and shown.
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
import android.widget.RadioButton;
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

public class HomeActivity extends AppCompatActivity {

    /**
     * The result view and the two unit labels beside the distance and height fields; the labels
     * are rewritten on each unit switch.
     */
    TextView TxtResultnya, LblSatuan001, LblSatuan002;
    EditText TxtJarak, TxtTinggi;
    Button CmdPictureCode, CmdFECurve, CmdFEGlobe;
    /**
     * Textnya is the full result text, rebuilt from scratch on every computation; TextnyaRefraksi
     * holds only the refraction block, which is stored separately on the application object.
     */
    String Textnya, TextnyaRefraksi;
    /**
     * Working values of the last computation. NilaiDistance and NilaiViewer are in the units the
     * fields show (miles and feet, or km and metres), while the Feet and Meter variants hold the
     * same lengths in the unit the curve formulas use.
     */
    Double NilaiJariJariFeet, NilaiDistance, NilaiDistanceFeet, NilaiViewer, NilaiBulge, NilaiHorizon, NilaiDrop, NilaiHidden, NilaiJariJariMiles;
    /**
     * The same quantities for the refracted case, where the radius is 7/6 of the geometric one.
     */
    Double RefNilaiJariJariFeet, RefNilaiHorizon, RefNilaiDrop, RefNilaiHidden, RefNilaiJariJariMiles;
    Double TiltAngle, TiltAngleRadians, HorizonDipAngle, HorizonDipAngleRadians, NilaiJariJariMeter, NilaiDistanceMeter, NilaiJariJariKm;
    Double RefNilaiJariJariKm, RefNilaiJariJariMeter;
    /**
     * OpsiYangDipakai is 0 for imperial and 1 for metric. JumlahClickStart counts real switches to
     * metric since this activity was created.
     */
    Integer OpsiYangDipakai, JumlahClickStart;
    Bitmap mbitmap;



    private Context context;
    private PopupWindow mPopupWindow;
    private RelativeLayout mRelativeLayout;
    /**
     * True while the help popup is showing; the Help item toggles on it, and the popup's close
     * button resets it.
     */
    boolean clicked;


    private AdView mAdView;

    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept for the anonymous listeners below, where this refers to the listener rather than
        // the activity.
        context = this;
        mRelativeLayout = findViewById(R.id.activityhome);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView001);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        LblSatuan001 = findViewById(R.id.LblSatuan001);
        LblSatuan002 = findViewById(R.id.LblSatuan002);

        TxtResultnya = findViewById(R.id.TxtResult);
        TxtJarak = findViewById(R.id.TxtDistance);
        TxtTinggi = findViewById(R.id.TxtViewer);
        CmdPictureCode = findViewById(R.id.CmdPicture);
        CmdFECurve = findViewById(R.id.CmdFECurveCalculator);
        CmdFEGlobe = findViewById(R.id.CmdGlobe);

        // Imperial is the starting unit, matching the first branch of both text watchers, so the
        // fields are first read as miles and feet.
        OpsiYangDipakai = 0;
        JumlahClickStart = 0;
        clicked = false;

        // Link ke website pembuat
        TextView TextLink = findViewById(R.id.TxtLink);
        // The link movement method makes the anchor in the HTML text respond to taps; without it
        // the link would be drawn but would not open.
        TextLink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://www.example-studio.example'>Example Studio @2017 - Ver.: 2.00</a>";
        TextLink.setText(Html.fromHtml(text));

        CmdFEGlobe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GlobeActivity.class);
                context.startActivity(intent);
            }
        });

        CmdPictureCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The result text is copied to the application object before the picture screen
                // opens, so that screen starts from the current text; an empty result only raises
                // a toast.
                if(TxtResultnya.getText().length() > 0) {
                    VariableClass NilaiTextCopy = (VariableClass) getApplicationContext();
                    NilaiTextCopy.SetNilaiTextCopy(TxtResultnya.getText().toString());

                    Intent intent = new Intent(context, PictureActivity.class);
                    context.startActivity(intent);
                } else {
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, "Empty Result !", duration);
                    toast.show();
                }
            }
        });

        // Every change to the distance, each keystroke included, recomputes the whole result in
        // the current unit; there is no separate calculate step.
        TxtJarak.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(OpsiYangDipakai == 0){
                    UntukResultMiles();
                } else {
                    UntukResultKM();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the distance watcher, so a change to either field refreshes the result.
        TxtTinggi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(OpsiYangDipakai == 0){
                    UntukResultMiles();
                } else {
                    UntukResultKM();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    /**
     * Handles both unit radio buttons. The unit flag is set before the field conversion because
     * the conversion's setText calls fire the text watchers, which read the flag. They therefore
     * already compute in the new unit, and the explicit call after the conversion recomputes once
     * both fields hold converted values.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.OpsiImperial:
                // A tap on the option already in use changes nothing, as the fields already hold
                // its unit.
                if (checked && OpsiYangDipakai != 0) {
                    LblSatuan001.setText("Miles");
                    LblSatuan002.setText("Foot");
                    OpsiYangDipakai = 0;
                    UntukConvertKMtoMiles();
                    UntukResultMiles();
                }
                break;
            case R.id.OpsiMetric:
                if (checked && OpsiYangDipakai != 1) {
                    LblSatuan001.setText("Kilometres");
                    LblSatuan002.setText("Metres");
                    OpsiYangDipakai = 1;
                    UntukConvertMilestoKM();
                    UntukResultKM();

                    // Only a real switch to metric counts. The interstitial is requested on the
                    // 3rd, 7th, 15th and 20th switch and not after the 20th, and the count
                    // restarts from 0 whenever onCreate runs again.
                    JumlahClickStart = JumlahClickStart + 1;

                    if(JumlahClickStart == 3 || JumlahClickStart == 7 || JumlahClickStart == 15 || JumlahClickStart == 20) {
                        buatiklaninter();
                    }
            }
                break;
        }
    }

    /**
     * Rewrites both fields from miles and feet to kilometres and metres, reading empty text or a
     * lone '.' as 0. Both fields are rewritten only inside the branch where the height holds a
     * number, so with an empty or '.' height neither field changes. Example: 10 miles and 6 feet
     * become 16.09344 km and about 1.8288 m.
     */
    public void UntukConvertMilestoKM() {
        Double NilaiTextJarak, NilaiTextTinggi;

        if(TxtJarak.getText().toString().length() > 0) {
            if (TxtJarak.getText().toString().equals(".")) {
                NilaiTextJarak = 0.0;
            } else {
                NilaiTextJarak = Double.parseDouble(TxtJarak.getText().toString());
            }
        } else {
            NilaiTextJarak = 0.0;
        }

        if(TxtTinggi.getText().toString().length() > 0) {
            if (TxtTinggi.getText().toString().equals(".")) {
                NilaiTextTinggi = 0.0;
            } else {
                NilaiTextTinggi = Double.parseDouble(TxtTinggi.getText().toString());
                // Convert to Km
                NilaiTextJarak = NilaiTextJarak * 1.609344;
                // Convert to Meter
                NilaiTextTinggi = NilaiTextTinggi * 0.304800609601;
                // Double.toString writes the full value, so the fields can show long decimals;
                // each setText also fires the matching text watcher.
                TxtJarak.setText(NilaiTextJarak.toString());
                TxtTinggi.setText(NilaiTextTinggi.toString());
            }
        } else {
            NilaiTextTinggi = 0.0;
        }
    }

    /**
     * Inverse of UntukConvertMilestoKM, dividing by the same two factors, so switching there and
     * back returns the original numbers up to floating-point rounding; the same height rule
     * decides whether either field is rewritten.
     */
    public void UntukConvertKMtoMiles() {
        Double NilaiTextJarak, NilaiTextTinggi;

        if(TxtJarak.getText().toString().length() > 0) {
            if (TxtJarak.getText().toString().equals(".")) {
                NilaiTextJarak = 0.0;
            } else {
                NilaiTextJarak = Double.parseDouble(TxtJarak.getText().toString());
            }
        } else {
            NilaiTextJarak = 0.0;
        }

        if(TxtTinggi.getText().toString().length() > 0) {
            if (TxtTinggi.getText().toString().equals(".")) {
                NilaiTextTinggi = 0.0;
            } else {
                NilaiTextTinggi = Double.parseDouble(TxtTinggi.getText().toString());
                // Convert to Miles
                NilaiTextJarak = NilaiTextJarak / 1.609344;
                // Convert to Feet
                NilaiTextTinggi = NilaiTextTinggi / 0.304800609601;
                TxtJarak.setText(NilaiTextJarak.toString());
                TxtTinggi.setText(NilaiTextTinggi.toString());
            }
        } else {
            NilaiTextTinggi = 0.0;
        }
    }

    /**
     * Metric computation. It reads km and metres, with empty text or '.' counting as 0, and works
     * in metres on a sphere of 6371 km. It then writes the result text and stores every figure on
     * the application object. The worked numbers below use 10 km seen from an eye at 2 m.
     */
    public void UntukResultKM() {
        if(TxtJarak.getText().toString().length() > 0) {
            if (TxtJarak.getText().toString().equals(".")) {
                NilaiDistance = 0.0;
                NilaiDistanceMeter = 0.0;
            } else {
                NilaiDistance = Double.parseDouble(TxtJarak.getText().toString());
                NilaiDistanceMeter = NilaiDistance * 1000.0;
            }
        } else {
            NilaiDistance = 0.0;
            NilaiDistanceMeter = 0.0;
        }

        if(TxtTinggi.getText().toString().length() > 0) {
            if (TxtTinggi.getText().toString().equals(".")) {
                NilaiViewer = 0.0;
            } else {
                NilaiViewer = Double.parseDouble(TxtTinggi.getText().toString());
            }
        } else {
            NilaiViewer = 0.0;
        }

        NilaiJariJariKm = 6371.0; // Earth Radius in Kilometres
        // Radius and distance are both in metres, so the bulge and drop come out in metres. For 10
        // km the bulge is about d²/(8R) ≈ 1.96 m. The horizon is sqrt(2Rh + h²) ≈ 5048 m for h = 2
        // m, divided by 1000 to give 5.05 km.
        NilaiJariJariMeter = NilaiJariJariKm * 1000.0;

        // B = R - (4R^2-distance^2)^0.5/2
        NilaiBulge = NilaiJariJariMeter - (Math.sqrt((4.0 * NilaiJariJariMeter * NilaiJariJariMeter) - (NilaiDistanceMeter * NilaiDistanceMeter)) / 2.0);
        // NH = (R+heigth)^2-R^2)^0.5/E3
        NilaiHorizon = (Math.sqrt(((NilaiJariJariMeter + NilaiViewer) * (NilaiJariJariMeter + NilaiViewer)) - (NilaiJariJariMeter * NilaiJariJariMeter))) / 1000.0;
        // Drop is R − sqrt(R² − d²), about d²/(2R), so 7.85 m for 10 km; for a distance beyond the
        // radius the square root gets a negative argument and yields NaN.
        NilaiDrop = NilaiJariJariMeter - (Math.sqrt((NilaiJariJariMeter * NilaiJariJariMeter) - (NilaiDistanceMeter * NilaiDistanceMeter)));

        // Distance and horizon are both in km here. Beyond the horizon, the hidden height works
        // out to viewer height × (distance/horizon − 1)², so it is in metres: 10 km with a 2 m eye
        // and a 5.048 km horizon gives 2 × 0.981² ≈ 1.92 m.
        if(NilaiDistance <= NilaiHorizon) {
            NilaiHidden = 0.0;
        } else if (NilaiViewer == 0.0) {
            // With the eye at zero height there is no horizon, so the whole drop is hidden.
            NilaiHidden = NilaiDrop;
        } else {
            // Squaring (d − H)·sqrt(h)/H gives the h·(d/H − 1)² form; the zero-height branch above
            // keeps this from dividing 0 by 0.
            NilaiHidden = (NilaiDistance - NilaiHorizon) / (NilaiHorizon / (Math.sqrt(NilaiViewer)));
            NilaiHidden = NilaiHidden * NilaiHidden;
        }

        // Sekarang dilanjutkan ke refraksi 7/6 * r
        RefNilaiJariJariKm = 7432.83;
        // 7432.83 km is 6371 × 7/6. The refracted figures reuse the geometric formulas with this
        // larger radius, so for 10 km at 2 m the horizon grows to about 5.45 km and the drop
        // shrinks to about 6.73 m.
        RefNilaiJariJariMeter = RefNilaiJariJariKm * 1000.0;

        RefNilaiHorizon = (Math.sqrt(((RefNilaiJariJariMeter + NilaiViewer) * (RefNilaiJariJariMeter + NilaiViewer)) - (RefNilaiJariJariMeter * RefNilaiJariJariMeter))) / 1000.0;
        RefNilaiDrop = RefNilaiJariJariMeter - (Math.sqrt((RefNilaiJariJariMeter * RefNilaiJariJariMeter) - (NilaiDistanceMeter * NilaiDistanceMeter)));

        // The same three-way choice as the geometric hidden height, made against the refracted
        // horizon: 10 km at 2 m gives 2 × (10/5.453 − 1)² ≈ 1.39 m.
        if(NilaiDistance <= RefNilaiHorizon) {
            RefNilaiHidden = 0.0;
        } else if (NilaiViewer == 0.0) {
            RefNilaiHidden = RefNilaiDrop;
        } else {
            RefNilaiHidden = (NilaiDistance - RefNilaiHorizon) / (RefNilaiHorizon / (Math.sqrt(NilaiViewer)));
            RefNilaiHidden = RefNilaiHidden * RefNilaiHidden;
        }

        // tampilkan hasil lain nya ke Text Result
        Textnya = " Distance = " + String.format("%.2f", NilaiDistance) + " km\n";

        VariableClass NilaiTextDistance = (VariableClass) getApplicationContext();
        NilaiTextDistance.SetNilaiTextDistance(String.format("%.2f", NilaiDistance) + " km");

        Textnya = Textnya + " Viewer Height = " + String.format("%.2f", NilaiViewer) + " m\n";

        VariableClass NilaiTextViewerHeight = (VariableClass) getApplicationContext();
        NilaiTextViewerHeight.SetNilaiTextViewerHeight(String.format("%.2f", NilaiViewer) + " m");

        Textnya = Textnya + " Earth Radius = " + String.format("%.2f", NilaiJariJariKm) + " km\n\n";

        VariableClass NilaiTextEarthRadius = (VariableClass) getApplicationContext();
        NilaiTextEarthRadius.SetNilaiTextEarthRadius(String.format("%.2f", NilaiJariJariKm) + " km");

        Textnya = Textnya + " Bulge = " + String.format("%.2f", NilaiBulge) + " m\n";

        VariableClass NilaiTextBulge = (VariableClass) getApplicationContext();
        NilaiTextBulge.SetNilaiTextBulge(String.format("%.2f", NilaiBulge) + " m");

        Textnya = Textnya + " HORIZON = " + String.format("%.2f", NilaiHorizon) + " km\n";

        VariableClass NilaiTextHorizon = (VariableClass) getApplicationContext();
        NilaiTextHorizon.SetNilaiTextHorizon(String.format("%.2f", NilaiHorizon) + " km");

        Textnya = Textnya + " DROP = " + String.format("%.2f", NilaiDrop) + " m\n";

        VariableClass NilaiTextDrop = (VariableClass) getApplicationContext();
        NilaiTextDrop.SetNilaiTextDrop(String.format("%.2f", NilaiDrop) + " m");

        // A hidden height of zero reads as None in the text, but the stored figure is still the
        // formatted number, 0.00 m.
        if(NilaiHidden <= 0.0) {
            Textnya = Textnya + " HIDDEN = None, horizon is beyond the target distance.\n ~~~~~~~\n";
        } else {
            Textnya = Textnya + " HIDDEN = " + String.format("%.2f", NilaiHidden) + " m\n ~~~~~~~\n";
        }

        VariableClass NilaiTextHidden = (VariableClass) getApplicationContext();
        NilaiTextHidden.SetNilaiTextHidden(String.format("%.2f", NilaiHidden) + " m");

        Textnya = Textnya + " View with Standard Refraction 7/6*r.\n";

        // The refraction block is built twice, once appended to the full text and once from
        // scratch; the separate copy ends without the trailing separator line.
        TextnyaRefraksi = " View with Standard Refraction 7/6*r.\n";

        Textnya = Textnya + " Refracted Earth Radius = " + String.format("%.2f", RefNilaiJariJariKm) + " km\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted Earth Radius = " + String.format("%.2f", RefNilaiJariJariKm) + " km\n";

        Textnya = Textnya + " Refracted HORIZON = " + String.format("%.2f", RefNilaiHorizon) + " km\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted HORIZON = " + String.format("%.2f", RefNilaiHorizon) + " km\n";

        Textnya = Textnya + " Refracted DROP = " + String.format("%.2f", RefNilaiDrop) + " m\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted DROP = " + String.format("%.2f", RefNilaiDrop) + " m\n";

        if(RefNilaiHidden <= 0.0) {
            Textnya = Textnya + " Refracted HIDDEN = None, refracted horizon is beyond the target distance.\n ~~~~~~~\n";

            TextnyaRefraksi = TextnyaRefraksi + " Refracted HIDDEN = None, refracted horizon is beyond the target distance.";
        } else {
            Textnya = Textnya + " Refracted HIDDEN = " + String.format("%.2f", RefNilaiHidden) + " m\n ~~~~~~~\n";

            TextnyaRefraksi = TextnyaRefraksi + " Refracted HIDDEN = " + String.format("%.2f", RefNilaiHidden) + " m";
        }

        VariableClass NilaiTextRefraksi = (VariableClass) getApplicationContext();
        NilaiTextRefraksi.SetNilaiTextRefraksi(TextnyaRefraksi);

        // Hitung Curvature Tilt Angle (meter) --> (TiltAngle)
        TiltAngle = (NilaiDistanceMeter / NilaiJariJariMeter) * 180.0 / Math.PI;
        // Include Radians
        TiltAngleRadians = TiltAngle * Math.PI / 180.0;

        // The tilt angle is the arc angle d/R: the radians figure converts the degrees back, so it
        // equals d/R, and 10 km gives 0.00157 rad, about 0.090°.
        Textnya = Textnya + " Tilt Angle = " + String.format("%.3f", TiltAngle) + " Degrees (" + String.format("%.4f", TiltAngleRadians) + " Radians)\n";

        VariableClass NilaiTextTiltAngle = (VariableClass) getApplicationContext();
        NilaiTextTiltAngle.SetNilaiTextTiltAngle(String.format("%.3f", TiltAngle) + " Degrees");

        // Hitung Horizon DIP Angle (meter) --> (HorizonDipAngle)

        HorizonDipAngleRadians = Math.sqrt(2.0 * (NilaiViewer / 1000.0) * NilaiJariJariKm);
        // Dip is sqrt(2hR)/R = sqrt(2h/R) radians, with the height turned into km to match the
        // radius; 2 m gives 5.048/6371 ≈ 0.00079 rad, about 0.045°.
        HorizonDipAngleRadians = HorizonDipAngleRadians / NilaiJariJariKm;

        HorizonDipAngle = HorizonDipAngleRadians * 180.0 / Math.PI;

        Textnya = Textnya + " Horizon Dip Angle = " + String.format("%.3f", HorizonDipAngle) + " Degrees (" + String.format("%.4f", HorizonDipAngleRadians) + " Radians)\n";

        VariableClass NilaiTextHorizonDIPAngle = (VariableClass) getApplicationContext();
        NilaiTextHorizonDIPAngle.SetNilaiTextHorizonDIPAngle(String.format("%.3f", HorizonDipAngle) + " Degrees");

        // The result view is set last, after every figure has been stored on the application
        // object.
        TxtResultnya.setText(Textnya);
    }


    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    /**
     * Shares the JPEG written by takeScreenshot. getFileStreamPath resolves the same private
     * directory as openFileOutput, so the two file names must stay equal. The authority has to
     * match the FileProvider declared for this app, and the read-permission flag lets the
     * receiving app open the content Uri.
     */
    private void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        File file = getApplicationContext().getFileStreamPath("fecurvecalculator.jpg");
        Uri uri = FileProvider.getUriForFile(this, "com.renvevio.flatearthcurvecalculator.fileprovider", file);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image 'Curve Calculator'"));
    }

    private boolean takeScreenshot() {
        // Any failure, including running out of memory, is logged and shown in a toast, and the
        // false it returns keeps the caller from sharing an old or missing file.
        try {
            View rootView = getWindow().getDecorView().getRootView();
            // The decor view's drawing cache holds everything drawn in the window, and the cache
            // is switched off again once the bitmap has been made.
            rootView.setDrawingCacheEnabled(true);
            mbitmap = Bitmap.createBitmap(rootView.getDrawingCache());
            rootView.setDrawingCacheEnabled(false);
            // MODE_PRIVATE replaces the previous file, so only the latest capture is kept, written
            // as JPEG at quality 100.
            FileOutputStream outputStream = openFileOutput("fecurvecalculator.jpg", Context.MODE_PRIVATE);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /**
     * Handles the three menu items. Only a successful copy returns true directly; the share and
     * help branches, and a copy with an empty result, fall through to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.CmdCopyText) {
            if(TxtResultnya.getText().length() > 0) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The result goes on the clipboard as plain text, and nothing confirms the copy to
                // the user.
                ClipData clip = ClipData.newPlainText("label", TxtResultnya.getText());
                clipboard.setPrimaryClip(clip);

                return true;
            } else {
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(this, "Empty Result !", duration);
                toast.show();
            }
        } else if(id == R.id.CmdSharetoFB){
            if(TxtResultnya.getText().length() > 0) {
                boolean taken = takeScreenshot();

                // This share counter lives on the application object, so unlike JumlahClickStart
                // it outlives this activity. It rises on every share attempt, even when the
                // screenshot failed, and it requests an interstitial on the 2nd, 5th, 9th, 15th
                // and 20th share.
                VariableClass JumlahClickStart001 = (VariableClass) getApplicationContext();
                JumlahClickStart001.SetJumlahClickStart001((JumlahClickStart001.GetJumlahClickStart001() + 1));

                if(JumlahClickStart001.GetJumlahClickStart001() == 2 || JumlahClickStart001.GetJumlahClickStart001() == 5 || JumlahClickStart001.GetJumlahClickStart001() == 9 || JumlahClickStart001.GetJumlahClickStart001() == 15 || JumlahClickStart001.GetJumlahClickStart001() == 20) {
                    buatiklaninter();
                }

                // share image
                if (taken) {
                    shareImage();
                }
            } else {
                int duration = Toast.LENGTH_SHORT;
                Toast toast = Toast.makeText(this, "Empty Result !", duration);
                toast.show();
            }
        } else if(id == R.id.CmdHelp){
            // The first Help tap builds a new popup from its layout and shows it centred over the
            // root layout, and the next tap dismisses that same popup, so mPopupWindow is set
            // whenever clicked is true.
            if(!clicked){
                LayoutInflater inflater = (LayoutInflater)
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View customView = inflater.inflate(R.layout.activity_popup,null);
                mPopupWindow = new PopupWindow(
                        customView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Elevation exists only from Lollipop on, so older devices show the popup without
                // it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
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
                mPopupWindow.showAtLocation(mRelativeLayout,Gravity.CENTER,0,0);
                clicked = true;
            } else {
                mPopupWindow.dismiss();
                clicked = false;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Imperial counterpart of UntukResultKM: distance in miles and height in feet, with the curve
     * formulas in feet on a 3959-mile sphere and figures divided by 5280 where miles are shown.
     * The worked numbers below use 10 miles seen from 6 ft.
     */
    public void UntukResultMiles() {
        if(TxtJarak.getText().toString().length() > 0) {
            if (TxtJarak.getText().toString().equals(".")) {
                NilaiDistance = 0.0;
                NilaiDistanceFeet = 0.0;
            } else {
                NilaiDistance = Double.parseDouble(TxtJarak.getText().toString());
                NilaiDistanceFeet = NilaiDistance * 5280.0;
            }
        } else {
            NilaiDistance = 0.0;
            NilaiDistanceFeet = 0.0;
        }

        if(TxtTinggi.getText().toString().length() > 0) {
            if (TxtTinggi.getText().toString().equals(".")) {
                NilaiViewer = 0.0;
            } else {
                NilaiViewer = Double.parseDouble(TxtTinggi.getText().toString());
            }
        } else {
            NilaiViewer = 0.0;
        }

        NilaiJariJariMiles = 3959.0; // Earth Radius in Miles
        // Radius and distance are both in feet: for 10 miles (52,800 ft) the bulge is about 16.67
        // ft and the drop about 66.68 ft.
        NilaiJariJariFeet = NilaiJariJariMiles * 5280.0;

        // B = R - (4R^2-distance^2)^0.5/2
        NilaiBulge = NilaiJariJariFeet - (Math.sqrt((4.0 * NilaiJariJariFeet * NilaiJariJariFeet) - (NilaiDistanceFeet * NilaiDistanceFeet)) / 2.0);
        // NH = (R+heigth)^2-R^2)^0.5/5280
        NilaiHorizon = (Math.sqrt(((NilaiJariJariFeet + NilaiViewer) * (NilaiJariJariFeet + NilaiViewer)) - (NilaiJariJariFeet * NilaiJariJariFeet))) / 5280.0;
        NilaiDrop = NilaiJariJariFeet - (Math.sqrt((NilaiJariJariFeet * NilaiJariJariFeet) - (NilaiDistanceFeet * NilaiDistanceFeet)));

        // The horizon is back in miles to match NilaiDistance. A 6 ft eye gives about 15,838 ft,
        // or 3.00 miles, so 10 miles hides 6 × (10/3.00 − 1)² ≈ 32.7 ft.
        if(NilaiDistance <= NilaiHorizon) {
            NilaiHidden = 0.0;
        } else if (NilaiViewer == 0.0) {
            // With the eye at zero height there is no horizon, so the whole drop is hidden.
            NilaiHidden = NilaiDrop;
        } else {
            NilaiHidden = (NilaiDistance - NilaiHorizon) / (NilaiHorizon / (Math.sqrt(NilaiViewer)));
            NilaiHidden = NilaiHidden * NilaiHidden;
        }

        // Sekarang dilanjutkan ke refraksi 7/6 * r
        RefNilaiJariJariMiles = 4618.83;
        // 4618.83 miles is 3959 × 7/6, the refraction radius in miles.
        RefNilaiJariJariFeet = RefNilaiJariJariMiles * 5280.0;

        RefNilaiHorizon = (Math.sqrt(((RefNilaiJariJariFeet + NilaiViewer) * (RefNilaiJariJariFeet + NilaiViewer)) - (RefNilaiJariJariFeet * RefNilaiJariJariFeet))) / 5280.0;
        RefNilaiDrop = RefNilaiJariJariFeet - (Math.sqrt((RefNilaiJariJariFeet * RefNilaiJariJariFeet) - (NilaiDistanceFeet * NilaiDistanceFeet)));

        if(NilaiDistance <= RefNilaiHorizon) {
            RefNilaiHidden = 0.0;
        } else if (NilaiViewer == 0.0) {
            RefNilaiHidden = RefNilaiDrop;
        } else {
            RefNilaiHidden = (NilaiDistance - RefNilaiHorizon) / (RefNilaiHorizon / (Math.sqrt(NilaiViewer)));
            RefNilaiHidden = RefNilaiHidden * RefNilaiHidden;
        }

        // tampilkan hasil lain nya ke Text Result
        Textnya = " Distance = " + String.format("%.2f", NilaiDistance) + " miles\n";

        VariableClass NilaiTextDistance = (VariableClass) getApplicationContext();
        // Stored figures use short suffixes (mil, ft), while the result text spells the units out.
        NilaiTextDistance.SetNilaiTextDistance(String.format("%.2f", NilaiDistance) + " mil");

        Textnya = Textnya + " Viewer Height = " + String.format("%.2f", NilaiViewer) + " feet\n";

        VariableClass NilaiTextViewerHeight = (VariableClass) getApplicationContext();
        NilaiTextViewerHeight.SetNilaiTextViewerHeight(String.format("%.2f", NilaiViewer) + " ft");

        Textnya = Textnya + " Earth Radius = " + String.format("%.2f", NilaiJariJariMiles) + " miles\n\n";

        VariableClass NilaiTextEarthRadius = (VariableClass) getApplicationContext();
        NilaiTextEarthRadius.SetNilaiTextEarthRadius(String.format("%.2f", NilaiJariJariMiles) + " mil");

        Textnya = Textnya + " Bulge = " + String.format("%.2f", NilaiBulge) + " feet\n";

        VariableClass NilaiTextBulge = (VariableClass) getApplicationContext();
        NilaiTextBulge.SetNilaiTextBulge(String.format("%.2f", NilaiBulge) + " ft");

        Textnya = Textnya + " HORIZON = " + String.format("%.2f", NilaiHorizon) + " miles\n";

        VariableClass NilaiTextHorizon = (VariableClass) getApplicationContext();
        NilaiTextHorizon.SetNilaiTextHorizon(String.format("%.2f", NilaiHorizon) + " mil");

        Textnya = Textnya + " DROP = " + String.format("%.2f", NilaiDrop) + " feet\n";

        VariableClass NilaiTextDrop = (VariableClass) getApplicationContext();
        NilaiTextDrop.SetNilaiTextDrop(String.format("%.2f", NilaiDrop) + " ft");

        if(NilaiHidden <= 0.0) {
            Textnya = Textnya + " HIDDEN = None, horizon is beyond the target distance.\n ~~~~~~~\n";
        } else {
            Textnya = Textnya + " HIDDEN = " + String.format("%.2f", NilaiHidden) + " feet\n ~~~~~~~\n";
        }

        VariableClass NilaiTextHidden = (VariableClass) getApplicationContext();
        NilaiTextHidden.SetNilaiTextHidden(String.format("%.2f", NilaiHidden) + " ft");

        Textnya = Textnya + " View with Standard Refraction 7/6*r.\n";

        TextnyaRefraksi = " View with Standard Refraction 7/6*r.\n";

        Textnya = Textnya + " Refracted Earth Radius = " + String.format("%.2f", RefNilaiJariJariMiles) + " miles\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted Earth Radius = " + String.format("%.2f", RefNilaiJariJariMiles) + " mil\n";

        Textnya = Textnya + " Refracted HORIZON = " + String.format("%.2f", RefNilaiHorizon) + " miles\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted HORIZON = " + String.format("%.2f", RefNilaiHorizon) + " mil\n";

        Textnya = Textnya + " Refracted DROP = " + String.format("%.2f", RefNilaiDrop) + " feet\n";

        TextnyaRefraksi = TextnyaRefraksi + " Refracted DROP = " + String.format("%.2f", RefNilaiDrop) + " ft\n";

        if(RefNilaiHidden <= 0.0) {
            Textnya = Textnya + " Refracted HIDDEN = None, refracted horizon is beyond the target distance.\n ~~~~~~~\n";

            TextnyaRefraksi = TextnyaRefraksi + " Refracted HIDDEN = None, refracted horizon is beyond the target distance.";
        } else {
            Textnya = Textnya + " Refracted HIDDEN = " + String.format("%.2f", RefNilaiHidden) + " feet\n ~~~~~~~\n";

            TextnyaRefraksi = TextnyaRefraksi + " Refracted HIDDEN = " + String.format("%.2f", RefNilaiHidden) + " ft";
        }

        VariableClass NilaiTextRefraksi = (VariableClass) getApplicationContext();
        NilaiTextRefraksi.SetNilaiTextRefraksi(TextnyaRefraksi);

        // Hitung Curvature Tilt Angle (feet) --> (TiltAngle)
        TiltAngle = (NilaiDistanceFeet / NilaiJariJariFeet) * 180.0 / Math.PI;
        // Include Radians
        TiltAngleRadians = TiltAngle * Math.PI / 180.0;

        // TiltAngleRadians again equals distance over radius, here in feet: 10 miles gives
        // 52,800/20,903,520 ≈ 0.00253 rad, or 0.145°.
        Textnya = Textnya + " Tilt Angle = " + String.format("%.3f", TiltAngle) + " Degrees (" + String.format("%.4f", TiltAngleRadians) + " Radians)\n";

        VariableClass NilaiTextTiltAngle = (VariableClass) getApplicationContext();
        NilaiTextTiltAngle.SetNilaiTextTiltAngle(String.format("%.3f", TiltAngle) + " Degrees");

        // Hitung Horizon DIP Angle (feet) --> (HorizonDipAngle)
        HorizonDipAngleRadians = Math.sqrt(2.0 * (NilaiViewer / 5280.0) * NilaiJariJariMiles);
        // The height is turned from feet into miles to match the radius: 6 ft gives sqrt(2 ×
        // 6/5280 × 3959)/3959 ≈ 0.00076 rad, about 0.043°.
        HorizonDipAngleRadians = HorizonDipAngleRadians / NilaiJariJariMiles;

        HorizonDipAngle = HorizonDipAngleRadians * 180.0 / Math.PI;

        Textnya = Textnya + " Horizon Dip Angle = " + String.format("%.3f", HorizonDipAngle) + " Degrees (" + String.format("%.4f", HorizonDipAngleRadians) + " Radians)\n";

        VariableClass NilaiTextHorizonDIPAngle = (VariableClass) getApplicationContext();
        NilaiTextHorizonDIPAngle.SetNilaiTextHorizonDIPAngle(String.format("%.3f", HorizonDipAngle) + " Degrees");

        TxtResultnya.setText(Textnya);
    }

    /**
     * Builds a new interstitial on every call and shows it as soon as its load completes; if
     * loading fails nothing is shown, and the counter that triggered it is not rolled back.
     */
    public void buatiklaninter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }
}
