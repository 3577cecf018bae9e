/*
 * Collects a new member's phone, email, name, surname and optional birthday and gender, then sends
 * a registration request and opens SMS confirmation on success. onCreate fills the email from the
 * launching intent, sets up the phone picker and input listeners, and builds the linked agreement
 * texts. The create button's VALID/INVALID state is the gate for sending. The phone, email and
 * checkbox listeners each recompute it from the same three conditions: a valid phone number, a
 * valid email and a ticked checkBoxTwo. onCreateAccountClicked reads that state, builds the
 * request from the fields and the picked date and gender, and handles the server response.
 */
package com.almedex.openbarapp.ui.membership;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.hbb20.CountryCodePicker;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.CreateAccountRequest;
import com.almedex.openbarapp.network.model.response.GlobalLoginResponse;
import com.almedex.openbarapp.ui.WebViewActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.DateUtil;
import com.almedex.openbarapp.util.IDUtil;
import com.almedex.openbarapp.util.ValidationUtils;
import com.almedex.openbarapp.widget.IfButton;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class AccountRegistrationActivity extends BaseActivity {
    /**
     * Intent extra key under which the launching screen must put a MemberRegistrationData;
     * onCreate reads it before anything else.
     */
    public static final String MEMBER_REGISTRATION_DATA = "MEMBER_REGISTRATION_DATA";

    /**
     * Source of the email that is prefilled into the email field.
     */
    private MemberRegistrationData memberRegistrationData;

    @BindView(R.id.countryCodePicker)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.checkBoxOne)
    CheckBox checkBoxOne;

    @BindView(R.id.checkBoxTwo)
    CheckBox checkBoxTwo;

    @BindView(R.id.btnAccountRegistrationActivityCreateAccount)
    IfButton btnAccountRegistrationActivityCreateAccount;

    @BindView(R.id.etAccountRegistrationActivityPhone)
    TextInputEditText etAccountRegistrationActivityPhone;

    @BindView(R.id.etAccountRegistrationActivityEmail)
    TextInputEditText etAccountRegistrationActivityEmail;

    @BindView(R.id.tvcheckBoxOne)
    TextView tvcheckBoxOne;

    @BindView(R.id.tvCheckBoxTwo)
    TextView tvCheckBoxTwo;


    @BindView(R.id.nameTextInputEditText)
    TextInputEditText nameTextInputEditText;

    @BindView(R.id.surnameTextInputEditText)
    TextInputEditText surnameTextInputEditText;

    @BindView(R.id.textView11)
    TextView textView11;

    /**
     * Contract links read from UserDefault in init; the click handlers read them when tapped and
     * append the language query to build each page address.
     */
    String uyelikSozlesmesi;
    String gizlilikPolitikasi;
    String ticariIletisimIzni;
    String acikRizaMetni;

    /**
     * The three linked phrases inside fullText; built in listener and used by both span helpers,
     * so it must be set before either runs.
     */
    private String[] termsArray;
    /**
     * Agreement sentence shown next to checkBoxTwo; span positions are found by searching this
     * text.
     */
    String fullText;

    @BindView(R.id.etBirthday)
    TextInputEditText birthdayTextView;

    @BindView(R.id.tilGender)
    TextInputLayout tilGender;

    @BindView(R.id.tilBirthday)
    TextInputLayout tilBirthday;

    @BindView(R.id.etGender)
    TextInputEditText etGender;

    /**
     * Birthday chosen in the date dialog; stays null until a date is picked, and a null value
     * leaves the birthday out of the request.
     */
    Calendar selectedDate;

    /**
     * When non-null, the birthday dialog opens on this date's year instead of eighteen years back.
     */
    Calendar updatedCalendar;

    /**
     * Either "male" or "female" once the gender dialog is used; null means no gender is sent.
     */
    private String selectedGender;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_registration;
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Autofill is turned off only on API level 26 and above, where the framework autofill
        // service exists.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            disableAutoFill();
        }

        memberRegistrationData = (MemberRegistrationData) getIntent().getSerializableExtra(MEMBER_REGISTRATION_DATA);

        // Precondition: the intent must carry the registration data, otherwise this dereference
        // fails before the screen is set up.
        etAccountRegistrationActivityEmail.setText(memberRegistrationData.userEmail);

        // Starts the picker on dialling code 90; the user can change it, and every later parse
        // uses the selected code.
        countryCodePicker.setCountryForPhoneCode(90);

        // Linking the field lets the picker judge the full number and fire the validity listener
        // registered in setTextWatchers.
        countryCodePicker.registerCarrierNumberEditText(etAccountRegistrationActivityPhone);

        setTextWatchers();

        // A null or empty client setting hides both the birthday and gender inputs; any other
        // value shows them. The request still sends those values only if the user picked them.
        String ageSexMandatory = ClientSettings.getInstance().getClient().ageSexMandatory;
        if (ageSexMandatory == null || ageSexMandatory.equals("")) {
            tilBirthday.setVisibility(View.GONE);
            tilGender.setVisibility(View.GONE);
        } else {
            tilBirthday.setVisibility(View.VISIBLE);
            tilGender.setVisibility(View.VISIBLE);
        }

        // The clickable ranges assume kvkk_info starts with the as_member text, followed by the
        // user agreement text and then the KVKK text. The offsets come from the lengths of those
        // strings, so changing any translation without the others moves the links.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.kvkk_info));
        // First link runs from the end of the as_member prefix for the length of user_agreement
        // and opens the user agreement page in a web view.
        ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            //MÜŞTERİ KULLANICI SÖZLEŞMESİ GÖSTERİLECEK
                            Intent intent = new Intent(AccountRegistrationActivity.this, WebViewActivity.class);
                            intent.putExtra("url", ClientSettings.getInstance().getClient().userAggrementUrl);
                            intent.putExtra("title", getResources().getString(R.string.term_of_service));
                            startActivity(intent);

                        }
                    },
                getResources().getString(R.string.as_member).length(),
                getResources().getString(R.string.as_member).length() +
                        getResources().getString(R.string.user_agreement).length(),
                0);

        // Second link spans from the end of user_agreement_and to the end of
        // user_agreement_and_kvkk, which is the KVKK segment, and opens the KVKK page.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //MÜŞTERİ KVKK GÖSTERİLECEK
                Intent intent = new Intent(AccountRegistrationActivity.this, WebViewActivity.class);
                intent.putExtra("url", ClientSettings.getInstance().getClient().userKvkkUrl);
                intent.putExtra("title", getResources().getString(R.string.kvkk_illumination_text));
                startActivity(intent);
            }


        }, getResources().getString(R.string.user_agreement_and).length(),
                getResources().getString(R.string.user_agreement_and_kvkk).length(),0);
        // Without LinkMovementMethod the ClickableSpans would draw but never receive taps.
        textView11.setMovementMethod(LinkMovementMethod.getInstance());
        textView11.setText(ssb, TextView.BufferType.SPANNABLE);

        // init runs before listener so the contract link fields are loaded and checkbox one's
        // visibility is set before the agreement text is built.
        init();

        listener();

    }

    /**
     * Registers three listeners that update the create button: phone text formatting, picker
     * validity and email changes.
     */
    private void setTextWatchers() {
        etAccountRegistrationActivityPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The watcher is removed while it rewrites the field, because setText would call
                // afterTextChanged again and loop; it is added back at the end.
                etAccountRegistrationActivityPhone.removeTextChangedListener(this);

                String phoneNumber = editable.toString();
                String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();

                //replace country code and rechange
                System.out.println(phoneNumber);

                // An empty field cannot hold a valid number, so the button is made INVALID
                // straight away without parsing.
                if (editable.length() > 0) {
                    //formatting
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        // The selected dialling code is prefixed to the typed digits and the
                        // device country is passed as the fallback region.
                        PhoneNumber pNumber = phoneUtil.parse(countryCode + phoneNumber, Locale.getDefault().getCountry());
                        // INTERNATIONAL form begins with the dialling code, a space, then the
                        // grouped national number. Stripping the code leaves a leading space and
                        // the grouping spaces in the field; onCreateAccountClicked removes all
                        // spaces before sending.
                        String iNatPhNum = phoneUtil.format(pNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        iNatPhNum = iNatPhNum.replace(countryCode, "");
                        etAccountRegistrationActivityPhone.setText(iNatPhNum);
                        // Moves the cursor to the end because setText would otherwise reset it,
                        // which would break typing at the end of the number.
                        etAccountRegistrationActivityPhone.setSelection(iNatPhNum.length());
                    } catch (NumberParseException e) {
                        // On a parse failure the field keeps exactly what the user typed and the
                        // button state is not touched here.
                        System.err.println("NumberParseException was thrown: " + e.toString());
                    }
                } else {
                    //editText cleared
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }

                etAccountRegistrationActivityPhone.addTextChangedListener(this);
            }
        });

        // The picker calls this when the linked number switches between valid and invalid for the
        // selected country.
        countryCodePicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                boolean isValid = false;
                // The button becomes VALID only if the number is valid, checkBoxTwo is ticked and
                // the email passes ValidationUtils; any single failure makes it INVALID.
                if (isValidNumber && checkBoxTwo.isChecked()) {
                    isValid = true;
                }

                if (isValid && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                } else {
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }
            }


        });

        etAccountRegistrationActivityEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email edits re-check the phone too, because the button state depends on both
                // fields and the checkbox together.
                String phoneNumber = etAccountRegistrationActivityPhone.getText().toString();
                String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();

                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // If the current phone text cannot be parsed, the button is disabled.
                try {
                    // Unlike the picker listener, this path parses with PhoneNumberUtil and uses
                    // its isValidNumber result for the phone condition.
                    PhoneNumber pNumber = phoneUtil.parse(countryCode + phoneNumber, Locale.getDefault().getCountry());
                    boolean isValid = phoneUtil.isValidNumber(pNumber);

                    if (isValid && checkBoxTwo.isChecked()) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }

                    if (isValid && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                    } else {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                    }


                } catch (NumberParseException e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                    // A number that cannot be parsed counts as invalid, so the button is disabled
                    // even if the email is fine.
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }
            }
        });

    }

    @OnClick(R.id.etGender)
    public void onGenderClicked() {

        // Item index 0 maps to "male" and 1 to "female"; the field shows the localized label,
        // while the request gets the fixed English value.
        CharSequence[] menuItems = {getResources().getString(R.string.male), getResources().getString(R.string.female)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_gender));
        // A checked index of -1 opens the list with nothing preselected; tapping an item stores it
        // and closes the dialog at once.
        builder.setSingleChoiceItems(menuItems, -1, (dialog, which) -> {
            if(which == 0){
                selectedGender = "male";
            } else if(which == 1){
                selectedGender = "female";
            }
            System.out.println(selectedGender + " " + which);
            // The field shows the localized label from menuItems, while selectedGender keeps the
            // code that is sent to the server.
            etGender.setText(menuItems[which]);
            dialog.dismiss();
        });
        builder.show();
    }

    @OnClick(R.id.etBirthday)
    public void onBirthdayClicked() {
        // The dialog opens on today's month and day, with the year moved back 18, unless
        // updatedCalendar is set.
        Calendar calendar = Calendar.getInstance();

        if (updatedCalendar != null) {
            calendar = updatedCalendar;
        }

        int day;
        int month;
        int year = calendar.get(Calendar.YEAR);
        year -= 18;
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // With updatedCalendar present its own year is used, undoing the 18-year shift above.
        if(updatedCalendar != null){
            year=calendar.get(Calendar.YEAR);
        }


        new DatePickerDialog(AccountRegistrationActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker gives a zero-based month, which matches what Calendar.set expects, so
                // no conversion is needed. The time of day stays at the current time.
                Calendar calendar = GregorianCalendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                birthdayTextView.setText(DateUtil.getFormattedDate(
                        DateUtil.DatePatternEnums.dd_MMMM_yyyy.getPattern(), calendar));
                // Kept as a Calendar so the request can format it in a different pattern from the
                // one shown in the field.
                selectedDate = calendar;
            }
        }, year, month, day).show();
    }

    @OnClick(R.id.tvcheckBoxOne)
    public void showContract(){
        // Tapping the checkbox one label opens the commercial communication text in
        // ContractActivity.
        Intent intent = new Intent(this, ContractActivity.class);
        // The URL is the stored link plus a Language query; for example a language of "en" gives
        // the link followed by "?Language=en".
        intent.putExtra("webViewContractLink", ticariIletisimIzni + "?Language=" + UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }


    /**
     * Loads the four contract links from UserDefault into the fields and shows checkbox one and
     * its label only when a commercial communication link exists.
     */
    public void init() {
        gizlilikPolitikasi = UserDefault.getInstance().getPrivacyPolicy();
        uyelikSozlesmesi = UserDefault.getInstance().getMembershipAgreement();
        ticariIletisimIzni = UserDefault.getInstance().getCommercialCommunicationPermission();
        acikRizaMetni = UserDefault.getInstance().getExpressConsentText();

        // A null or empty link hides both the checkbox and its label, so checkBoxOne cannot be
        // ticked and the request's notification field stays unset.
        if (ticariIletisimIzni == null || ticariIletisimIzni.isEmpty()) {
            tvcheckBoxOne.setVisibility(View.GONE);
            checkBoxOne.setVisibility(View.GONE);
        } else {
            tvcheckBoxOne.setVisibility(View.VISIBLE);
            checkBoxOne.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the clickable, coloured agreement text beside checkBoxTwo and attaches the checkbox
     * listener.
     */
    public void listener() {

        // termsArray and fullText must be assigned before the two span helpers run, since both
        // read these fields.
        termsArray = new String[]{getString(R.string.membership_rules), getString(R.string.secrecsy_agreement),
                getString(R.string.open_consent_subtext)};

        fullText = getString(R.string.membership_conditions);

        SpannableString spannableString = new SpannableString(fullText);

        // Click spans go on first and colour spans second on the same ranges; both only cover
        // terms that actually occur in fullText.
        setClickableSpans(spannableString);

        setUnderlineTextColor(spannableString, Color.BLACK, termsArray);

        tvCheckBoxTwo.setText(spannableString);

        // Needed for the ClickableSpans in this text to respond to taps.
        tvCheckBoxTwo.setMovementMethod(LinkMovementMethod.getInstance());

        // Ticking the box sets VALID only when the picker accepts the number and the email is
        // valid, the same rule as the phone and email listeners.
        checkBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The phone condition here uses the picker's isValidFullNumber, while the email
                // listener uses PhoneNumberUtil parsing; unticking always gives INVALID.
                if (b && countryCodePicker.isValidFullNumber() && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {

                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);

                } else {

                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);

                }
            }
        });

    }

    /**
     * Gives each term found in fullText the given text colour. indexOf finds only the first
     * occurrence, so a repeated term is coloured once, and a missing term is skipped.
     */
    private void setUnderlineTextColor(SpannableString spannableString, int color, String[] underlineTerms) {
        int startIndexOfLink;
        for (String term : underlineTerms) {
            startIndexOfLink = fullText.indexOf(term);
            if (startIndexOfLink != -1) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

                // The span ends at start plus term length; e.g. a term of 10 characters found at
                // index 25 covers characters 25 to 34.
                spannableString.setSpan(foregroundColorSpan, startIndexOfLink, startIndexOfLink + term.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
    }

    // Each term opens its own contract page in the current language
    private void setClickableSpans(SpannableString spannableString) {
        // Each span's click handler compares its own term to the three string resources when
        // tapped and opens ContractActivity with the matching stored link plus the current
        // language.
        int startIndexOfLink;
        for (String term : termsArray) {
            startIndexOfLink = fullText.indexOf(term);
            if (startIndexOfLink != -1) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (term.equals(getString(R.string.membership_rules))) {
                            Intent intent = new Intent(AccountRegistrationActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", uyelikSozlesmesi + "?Language=" + UserDefault.getInstance().getLanguage());
                            startActivity(intent);
                        }
                        if (term.equals(getString(R.string.secrecsy_agreement))) {
                            Intent intent = new Intent(AccountRegistrationActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", gizlilikPolitikasi + "?Language=" + UserDefault.getInstance().getLanguage());
                            startActivity(intent);
                        }
                        if (term.equals(getString(R.string.open_consent_subtext))) {
                            Intent intent = new Intent(AccountRegistrationActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", acikRizaMetni + "?Language=" + UserDefault.getInstance().getLanguage());
                            startActivity(intent);
                        }
                    }
                };

                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at its
                // edges; the range is the first occurrence only.
                spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + term.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        // With nothing on the back stack, back closes this screen the same way as the back icon
        // below.
        superOnBackPressed();
    }

    @OnClick(R.id.ivAccountRegistrationActivityBack)
    public void onIvAccountRegistrationActivityBackClicked() {
        superOnBackPressed();
    }

    //create_register
    @OnClick(R.id.btnAccountRegistrationActivityCreateAccount)
    public void onCreateAccountClicked() {

        // A request is built only while the button is in its valid state. PROGRESS is set before
        // the call, and every callback sets VALID again.
        if (btnAccountRegistrationActivityCreateAccount.isValid()) {
            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.PROGRESS);

            // All spaces are removed, including those left by the phone formatter, so the number
            // becomes the dialling code directly followed by digits.
            String phoneNumber = etAccountRegistrationActivityPhone.getText().toString().replace(" ", "");
            String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
            String phonePlusCode = countryCode + phoneNumber;
            String email = etAccountRegistrationActivityEmail.getText().toString();
            String name = nameTextInputEditText.getText().toString();
            String lastname = surnameTextInputEditText.getText().toString();

            CreateAccountRequest createAccountRequest = new CreateAccountRequest();
            createAccountRequest.phoneNumber = phonePlusCode;
            // The client id constant is stored as text and converted to an int here.
            createAccountRequest.clientId = Integer.parseInt(Constants.ClientId);
            createAccountRequest.email = email;
            createAccountRequest.name = name;
            createAccountRequest.surname = lastname;
            createAccountRequest.pushId = App.getPushId();
            createAccountRequest.deviceUid = IDUtil.getUniqueDeviceId(this);

            // notification is set to 1 only when checkbox one is ticked; otherwise it keeps the
            // request's default.
            if (checkBoxOne.isChecked()) {
                createAccountRequest.notification = 1;
            }

            // Gender and birthday are added only if the user picked them, so unselected values are
            // left at the request defaults.
            if(selectedGender != null) {
                createAccountRequest.gender = selectedGender;
            }

            // The server gets the year-month-day pattern, while the field shows day, month name
            // and year.
            if (selectedDate != null) {
                createAccountRequest.birthday = DateUtil.getFormattedDate(
                        DateUtil.DatePatternEnums.yyyy_MM_dd.getPattern(), selectedDate);
            }

            // Each callback below, which may be onSuccess, onError or onConnectionFail, resets the
            // button to VALID so the user can try again.
            ServiceBuilder.getEndpoints().globalRegister(createAccountRequest).enqueue(new
                                                                                               NetworkCallback<GlobalLoginResponse>(this) {
                                                                                                   @Override
                                                                                                   public void onSuccess(retrofit2.Response<GlobalLoginResponse> response) {
                                                                                                       btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);

                                                                                                       // Status 200 or 201 opens SMS confirmation with the
                                                                                                       // server's login token and the same combined phone
                                                                                                       // number that was sent.
                                                                                                       if (response.code() == 200 || response.code() == 201) {
                                                                                                           Intent intent = new Intent(AccountRegistrationActivity.this, NewSMSConfirmationActivity.class);
                                                                                                           intent.putExtra("login_token", response.body().data.loginToken);
                                                                                                           intent.putExtra("phone_number", phonePlusCode);
                                                                                                           startActivity(intent);
                                                                                                       } else if(response.code() == 422 && response.body().errors != null) {
                                                                                                           // A 422 with an error list means the email or phone
                                                                                                           // is already registered; other response codes
                                                                                                           // restore the button without any message.
                                                                                                           ModalDialog modalDialog = new ModalDialog(AccountRegistrationActivity.this);
                                                                                                           // The dialog is shown first and then given its type,
                                                                                                           // texts and button label.
                                                                                                           modalDialog.show();
                                                                                                           modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                                                                                                                   .setDescription(getResources().getString(R.string.email_or_phone_in_use))
                                                                                                                   .setTitle(getResources().getString(R.string.error))
                                                                                                                   .setYesButtonText(getResources().getString(R.string.ok));
                                                                                                       }
                                                                                                   }

                                                                                                   @Override
                                                                                                   public void onError(BaseResponse baseResponse, retrofit2.Response<GlobalLoginResponse> response) {
                                                                                                       btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);

                                                                                                       // onError shows the same in-use message, but only
                                                                                                       // for 422 when the parsed error body has errors;
                                                                                                       // other failures show nothing.
                                                                                                       if(response.code() == 422 && baseResponse.errors != null) {
                                                                                                           ModalDialog modalDialog = new ModalDialog(AccountRegistrationActivity.this);
                                                                                                           modalDialog.show();
                                                                                                           modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                                                                                                                   .setDescription(getResources().getString(R.string.email_or_phone_in_use))
                                                                                                                   .setTitle(getResources().getString(R.string.error))
                                                                                                                   .setYesButtonText(getResources().getString(R.string.ok));
                                                                                                       }

                                                                                                   }

                                                                                                   @Override
                                                                                                   public void onConnectionFail() {
                                                                                                       btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                                                                                                       // A network failure shows a connection error dialog;
                                                                                                       // the request is not retried automatically.
                                                                                                       ModalDialog modalDialog = new ModalDialog(AccountRegistrationActivity.this);
                                                                                                       modalDialog.show();
                                                                                                       modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                                                                                                               .setDescription(getResources().getString(R.string.internet_connection_error))
                                                                                                               .setTitle(getResources().getString(R.string.error))
                                                                                                               .setYesButtonText(getResources().getString(R.string.ok));
                                                                                                   }

                                                                                                   // Both loading hooks are left empty because the
                                                                                                   // button's PROGRESS state shows the wait.
                                                                                                   @Override
                                                                                                   public void hideLoading() {

                                                                                                   }

                                                                                                   @Override
                                                                                                   public void showLoading() {

                                                                                                   }
                                                                                               });
        }
    }

}
