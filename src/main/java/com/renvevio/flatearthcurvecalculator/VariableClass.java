/*
 * Keeps values in memory for the life of the application process, through plain getter and setter
 * pairs on the Application subclass that the activities reach by casting getApplicationContext().
 * Ten strings hold formatted results for display, one holds text for copying and sharing, and an
 * int counts shares to pace ads. Nothing is saved, so when the process ends the strings go back to
 * null and the counter to 0.
 */
package com.renvevio.flatearthcurvecalculator;

import android.app.Application;

public class VariableClass extends Application {
    /**
     * Each string is null until its setter runs; getters hand back the stored reference as it is.
     */
    private String NilaiTextViewerHeight,NilaiTextHorizon,NilaiTextBulge,NilaiTextHidden,NilaiTextDrop,NilaiTextDistance,NilaiTextHorizonDIPAngle,NilaiTextEarthRadius,NilaiTextTiltAngle,NilaiTextRefraksi,NilaiTextCopy;
    /**
     * Starts at 0 and only rises, by one for each share made in either activity.
     */
    private int JumlahClickStart001;

 //Untuk Variable NilaiViewerHeight
    public String GetNilaiTextViewerHeight(){
        return NilaiTextViewerHeight;
    }//GetNilaiTextViewerHeight
    public void SetNilaiTextViewerHeight(String nilainya){
        NilaiTextViewerHeight=nilainya;
    }//SetNilaiTextViewerHeight

 //Untuk Variable NilaiHorizon
    public String GetNilaiTextHorizon(){
        return NilaiTextHorizon;
    }//GetNilaiTextHorizon
    public void SetNilaiTextHorizon(String nilainya){
        NilaiTextHorizon=nilainya;
    }//SetNilaiTextHorizon
    //Untuk Variable NilaiBulge
    public String GetNilaiTextBulge(){
            return NilaiTextBulge;
    }//GetNilaiTextBulge
    public void SetNilaiTextBulge(String nilainya){
            NilaiTextBulge=nilainya;
    }//SetNilaiTextBulge
    //Untuk Variable NilaiHidden
    public String GetNilaiTextHidden(){
        return NilaiTextHidden;
    }//GetNilaiTextHidden
    public void SetNilaiTextHidden(String nilainya){
        NilaiTextHidden=nilainya;
    }//SetNilaiTextHidden
    //Untuk Variable NilaiDrop
    public String GetNilaiTextDrop(){
        return NilaiTextDrop;
    }//GetNilaiTextDrop
    public void SetNilaiTextDrop(String nilainya){
        NilaiTextDrop=nilainya;
    }//SetNilaiTextDrop
    //Untuk Variable NilaiDistance
    public String GetNilaiTextDistance(){
        return NilaiTextDistance;
    }//GetNilaiTextDistance
    public void SetNilaiTextDistance(String nilainya){
        NilaiTextDistance=nilainya;
    }//SetNilaiTextDistance
    //Untuk Variable NilaiHorizonDIPAngle
    public String GetNilaiTextHorizonDIPAngle(){
        return NilaiTextHorizonDIPAngle;
    }//GetNilaiTextHorizonDIPAngle
    public void SetNilaiTextHorizonDIPAngle(String nilainya){
        NilaiTextHorizonDIPAngle=nilainya;
    }//SetNilaiTextHorizonDIPAngle
    //Untuk Variable NilaiEarthRadius
    public String GetNilaiTextEarthRadius(){
        return NilaiTextEarthRadius;
    }//GetNilaiTextEarthRadius
    public void SetNilaiTextEarthRadius(String nilainya){
        NilaiTextEarthRadius=nilainya;
    }//SetNilaiTextEarthRadius
    //Untuk Variable NilaiTiltAngle
    public String GetNilaiTextTiltAngle(){
        return NilaiTextTiltAngle;
    }//GetNilaiTextTiltAngle
    public void SetNilaiTextTiltAngle(String nilainya){
        NilaiTextTiltAngle=nilainya;
    }//SetNilaiTextTiltAngle
    //Untuk Variable NilaiRefraksi
    public String GetNilaiTextRefraksi(){
        return NilaiTextRefraksi;
    }//GetNilaiTextRefraksi
    public void SetNilaiTextRefraksi(String nilainya){
        NilaiTextRefraksi=nilainya;
    }//SetNilaiTextRefraksi
    //Untuk Variable NilaiCopy
    public String GetNilaiTextCopy(){
        // PictureActivity copies and shares only when this string has a length greater than zero.
        return NilaiTextCopy;
    }//GetNilaiTextCopy
    public void SetNilaiTextCopy(String nilainya){
        NilaiTextCopy=nilainya;
    }//SetNilaiTextCopy
    //Untuk Variable NilaiClick
    public int GetJumlahClickStart001(){
        return JumlahClickStart001;
    }//GetJumlahClickStart001
    public void SetJumlahClickStart001(int nilainya){
        // Callers read the value, add one and write it back, so the count depends on those
        // handlers running one after another.
        JumlahClickStart001=nilainya;
    }//SetJumlahClickStart001
}
