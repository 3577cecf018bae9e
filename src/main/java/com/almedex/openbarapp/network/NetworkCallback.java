package com.almedex.openbarapp.network;

import android.content.Context;
import android.content.Intent;

import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.network.model.BaseResponse;
import com.almedex.openbarapp.ui.CafeHomepageActivity;
import com.almedex.openbarapp.ui.WebviewFestivalHomepageActivity;
import com.almedex.openbarapp.ui.placeselection.PlaceSelectionActivity;
import com.almedex.openbarapp.util.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showLoading runs inside the constructor, so a subclass's own field initialisers have not run yet
 * when it is called.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    Context context;

    public NetworkCallback(){
        showLoading();
    }

    public NetworkCallback(Context context){
        this.context = context;
        showLoading();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        System.out.println("Test onResponse");
        // Handle Unauthorized Exception
        if (response.code()== 401 && context!=null && UserDefault.getInstance().isLoggedIn()){
            // Expire User Info and Restart App
            UserDefault.getInstance().setToken(null);
            UserDefault.getInstance().setWebToken(null);

            // Each client type restarts at its own start screen. Any other value clears the tokens
            // without navigating anywhere.
            if (Constants.ClientType == 1) {
                Intent intent = new Intent(context, PlaceSelectionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (Constants.ClientType == 2){
                Intent intent = new Intent(context, CafeHomepageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (Constants.ClientType == 3){
                Intent intent = new Intent(context, WebviewFestivalHomepageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

            // This path skips hideLoading and all subclass callbacks. A 401 with no context, or
            // while logged out, falls through to onError instead.
            return;
        }
        hideLoading();
        // Handle Api Error
        if (response.isSuccessful()){
            onSuccess(response);
        } else {
            onError(ErrorConverter.parseError(response), response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        System.out.println("Test onFailure:"+t.getMessage()+" "+t.getLocalizedMessage()+" "+t.toString());
        // Every failure to reach the server or read its answer (no connectivity, a timeout, a
        // refused connection) hides the loading state and reaches the subclass as a connection
        // failure.
        hideLoading();
        // Handle Connection Problems
        onConnectionFail();
    }

    public abstract void onSuccess(Response<T> response);
    public abstract void onError(BaseResponse error, Response<T> response);
    public abstract void onConnectionFail();
    public abstract void showLoading();
    public abstract void hideLoading();
}
