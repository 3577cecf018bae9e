/*
 * Base class for the app's activities. onCreate applies the saved or device language, optionally
 * goes full screen, sets the subclass layout and locks the screen to portrait. Each setContentView
 * overload rebinds the ButterKnife views, and onDestroy releases them. The activity owns one
 * reused loading dialog and builds alerts through AlertDialogBuilder. Back presses go either to
 * one registered listener, normally a BaseFragment, or to fragment back-stack popping.
 * showFragment turns a FragmentBuilder into either a dialog show or an add/replace transaction.
 */
package com.almedex.openbarapp.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.almedex.openbarapp.local.UserDefault;
import com.almedex.openbarapp.viewtransaction.FragmentBuilder;
import com.almedex.openbarapp.viewtransaction.TransactionAnimation;
import com.almedex.openbarapp.widget.LoadingDialog;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;
    /**
     * Holds a single listener, and each new registration replaces the previous one.
     */
    private OnBackPressListener onBackPressedListener;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The language is applied before setContentView so the layout inflates with that locale's
        // resources. If nothing is stored, the device language is used, and setAppLanguageBase
        // saves it.
        String language = UserDefault.getInstance().getLanguage();
        if (language == null) {
            setAppLanguageBase(Locale.getDefault().getLanguage());
        } else {
            setAppLanguageBase(language);
        }

        // Full-screen setup has to come before setContentView, because requestWindowFeature is
        // rejected once content has been set.
        if (isFullScreenActivity()) {
            removeStatusBar();
        }
        setContentView(getLayoutId());

        // Portrait orientation that still follows the sensor, so upside-down portrait is allowed.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    public void disableAutoFill() {
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    private void removeStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        injectView();
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        injectView();
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        injectView();
    }

    /**
     * Binding after every setContentView keeps the bound view fields pointing at the current
     * layout. The newest Unbinder takes the place of the old one.
     */
    private void injectView() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // A loading dialog still showing would outlive its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void setOnBackPressedListener(OnBackPressListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * The dialog is created once per activity and reused on later calls, which only update its
     * cancellable flag. This method is synchronized with the dismiss method.
     */
    private synchronized void createAndShowProgressDialog(boolean cancellable) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancellable);
        loadingDialog.show();
    }

    public void showFullScreenProgressDialog(boolean cancellable) {
        // Dialogs have to be shown on the main thread, so calls from any other thread are posted
        // to a main-looper Handler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            createAndShowProgressDialog(cancellable);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> createAndShowProgressDialog(cancellable));
        }
    }

    public synchronized void dismissFullScreenProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // cancel() is used rather than dismiss(), so any cancel listener on the dialog also
            // runs before it closes.
            loadingDialog.cancel();
        }
    }

    /**
     * Shortcut for a cancellable alert with one button. The secondary text stays null, so
     * AlertDialogBuilder hides the second button.
     */
    public void showAlert(String title, String description, String buttonText, View.OnClickListener primaryButtonListener) {
        new AlertDialogBuilder(this)
                .setCancellable(true)
                .setTitle(title)
                .setMessage(description)
                .setPrimaryButton(buttonText, primaryButtonListener)
                .create()
                .show();
    }

    protected abstract boolean isFullScreenActivity();

    protected abstract int getLayoutId();

    @Override
    public void onBackPressed() {
        // When a listener is registered, only that listener sees the back press, and the activity
        // pops nothing itself.
        if (onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
        } else {
            popFragment();
        }
    }

    /**
     * Lets a subclass fall through to the default AppCompat back handling and bypass the override
     * above.
     */
    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    public void popFragment() {
        // popBackStackImmediate pops synchronously, so the top fragment is already gone when this
        // returns. With an empty stack, the subclass hook decides what happens.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            onBackPressedEmptyBackStack();
        }
    }


    public void showFragment(FragmentBuilder fragmentBuilder) {
        final String fragmentTag = fragmentBuilder.getFragment().getFragmentTag();
        final int containerId = fragmentBuilder.getContainerId();
        final FragmentManager fragmentManager;

        if (fragmentBuilder.getFragmentManager() != null) {
            fragmentManager = fragmentBuilder.getFragmentManager();
        } else {
            fragmentManager = getSupportFragmentManager();
        }

        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Dialog-type fragments skip the transaction and are shown through DialogFragment.show,
        // using the same manager and tag.
        if (fragmentBuilder.getFragmentType() == FragmentBuilder.FragmentType.DIALOG) {
            ((BaseDialogFragment) fragmentBuilder.getFragment()).show(fragmentManager, fragmentTag);
        } else {
            if (fragmentBuilder.isSetFragment()) {
                final TransactionAnimation transactionAnimation = fragmentBuilder.getTransactionAnimation();
                fragmentTransaction.setCustomAnimations(
                        transactionAnimation.getEnter(),
                        transactionAnimation.getExit(),
                        transactionAnimation.getPopEnter(),
                        transactionAnimation.getPopExit());
                // goToPage(null) pops every back-stack entry before the new fragment is placed.
                if (fragmentBuilder.isClearBackStack()) {
                    goToPage(null);
                }
                if (fragmentBuilder.getTransactionType() == FragmentBuilder.FragmentTransactionType.REPLACE) {
                    fragmentTransaction.replace(containerId, (BaseFragment) fragmentBuilder.getFragment(), fragmentTag);
                } else {
                    fragmentTransaction.add(containerId, (BaseFragment) fragmentBuilder.getFragment(), fragmentTag);
                }

            } else {
                // A builder that has no fragment set is rejected with a RuntimeException.
                throw new RuntimeException("Fragment did not set");
            }

            if (fragmentBuilder.isAddToBackStack()) {
                // The fragment tag also serves as the back-stack entry name, which is what lets
                // goToPage pop back to this entry.
                fragmentTransaction.addToBackStack(fragmentTag);
            }
            // commitAllowingStateLoss lets the transaction go through even after
            // onSaveInstanceState. The cost is that it can be lost if the activity is later
            // restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("all")
    public void goToPage(String tag) {
        // With a tag, this pops every entry above that named entry and the entry itself. With null
        // and INCLUSIVE, it pops the whole back stack. The pop runs asynchronously.
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @SuppressWarnings("all")
    public void goToRoot() {

    }

    public void setAppLanguageBase(String language) {
        // The code is saved first, so the next onCreate applies it again.
        UserDefault.getInstance().setLanguage(language);

        // The Locale is built from the language code alone, with no country part.
        Locale locale = new Locale(language);     //get language of string

        // Changes both the JVM default and the base context's resource configuration, so strings
        // resolved later come out in this language.
        Locale.setDefault(locale);
        Resources resources = getBaseContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
    protected abstract void onBackPressedEmptyBackStack();
}
