/*
 * Declares the HTTP API as Retrofit methods, grouped by area. The areas are client and branch
 * info, phone login with code verification and registration, profile, the wallet's balance,
 * barcode, cards and payments, and online transactions from a merchant that the user pays or
 * rejects. Each method returns a Call that has not yet run; the caller runs it once with execute
 * or enqueue. @Path arguments fill the path placeholders, form endpoints send @Field values
 * url-encoded, and @Body objects go through the converter configured on the Retrofit instance.
 */
package com.almedex.openbarapp.network;

import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.network.model.CheckTransactionResultResponse;
import com.almedex.openbarapp.network.model.OnlineTransactionResponse;
import com.almedex.openbarapp.network.model.Transaction;
import com.almedex.openbarapp.network.model.request.AddCreditCardRequest;
import com.almedex.openbarapp.network.model.request.CreateAccountRequest;
import com.almedex.openbarapp.network.model.request.CreateAccountWithFacebookRequest;
import com.almedex.openbarapp.network.model.request.OnlinePaymentRequest;
import com.almedex.openbarapp.network.model.request.PaymentRequest;
import com.almedex.openbarapp.network.model.request.UserUpdateRequest;
import com.almedex.openbarapp.network.model.response.BalanceResponse;
import com.almedex.openbarapp.network.model.response.BarcodeResponse;
import com.almedex.openbarapp.network.model.response.BranchDetailResponse;
import com.almedex.openbarapp.network.model.response.CardsResponse;
import com.almedex.openbarapp.network.model.response.ClientBranchListResponse;
import com.almedex.openbarapp.network.model.response.ClientResponse;
import com.almedex.openbarapp.network.model.response.CreateUserResponse;
import com.almedex.openbarapp.network.model.response.GlobalLoginResponse;
import com.almedex.openbarapp.network.model.response.GlobalSmsVerifyResponse;
import com.almedex.openbarapp.network.model.response.LoginResponse;
import com.almedex.openbarapp.network.model.response.NotificationResponse;
import com.almedex.openbarapp.network.model.response.PaymentResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The API's endpoints, relative to the base URL of NetworkModule. Authenticated calls take
 * "Bearer <token>" as the Authorization header.
 */
public interface ServiceInterface {

    // Client

    @GET("clients/{clientId}")
    Call<ClientResponse> getClient(@Path("clientId") String clientId);

    /**
     * clientId is a String in the client paths but an int in globalLogin. Callers holding one form
     * must convert it for the other.
     */
    @GET("clients/{clientId}/branches")
    Call<ClientBranchListResponse> getBranches(@Path("clientId") String clientId);

    @GET("clients/{clientId}/branches/{branchId}")
    Call<BranchDetailResponse> getBranchDetail(@Path("clientId") String clientId, @Path("branchId") int branchId);

    /**
     * Unlike most endpoints here, this returns a bare list, not a response wrapper.
     */
    @GET("clients/{clientId}/notifications")
    Call<List<NotificationResponse>> getNotifications(@Header("Authorization") String token, @Path("clientId") String clientId);

    // Membership

    @FormUrlEncoded
    @POST("global/login")
    Call<GlobalLoginResponse> globalLogin(@Field("client_id") int clientId, @Field("phone_number") String phoneNumber);

    @FormUrlEncoded
    @POST("global/login/verify")
    Call<GlobalSmsVerifyResponse> globalUserVerifyLoginCode(@Field("login_token") String loginToken, @Field("code") String code,
                                                            @Field("push_id") String pushId, @Field("device_uid") String deviceUid);

    @POST("global/register")
    Call<GlobalLoginResponse> globalRegister(@Body CreateAccountRequest request);

    /**
     * createAccount and createAccountWithFacebook post to the same users path; they differ only in
     * the body type the converter writes.
     */
    @POST("users")
    Call<CreateUserResponse> createAccount(@Body CreateAccountRequest request);

    @POST("users")
    Call<CreateUserResponse> createAccountWithFacebook(@Body CreateAccountWithFacebookRequest request);

    @FormUrlEncoded
    @POST("users/facebook")
    Call<LoginResponse> checkFacebookUser(@Field("fb_token") String fbToken);

    @FormUrlEncoded
    @POST("users/password-help")
    Call<BaseResponse> passwordHelp(@Field("phone_number") String phoneNumber, @Field("email") String email);

    // Profile

    @GET("users/profile")
    Call<LoginResponse> getProfile(@Header("Authorization") String token);

    /**
     * The update answers with the same LoginResponse type as getProfile, so the caller can refresh
     * its stored profile from the reply.
     */
    @PUT("users/profile")
    Call<LoginResponse> updateProfile(@Header("Authorization") String token, @Body UserUpdateRequest request);

    /**
     * This request has no body; the Authorization header alone identifies the account.
     */
    @POST("users/cancel")
    Call<BaseResponse> usersCancel(@Header("Authorization") String token);

    // Wallet

    @GET("wallet/barcode")
    Call<BarcodeResponse> getBarcode(@Header("Authorization") String token);

    @GET("wallet/balance")
    Call<BalanceResponse> getBalance(@Header("Authorization") String token);

    /**
     * Like getNotifications, this returns a list directly rather than a wrapper object.
     */
    @GET("wallet/transactions")
    Call<List<Transaction>> getTransactions(@Header("Authorization") String token);

    @GET("cards")
    Call<CardsResponse> getCards(@Header("Authorization") String token);

    @POST("cards")
    Call<BaseResponse> addCreditCard(@Header("Authorization") String token, @Body AddCreditCardRequest request);

    /**
     * wallet/payment takes a PaymentRequest, while online transactions take an
     * OnlinePaymentRequest; all three payment calls answer with PaymentResponse.
     */
    @POST("wallet/payment")
    Call<PaymentResponse> payment(@Header("Authorization") String token, @Body PaymentRequest request);

    // Online transactions of a merchant, waiting for the user

    @GET("users/{userId}/online-transactions/pending")
    Call<OnlineTransactionResponse> checkTransactions(@Header("Authorization") String token, @Path("userId") String userId);

    @POST("online-transactions/pay")
    Call<PaymentResponse> payOnlineTransaction(@Header("Authorization") String token, @Body OnlinePaymentRequest request);

    /**
     * Takes the same request body as payOnlineTransaction; only the path tells the server which
     * way to pay.
     */
    @POST("online-transactions/pay-with-balance")
    Call<PaymentResponse> payOnlineTransactionWithBalance(@Header("Authorization") String token, @Body OnlinePaymentRequest request);

    /**
     * transactionId is a String here but an int in checkOnlineTransactionResult. Either way, 42 is
     * sent as "42" in the path.
     */
    @POST("users/{userId}/online-transactions/{transactionId}/reject")
    Call<BaseResponse> rejectOnlineTransaction(@Header("Authorization") String token, @Path("userId") String userId,
                                               @Path("transactionId") String transactionId);

    /**
     * userId and transactionId both fill the path, so the result is looked up only under the user
     * who owns the transaction.
     */
    @GET("users/{userId}/online-transactions/{transactionId}/result")
    Call<CheckTransactionResultResponse> checkOnlineTransactionResult(@Header("Authorization") String token, @Path("userId") String userId,
                                                                      @Path("transactionId") int transactionId);
}
