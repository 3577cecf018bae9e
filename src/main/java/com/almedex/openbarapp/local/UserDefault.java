package com.almedex.openbarapp.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.network.model.BranchModel;
import com.almedex.openbarapp.network.model.response.ClientResponse;

import java.util.Locale;

/**
 * One private SharedPreferences file shared by the whole process. The cached values are static, so
 * every caller sees the same state. Getters read from disk only while their cache is null.
 */
public final class UserDefault {

    private static UserDefault userDefault;
    private static SharedPreferences sharedPreferences;
    private static String USER_DEFAULT  = "user_default";
    private static final String TOKEN_TAG = "token";
    private static final String WEBTOKEN_TAG = "web_token";
    private static final String USERID_TAG = "user_id";
    private static final String BRANCH_TAG = "branch";
    private static final String EVENT_ID_TAG = "event_id";
    private static final String CLIENT_TAG = "client";

    private final static String PHONE_TAG = "phone";
    private final static String CODE_TAG = "code";
    private final static String PRIVACY_POLICY = "PRIVACY_POLICY";
    private final static String MEMBERSHIP_AGREEMENT = "MEMBERSHIP_AGREEMENT";
    private final static String COMMERCIAL_COMMUNICATION_PERMISSION = "COMMERCIAL_COMMUNICATION_PERMISSION";
    private final static String EXPRESS_CONSENT_TEXT = "EXPRESS_CONSENT_TEXT";
    private final static String LAST_SCREENING_DATE = "LAST_SCREENING_DATE";
    private final static String LANGUAGE = "LANGUAGE";
    private final static String APP_NAME = "APP_NAME";

    private static BranchModel mBranchModel;
    private static ClientResponse.Client client;
    private static String userId;
    private static String webToken;
    private static String token;

    private UserDefault(){}

    public static UserDefault getInstance(){
        if(userDefault == null)
            userDefault = new UserDefault();
        return userDefault;
    }

    private SharedPreferences getSharedPref(){
        if(sharedPreferences == null){
            // Created on first use, after App.getInstance() is available. MODE_PRIVATE keeps the
            // file to this app.
            sharedPreferences = App.getInstance().getSharedPreferences(USER_DEFAULT, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * token operations
     */
    public void setToken(String token){
        System.out.println("SetToken");
        // Null removes the key instead of storing a value, so a later getToken returns null and
        // isLoggedIn becomes false. apply() writes asynchronously, so the static copy is updated
        // too and same-session reads see the change at once.
        SharedPreferences.Editor editor = getSharedPref().edit();
        if(token!=null)
            editor.putString(TOKEN_TAG, token);
        else
            editor.remove(TOKEN_TAG);
        editor.apply();
        this.token = token;
    }

    public void setWebToken(String webToken){
        SharedPreferences.Editor editor = getSharedPref().edit();
        if(webToken!=null)
            editor.putString(WEBTOKEN_TAG, webToken);
        else
            editor.remove(WEBTOKEN_TAG);
        editor.apply();
        this.webToken = webToken;
    }

    public void setUserId(String id){
        SharedPreferences.Editor editor = getSharedPref().edit();
        if(id!=null)
            editor.putString(USERID_TAG, id);
        else
            editor.remove(USERID_TAG);
        editor.apply();
        userId = id;
    }

    public void setPhone(String phone, String code){
        // A null for either value works like remove, so its getter falls back to its default.
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(PHONE_TAG, phone);
        editor.putString(CODE_TAG, code);
        editor.apply();
    }

    public String getPhone(){
        return getSharedPref().getString(PHONE_TAG,"");
    }

    public String getCode(){
        return getSharedPref().getString(CODE_TAG,"+90");
    }

    /**
     * user state
     * (check token existence)
     */
    public boolean isLoggedIn(){
        // Logged-in means only that a token is present. Nothing here checks expiry or asks the
        // server.
        return getToken()!=null;
    }

    public String getToken(){
        // A null cache can also mean nothing is stored. In that case every call reads
        // SharedPreferences again.
        if (token==null)
            token = getSharedPref().getString(TOKEN_TAG, null);

        return token;
    }

    public String getWebToken(){
        if(webToken == null) {
            webToken = getSharedPref().getString(WEBTOKEN_TAG, null);
        }
        return webToken;
    }

    /**
     * user info operations
     */
    public String getUserId(){
        if(userId == null)
            userId = getSharedPref().getString(USERID_TAG, null);

        return userId;
    }

    public void setSelectedBranch(BranchModel mBranchModel){
        this.mBranchModel = mBranchModel;
        // The cache is set before writing, so the getter returns this object without parsing. Gson
        // writes a null branch as the text "null", which parses back to null.
        String jsonFromBranch = new Gson().toJson(mBranchModel);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(BRANCH_TAG, jsonFromBranch);
        editor.apply();
    }

    public BranchModel getSelectedBranch(){
        if (mBranchModel==null){
            // With no stored value, fromJson(null) gives null. The field stays null and the lookup
            // repeats on each call.
            String json = getSharedPref().getString(BRANCH_TAG, null);
            mBranchModel = new Gson().fromJson(json,BranchModel.class);
        }
        return mBranchModel;
    }

    public void setClient(ClientResponse.Client client){
        this.client = client;
        String jsonFromClient = new Gson().toJson(client);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(CLIENT_TAG, jsonFromClient);
        editor.apply();
    }

    public ClientResponse.Client getClient(){
        // Same caching and null handling as getSelectedBranch.
        if (client==null){
            String json = getSharedPref().getString(CLIENT_TAG, null);
            client = new Gson().fromJson(json, ClientResponse.Client.class);
        }
        return client;
    }

    public String getLatestEventId(){
        // Not cached; always read straight from preferences.
        return getSharedPref().getString(EVENT_ID_TAG, null);
    }

    public void setLatestEventId(String eventId){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(EVENT_ID_TAG, eventId);
        editor.apply();
    }


    private final static String RETURN_URL_WEB_VIEW = "RETURN_URL_WEB_VIEW";

    public void setReturnUrlWebView(String url){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(RETURN_URL_WEB_VIEW, url);
        editor.apply();
    }

    public String getReturnUrlWebView(){
        return getSharedPref().getString(RETURN_URL_WEB_VIEW,null);
    }

    public void removeReturnUrlWebView(){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.remove(RETURN_URL_WEB_VIEW);
        editor.apply();
    }

    public void setPrivacyPolicy(String url){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(PRIVACY_POLICY, url);
        editor.apply();
    }

    public String getPrivacyPolicy(){
        return getSharedPref().getString(PRIVACY_POLICY,null);
    }

    public void setMembershipAgreement(String url){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(MEMBERSHIP_AGREEMENT, url);
        editor.apply();
    }

    public String getMembershipAgreement(){
        return getSharedPref().getString(MEMBERSHIP_AGREEMENT,null);
    }

    public void setCommercialCommunicationPermission(String url){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(COMMERCIAL_COMMUNICATION_PERMISSION, url);
        editor.apply();
    }

    public String getCommercialCommunicationPermission(){
        return getSharedPref().getString(COMMERCIAL_COMMUNICATION_PERMISSION,null);
    }

    public void setExpressConsentText(String url){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(EXPRESS_CONSENT_TEXT, url);
        editor.apply();
    }

    public String getExpressConsentText(){
        return getSharedPref().getString(EXPRESS_CONSENT_TEXT,null);
    }

    public void setLastScreeningDate(String date){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(LAST_SCREENING_DATE, date);
        editor.apply();
    }

    public String getLastScreeningDate(){
        return getSharedPref().getString(LAST_SCREENING_DATE,null);
    }

    public void setLanguage(String language){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(LANGUAGE, language);
        editor.apply();
    }

    public String getLanguage(){
        // With no stored choice this follows the device locale's language code, e.g. "en", so the
        // result changes if the device language changes.
        return getSharedPref().getString(LANGUAGE, Locale.getDefault().getLanguage());
    }

    public void setAppName(String appName){
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString(APP_NAME, appName);
        editor.apply();
    }

    public String getAppName(){
        // "-" when no name has been stored.
        return getSharedPref().getString(APP_NAME,"-");
    }
}
