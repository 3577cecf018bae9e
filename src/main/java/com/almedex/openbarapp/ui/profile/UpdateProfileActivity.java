/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile with the stored
 * bearer token and fills the name, email, gender, birthday and split phone fields. The gender and
 * birthday pickers record selectedGender or selectedDate. Save checks the email, builds a
 * UserUpdateRequest from the fields and sends it, or first goes through SMS confirmation when the
 * request carries a phone number and resumes in onActivityResult. The save button moves to
 * PROGRESS before sending and back to VALID from the callbacks. Cancelling membership calls the
 * cancel endpoint, and logout then clears tokens and web storage and opens a start screen chosen
 * by Constants.ClientType.
 */
package com.almedex.openbarapp.ui.profile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebStorage;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.almedex.openbarapp.R;
import com.almedex.openbarapp.base.App;
import com.almedex.openbarapp.base.BaseActivity;
import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.NetworkCallback;
import com.almedex.openbarapp.network.ServiceBuilder;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.dialogs.ModalDialog;
import com.almedex.openbarapp.ui.membership.MemberRegistrationData;
import com.almedex.openbarapp.ui.membership.NewSMSConfirmationActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.util.Constants;
import com.almedex.openbarapp.util.DateUtil;
import com.almedex.openbarapp.util.ValidationUtils;
import com.almedex.openbarapp.widget.IfButton;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateProfileActivity extends BaseActivity {
    @BindView(R.id.etBirthday)
    TextInputEditText birthdayTextView;
    @BindView(R.id.etAccountRegistrationActivityPhone)
    TextInputEditText etAccountRegistrationActivityPhone;
    @BindView(R.id.etAccountRegistrationActivityPhoneCode)
    TextInputEditText etAccountRegistrationActivityPhoneCode;
    @BindView(R.id.etNameSurname)
    TextInputEditText etNameSurname;
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.etGender)
    TextInputEditText etGender;
    @BindView(R.id.saveProfileButton)
    IfButton saveProfileButton;
    /**
     * Birthday picked in the date dialog during this visit. Only this value, not updatedCalendar,
     * is sent on save, so a birthday the user never touched is left out of the request.
     */
    Calendar selectedDate;
    /**
     * Server value "male" or "female", set only by the gender dialog. It stays null until then,
     * and save then omits gender. Loading the profile fills only the text field, not this.
     */
    private String selectedGender;
    /**
     * Birthday parsed from the loaded profile. It is used only to choose where the date picker
     * opens.
     */
    Calendar updatedCalendar;
    /**
     * Phone number from the loaded profile, kept exactly as received.
     */
    String phoneNumber;
    /**
     * Request held across the SMS confirmation round trip, so onActivityResult can send it when
     * request code 1000 returns RESULT_OK.
     */
    UserUpdateRequest userUpdateRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] items; // Seçenekler listesi
        items = new String[]{getResources().getString(R.string.male), getResources().getString(R.string.female)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Passing update=false makes requestAndUpdateData fetch the profile and ignore the empty
        // request.
        requestAndUpdateData(new UserUpdateRequest(), false);
    }

    @Override
    protected boolean isFullScreenActivity() {
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 is the SMS confirmation started from save; on success the held request is sent
        // with update=true.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (userUpdateRequest != null) {
                requestAndUpdateData(userUpdateRequest, true);
            }
        } else {
            // Any other result, including a cancelled confirmation, may carry an already formatted
            // "date" extra for the birthday field.
            if (data != null && data.hasExtra("date")) {
                birthdayTextView.setText(data.getStringExtra("date"));
            }
            saveProfileButton.setButtonState(IfButton.ButtonState.VALID);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_profile;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @OnClick(R.id.etGender)
    public void onGenderClicked() {
        String[] items; // Seçenekler listesi
        items = new String[]{getResources().getString(R.string.male), getResources().getString(R.string.female)};

        // -1 opens the list with nothing preselected, whatever the gender field currently shows.
        final int checkedItem = -1;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.select_gender));

        // The position maps to server values, while the localized labels go only into the text
        // field. For example, tapping the second item sets "female" and shows R.string.female.
        dialog.setSingleChoiceItems(items, checkedItem, (dialog1, position) -> {
           if (position == 0 ) {
               selectedGender = "male";
           } else if (position == 1)  {
               selectedGender = "female";
           }
            System.out.println(selectedGender + " " + position);
            etGender.setText(items[position]);
            dialog1.dismiss();
        });
        dialog.show();


    }


    @OnClick(R.id.tvCancelMyMemberShip)
    public void cancelMemberShip() {
        // Only the yes action, labelled with R.string.cancel, calls usersCancel. The give-up
        // action closes the dialog and does nothing else.
        ModalDialog modalDialog = new ModalDialog(this);
        modalDialog.show();
        modalDialog.setModalType(ModalDialog.ModalType.NORMAL)
                .setDescription(getResources().getString(R.string.cancel_membership_desc))
                .setTitle(getResources().getString(R.string.warning))
                .setNoButtonText(getResources().getString(R.string.give_up))
                .setYesButtonText(getResources().getString(R.string.cancel));
        modalDialog.setClickListener(new ModalDialog.ClickListener() {
            @Override
            public void okeyClicked() {
                usersCancel();
            }

            @Override
            public void cancelClicked() {

            }
        });
    }

    @OnClick(R.id.etBirthday)
    public void onBirthdayClicked() {
        Calendar today = Calendar.getInstance();
        // The picker opens at the loaded birthday if one parsed. Otherwise it opens at today's
        // date with the year lowered by 18, so 15 March 2024 opens at 15 March 2006.
        Calendar dialogCalendar = updatedCalendar != null ? updatedCalendar : today;
        int year = dialogCalendar.get(Calendar.YEAR) - 18;
        int month = dialogCalendar.get(Calendar.MONTH);
        int day = dialogCalendar.get(Calendar.DAY_OF_MONTH);
        // With a loaded birthday the 18-year offset is undone, so the picker shows the stored year
        // exactly.
        if (updatedCalendar != null) {
            year = dialogCalendar.get(Calendar.YEAR);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // A fresh instance keeps the current time of day and replaces only the date. The
                // picked date goes both to the display, as day, month name and year, and to
                // selectedDate for saving.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                birthdayTextView.setText(DateUtil.getFormattedDate(DateUtil.DatePatternEnums.dd_MMMM_yyyy.getPattern(), cal));
                selectedDate = cal;
            }
        }, year, month, day);


        datePickerDialog.show();
    }


    @OnClick(R.id.ivCreateProfileActivityBack)
    public void onIvCreateProfileActivityBackClicked() {
        onBackPressedEmptyBackStack();
    }

    @OnClick(R.id.saveProfileButton)
    public void onSaveProfileButtonClicked() {
        // An invalid email stops here, before the button state or any field changes.
        String email = etEmail.getText().toString().trim();
        if (!ValidationUtils.isValidEmail(email)) {
            ModalDialog modalDialog = new ModalDialog(this);
            modalDialog.show();
            modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                    .setDescription(getResources().getString(R.string.input_valid_email))
                    .setTitle(getResources().getString(R.string.error))
                    .setYesButtonText(getResources().getString(R.string.ok));
            return;
        }
        UserUpdateRequest userUpdateRequest = new UserUpdateRequest();
        // Name and email are always sent, trimmed. Gender and birthday are sent only if picked
        // during this visit.
        userUpdateRequest.name = etNameSurname.getText().toString().trim();
        userUpdateRequest.email = email;

        String phone = etAccountRegistrationActivityPhone.getText().toString().trim();
        String phoneCode = etAccountRegistrationActivityPhoneCode.getText().toString().trim();
        // The country code text is followed directly by the national number, so "+44" and
        // "7700900123" give "+447700900123", which is handed to the SMS screen.
        String fullPhone = phoneCode + phone;
        if (selectedGender != null) {
            userUpdateRequest.gender = selectedGender;
        }
        if (selectedDate != null) {
            // The birthday is sent as yyyy-MM-dd, the same pattern the load path parses.
            userUpdateRequest.birthday = DateUtil.getFormattedDate(DateUtil.DatePatternEnums.yyyy_MM_dd.getPattern(), selectedDate);
        }
        // PROGRESS is set before either path. Network success, network error, connection failure
        // and non-OK activity results set it back to VALID.
        this.saveProfileButton.setButtonState(IfButton.ButtonState.PROGRESS);
        // With a phone number in the request, the request is kept in the field and the SMS screen
        // runs first. The actual update is then sent from onActivityResult.
        if (userUpdateRequest.phoneNumber != null) {
            this.userUpdateRequest = userUpdateRequest;
            Intent intent = new Intent(this, NewSMSConfirmationActivity.class);
            MemberRegistrationData memberRegistrationData = new MemberRegistrationData();
            memberRegistrationData.userPhone = fullPhone;
            intent.putExtra("MEMBER_REGISTRATION_DATA", memberRegistrationData);
            intent.putExtra("PROFILE_UPDATE", true);
            startActivityForResult(intent, 1000);
        } else {
            requestAndUpdateData(userUpdateRequest, true);
        }
    }

    /**
     * Splits a full number into its national part and a "+"-prefixed country code for the two
     * phone fields. No default region is given, so the input must carry its own country code. If
     * parsing throws, both fields keep their current text and only a console line is printed.
     */
    public void phoneMask(String fullPhoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(fullPhoneNumber, null);

            // Ülke koduna ve telefon numarasına ayır
            String ulkeKodu = String.valueOf(parsedNumber.getCountryCode());
            String telefonNumarasi = String.valueOf(parsedNumber.getNationalNumber());
            etAccountRegistrationActivityPhone.setText(telefonNumarasi);
            etAccountRegistrationActivityPhoneCode.setText("+" + ulkeKodu);
        } catch (Exception e) {
            System.out.println("Geçersiz telefon numarası: " + fullPhoneNumber);
        }
    }

    /**
     * With update false it loads the profile into the form and ignores the request argument. With
     * update true it sends the request, and on success shows a dialog whose OK leaves the screen.
     * Each call reads the stored token afresh.
     */
    void requestAndUpdateData(UserUpdateRequest userUpdateRequest, boolean update) {
        if (!update) {
            String token = UserDefault.getInstance().getToken();
            ServiceBuilder.getEndpoints().getProfile("Bearer " + token).enqueue(new NetworkCallback<LoginResponse>() {
                @Override
                public void onSuccess(Response<LoginResponse> response) {
                    saveProfileButton.setButtonState(IfButton.ButtonState.VALID);
                    if (!update) {
                        etNameSurname.setText(response.body().user.name);
                        etEmail.setText(response.body().user.email);
                        // Gender strings other than "male" or "female" leave the field unchanged.
                        if (response.body().user.gender != null) {
                            if (response.body().user.gender.equals("male")) {
                                etGender.setText(getResources().getString(R.string.male));
                            } else if (response.body().user.gender.equals("female")) {
                                etGender.setText(getResources().getString(R.string.female));
                            }
                        }
                        if (response.body().user.birthday != null) {
                            birthdayTextView.setText(DateUtil.getFormattedDate(
                                    DateUtil.DatePatternEnums.yyyy_MM_dd.getPattern(),
                                    DateUtil.DatePatternEnums.dd_MMMM_yyyy.getPattern(),
                                    response.body().user.birthday));
                            // The server sends yyyy-MM-dd. It is displayed as dd MMMM yyyy and
                            // parsed into updatedCalendar, which stays null if it does not parse.
                            // selectedDate is untouched.
                            updatedCalendar = DateUtil.stringToCalendar(DateUtil.DatePatternEnums.yyyy_MM_dd.getPattern(), response.body().user.birthday);
                        }
                        // Fills the code and number fields from the profile's full phone string.
                        phoneMask(response.body().user.phoneNumber);
                        phoneNumber = response.body().user.phoneNumber;
                    } else {
                        ModalDialog modalDialog = new ModalDialog(UpdateProfileActivity.this);
                        modalDialog.show();
                        modalDialog.setModalType(ModalDialog.ModalType.POSITIVE)
                                .setDescription(getResources().getString(R.string.profile_updated_successfuly))
                                .setTitle(getResources().getString(R.string.success))
                                .setYesButtonText(getResources().getString(R.string.ok))
                                .setClickListener(new ModalDialog.ClickListener() {
                                    @Override
                                    public void okeyClicked() {
                                        superOnBackPressed();
                                    }

                                    @Override
                                    public void cancelClicked() {

                                    }
                                });


                    }
                }

                @Override
                public void onError(BaseResponse error, Response<LoginResponse> errorResponse) {
                    // A failed load only re-enables the button; no dialog is shown and the form
                    // stays as it was.
                    saveProfileButton.setButtonState(IfButton.ButtonState.VALID);

                }

                // A lost connection while loading shows nothing and leaves the button state
                // unchanged.
                @Override
                public void onConnectionFail() {

                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }
            });
        } else {
            String token = UserDefault.getInstance().getToken();
            // Sends the built request. Every outcome below, success, error or lost connection,
            // resets the button to VALID before showing its dialog.
            ServiceBuilder.getEndpoints().updateProfile("Bearer " + token, userUpdateRequest).enqueue(new NetworkCallback<LoginResponse>() {
                @Override
                public void onSuccess(Response<LoginResponse> response) {
                    saveProfileButton.setButtonState(IfButton.ButtonState.VALID);
                    // The success dialog's OK leaves the screen through superOnBackPressed.
                    ModalDialog modalDialog = new ModalDialog(UpdateProfileActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.POSITIVE)
                            .setDescription(getResources().getString(R.string.profile_updated_successfuly))
                            .setTitle(getResources().getString(R.string.success))
                            .setYesButtonText(getResources().getString(R.string.ok))
                            .setClickListener(new ModalDialog.ClickListener() {
                                @Override
                                public void okeyClicked() {
                                    superOnBackPressed();
                                }

                                @Override
                                public void cancelClicked() {

                                }
                            });
                }

                @Override
                public void onError(BaseResponse error, Response<LoginResponse> errorResponse) {
                    saveProfileButton.setButtonState(IfButton.ButtonState.VALID);
                    ModalDialog modalDialog = new ModalDialog(UpdateProfileActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(error.error)
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(getResources().getString(R.string.ok));
                }

                @Override
                public void onConnectionFail() {
                    saveProfileButton.setButtonState(IfButton.ButtonState.VALID);
                    ModalDialog modalDialog = new ModalDialog(UpdateProfileActivity.this);
                    modalDialog.show();
                    modalDialog.setModalType(ModalDialog.ModalType.ERROR)
                            .setDescription(getResources().getString(R.string.internet_connection_error))
                            .setTitle(getResources().getString(R.string.error))
                            .setYesButtonText(getResources().getString(R.string.ok));
                }

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }
            });

        }
    }

    /**
     * Any HTTP response, including an error status, counts as done and logs out. Only a transport
     * failure stops this path: it prints the message and leaves the user signed in.
     */
    void usersCancel() {
        String token = UserDefault.getInstance().getToken();
        ServiceBuilder.getEndpoints().usersCancel("Bearer " + token).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                logout();
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                System.out.println("Error: " + t.getMessage());
            }
        });

    }

    /**
     * Clears the Firebase check, all WebView storage and both tokens before navigating, so the
     * next screen starts signed out. ClientType 1 opens place selection, 2 the cafe homepage and 3
     * the festival web view. Any other value clears the state but stays on this screen.
     */
    public void logout() {
        ((App) this.getApplication()).removeFirebaseCheck();
        WebStorage.getInstance().deleteAllData();
        UserDefault.getInstance().setToken(null);
        UserDefault.getInstance().setWebToken(null);
        if (Constants.ClientType == 1) {
            Intent intent = new Intent(this, PlaceSelectionActivity.class);
            // CLEAR_TOP removes activities above an existing instance of the target in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (Constants.ClientType == 2) {
            Intent intent = new Intent(this, CafeHomepageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (Constants.ClientType == 3) {
            Intent intent = new Intent(this, WebviewFestivalHomepageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }


}
