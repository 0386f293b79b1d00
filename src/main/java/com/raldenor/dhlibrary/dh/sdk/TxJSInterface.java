/*
 * Object exposed to WebView JavaScript through @JavascriptInterface methods. Getters read device
 * fields from a JsonObject captured once in the constructor by RaldenorHelper.getDevInfo. Other
 * methods forward game actions (pay, enter game, role creation, level up, logout, generic events,
 * browser links, screenshots) to the RaldeNorSDK singleton, passing string arguments unchanged
 * except in txSavaGameScreen. devInfo is assigned only in the constructor, so the device data is
 * never refreshed.
 */
package com.raldenor.dhlibrary.dh.sdk;

import android.webkit.JavascriptInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;

public class TxJSInterface {

    private JsonObject devInfo;




    /**
     * Package-private constructor, so only code in this package can create the bridge.
     */
    TxJSInterface(){
        // Snapshot of the device info; values that change later are not seen by the getters.
        devInfo = RaldenorHelper.getDevInfo();
    }

    //JavascriptInterface

    @JavascriptInterface
    public String  session(){
        // Returns the text form of the SDK's session object, as produced by its toString.
        return RaldeNorSDK.getInstance().getSession().toString();
    }

    @JavascriptInterface
    public String  mac(){
        // mac is the only getter that handles a missing key, returning "" in that case.
        JsonElement ele = devInfo.get("mac");
        return ele != null?ele.getAsString():"";
    }

    @JavascriptInterface
    public String  os(){
        // Gson's get returns null for an absent key, so if "os" is missing this call throws into
        // the JavaScript caller; the getters below behave the same way.
        return devInfo.get("os").getAsString();
    }

    @JavascriptInterface
    public String  browser(){
        return devInfo.get("browser").getAsString();
    }

    @JavascriptInterface
    public String  b_brand(){
        return devInfo.get("b_brand").getAsString();
    }

    @JavascriptInterface
    public String  b_model(){
        return devInfo.get("b_model").getAsString();
    }

    @JavascriptInterface
    public String  os_version(){
        return devInfo.get("os_version").getAsString();
    }

    @JavascriptInterface
    public String  b_display(){
        return devInfo.get("b_display").getAsString();
    }

    @JavascriptInterface
    public String  b_product(){
        return devInfo.get("b_product").getAsString();
    }

    @JavascriptInterface
    public String  os_sdk(){
        return devInfo.get("os_sdk").getAsString();
    }

    @JavascriptInterface
    public String  pixel(){
        return  devInfo.get("pixel").getAsString();
    }

    @JavascriptInterface
    public void  setCdn(String cdn){
    }

    @JavascriptInterface
    public String  loadFile(int session,String e){
        return "";
    }



    @JavascriptInterface
    public byte[]  getFileData(){
        // n is 1,048,576, so each call allocates and returns 1 MiB.
        final int n = 1024*1024;
        byte[] datas = new byte[n];
        for(int i = 0;i < n;++ i){
            // Fills a repeating 0–255 byte pattern, for example index 300 becomes 300 % 256 = 44
            // and index 256 becomes 0.
            datas[i] = (byte)(i % 256);
        }
        return datas;
    }

    @JavascriptInterface
    public void  askPay(String pack){
        // The pack string is passed through unchanged, with no parsing here.
        RaldeNorSDK.getInstance().startPay(pack);
    }

    @JavascriptInterface
    public void  customEvent(String pack){
    }

    @JavascriptInterface
    public void  accountInfo(String pack){
    }

    @JavascriptInterface
    public void  audioRecord(int state){
    }

    @JavascriptInterface
    public void  mediaUrl(String url){
    }

    @JavascriptInterface
    public void  enterGame(String pack){
        RaldeNorSDK.getInstance().enterGame(pack);
    }

    @JavascriptInterface
    public void  createNewRole(String pack){
        RaldeNorSDK.getInstance().createNewRole(pack);
    }

    @JavascriptInterface
    public void  roleLevelUp(String playerLev){
        RaldeNorSDK.getInstance().roleLevelUp(playerLev);
    }

    @JavascriptInterface
    public void  roleEnterServer(String playerLev){
        RaldeNorSDK.getInstance().roleEnterServer(playerLev);
    }

    @JavascriptInterface
    public void  showQuestionnaire(){
        RaldeNorSDK.getInstance().showQuestionnaire();
    }

    @JavascriptInterface
    public void  submitGiftCode(String giftCode){
        RaldeNorSDK.getInstance().submitGiftCode(giftCode);
    }

    @JavascriptInterface
    public void  loginout(){
        // The JavaScript name loginout maps to the SDK's logout.
        RaldeNorSDK.getInstance().logout();
    }

    @JavascriptInterface
    public void  txDoSomethingWithOutArgs(int eventType){
        // The event code is forwarded as given, with no range check against
        // RaldeNorInterfaceEventType.
        RaldeNorSDK.getInstance().txDoSomethingWithOutArgs(eventType);
    }

    @JavascriptInterface
    public void  txDoSomethingWithArgs(int eventType,String msg){
        RaldeNorSDK.getInstance().txDoSomethingWithArgs(eventType,msg);
    }

    @JavascriptInterface
    public void  txLinkToBrowserURL(String linkStr){
        RaldeNorSDK.getInstance().txLinkToBrowserURL(linkStr);
    }

    @JavascriptInterface
    public void  txSavaGameScreen(String path,String base64Str){
        // Skips past the first comma, for example "data:image/png;base64,iVBOR" gives idx 22 and
        // leaves "iVBOR". With no comma, indexOf returns -1, idx becomes 0 and the whole string is
        // kept.
        int idx = base64Str.indexOf(",") + 1;
        String dataStr = base64Str.substring(idx,base64Str.length());
        RaldeNorSDK.getInstance().txSavaGameScreen(path,dataStr);
    }

}
