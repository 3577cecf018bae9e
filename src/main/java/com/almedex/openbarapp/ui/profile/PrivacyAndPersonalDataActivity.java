/*
 * Shows links to four documents whose addresses come from UserDefault. init copies the addresses
 * into fields during onCreate. Each link opens ContractActivity with its address, "?Language=" and
 * the current language in the "webViewContractLink" extra. The back image finishes the activity.
 */
package com.almedex.openbarapp.ui.profile;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.ui.membership.ContractActivity;

public class PrivacyAndPersonalDataActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_and_personal_data;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    /**
     * These fields are read once in init, so a later change in UserDefault is not seen until the
     * activity is created again. A null value would be appended as the text "null".
     */
    String gizlilikPolitikasi;
    String uyelikSozlesmesi;
    String ticariIletisimIzni;
    String acikRizaMetni;



    /**
     * Must run before any click handler, because the handlers only read these fields.
     */
    private void init() {

        gizlilikPolitikasi=UserDefault.getInstance().getPrivacyPolicy();
        uyelikSozlesmesi=UserDefault.getInstance().getMembershipAgreement();
        ticariIletisimIzni=UserDefault.getInstance().getCommercialCommunicationPermission();
        acikRizaMetni=UserDefault.getInstance().getExpressConsentText();

    }

    @OnClick(R.id.tvIndividualUserAgreement)
    public void showIndividualUserAgreement() {

        Intent intent=new Intent(PrivacyAndPersonalDataActivity.this,ContractActivity.class);
        // The address comes from the field, but the language is read at click time.
        intent.putExtra("webViewContractLink", uyelikSozlesmesi+"?Language="+UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.tvPrivacyPolicy)
    public void showPrivacyPolicy() {
        Intent intent=new Intent(PrivacyAndPersonalDataActivity.this,ContractActivity.class);
        intent.putExtra("webViewContractLink", gizlilikPolitikasi+"?Language="+UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.tvExpressConsentText)
    public void showExpressConsentText() {
        Intent intent=new Intent(PrivacyAndPersonalDataActivity.this,ContractActivity.class);
        intent.putExtra("webViewContractLink", acikRizaMetni+"?Language="+UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.tvCommercialCommunicationPermission)
    public void showCommercialCommunicationPermission() {
        Intent intent=new Intent(PrivacyAndPersonalDataActivity.this,ContractActivity.class);
        intent.putExtra("webViewContractLink", ticariIletisimIzni+"?Language="+UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void back() {
        finish();
    }
}
