/*
 * Collects the details for a new account: the email (prefilled from the incoming registration
 * data), a phone number with country code, name, surname, an optional birthday and gender, and
 * consent checkboxes. It then sends them to the global register endpoint, and on success opens SMS
 * confirmation. onCreate fills the email, attaches the field watchers, shows or hides the birthday
 * and gender fields, and builds two links in textView11; init then reads the consent URLs from
 * UserDefault, and listener builds the clickable consent text from them, so init must run first.
 * The create button's state is shared by every part: two text watchers and the checkbox listener
 * set VALID or INVALID by the same rule, and the click handler sends only when VALID, switches to
 * PROGRESS and returns to VALID in each callback.
 */
package com.almedex.openbarapp.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.CreateAccountRequest;
import com.almedex.openbarapp.network.model.response.GlobalLoginResponse;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.membership.ContractActivity;
import com.almedex.openbarapp.ui.membership.MemberRegistrationData;
import com.almedex.openbarapp.ui.membership.NewSMSConfirmationActivity;
import com.almedex.openbarapp.util.ClientSettings;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.DateUtil;
import com.almedex.openbarapp.util.IDUtil;
import com.almedex.openbarapp.util.ValidationUtils;
import com.almedex.openbarapp.widget.IfButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Response;

public class TestActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the MemberRegistrationData; onCreate reads it
     * back with getSerializableExtra using this same key.
     */
    public static final String MEMBER_REGISTRATION_DATA = "MEMBER_REGISTRATION_DATA";

    /**
     * Only its userEmail is read, to prefill the email field.
     */
    private MemberRegistrationData memberRegistrationData;

    @BindView(R.id.etAccountRegistrationActivityEmail)
    TextInputEditText etAccountRegistrationActivityEmail;

    @BindView(R.id.etAccountRegistrationActivityPhone)
    TextInputEditText etAccountRegistrationActivityPhone;

    @BindView(R.id.etAccountRegistrationActivityPhoneCode)
    TextInputEditText etAccountRegistrationActivityPhoneCode;

    @BindView(R.id.etBirthday)
    TextInputEditText birthdayTextView;

    @BindView(R.id.etGender)
    TextInputEditText etGender;

    @BindView(R.id.textView11)
    TextView textView11;

    @BindView(R.id.btnAccountRegistrationActivityCreateAccount)
    IfButton btnAccountRegistrationActivityCreateAccount;

    @BindView(R.id.nameTextInputEditText)
    TextInputEditText nameTextInputEditText;

    @BindView(R.id.surnameTextInputEditText)
    TextInputEditText surnameTextInputEditText;

    @BindView(R.id.tvCheckBoxTwo)
    TextView tvCheckBoxTwo;

    @BindView(R.id.tvcheckBoxOne)
    TextView tvcheckBoxOne;

    @BindView(R.id.tilBirthday)
    TextInputLayout tilBirthday;

    @BindView(R.id.tilGender)
    TextInputLayout tilGender;

    @BindView(R.id.checkBoxTwo)
    CheckBox checkBoxTwo;

    @BindView(R.id.checkBoxOne)
    CheckBox checkBoxOne;

    /**
     * Null until a date is picked in the birthday dialog; when set, onCreateAccountClicked sends
     * it formatted with the yyyy_MM_dd pattern, otherwise birthday stays unset in the request.
     */
    Calendar selectedDate;
    /**
     * When non-null, the birthday picker opens on this calendar's own date instead of the
     * eighteen-years-back default.
     */
    Calendar updatedCalendar;

    /**
     * Holds the label strings of the consent documents whose URLs are present, in the order
     * membership, privacy, consent; both span helpers look each entry up in fullText.
     */
    ArrayList<Object> termsArray = new ArrayList<>();
    /**
     * Built in two steps: init resets it to a fixed prefix and listener appends the labels; every
     * span offset is an index into this string.
     */
    String fullText = "";

    /**
     * These four URLs are read from UserDefault in init; whether each is null or empty decides
     * which checkboxes and links appear, and every click appends "?Language=" plus the stored
     * language to the URL.
     */
    String gizlilikPolitikasi;
    String uyelikSozlesmesi;
    String ticariIletisimIzni;
    String acikRizaMetni;

    /**
     * Holds "male" or "female" from the gender dialog, or null if nothing was chosen, in which
     * case gender is left unset in the request.
     */
    private String selectedGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // disableAutoFill is called only on API 26 (O) and above, the level where Android's
        // autofill framework exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutoFill();
        }

        // Precondition: the starting intent must carry this extra, since getSerializableExtra
        // returns null otherwise and the next line would fail reading userEmail.
        memberRegistrationData = (MemberRegistrationData) getIntent().getSerializableExtra(MEMBER_REGISTRATION_DATA);
        etAccountRegistrationActivityEmail.setText(memberRegistrationData.userEmail);

        // Watchers are attached after the email is prefilled, so setText above does not trigger
        // the email watcher, and the prefill alone does not change the create button's state.
        setTextWatchers();

        /*
         * Birthday and gender are only asked for when the client requires them
         * */

        if (!TextUtils.isEmpty(ClientSettings.getInstance().getClient().ageSexMandatory)) {
            // Any non-empty ageSexMandatory value shows both fields, whatever its content; neither
            // field is part of the button's validity rule, and an empty birthday or gender is
            // simply left out of the request.
            tilBirthday.setVisibility(View.VISIBLE);
            tilGender.setVisibility(View.VISIBLE);
        } else {
            tilBirthday.setVisibility(View.GONE);
            tilGender.setVisibility(View.GONE);
        }

        // The link ranges come from the character lengths of other string resources, so kvkk_info
        // has to be laid out to match them in every language; for example, if as_member is 10
        // characters and user_agreement is 16, the first link covers offsets 10 to 26. setSpan
        // throws if an end offset passes the end of kvkk_info.
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(getString(R.string.kvkk_info));
        // Opens WebViewActivity with the client's userAggrementUrl and the term_of_service title.
        spanTxt.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TestActivity.this, WebViewActivity.class);
                                intent.putExtra("url", ClientSettings.getInstance().getClient().userAggrementUrl);
                                intent.putExtra("title", TestActivity.this.getResources().getString(R.string.term_of_service));
                                startActivity(intent);
                            }
                        },
                getResources().getString(R.string.as_member).length(), getResources().getString(R.string.as_member).length() +
                        getResources().getString(R.string.user_agreement).length(), 0);

        // This range runs from the length of user_agreement_and to the length of
        // user_agreement_and_kvkk, which marks the characters the longer resource adds when it
        // begins with the shorter one; the link opens the client's userKvkkUrl.
        spanTxt.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                Intent intent = new Intent(TestActivity.this, WebViewActivity.class);
                                intent.putExtra("url", ClientSettings.getInstance().getClient().userKvkkUrl);
                                intent.putExtra("title", TestActivity.this.getResources().getString(R.string.kvkk_illumination_text));
                                startActivity(intent);
                            }
                        }, getResources().getString(R.string.user_agreement_and).length(),
                getResources().getString(R.string.user_agreement_and_kvkk).length(), 0);

        // LinkMovementMethod is what lets the ClickableSpans react to taps; without it the text
        // would only display.
        textView11.setMovementMethod(LinkMovementMethod.getInstance());
        textView11.setText(spanTxt, TextView.BufferType.SPANNABLE);

        // init must run before listener, because listener reads the four URL fields and appends to
        // the fullText that init resets.
        init();
        listener();
    }

    /**
     * Both watchers here and the checkbox listener in listener() use one validity rule: the phone
     * must be valid per libphonenumber, checkBoxTwo must be ticked, and the email must pass
     * ValidationUtils; checkBoxOne is never part of it.
     */
    private void setTextWatchers() {
        etAccountRegistrationActivityPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it rewrites the field, because setText would
                // otherwise call afterTextChanged again and reformat recursively; it is re-added
                // at the end of every path.
                etAccountRegistrationActivityPhone.removeTextChangedListener(this);
                String phoneNumber = s.toString();

                String countryCode = etAccountRegistrationActivityPhoneCode.getText().toString();
                System.out.println(phoneNumber);
                if (s.length() > 0) {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        // The code field's text is prefixed to the typed digits; libphonenumber
                        // uses the device locale's country as the default region only when the
                        // combined string has no leading plus sign.
                        Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(countryCode + phoneNumber, Locale.getDefault().getCountry());
                        String formattedNumber = phoneUtil.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        // If the code field holds "+90", the international form begins with "+90
                        // ", so removing the code leaves the grouped national digits with a
                        // leading space; onCreateAccountClicked strips the spaces again before
                        // sending.
                        formattedNumber = formattedNumber.replace(countryCode, "");
                        etAccountRegistrationActivityPhone.setText(formattedNumber);
                        // setText moves the cursor to the start, so it is put back at the end to
                        // let typing continue.
                        etAccountRegistrationActivityPhone.setSelection(formattedNumber.length());
                        boolean isPhoneValid = phoneUtil.isValidNumber(parsedNumber) && checkBoxTwo.isChecked();
                        if (isPhoneValid && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                        } else {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                        }

                    } catch (NumberParseException e) {
                        // When parsing fails, the rewrite above is skipped, so the field keeps the
                        // raw typed text and the button is marked invalid.
                        System.err.println("NumberParseException was thrown: " + e.toString());
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                    }
                } else {
                    // An empty phone field is marked invalid without being parsed.
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }

                etAccountRegistrationActivityPhone.addTextChangedListener(this);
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
            public void afterTextChanged(Editable s) {
                // This watcher only reads fields, so it needs no detaching; an empty or unparsable
                // phone ends up INVALID, either through the catch or through isValidNumber.
                String phoneNumber = etAccountRegistrationActivityPhone.getText().toString();
                String countryCode = etAccountRegistrationActivityPhoneCode.getText().toString();
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(countryCode + phoneNumber, Locale.getDefault().getCountry());
                    boolean isPhoneValid = phoneUtil.isValidNumber(parsedNumber) && checkBoxTwo.isChecked();
                    if (isPhoneValid && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                    } else {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                    }
                } catch (NumberParseException e) {
                    System.err.println("NumberParseException was thrown: " + e.toString());
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }
            }
        });
    }

    @OnClick(R.id.etGender)
    public void onGenderClicked() {
        // Index 0 is the male label and index 1 the female label; the tapped index picks the
        // lower-case value sent in the request, while the field shows the localized label.
        final CharSequence[] items = {getResources().getString(R.string.male), getResources().getString(R.string.female)};

        AlertDialog.Builder builder = new AlertDialog.Builder(TestActivity.this);
        builder.setTitle(getResources().getString(R.string.select_gender));
        // The -1 means no item is preselected, so reopening the dialog does not mark the earlier
        // choice.
        builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
            if (which == 0) {
                selectedGender = "male";
            } else if (which == 1) {
                selectedGender = "female";
            }
            System.out.println(selectedGender + " " + which);
            etGender.setText(items[which]);
            dialog.dismiss();
        });
        builder.show();
    }


    @OnClick(R.id.etBirthday)
    public void onBirthdayClicked() {
        Calendar c = Calendar.getInstance();
        c = updatedCalendar != null ? updatedCalendar : c;

        // The default opening date is today's day and month, eighteen years back: in year Y the
        // picker starts in Y minus 18. Calendar months are zero-based, which is what
        // DatePickerDialog expects.
        int mYear = c.get(Calendar.YEAR) - 18;
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        // When updatedCalendar is set, its own year is used, without the eighteen-year offset.
        mYear = updatedCalendar != null ? c.get(Calendar.YEAR) : mYear;

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        Calendar selectedCalendar = Calendar.getInstance();
                        // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is
                        // passed straight to set; the time of day stays at the current time.
                        selectedCalendar.set(year, monthOfYear, dayOfMonth);
                        // The field shows the date with the dd_MMMM_yyyy pattern, while the
                        // request formats the same selectedDate with yyyy_MM_dd.
                        birthdayTextView.setText(DateUtil.
                                getFormattedDate(DateUtil.DatePatternEnums.dd_MMMM_yyyy.getPattern(),
                                        selectedCalendar));

                        selectedDate = selectedCalendar;
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @OnClick(R.id.tvcheckBoxOneLink)
    public void showContract() {
        // Opens the document stored in ticariIletisimIzni in ContractActivity, with the language
        // query appended as for the other consent links.
        Intent intent = new Intent(this, ContractActivity.class);
        intent.putExtra("webViewContractLink", ticariIletisimIzni + "?Language=" +
                UserDefault.getInstance().getLanguage());
        startActivity(intent);
    }

    public void init() {
        // Resets fullText to the prefix that listener appends labels to, so the offsets found
        // later always count from this prefix.
        fullText = "SampleVenueApp";
        // The four URLs are read once per onCreate; a later change in UserDefault is not picked up
        // until the activity is created again.
        gizlilikPolitikasi = UserDefault.getInstance().getPrivacyPolicy();
        uyelikSozlesmesi = UserDefault.getInstance().getMembershipAgreement();
        ticariIletisimIzni = UserDefault.getInstance().getCommercialCommunicationPermission();
        acikRizaMetni = UserDefault.getInstance().getExpressConsentText();
        if (ticariIletisimIzni == null || ticariIletisimIzni.isEmpty()) {
            tvcheckBoxOne.setVisibility(View.GONE);
            checkBoxOne.setVisibility(View.GONE);
        } else {
            tvcheckBoxOne.setVisibility(View.VISIBLE);
            checkBoxOne.setVisibility(View.VISIBLE);
        }
        // An empty-string URL still shows the second checkbox; it is hidden only when all three
        // values are null, and then counts as ticked, as there is nothing to accept. The first
        // checkbox, by contrast, is hidden on null or empty.
        if (acikRizaMetni == null && uyelikSozlesmesi == null && gizlilikPolitikasi == null) {
            tvCheckBoxTwo.setVisibility(View.GONE);
            checkBoxTwo.setVisibility(View.GONE);
            checkBoxTwo.setChecked(true);
        } else {
            tvCheckBoxTwo.setVisibility(View.VISIBLE);
            checkBoxTwo.setVisibility(View.VISIBLE);
        }
    }

    public void listener() {
        // Each label is added only for a non-null, non-empty URL, so an empty-string URL shows the
        // second checkbox but gives it no link. For example, with only the membership and privacy
        // URLs set, fullText becomes "SampleVenueApp", then the membership label with no space,
        // then a space and the privacy label.
        if (uyelikSozlesmesi != null && !uyelikSozlesmesi.isEmpty()) {
            termsArray.add(getString(R.string.membership_rules));
            fullText += getString(R.string.membership_rules);
        }
        if (gizlilikPolitikasi != null && !gizlilikPolitikasi.isEmpty()) {
            termsArray.add(getString(R.string.privacy_policy_subtext));
            fullText += " " + getString(R.string.privacy_policy_subtext);
        }
        if (acikRizaMetni != null && !acikRizaMetni.isEmpty()) {
            termsArray.add(getString(R.string.open_consent_subtext));
            fullText += " " + getString(R.string.open_consent_subtext);
        }
        // fullText starts with "SampleVenueApp", and each stored term is appended to it. Terms
        // whose text does not occur in fullText get no colour and no link.
        SpannableString spannable = new SpannableString(fullText);
        // Clickable spans are set first and colour spans after; both cover the same ranges, the
        // first occurrence of each label in fullText.
        setClickableSpans(spannable);
        setUnderlineTextColor(spannable, Color.BLACK, termsArray);
        tvCheckBoxTwo.setText(spannable);
        tvCheckBoxTwo.setMovementMethod(LinkMovementMethod.getInstance());

        // Ticking the box sets VALID only when phone and email pass the same rule as in their
        // watchers.
        checkBoxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    // The code and the phone text are joined with the phone field's formatting
                    // spaces still in place; libphonenumber drops such spaces while parsing.
                    String phone = etAccountRegistrationActivityPhoneCode.getText().toString() + etAccountRegistrationActivityPhone.getText();
                    if (isChecked && phoneUtil.isValidNumber(phoneUtil.parse(phone, Locale.getDefault().getCountry()))
                            && ValidationUtils.isValidEmail(etAccountRegistrationActivityEmail.getText())) {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                    } else {
                        btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                    }
                } catch (NumberParseException e) {
                    btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.INVALID);
                }
            }
        });
    }

    /**
     * Applies only a ForegroundColorSpan in the given colour over each term's first occurrence;
     * terms are searched in fullText rather than in spannableString, so the two must hold the same
     * text.
     */
    private void setUnderlineTextColor(SpannableString spannableString, int color, ArrayList<Object> terms) {
        for (Object term : terms) {
            int startIndexOfLink = fullText.indexOf(term.toString());
            if (startIndexOfLink != -1) {
                int end = startIndexOfLink + term.toString().length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                spannableString.setSpan(new ForegroundColorSpan(color), startIndexOfLink, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Adds one ClickableSpan per term found in fullText; each span keeps its term, and its onClick
     * compares that term with the three label resources to pick which URL opens in
     * ContractActivity.
     */
    private void setClickableSpans(SpannableString spannableString) {
        for (Object term : termsArray) {
            int startIndexOfLink = fullText.indexOf(term.toString());
            if (startIndexOfLink != -1) {
                int end = startIndexOfLink + term.toString().length();
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The term is a label string, so equals matches it against the resource
                        // text; the matching URL gets "?Language=" and the stored language
                        // appended before it is opened.
                        if (term.equals(getString(R.string.membership_rules))) {
                            Intent intent = new Intent(TestActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", uyelikSozlesmesi + "?Language=" +
                                    UserDefault.getInstance().getLanguage());
                            startActivity(intent);

                        }
                        if (term.equals(getString(R.string.privacy_policy_subtext))) {
                            Intent intent = new Intent(TestActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", gizlilikPolitikasi + "?Language=" +
                                    UserDefault.getInstance().getLanguage());
                            startActivity(intent);

                        }
                        if (term.equals(getString(R.string.open_consent_subtext))) {
                            Intent intent = new Intent(TestActivity.this, ContractActivity.class);
                            intent.putExtra("webViewContractLink", acikRizaMetni + "?Language=" +
                                    UserDefault.getInstance().getLanguage());
                            startActivity(intent);

                        }
                    }
                }, startIndexOfLink, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        // Hands the back press straight to superOnBackPressed, the same call that the back icon
        // handler below makes.
        superOnBackPressed();
    }

    @OnClick(R.id.ivAccountRegistrationActivityBack)
    public void onIvAccountRegistrationActivityBackClicked() {
        superOnBackPressed();
    }

    @OnClick(R.id.btnAccountRegistrationActivityCreateAccount)
    public void onCreateAccountClicked() {
        // The request is sent only when the button is in its valid state. It is switched to
        // PROGRESS before the call, and every callback puts it back to VALID.
        if (btnAccountRegistrationActivityCreateAccount.isValid()) {
            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.PROGRESS);
            // The spaces added by the phone watcher's formatting are removed, so phone becomes the
            // code plus bare digits: code "+90" and field " 532 123 45 67" give "+905321234567".
            String phoneNumber = etAccountRegistrationActivityPhone.getText().toString().replace(" ", "");
            String countryCode = etAccountRegistrationActivityPhoneCode.getText().toString();
            String phone = countryCode + phoneNumber;
            String mail = etAccountRegistrationActivityEmail.getText().toString();
            String name = nameTextInputEditText.getText().toString();
            String surname = surnameTextInputEditText.getText().toString();
            CreateAccountRequest createAccount = new CreateAccountRequest();
            createAccount.phoneNumber = phone;
            // Integer.parseInt throws NumberFormatException if Constants.ClientId is not a decimal
            // integer.
            createAccount.clientId = Integer.parseInt(Constants.ClientId);
            createAccount.email = mail;
            createAccount.name = name;
            createAccount.surname = surname;
            createAccount.pushId = App.getPushId();
            createAccount.deviceUid = IDUtil.getUniqueDeviceId(this);

            // notification is set to 1 only when checkBoxOne is ticked; otherwise it keeps
            // CreateAccountRequest's default value.
            if (checkBoxOne.isChecked()) {
                createAccount.notification = 1;
            }

            if (selectedGender != null) {
                createAccount.gender = selectedGender;
            }

            if (selectedDate != null) {
                createAccount.birthday = DateUtil.getFormattedDate(DateUtil.DatePatternEnums.yyyy_MM_dd.getPattern(), selectedDate);
            }
            // The call is queued asynchronously, so this handler returns at once with the button
            // still in PROGRESS until a callback runs.
            ServiceBuilder.getEndpoints().globalRegister(createAccount).enqueue(
                    new NetworkCallback<GlobalLoginResponse>(this) {
                        @Override
                        public void onSuccess(Response<GlobalLoginResponse> response) {
                            // The button goes back to VALID first on every outcome, so the user
                            // can send again.
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                            // For 200 or 201 the response body must hold data with a loginToken,
                            // since it is read without a null check.
                            if (response.code() == 201 || response.code() == 200) {
                                Intent intent = new Intent(TestActivity.this, NewSMSConfirmationActivity.class);
                                // The login token and the exact phone string that was sent go to
                                // NewSMSConfirmationActivity under "login_token" and
                                // "phone_number".
                                intent.putExtra("login_token", response.body().data.loginToken);
                                intent.putExtra("phone_number", phone);
                                startActivity(intent);
                            } else if (response.code() == 422 && response.body().errors != null) {
                                ModalDialog modalDialog = new ModalDialog(TestActivity.this);
                                modalDialog.show();
                                modalDialog
                                        .setModalType(ModalDialog.ModalType.ERROR)
                                        .setDescription(getResources().getString(R.string.email_or_phone_in_use))
                                        .setTitle(getResources().getString(R.string.error))
                                        .setYesButtonText(getResources().getString(R.string.ok));
                            }

                        }

                        @Override
                        public void onError(BaseResponse responseMessage, Response<GlobalLoginResponse> response) {
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                            // The same 422 rule as in onSuccess, checked against the parsed
                            // BaseResponse; other error codes show no dialog.
                            if (response.code() == 422 && responseMessage.errors != null) {
                                ModalDialog modalDialog = new ModalDialog(TestActivity.this);
                                modalDialog.show();
                                modalDialog
                                        .setModalType(ModalDialog.ModalType.ERROR)
                                        .setDescription(getResources().getString(R.string.email_or_phone_in_use))
                                        .setTitle(getResources().getString(R.string.error))
                                        .setYesButtonText(getResources().getString(R.string.ok));
                            }
                        }

                        @Override
                        public void showLoading() {

                        }

                        @Override
                        public void hideLoading() {

                        }

                        @Override
                        public void onConnectionFail() {
                            // After re-enabling the button, a connection failure shows the
                            // internet_connection_error dialog.
                            btnAccountRegistrationActivityCreateAccount.setButtonState(IfButton.ButtonState.VALID);
                            ModalDialog modalDialog = new ModalDialog(TestActivity.this);
                            modalDialog.show();
                            modalDialog
                                    .setModalType(ModalDialog.ModalType.ERROR)
                                    .setDescription(getResources().getString(R.string.internet_connection_error))
                                    .setTitle(getResources().getString(R.string.error))
                                    .setYesButtonText(getResources().getString(R.string.ok));
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id bound above, since each @BindView field and
        // @OnClick handler is looked up in it.
        return R.layout.activity_account_registration;
    }

    @Override
    protected boolean isFullScreenActivity() {
        // Returning false makes BaseActivity treat this screen as a normal, non-full-screen
        // activity.
        return false;
    }
}
