/*
 * Runs a loan repayment screen. It loads the selected asset's daily, weekly and monthly prices
 * from preferences and lets the user set an amount three ways: plan buttons, a day slider, or a
 * typed amount. All three write the shared payDays and payAmountValue fields, and
 * isProgrammaticChange keeps each from re-triggering the others. One pay button runs an in-app
 * push payment through bottom-sheet dialogs (confirm, process, status, celebration), while the
 * other buttons open PaymentProcessesActivity or a USSD dialer flow. Firebase Remote Config,
 * fetched once and then updated in real time, turns the slider, change-number, celebration and
 * payment-button options on or off. Several fields are static, so setSwitch and
 * goToLoanCompletePage depend on references that onCreateView sets.
 */
package com.renmenia.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.hbb20.CountryCodePicker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.renmenia.app.GeneralCommands;
import com.renmenia.app.LoanCompleteActivity;
import com.renmenia.app.MainActivity;
import com.renmenia.app.PaymentProcessesActivity;
import com.renmenia.app.R;
import com.renmenia.app.constant.IWhereMyLocationConstants;
import com.renmenia.app.font.FirmaTextView;
import com.renmenia.app.mobileservices.GetData;
import com.renmenia.app.objects.AssetObject;
import com.renmenia.app.objects.LoanCompleteIconObject;
import com.renmenia.app.objects.ProvidersItem;
import com.renmenia.app.prefs.StoreAndGetFromPrefs;
import com.renmenia.app.util.FirebaseConfig;
import com.renmenia.app.util.ImageUtil;
import com.renmenia.app.util.PhoneNumberFormatter;
import com.renmenia.app.view.MaterialRippleLayout;
import com.ypyproductions.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPayment extends Fragment implements IWhereMyLocationConstants{

    /**
     * Static so the static setSwitch can reach it; it holds the view of the most recently created
     * instance and is null until onCreateView runs, which setSwitch checks for.
     */
    static LinearLayout switchView;
    RelativeLayout btnDaily,btnWeekly, btnMonthly, btnBack, btnAccept, mainContent;

    RelativeLayout btnChangeNumberClose;
    LinearLayout activeLoanView;
    /**
     * Type name of the selected asset; the push-payment handler refuses to open a dialog while it
     * is null or empty.
     */
    String payingFor = "";
    /**
     * Amount the payment flows send and log. Plan buttons, the slider listener, the typed-amount
     * debounce and the push-payment handler all overwrite it, so it holds whatever ran last.
     */
    double payAmountValue = 0;
    /**
     * Full number that will be charged: the stored user number by default, replaced by a picker's
     * full number when another number or the change-number view is used.
     */
    String fromNumberValue = "";
    /**
     * Plan label logged as paymentDaysOption; only the plan buttons change it, so slider and typed
     * changes keep the label of the last plan pressed.
     */
    String payOption = "daily";
    String amount;
    double numberOfDays;
    String user;
    String device;
    String pagaNumber;
    String method;

    LinearLayout paymentButtons;
    LinearLayout paymentWeight;

    EditText amountEditText;

    EditText phoneNumberEditText;

    EditText defaultPhoneNumberEditText;

    String itemPositionName = "";
    boolean isAnotherNumber = false;
    /**
     * Loan number read from the current asset in onCreateView; sent with the push payment and the
     * analytics events, and left empty if the asset could not be read.
     */
    String loanNumber = "";
    /**
     * Logged as paymentProvider in events; the push-payment handler stores the ID returned by
     * setProvider here, so after that handler runs it holds a provider ID rather than the default
     * text.
     */
    String paymentProvider = "safaricom";
    /**
     * Both filled by setProvider; the ID goes to the payment request and the name picks the dialog
     * icons by substring.
     */
    String paymentProviderID = "";
    String paymentProviderName = "";
    String currencyCode = "USD";

    /**
     * Set true around code-driven setText and setProgress calls; the TextWatcher and
     * onProgressChanged run synchronously inside those calls and return early, so values are not
     * bounced back and forth between the field and the slider.
     */
    boolean isProgrammaticChange = false;


    /**
     * show_slider and slider_default come from the "drc" object inside the has_slider config
     * string through refreshDetails; setIsVisible and showSliderView read them.
     */
    boolean show_slider = false;
    int slider_default = 1;

    /**
     * Raw JSON string from remote config; an empty value leaves the slider settings unchanged.
     */
    String has_slider = "";

    /**
     * Slider range used by setIsVisible when the screen is not opened from the home page; remote
     * config replaces it.
     */
    double slider_max_value = 7;


    FirmaTextView dailyAmount, dailyPaid;
    FirmaTextView weeklyAmount, monthlyAmount;
    FirmaTextView otherNumberText, defaultNumber, defaultModel;

    FirmaTextView choosePlan;
    FirmaTextView myNumberText, phoneNumberText;
    static FirmaTextView headerTitle;
    LinearLayout sliderView;

    FirmaTextView loanCongratsText;
    LinearLayout buttonRipView;

    ImageView loanCongratsImage;
    ImageView dailyCheck;
    ImageView weeklyCheck;
    ImageView monthlyCheck;
    ImageView myNumberDiv;
    ImageView otherNumberDiv;

    FirmaTextView dailyAmountCurrency;
    FirmaTextView weeklyAmountCurrency;
    FirmaTextView monthlyAmountCurrency;

    FirmaTextView aboutContent;

    RelativeLayout btnMyNumber, btnOtherNumber;

    RelativeLayout btnChangeNumber;
    RelativeLayout otherNumberView;
    RelativeLayout changeNumberView;

    RelativeLayout defaultNumberView;
    RelativeLayout defaultNumberEditView;
    private View parentView;
    public static MainActivity parentActivity;
    static Context mContext;
    RelativeLayout loadingView;

    /**
     * Per-plan prices parsed from the current asset's text fields. They stay 0 until setData or a
     * spinner selection parses them, so any amount computed earlier comes out as 0.
     */
    double dailyFee;
    double weeklyFee;
    double monthlyFee;

    FirebaseRemoteConfig mFirebaseConfig;
    FirebaseConfig remoteConfig;

    CountryCodePicker ccp,ccd;

    /**
     * Static because the static setSwitch reads it; when true, the editable default-number view
     * takes the place of the pay-for-another switch.
     */
    static boolean show_change_number_view;

    /**
     * Payment-button switches read from remote config; refreshPaymentOptions turns them into
     * button visibility.
     */
    boolean is_direct_payment_enabled;
    boolean is_mpesa_payment_enabled;
    boolean is_afrimoney_payment_enabled;
    boolean is_tigo_payment_enabled;
    boolean is_airtel_payment_enabled;
    boolean is_ussd_mpesa_payment_enabled;
    boolean is_ussd_tigo_payment_enabled;
    boolean is_ussd_airtel_payment_enabled;

    private RelativeLayout rlMarker;

    /**
     * Days the payment covers. It is a double because a typed amount is divided by dailyFee, e.g.
     * 9 at a daily fee of 2 gives 4.5.
     */
    double payDays = 1.1;

    /**
     * Static so static methods can read preferences; set in onCreateView before anything else uses
     * it.
     */
    private static StoreAndGetFromPrefs storageObject;
    Spinner listAssets;

    static ArrayAdapter<String> mAdapterAssets;

    RelativeLayout assetRips;
    SeekBar.OnSeekBarChangeListener seekbarListener;

    /**
     * Assets behind the spinner, reloaded by every getListDataAsset call; onItemSelected indexes
     * it by spinner position, so it must come from the same stored list the adapter was built
     * from.
     */
    ArrayList<AssetObject> listData;
    FirmaTextView dailyH, weeklyH, monthlyH;

    FirmaTextView weeklyPaid, monthlyPaid;

    MaterialRippleLayout mpesaRips;
    MaterialRippleLayout airtelRips;
    MaterialRippleLayout afrimoneyRips;
    MaterialRippleLayout ussdAirtelRips, ussdMpesaRips, ussdTigoRips;

    RelativeLayout btnMpesa, btnAirtel;
    RelativeLayout btnPay30Days;

    /**
     * True while the 30-day button is toggled on. The next user move of the slider clears it
     * without repricing, and a second press of that button returns to the daily plan.
     */
    boolean isPayMonthly = false;

    RelativeLayout btnPayMpesa, btnPayAirtel, btnPayAfrimoney;

    AssetObject currentAsset;

    /**
     * Leftward shift applied to the marker when the thumb is at the last step; set by updateMarker
     * and read in its posted layout step.
     */
    int extraMargin = 0;

    int temporary_unlock_max_attempts = 3;
    int pay_for_another_attempts = 5;

    String maintenance_message = "";
    String maintenance_mode = "false";

    boolean win_moment_has_win_animation = false;
    boolean win_moment_has_animation_confetti = false;
    boolean win_moment_has_animation_confetti_and_scribbles = false;
    SeekBar seekBar;
    ImageView loadingGif;
    RelativeLayout loanCompleteView;
    String ussdCode = "";

    /**
     * Length of the countdown before the pending-payment sheet offers a manual status check;
     * remote config replaces the default.
     */
    long payment_confirmation_waiting_time_in_seconds = 10;

    ScrollView maintenanceView;

    RelativeLayout directPayView, paybillView;
    /**
     * Written by both phone pickers' listeners, so it holds the validity most recently reported by
     * either one.
     */
    boolean isPhoneNumberValid;

    /**
     * Inflates the screen, binds the views and wires the number, plan, slider and pay handlers
     * before returning. setData is posted to the UI thread and the remote config fetch is started
     * from a worker thread, so both finish after this method returns; handlers that read the fees
     * before then see 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_payment, container, false);

        // The static parentActivity, mContext and storageObject are shared with the static
        // methods; the cast requires the host activity to be MainActivity.
        parentActivity = (MainActivity) getActivity();
        mContext = parentActivity.getApplicationContext();

        storageObject = new StoreAndGetFromPrefs(mContext);

        loadingView = parentView.findViewById(R.id.loadingItems);

        btnBack = parentView.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves the activity's pager to page 1 instead of popping this fragment.
                MainActivity.viewPager.setCurrentItem(1);
            }
        });

        // Must run after storageObject is set, because it reads the stored language.
        setTranslatedButtonIcons();

        btnDaily = parentView.findViewById(R.id.btnDaily);
        btnWeekly = parentView.findViewById(R.id.btnWeekly);
        btnMonthly = parentView.findViewById(R.id.btnMonthly);

        dailyCheck = parentView.findViewById(R.id.dailyCheck);
        weeklyCheck = parentView.findViewById(R.id.weeklyCheck);
        monthlyCheck = parentView.findViewById(R.id.monthlyCheck);

        loadingGif = parentView.findViewById(R.id.loadingGif);

        btnChangeNumberClose = parentView.findViewById(R.id.btnChangeNumberClose);
        defaultModel = parentView.findViewById(R.id.defaultModel);

        loanCompleteView = parentView.findViewById(R.id.loanCompleteView);
        activeLoanView = parentView.findViewById(R.id.activeLoanView);
        loanCongratsText = parentView.findViewById(R.id.loanCongratsText);
        loanCongratsImage = parentView.findViewById(R.id.loanCongratsImage);
        loanCongratsImage.setImageResource(R.drawable.ics_congrats);

        paymentButtons = parentView.findViewById(R.id.paymentButtons);
        paymentWeight = parentView.findViewById(R.id.paymentWeight);

        paybillView = parentView.findViewById(R.id.paybillView);
        directPayView = parentView.findViewById(R.id.directPayView);
        mpesaRips = parentView.findViewById(R.id.mpesaRips);
        airtelRips = parentView.findViewById(R.id.airtelRips);
        afrimoneyRips = parentView.findViewById(R.id.afrimoneyRips);
        ussdMpesaRips = parentView.findViewById(R.id.ussdMpesaRips);
        ussdAirtelRips = parentView.findViewById(R.id.ussdAirtelRips);
        ussdTigoRips = parentView.findViewById(R.id.ussdTigoRips);

        payingFor = "";

        phoneNumberText = parentView.findViewById(R.id.phoneNumberText);
        // The stored number is shown with a + prefix and then reformatted; userNumber keeps the
        // formatted text for the USSD instructions built in openDialogUSSD.
        phoneNumberText.setText("+"+storageObject.retrieveUserPhoneNumberFromPrefs());
        PhoneNumberFormatter.applyFormattingToTextView(phoneNumberText,storageObject.retrieveUserPhoneNumberFromPrefs());
        userNumber = phoneNumberText.getText().toString();

        btnMpesa = parentView.findViewById(R.id.btnMpesa);
        btnAirtel = parentView.findViewById(R.id.btnAirtel);

        btnPayMpesa = parentView.findViewById(R.id.btnPayMpesa);
        btnPayAirtel = parentView.findViewById(R.id.btnPayAirtel);
        btnPayAfrimoney = parentView.findViewById(R.id.btnPayAfrimoney);

        btnMpesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the USSD how-to dialog; the fixed strings are passed straight through, and
                // loanNumber is only used there when currentAsset is null.
                openDialogUSSD("mpesa", "*150*00#", "650880", loanNumber, "ACME FINANCE drc.");
            }
        });

        btnAirtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog with a different provider key; that branch logs and sets the title
                // and icon but leaves the instruction text as laid out.
                openDialogUSSD("airtel", "*501#", "650880", loanNumber, "ACME FINANCE TZ.");
            }
        });

        dailyH = parentView.findViewById(R.id.dailyH);
        weeklyH = parentView.findViewById(R.id.weeklyH);
        monthlyH = parentView.findViewById(R.id.monthlyH);
        dailyAmountCurrency = parentView.findViewById(R.id.dailyAmountCurrency);
        weeklyAmountCurrency = parentView.findViewById(R.id.weeklyAmountCurrency);
        monthlyAmountCurrency = parentView.findViewById(R.id.monthlyAmountCurrency);

        myNumberText = parentView.findViewById(R.id.myNumberText);
        otherNumberText = parentView.findViewById(R.id.otherNumberText);

        assetRips = parentView.findViewById(R.id.assetRips);
        switchView = parentView.findViewById(R.id.switchView);
        seekBar = parentView.findViewById(R.id.seekBar);
        rlMarker = parentView.findViewById(R.id.rlMarker);
        btnPay30Days = parentView.findViewById(R.id.btnPay30Days);
        choosePlan = parentView.findViewById(R.id.choosePlan);
        sliderView = parentView.findViewById(R.id.sliderView);
        buttonRipView = parentView.findViewById(R.id.buttonRipView);

        ccp = parentView.findViewById(R.id.ccp);

        phoneNumberEditText = parentView.findViewById(R.id.phoneNumberEditText);

        headerTitle = parentView.findViewById(R.id.headerTitle);

        // Binding the edit text lets getFullNumber combine the chosen country code with the digits
        // typed here; the default country is set by its ISO name code.
        ccp.registerCarrierNumberEditText(phoneNumberEditText);
        ccp.setDefaultCountryUsingNameCode("CD");
        // Only records validity; the pay handlers check length, not this flag.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isPhoneNumberValid = isValidNumber;
            }
        });

        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

        // Falls back to the first stored asset when none has been saved as current, and saves it
        // so later reads agree; with no stored assets currentAsset stays null.
        currentAsset = storageObject.retrieveCurrentAssetObjectFromPrefs();

        if (currentAsset==null){
            if(storageObject.retrieveAssetObjectObjectsFromPrefs().size()>0) {
                storageObject.saveCurrentAssetObjectToPrefs(storageObject.retrieveAssetObjectObjectsFromPrefs().get(0));

                currentAsset = storageObject.retrieveCurrentAssetObjectFromPrefs();
            }
        }

        // With a null currentAsset the first getter throws and the empty catch leaves loanNumber,
        // currencyCode and payingFor at their defaults.
        try
        {
            loanNumber = currentAsset.getLoanNumber();
            currencyCode = currentAsset.getCurrencyCode();

            payingFor = "";

            if(currentAsset!=null){
                payingFor = currentAsset.getAssetTypeName();
                itemPositionName = payingFor;

                // Shares the asset name with FragmentHomeNew through its static field.
                FragmentHomeNew.loanItemName = payingFor;
            }
        }catch (Exception e){

        }

        dailyAmount = parentView.findViewById(R.id.dailyAmount);
        weeklyAmount = parentView.findViewById(R.id.weeklyAmount);
        monthlyAmount = parentView.findViewById(R.id.monthlyAmount);

        dailyPaid = parentView.findViewById(R.id.dailyPaid);
        weeklyPaid = parentView.findViewById(R.id.weeklyPaid);
        monthlyPaid = parentView.findViewById(R.id.monthlyPaid);

        amountEditText = parentView.findViewById(R.id.amountEditText);

        btnMyNumber = parentView.findViewById(R.id.btnMyNumber);
        btnOtherNumber = parentView.findViewById(R.id.btnOtherNumber);

        myNumberDiv = parentView.findViewById(R.id.myNumberDiv);
        otherNumberDiv = parentView.findViewById(R.id.otherNumberDiv);

        otherNumberView = parentView.findViewById(R.id.otherNumberView);

        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

        changeNumberView = parentView.findViewById(R.id.changeNumberView);
        defaultNumberView = parentView.findViewById(R.id.defaultNumberView);
        defaultNumberEditView = parentView.findViewById(R.id.defaultNumberEditView);
        btnChangeNumber = parentView.findViewById(R.id.btnChangeNumber);
        defaultNumber = parentView.findViewById(R.id.defaultNumber);
        ccd = parentView.findViewById(R.id.ccd);
        defaultPhoneNumberEditText = parentView.findViewById(R.id.defaultPhoneNumberEditText);

        ccd.registerCarrierNumberEditText(defaultPhoneNumberEditText);
        ccd.setDefaultCountryUsingNameCode("CD");

        ccd.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isPhoneNumberValid = isValidNumber;
            }
        });

        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();
        // Loads the stored full number into the default-number picker, which fills its edit text
        // with the local part. The block below adds a leading 0 to that text, e.g. 123456789
        // becomes 0123456789, and leaves it alone when it is empty or already starts with 0.
        ccd.setFullNumber(fromNumberValue);

        if(!defaultPhoneNumberEditText.getText().toString().isEmpty())
        {
            if(!defaultPhoneNumberEditText.getText().toString().startsWith("0"))
            {
                String newValue = "0"+defaultPhoneNumberEditText.getText().toString();
                defaultPhoneNumberEditText.setText(newValue);
            }
        }

        defaultNumber.setText(fromNumberValue);
        defaultNumber.setText(fromNumberValue);

        // getAssetName falls back to the user's number when there is no asset or model name.
        defaultModel.setText(getAssetName(currentAsset));

        PhoneNumberFormatter.applyFormatting(defaultPhoneNumberEditText);

        PhoneNumberFormatter.applyFormattingToTextView(defaultNumber,storageObject.retrieveUserPhoneNumberFromPrefs());

        // Kept in a field so code can detach it around setMax and attach it again; every
        // slider-driven amount change goes through it.
        seekbarListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The label is refreshed on every change, code-driven or not, so the marker
                // follows the thumb even when the pricing below is skipped.
                String text = progress > 1 ? mContext.getResources().getString(R.string.days) : mContext.getResources().getString(R.string.day);
                updateMarker(seekBar, rlMarker, progress + " " + text);

                // Code-driven moves stop here so the amount the caller just set is not replaced by
                // one derived from the step.
                if (isProgrammaticChange) return;

                // First user move after the 30-day button: it leaves that mode and shows the
                // current amount truncated to two decimals, without pricing the new step; pricing
                // starts with the next move.
                if (isPayMonthly){
                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);

                    isPayMonthly = false;

                    // RoundingMode.DOWN truncates toward zero, so 12.349 becomes 12.34, never
                    // 12.35.
                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    isProgrammaticChange = true;
                    amountEditText.setText("" + payAmountValue);
                    isProgrammaticChange = false;

                    return;
                }

                if (progress>0){

                    // Steps 7 and 30 take the plan prices instead of multiplying, so those prices
                    // apply even when they differ from 7 or 30 daily fees. E.g. daily 2 and weekly
                    // 12: step 6 gives 12.0, step 7 gives 12, step 8 gives 16.0.
                    if(progress == 7) // Weekly
                    {
                        payDays = 7;
                        payAmountValue = weeklyFee;
                    }
                    else if(progress == 30) // Monthly
                    {
                        payDays = 30;
                        payAmountValue = monthlyFee;
                    }
                    else
                    {
                        // Other steps price linearly: step 3 at a daily fee of 1.333 gives about
                        // 3.999, truncated below to 3.99.
                        payDays = progress;
                        payAmountValue = payDays * dailyFee;
                    }

                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    // The guard stops the TextWatcher from scheduling its debounced reverse update
                    // for a value that came from the slider.
                    isProgrammaticChange = true;
                    amountEditText.setText(""+payAmountValue);
                    isProgrammaticChange = false;
                }else{
                    // Step 0 is priced as one day at the daily fee, so the slider never produces a
                    // zero amount.
                    payDays = 1;
                    payAmountValue = dailyFee;

                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    isProgrammaticChange = true;
                    amountEditText.setText(""+payAmountValue);
                    isProgrammaticChange = false;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The marker is shown when a drag starts; nothing in this listener hides it again.
                rlMarker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A finished drag restores the 30-day button's outline unless 30-day mode is still
                // on.
                if (!isPayMonthly){
                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);
                }
            }
        };
        seekBar.setOnSeekBarChangeListener(seekbarListener);

        // Created on the UI thread, so the debounced runnable below also runs there and can touch
        // views.
        Handler handler = new Handler();

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (isProgrammaticChange) return;

                // Cancels any pending update so only the last edit within 500 ms is handled;
                // typing 1, 2 and 0 quickly triggers a single run, for 120.
                handler.removeCallbacksAndMessages(null);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try
                        {
                            // Commas are removed so grouped text such as 1,200 parses as 1200.
                            String inputText = amountEditText.getText().toString().replace(",","");

                            // Only proceed if user entered something
                            if (inputText.isEmpty()) return;

                            double enteredAmount = Double.parseDouble(inputText);

                            // Amounts within 0.1 of a plan price snap to that plan at its exact
                            // price, e.g. weekly 12 with 12.05 typed gives 7 days at 12. Weekly is
                            // tested first, so it wins when the two plan prices are within 0.1 of
                            // each other.
                            if (Math.abs(enteredAmount - weeklyFee) < 0.1) {
                                payDays = 7;
                                payAmountValue = weeklyFee;
                            } else if (Math.abs(enteredAmount - monthlyFee) < 0.1) {
                                payDays = 30;
                                payAmountValue = monthlyFee;
                            } else {
                                // Otherwise the days follow the amount and can be fractional: 9 at
                                // a daily fee of 2 gives 4.5 days, while payAmountValue keeps the
                                // typed 9.
                                payDays = enteredAmount / dailyFee;
                                payAmountValue = enteredAmount;
                            }

                            // The cast truncates, so 4.5 days puts the thumb on step 4 while
                            // setSliderText labels it 5 after rounding; amounts below one daily
                            // fee still land on step 1.
                            int progress = (int) payDays;

                            if (progress < 1) progress = 1;

                            // Widens the slider for long periods, e.g. 40 days sets the max to 45,
                            // with the listener detached so setMax cannot reprice through
                            // onProgressChanged. A widened slider returns to 30 once the days drop
                            // to 30 or fewer; a max of 7 set by a plan button is left as is, and
                            // the seek bar clamps the step to it.
                            if (progress > 30) {
                                seekBar.setOnSeekBarChangeListener(null);
                                seekBar.setMax(progress+5);
                                seekBar.setOnSeekBarChangeListener(seekbarListener);
                            } else if (seekBar.getMax()>30 && progress<=30){
                                seekBar.setOnSeekBarChangeListener(null);
                                seekBar.setMax(30);
                                seekBar.setOnSeekBarChangeListener(seekbarListener);
                            }

                            // Guarded so onProgressChanged only moves the marker and the typed
                            // amount stays.
                            isProgrammaticChange = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                seekBar.setProgress(progress, true);
                            } else {
                                seekBar.setProgress(progress);
                            }
                            isProgrammaticChange = false;

                            setSliderText(payDays);
                        }
                        catch (Exception e) {
                            // Unparseable text, such as a lone '.', ends here and leaves the
                            // earlier values in place.
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        });

        // Swaps the read-only default number for its editable picker; resetChangeNumber swaps them
        // back.
        btnChangeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultNumberView.setVisibility(View.GONE);
                defaultNumberEditView.setVisibility(View.VISIBLE);
            }
        });

        btnChangeNumberClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChangeNumber();
            }
        });

        // The worker thread only posts back, so setData runs on the UI thread in a later message,
        // after onCreateView has returned.
        Thread t = new Thread(new Runnable() {
            public void run() {

                parentView.post(new Runnable() {
                    public void run() {
                        // SET DATA
                        setData();
                    }
                });
            }
        });
        t.start();

        // Hands the payment to PaymentProcessesActivity instead of the push flow. Only an empty
        // amount field is rejected; the raw field text is passed as the amount, along with
        // payDays, the stored user name and paga number, and the label from getAssetName.
        btnPayMpesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (amountEditText.getText().length()<1){
                    String checkamount = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, checkamount, Toast.LENGTH_SHORT).show();
                    return;
                }

                method = "mpesa";
                amount = "USD. "+payAmountValue;
                numberOfDays = payDays;
                user = storageObject.retrieveUserNameFromPrefs();
                device = getAssetName(currentAsset);
                pagaNumber = storageObject.retrieveUserPagaNumberFromPrefs();

                showPaymentOptions(method,amountEditText.getText().toString(),payDays,user,device, pagaNumber, "650880", "*1122#");

                GeneralCommands.logEvent(parentActivity, "click_mpesa", "click_mpesa");
            }
        });

        // Runs the in-app push payment. It checks for an amount, looks up the provider, checks
        // that an asset is selected, then works out the charged number; a failed check shows a
        // toast and opens no dialog.
        btnPayAirtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (amountEditText.getText().length()<1){
                    String checkamount = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, checkamount, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Also refreshes paymentProviderID and paymentProviderName, which
                // refreshPaymentOptions may have left describing another provider.
                paymentProvider = setProvider("airtel");

                if (payingFor==null || payingFor.equals("")) {
                    String checkagreements = mContext.getResources().getString(R.string.selectasset);
                    Toast.makeText(mContext, checkagreements, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Re-reads the typed amount so a value still waiting in the 500 ms debounce is
                // used; if parsing fails, the previous payAmountValue stays.
                if(amountEditText.getText().toString().length()>0)
                {
                    try
                    {
                        payAmountValue = Double.parseDouble( amountEditText.getText().toString().replace(",","") );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Numbers shorter than 5 characters are rejected. With both another number and the
                // change-number view in use, the default-number picker's number is assigned last,
                // so it is the one charged.
                if(isAnotherNumber) {

                    if (phoneNumberEditText.getText().length()<5){
                        phoneNumberEditText.setError(null);

                        String checkphonenumber = mContext.getResources().getString(R.string.entervalidphonenumber);
                        Toast.makeText(mContext, checkphonenumber, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        // getFullNumber joins the chosen country code with the typed digits.
                        fromNumberValue = ccp.getFullNumber();

                        if(show_change_number_view){
                            if (defaultPhoneNumberEditText.getText().length()<5){
                                defaultPhoneNumberEditText.setError(null);

                                String checkphonenumber = mContext.getResources().getString(R.string.entervalidphonenumber);
                                Toast.makeText(mContext, checkphonenumber, Toast.LENGTH_SHORT).show();
                            }else{
                                fromNumberValue = ccd.getFullNumber();

                                openDialogConfirmPayment();
                            }
                        }else{
                            openDialogConfirmPayment();
                        }
                    }
                } else {
                    // Paying from the user's own number: with the change-number view on, an edited
                    // default number replaces the stored one; otherwise fromNumberValue keeps its
                    // last value, normally the stored number.
                    if(show_change_number_view){
                        if (defaultPhoneNumberEditText.getText().length()<5){
                            defaultPhoneNumberEditText.setError(null);

                            String checkphonenumber = mContext.getResources().getString(R.string.entervalidphonenumber);
                            Toast.makeText(mContext, checkphonenumber, Toast.LENGTH_SHORT).show();
                        }else{
                            fromNumberValue = ccd.getFullNumber();

                            openDialogConfirmPayment();
                        }
                    }else{
                        openDialogConfirmPayment();
                    }
                }
            }
        });

        // Same hand-off as the handler above with another method key; numberOfDays is copied from
        // payDays just before, so both pass the same day count.
        btnPayAfrimoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (amountEditText.getText().length()<1){
                    String checkamount = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, checkamount, Toast.LENGTH_SHORT).show();
                    return;
                }

                method = "afrimoney";
                amount = "USD. "+payAmountValue;
                numberOfDays = payDays;
                user = storageObject.retrieveUserNameFromPrefs();
                device = getAssetName(currentAsset);
                pagaNumber = storageObject.retrieveUserPagaNumberFromPrefs();

                showPaymentOptions(method,amountEditText.getText().toString(),numberOfDays,user,device, pagaNumber, "650880", "*1020#");

                GeneralCommands.logEvent(parentActivity, "click_afrimoney", "click_afrimoney");
            }
        });

        // Returns to paying from the stored number and hides the other-number entry;
        // fromNumberValue is reset here, while the other button leaves it for the pay handler to
        // fill from the picker.
        btnMyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myNumberDiv.setVisibility(View.VISIBLE);
                otherNumberDiv.setVisibility(View.GONE);

                otherNumberView.setVisibility(View.GONE);

                isAnotherNumber = false;

                fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

                myNumberText.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                otherNumberText.setTextColor(mContext.getResources().getColor(R.color.white));

                GeneralCommands.logEvent(parentActivity, "click_pay_my_number", "click_pay_my_number");
            }
        });

        btnOtherNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myNumberDiv.setVisibility(View.GONE);
                otherNumberDiv.setVisibility(View.VISIBLE);

                otherNumberView.setVisibility(View.VISIBLE);

                isAnotherNumber = true;

                myNumberText.setTextColor(mContext.getResources().getColor(R.color.white));
                otherNumberText.setTextColor(mContext.getResources().getColor(R.color.theme_color));

                GeneralCommands.logEvent(parentActivity, "click_pay_another_number", "click_pay_another_number");
            }
        });

        // Runs with the static references just set; show_change_number_view may still hold its
        // default or an earlier instance's value until the config result arrives and
        // showChangeNumberView applies it again.
        setSwitch();

        // Installs the plan button handlers; the views they touch are bound above.
        setPaymentOptions();

        // The fetch's completion listener is bound to the activity, so its results are applied on
        // the main thread even though the call starts on this worker thread.
        Thread t1 = new Thread(new Runnable() {
            public void run() {

                setDefaultConfigs();

                parentView.post(new Runnable() {
                    public void run() {

                    }
                });
            }
        });
        t1.start();

        return parentView;
    }

    /**
     * Picks the three pay-button images by stored language: any language value containing "fr"
     * gets the French set, and every other value gets the default set. Unlike the equals checks
     * elsewhere, contains also matches longer codes that include "fr".
     */
    private void setTranslatedButtonIcons() {
        ImageView ivAirtel = parentView.findViewById(R.id.iv_airtel);
        ImageView ivMpesa = parentView.findViewById(R.id.iv_mpesa);
        ImageView ivAfrimoney = parentView.findViewById(R.id.iv_afri_money);
        String navLang = storageObject.retrieveLanguageFromPrefs();
        if (navLang.contains("fr"))
        {
            Glide.with(this)
                    .load(R.drawable.ics_pay_via_airtel_2_fr)
                    .into(ivAirtel);
            Glide.with(this)
                    .load(R.drawable.ics_pay_via_fr)
                    .into(ivMpesa);
            Glide.with(this)
                    .load(R.drawable.ics_icon_pay_afrimoney_fr)
                    .into(ivAfrimoney);
        }else{
            Glide.with(this)
                    .load(R.drawable.ics_icon_airtel)
                    .into(ivAirtel);
            Glide.with(this)
                    .load(R.drawable.ics_pay_via)
                    .into(ivMpesa);
            Glide.with(this)
                    .load(R.drawable.ics_icon_pay_afrimoney)
                    .into(ivAfrimoney);
        }
    }

    /**
     * Restores both pickers and fromNumberValue to the stored user number, adds the leading 0 back
     * to each local part, and shows the read-only default-number view again. It runs from the
     * close button and from onPause, so an edited number is dropped when the screen is left; any
     * exception is only printed.
     */
    private void resetChangeNumber() {
        try
        {
            fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();
            ccd.setFullNumber(fromNumberValue);
            ccp.setFullNumber(fromNumberValue);
            if(!defaultPhoneNumberEditText.getText().toString().isEmpty())
            {
                if(!defaultPhoneNumberEditText.getText().toString().startsWith("0"))
                {
                    String newValue = "0" + defaultPhoneNumberEditText.getText().toString();
                    defaultPhoneNumberEditText.setText(newValue);
                }
            }

            if(!phoneNumberEditText.getText().toString().isEmpty())
            {
                if(!phoneNumberEditText.getText().toString().startsWith("0"))
                {
                    String newValue = "0" + phoneNumberEditText.getText().toString();
                    phoneNumberEditText.setText(newValue);
                }
            }

            defaultNumberView.setVisibility(View.VISIBLE);
            defaultNumberEditView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the page view and reapplies the starting amount through setIsVisible each time the page
     * is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        GeneralCommands.logEvent(parentActivity, "view_page", "view_page");

        setIsVisible();
    }

    /**
     * Clears the home-page hand-off flag and drops any edited number.
     */
    @Override
    public void onPause() {
        super.onPause();

        setIsInvisible();

        resetChangeNumber();
    }

    /**
     * Chooses the starting amount. When MainActivity flags a jump from the home page, the named
     * plan's button is clicked, which also moves the slider; any other is_source leaves the amount
     * as it was. Otherwise the slider range is slider_max_value and its step is slider_default,
     * priced at that many daily fees, e.g. 3 at a daily fee of 2 gives 6.0. isPayMonthly is
     * cleared first so a leftover 30-day mode does not absorb the next slider move.
     */
    public void setIsVisible(){
        isPayMonthly = false;

        if(MainActivity.is_from_home_page){
            if(MainActivity.is_source.equals("daily")){
                payDays = 1;
                payAmountValue = dailyFee;
                btnDaily.performClick();
            }else if(MainActivity.is_source.equals("weekly")){
                payDays = 7;
                payAmountValue = weeklyFee;
                btnWeekly.performClick();
            }else if(MainActivity.is_source.equals("monthly")){
                payDays = 30;
                payAmountValue = monthlyFee;
                btnMonthly.performClick();
            }
        }else{
            payDays = slider_default;
            // Detached so the clamp inside setMax cannot reprice through onProgressChanged.
            seekBar.setOnSeekBarChangeListener(null);
            seekBar.setMax((int)slider_max_value);
            seekBar.setOnSeekBarChangeListener(seekbarListener);

            payAmountValue = payDays * dailyFee;

            // Neither call is guarded: the TextWatcher schedules its debounced pass, and
            // setProgress reprices through onProgressChanged when the step changes, so a default
            // of 7 ends on weeklyFee rather than 7 daily fees.
            amountEditText.setText(""+payAmountValue);
            seekBar.setProgress((int)payDays);
        }

        showSliderView(payDays, slider_max_value);
    }

    /**
     * Clears the flag so the next resume uses the slider default instead of a plan from the home
     * page.
     */
    public void setIsInvisible(){
        MainActivity.is_from_home_page = false;
    }

    /**
     * Fills the fee labels from the current asset, shows the asset picker only when more than one
     * asset is stored, applies the stored language, and builds the asset spinner. It also installs
     * the spinner and 30-day button handlers, so those react only after this posted call has run.
     */
    public void setData() {
        if (currentAsset != null) {
            try {
                // A missing or non-numeric fee throws; fees parsed before it keep their new values
                // and the rest keep their old ones.
                dailyFee = Double.parseDouble(currentAsset.getDailyPayment());
                weeklyFee = Double.parseDouble(currentAsset.getWeeklyPayment());
                monthlyFee = Double.parseDouble(currentAsset.getMonthlyPayment());

                dailyAmount.setText(GeneralCommands.fixCommas(""+dailyFee));
                weeklyAmount.setText(GeneralCommands.fixCommas(""+weeklyFee));
                monthlyAmount.setText(GeneralCommands.fixCommas(""+monthlyFee));

                // USD is shown as "Usd. ", any other code as the bare code.
                dailyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());
                weeklyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());
                monthlyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(storageObject.retrieveAssetObjectObjectsFromPrefs().size() > 1)
        {
            assetRips.setVisibility(View.VISIBLE);
        }
        else
        {
            assetRips.setVisibility(View.GONE);
        }

        // apply the stored language
        Locale locale = new Locale(storageObject.retrieveLanguageFromPrefs());
        // Changing the default Locale and the application resources' configuration affects strings
        // loaded afterwards through mContext, including the labels set by the handlers below.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config, parentActivity.getBaseContext().getResources().getDisplayMetrics());

        listAssets = parentView.findViewById(R.id.listAssets);

        // CREATE AN ADAPTER FOR OUR SPINNER
        mAdapterAssets = new ArrayAdapter<String>(parentActivity,
                R.layout.spinner_item, getListDataAsset());

        mAdapterAssets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listAssets.setAdapter(mAdapterAssets);
        // The selection is made before the listener is attached; Spinner usually reports its
        // current selection on first layout, so the handler below also runs for the initial asset.
        selectAsset();
        listAssets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The position indexes listData, which getListDataAsset refreshed from the same
                // stored list the adapter was built from.
                AssetObject obj = listData.get(position);

                JSONObject jsonObj = new JSONObject();

                try
                {
                    jsonObj.put("assetLoanNumber", obj.getLoanNumber());
                    jsonObj.put("assetName", obj.getAssetTypeName());
                    jsonObj.put("assetTypeId", obj.getAssetTypeId());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // Saved as the current asset so later reads of preferences, including the next
                // onCreateView, start from this choice.
                GeneralCommands.logEventObject(parentActivity, "selected_asset_option", "selected_asset_option", jsonObj);

                storageObject.saveCurrentAssetObjectToPrefs(obj);

                currentAsset = obj;
                payingFor = obj.getAssetTypeName();
                itemPositionName = payingFor;

                try
                {
                    // payAmountValue becomes one daily fee of the new asset; the fee labels are
                    // refreshed the same way as in setData.
                    payAmountValue = Double.parseDouble(currentAsset.getDailyPayment());
                    dailyFee = Double.parseDouble(currentAsset.getDailyPayment());
                    weeklyFee = Double.parseDouble(currentAsset.getWeeklyPayment());
                    monthlyFee = Double.parseDouble(currentAsset.getMonthlyPayment());

                    dailyAmount.setText(GeneralCommands.fixCommas(""+dailyFee));
                    weeklyAmount.setText(GeneralCommands.fixCommas(""+weeklyFee));
                    monthlyAmount.setText(GeneralCommands.fixCommas(""+monthlyFee));

                    dailyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());
                    weeklyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());
                    monthlyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd. ":currentAsset.getCurrencyCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only asset type 4 keeps the slider; other types hide it and show the plan
                // buttons. Nothing here shows the slider again, which is left to showSliderView.
                if(obj==null || !(obj.getAssetTypeId()+"").equals("4")){
                    sliderView.setVisibility(View.GONE);
                    buttonRipView.setVisibility(View.VISIBLE);
                }

                // A status containing "closed", in any case, replaces the payment controls with
                // the loan-complete view.
                if(obj.getLoanStatus().toLowerCase().contains("closed"))
                {
                    // String concatenation turns a null make or model into the text "null", so
                    // make null and model X gives "null | X", which is blanked before it goes into
                    // the congrats message.
                    String loanCompleteText = obj.getVehicleMakeName()+" | "+obj.getVehicleModelName();
                    if(loanCompleteText.toLowerCase().contains("null"))
                    {
                        loanCompleteText = "";
                    }

                    activeLoanView.setVisibility(View.GONE);
                    loanCompleteView.setVisibility(View.VISIBLE);

                    loanCongratsText.setVisibility(View.VISIBLE);
                    loanCongratsText.setText(mContext.getResources().getString(R.string.loancompletetext, loanCompleteText));

                    // Without a stored icon object or image URL, the bundled congrats drawable is
                    // used.
                    LoanCompleteIconObject obj0 = storageObject.retrieveCurrentLoanCompleteIconObjectFromPrefs();

                    if(obj0!=null && obj0.getImage_url()!=null)
                    {
                        loanCongratsImage.setVisibility(View.VISIBLE);

                        String imageUrl = obj0.getImage_url();
                        String imageUrlSW = obj0.getImage_url_sw();

                        String lang = storageObject.retrieveLanguageFromPrefs();

                        String finalUrlData;

                        // The "fr" language takes image_url_sw and every other language takes
                        // image_url.
                        if(lang.equals("fr")){
                            finalUrlData = imageUrlSW;
                        }
                        else{
                            finalUrlData = imageUrl;
                        }

                        // GIF types go through Glide into a custom target that loops the
                        // animation; if Glide fails, ImageUtil retries the same URL as a still
                        // image, and its own failure falls back to the bundled drawable. Other
                        // types go straight to ImageUtil.
                        if(obj0.getType().equalsIgnoreCase("gif")){
                            Glide.with(parentActivity)
                                    .asGif()
                                    .load(finalUrlData)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            ImageUtil.displayImage(loanCongratsImage, finalUrlData, new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {
                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                    ((ImageView) view).setImageResource(R.drawable.ics_congrats);
                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri, View view) {
                                                }
                                            });
                                            // Returning false lets Glide carry on with its usual
                                            // failure handling on the target, which this
                                            // CustomTarget leaves empty.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Returning false lets Glide deliver the drawable to
                                            // the target below.
                                            return false;
                                        }
                                    })
                                    .into(new CustomTarget<GifDrawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull GifDrawable resource, Transition<? super GifDrawable> transition) {
                                            loanCongratsImage.setImageDrawable(resource);
                                            // Loops without end, so the view keeps animating while
                                            // the loan-complete view is shown.
                                            resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                    super.onAnimationEnd(drawable);
                                                }
                                            });
                                            resource.start();
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        }
                        else
                        {
                            ImageUtil.displayImage(loanCongratsImage, finalUrlData, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    ((ImageView) view).setImageResource(R.drawable.ics_congrats);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                }
                            });
                        }
                    }
                    else
                    {
                        loanCongratsImage.setImageResource(R.drawable.ics_congrats);
                    }

                }
                else
                {
                    activeLoanView.setVisibility(View.VISIBLE);
                    loanCompleteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Toggles 30-day mode: the first press applies the monthly plan and highlights this
        // button, and the second press returns to the daily plan and restores the outline.
        btnPay30Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isPayMonthly){
                    btnMonthly.performClick();

                    // Set after performClick, because the plan click moves the seek bar and
                    // onProgressChanged can reset this flag and this button's background.
                    isPayMonthly = true;

                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                }else{
                    isPayMonthly = false;

                    btnDaily.performClick();

                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);
                }
            }
        });
    }

    /**
     * Static so other code can refresh the pay-for-another switch. A stored pay-other limit of 0
     * hides both the switch and the header title; any other value shows the switch unless the
     * change-number view is enabled, and in that case it is not hidden here either.
     */
    public static void setSwitch(){
        if(storageObject==null || switchView==null ){
            return;
        }

        if(storageObject.retrievePayOtherConfigFromPrefs()==0){
            switchView.setVisibility(View.GONE);
            headerTitle.setVisibility(View.GONE);


        }else{

            if(!show_change_number_view){
                switchView.setVisibility(View.VISIBLE);
            }

            storageObject.retrieveAssetObjectObjectsFromPrefs().size();
        }
    }

    /**
     * Each plan handler highlights its own button, greys the other two, sets payAmountValue,
     * payOption and payDays, resizes the slider, moves its thumb, then logs the chosen price.
     */
    public void setPaymentOptions(){

        btnDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnDaily.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyCheck.setVisibility(View.VISIBLE);

                payAmountValue = dailyFee;
                // This setText is not guarded, so the TextWatcher also runs 500 ms later; for the
                // daily fee it computes 1 day, which agrees with the button unless the daily and
                // weekly prices are within 0.1.
                amountEditText.setText(""+ payAmountValue);
                payOption = "daily";
                payDays = 1;
                // The plan buttons set the slider range: 7 for daily and weekly, 30 for monthly.
                // The listener is detached around setMax, whose refresh would otherwise report the
                // old step and overwrite payDays. setProgress is unguarded here, so
                // onProgressChanged also recomputes the amount from the step.
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setMax(7);
                seekBar.setOnSeekBarChangeListener(seekbarListener);
                // A thumb move only reaches onProgressChanged when the step actually changes; if
                // the thumb is already on step 1, the amount set above stands as is.
                seekBar.setProgress((int)payDays);

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_grey);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyCheck.setVisibility(View.GONE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_grey);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyCheck.setVisibility(View.GONE);

                JSONObject jsonObj = new JSONObject();

                try{
                    jsonObj.put("dailyAmount", dailyFee);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_daily", "click_pay_daily", jsonObj);
            }
        });

        // Same steps as the daily button with weeklyFee and 7 days; the range stays 7, so the
        // thumb lands on the last step and the marker takes its end-of-range shift.
        btnWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnDaily.setBackgroundResource(R.xml.rounded_list_button_grey);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyCheck.setVisibility(View.GONE);

                payAmountValue = weeklyFee;
                // The unguarded setText lets the debounce run; weeklyFee is within 0.1 of itself,
                // so it resolves back to 7 days at that price.
                amountEditText.setText(""+ payAmountValue);
                payOption = "weekly";
                payDays = 7;
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setMax(7);
                seekBar.setOnSeekBarChangeListener(seekbarListener);
                seekBar.setProgress((int)payDays);

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyCheck.setVisibility(View.VISIBLE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_grey);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyCheck.setVisibility(View.GONE);

                JSONObject jsonObj = new JSONObject();

                try {
                    jsonObj.put("weeklyAmount", weeklyFee);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_weekly", "click_pay_weekly", jsonObj);
            }
        });

        // Widens the slider to 30 and puts the thumb at its end; onProgressChanged then maps step
        // 30 to monthlyFee, the same value set here.
        btnMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnDaily.setBackgroundResource(R.xml.rounded_list_button_grey);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyCheck.setVisibility(View.GONE);

                payAmountValue = monthlyFee;
                amountEditText.setText(""+ payAmountValue);
                payOption = "monthly";
                payDays = 30;
                seekBar.setOnSeekBarChangeListener(null);
                seekBar.setMax(30);
                seekBar.setOnSeekBarChangeListener(seekbarListener);
                seekBar.setProgress((int)payDays);

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_grey);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyCheck.setVisibility(View.GONE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyCheck.setVisibility(View.VISIBLE);

                JSONObject jsonObj = new JSONObject();

                try{
                    jsonObj.put("monthlyAmount", monthlyFee);
                }
                catch (JSONException e){
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_monthly", "click_pay_monthly", jsonObj);
            }
        });
    }

    /**
     * Inserts a comma every three characters counted from the right, never at the front: 1234567
     * gives 1,234,567 and 123456 gives 123,456. Every character counts toward a group, including
     * any point or sign.
     */
    private String fixCommas(String input)
    {
        String result = "";
        int count = 0;

        for (int i = input.length() - 1; i >= 0; i--)
        {
            // Prepending while walking backwards keeps the characters in their original order.
            result = input.charAt(i) + result;
            count++;

            // Add comma after every 3 characters (from right to left), but not at the beginning
            if (count % 3 == 0 && i > 0)
            {
                result = "," + result;
            }
        }

        return result;
    }

    /**
     * Shows a bottom sheet. Its back button triggers the activity's back handling; continue closes
     * the sheet and, when the amount field holds an integer of at least two characters, truncates
     * payAmountValue to two decimals.
     */
    public void openDialogSelectPaymentMethod(){
        //inflate the your dialog content here like this example below
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View contentHolder = inflater.inflate(R.layout.dialog_content_select_payment_method, null);

        //set your dialog with its dialog adapter
        final DialogPlus dialogPlus = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(contentHolder))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.transparent)
                .setCancelable(true)
                .create();

        View viewDialog = dialogPlus.getHolderView();

        RelativeLayout btnContinue = viewDialog.findViewById(R.id.btnContinue);
        RelativeLayout btnBack = viewDialog.findViewById(R.id.btnBack);

        RelativeLayout btnMpesa = viewDialog.findViewById(R.id.btnMpesa);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPlus.setDismiss();

                // Two or more characters forming a whole integer pass, e.g. 12 passes while 5 and
                // 12.5 do not.
                if (amountEditText.getText().length()>1 && isInteger(amountEditText.getText().toString()) ){
                    try {
                        payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Publishes the open sheet on the activity; every dialog method in this class overwrites
        // it with its own sheet.
        parentActivity.currentDialogPlus = dialogPlus;
        dialogPlus.show();
    }

    /**
     * Shows the confirmation sheet with the provider icon, currency, amount and charged number,
     * logs the attempt, and makes confirm open the processing sheet. When the charged number is
     * not the user's own, it first applies the pay-for-another limit kept in preferences.
     */
    public void openDialogConfirmPayment(){
        //inflate the your dialog content here like this example below
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View contentHolder = inflater.inflate(R.layout.dialog_content_confirm_payment, null);

        //set your dialog with its dialog adapter
        final DialogPlus dialogPlus = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(contentHolder))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        View viewDialog = dialogPlus.getHolderView();

        ImageView payIcon = viewDialog.findViewById(R.id.payIcon);

        if(storageObject.retrieveLanguageFromPrefs().equals("fr"))
        {
            Glide.with(this)
                    .load(R.drawable.ics_pay_via_airtel_fr).into(payIcon);
        }

        RelativeLayout loadingItems = viewDialog.findViewById(R.id.loadingItems);
        RelativeLayout btnCancel = viewDialog.findViewById(R.id.btnCancel);
        RelativeLayout btnConfirm = viewDialog.findViewById(R.id.btnConfirm);
        RelativeLayout btnSuccess = viewDialog.findViewById(R.id.btnSuccess);

        FirmaTextView errorText = viewDialog.findViewById(R.id.errorText);

        RelativeLayout iconView = viewDialog.findViewById(R.id.iconView);
        ImageView iconSource = viewDialog.findViewById(R.id.payIcon);

        FirmaTextView payAmountText = viewDialog.findViewById(R.id.payAmount);
        FirmaTextView fromNumber = viewDialog.findViewById(R.id.fromNumber);
        FirmaTextView confirmCurrency = viewDialog.findViewById(R.id.payCurrency);

        RelativeLayout limitView = viewDialog.findViewById(R.id.limitView);

        // Icons are chosen by substring of paymentProviderName, set by the most recent setProvider
        // call; with no match the icon area is hidden.
        if(paymentProviderName.toLowerCase().contains("safaricom")){
            iconView.setVisibility(View.VISIBLE);
            iconSource.setImageResource(R.drawable.ics_rect_mpesa);
        }else if(paymentProviderName.toLowerCase().contains("airtel")){
            iconView.setVisibility(View.VISIBLE);

            iconSource.setImageResource(R.drawable.ics_rect_airtel);
        }else if(paymentProviderName.toLowerCase().contains("tigo")){

            iconView.setVisibility(View.VISIBLE);

            iconSource.setImageResource(R.drawable.ics_mixx_payment_trans);
        }else{
            iconView.setVisibility(View.GONE);
        }

        // Amounts below one daily fee show the limit notice, e.g. 1.5 against a daily fee of 2;
        // the notice does not block confirmation.
        if(payAmountValue<dailyFee){
            limitView.setVisibility(View.VISIBLE);
        }else{
            limitView.setVisibility(View.GONE);
        }

        // Upper-casing turns the USD label into "USD." and any other code into its upper-case
        // form.
        confirmCurrency.setText((currentAsset.getCurrencyCode().equals("USD")?"Usd.":currentAsset.getCurrencyCode()).toUpperCase(Locale.ROOT));
        payAmountText.setText(GeneralCommands.fixCommas(" " + payAmountValue));
        fromNumber.setText(fromNumberValue);

        PhoneNumberFormatter.applyFormattingToTextView(fromNumber,fromNumberValue);

        JSONObject paymentObject = new JSONObject();

        try {
            paymentObject.put("loanNumber", loanNumber);
            paymentObject.put("currency", currencyCode);
            paymentObject.put("value", payAmountValue);
            paymentObject.put("amount", payAmountValue+"");
            paymentObject.put("paymentProvider", paymentProvider);
            paymentObject.put("fromNumberValue", fromNumberValue);
            paymentObject.put("paymentDaysOption", payOption);
            paymentObject.put("pay_option", "airtel");
        }
        catch (JSONException e) {
            // A JSONException here is rethrown unchecked and ends the method before the sheet is
            // shown.
            throw new RuntimeException(e);
        }

        GeneralCommands.logEventObject(parentActivity, "click_pay_button_"+paymentProvider, "click_pay_button_"+paymentProvider, paymentObject);

        // Confirm closes this sheet before opening the processing sheet, which sends the payment
        // request as soon as it opens.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.setDismiss();

                openDialogProcessingPayment();
            }
        });

        // Pay-for-another limit: once the count of payments from other numbers reaches the
        // configured limit, the sheet shows the limit message and confirm only closes it. The
        // exception is when 24 hours have passed since the stored timestamp; then the count resets
        // to 0 and this payment goes ahead uncounted. E.g. with limit 2 and count 2, a last use 10
        // hours ago blocks, while 25 hours ago resets and allows.
        if(!fromNumberValue.equals(storageObject.retrieveUserPhoneNumberFromPrefs())){
            if(storageObject.retrieveOtherNumberCountFromPrefs()>=storageObject.retrievePayOtherConfigFromPrefs()){
                loadingItems.setVisibility(View.VISIBLE);

                // Measured from the timestamp saved at the most recent counted use, because every
                // counted use saves the current time.
                boolean hasBeen24hrs = check24HoursPassed(storageObject.retrievePaymentTimeStampFromPrefs(), System.currentTimeMillis());

                if(hasBeen24hrs){
                    storageObject.savePaymentTimestampToPrefs(System.currentTimeMillis());
                    storageObject.saveOtherNumberCountToPrefs(0);
                }else{

                    GetData getdata = new GetData();
                    getdata.initialize(parentActivity, loadingItems);
                    // GetData writes the limit message into loadingItems; the support variant of
                    // the error panel is then shown instead of the plain one.
                    getdata.problemLoading(mContext.getResources().getString(R.string.maxpayforanother), 400);

                    errorText.setTextColor(mContext.getResources().getColor(R.color.theme_orange));

                    dialogPlus.setDialogCancelable(true);

                    RelativeLayout resultError = loadingItems.findViewById(R.id.resultError);
                    RelativeLayout resultErrorSupport = loadingItems.findViewById(R.id.resultErrorSupport);

                    RelativeLayout btnFailedSupport = loadingItems.findViewById(R.id.btnFailedSupport);
                    FirmaTextView errorTextSupport = loadingItems.findViewById(R.id.errorTextSupport);

                    resultError.setVisibility(View.GONE);
                    resultErrorSupport.setVisibility(View.VISIBLE);

                    errorTextSupport.setText(mContext.getResources().getString(R.string.maxpayforanother));

                    btnFailedSupport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPlus.setDismiss();
                        }
                    });

                    btnSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPlus.dismiss();

                        }
                    });

                    // Confirm is rebound so that, while the limit applies, it only closes the
                    // sheet and cannot start a payment.
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogPlus.dismiss();

                        }
                    });
                }
            }else{
                // Counted when the sheet opens, not when a payment succeeds, so cancelling still
                // uses up one of the allowed payments.
                storageObject.increaseOtherNumberCountToPrefs();

                long timeStamp = System.currentTimeMillis();

                storageObject.savePaymentTimestampToPrefs(timeStamp);
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        parentActivity.currentDialogPlus = dialogPlus;
        dialogPlus.show();
    }

    /**
     * Sends the push payment as soon as the sheet opens and reacts to its status. SUCCESSFUL logs
     * a purchase and shows the celebration; PENDING shows a countdown, after which the user can
     * ask for the status again; FAILED shows the failure text with a retry label. The manual
     * status check goes through the same GetData instance that holds the confirm listener.
     */
    public void openDialogProcessingPayment(){
        //inflate the your dialog content here like this example below
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View contentHolder = inflater.inflate(R.layout.dialog_content_process_payment, null);

        //set your dialog with its dialog adapter
        final DialogPlus dialogPlus = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(contentHolder))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.transparent)
                .setCancelable(true)
                .create();

        View viewDialog = dialogPlus.getHolderView();

        ImageView progressWheel = viewDialog.findViewById(R.id.progressWheel);

        try
        {
            // If the loader animation fails, the error is printed and the wheel stays empty.
            Glide.with(parentActivity).asGif().load(R.drawable.loader).into(progressWheel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout loadingView = viewDialog.findViewById(R.id.loadingItems);

        RelativeLayout btnSuccess = loadingView.findViewById(R.id.btnSuccess);
        FirmaTextView btnSuccessText = loadingView.findViewById(R.id.btnSuccessText);

        FirmaTextView errorTextHeader = loadingView.findViewById(R.id.errorTextHeader);
        FirmaTextView errorText = loadingView.findViewById(R.id.errorText);
        FirmaTextView btnErrorText = loadingView.findViewById(R.id.btnErrorText);

        RelativeLayout activeView = viewDialog.findViewById(R.id.activeView);

        RelativeLayout pendingCounterView = viewDialog.findViewById(R.id.pendingCounterView);
        FirmaTextView counterTextView = viewDialog.findViewById(R.id.counterText);

        ImageView progressWheelWallet = viewDialog.findViewById(R.id.progressWheelWallet);

        RelativeLayout btnConfirmPayment = viewDialog.findViewById(R.id.btnConfirmPayment);
        MaterialRippleLayout confirmRips = viewDialog.findViewById(R.id.confirmRips);

        FirmaTextView amountText = viewDialog.findViewById(R.id.payAmount);
        FirmaTextView payCurrencyText = viewDialog.findViewById(R.id.payCurrency);
        FirmaTextView fromNumber = viewDialog.findViewById(R.id.fromNumber);

        payCurrencyText.setText(currentAsset.getCurrencyCode().equals("USD")?"Usd.":currentAsset.getCurrencyCode());

        amountText.setText(GeneralCommands.fixCommas(payAmountValue+""));
        fromNumber.setText(fromNumberValue);

        PhoneNumberFormatter.applyFormattingToTextView(fromNumber,fromNumberValue);

        RelativeLayout iconView = viewDialog.findViewById(R.id.iconView);
        ImageView iconSource = viewDialog.findViewById(R.id.payIcon);

        // Hidden so the keyboard left open by the amount or number fields does not cover the
        // sheet.
        parentActivity.hideKeyboard();

        if(paymentProviderName.toLowerCase().contains("safaricom")){
            iconView.setVisibility(View.VISIBLE);
            iconSource.setImageResource(R.drawable.ics_rect_mpesa);
        }else if(paymentProviderName.toLowerCase().contains("airtel")){
            iconView.setVisibility(View.VISIBLE);
            iconSource.setImageResource(R.drawable.ics_rect_airtel);
        }else if(paymentProviderName.toLowerCase().contains("tigo")){
            iconView.setVisibility(View.VISIBLE);
            iconSource.setImageResource(R.drawable.ics_mixx_payment_trans);
        }else{
            iconView.setVisibility(View.GONE);
        }

        GetData getdata = new GetData();
        getdata.initialize(parentActivity, loadingView);

        JSONObject paymentObject = new JSONObject();

        try {
            paymentObject.put("loanNumber", loanNumber);
            paymentObject.put("currency", currencyCode);
            paymentObject.put("value", payAmountValue);
            paymentObject.put("amount", payAmountValue+"");
            paymentObject.put("paymentProvider", paymentProvider);
            paymentObject.put("fromNumberValue", fromNumberValue);
            paymentObject.put("paymentDaysOption", payOption);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        GeneralCommands.logEventObject(parentActivity, "add_to_cart", "add_to_cart", paymentObject);

        // Sends the loan number, currency, amount, the provider ID from setProvider and the
        // charged number, together with the sheet itself.
        getdata.initiateSTKPayment(loanNumber,currencyCode,payAmountValue,paymentProviderID, fromNumberValue, dialogPlus,false);

        getdata.setPaymentSTKListener(new GetData.PaymentSTKListener() {
            @Override
            public void onObjectReady(String jsonString) {

            }

            @Override
            public void onDataLoaded(boolean got_results) {
                // A request without results makes the sheet dismissible, so the user can close it.
                if (!got_results) {
                    dialogPlus.setDialogCancelable(true);
                }
            }
        });

        GetData.ConfirmPaymentSTKListener confirmPaymentSTKListener = new GetData.ConfirmPaymentSTKListener() {
            @Override
            public void onObjectReady(String title) {

            }

            @Override
            public void onDataLoaded(String paymentStatus, String paymentId) {

                // Statuses are compared ignoring case; null or any other status leaves the sheet
                // unchanged.
                if(paymentStatus!=null && paymentStatus.equalsIgnoreCase("SUCCESSFUL")){

                    String done_success = mContext.getResources().getString(R.string.done);

                    btnSuccessText.setText(done_success);

                    btnSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String completegive = mContext.getResources().getString(R.string.thankyouforfeedback);

                            Toast.makeText(mContext, completegive, Toast.LENGTH_SHORT).show();

                            dialogPlus.dismiss();

                            // After success, the done button thanks the user, closes the sheet and
                            // moves the pager back to page 1.
                            MainActivity.viewPager.setCurrentItem(1);
                        }
                    });

                    JSONObject jsonObj = new JSONObject();

                    try {
                        jsonObj.put("paymentTransactionId", paymentId);
                        jsonObj.put("loanNumber", loanNumber);
                        jsonObj.put("currency", currencyCode);
                        jsonObj.put("value", payAmountValue);
                        jsonObj.put("amount", payAmountValue+"");
                        jsonObj.put("paymentProvider", paymentProvider);
                        jsonObj.put("fromNumberValue", fromNumberValue);
                        jsonObj.put("paymentDaysOption", payOption);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "purchase", "purchase", jsonObj);

                    // showWin uses this sheet's loading panel as the surface for the celebration
                    // GIF.
                    showWin(dialogPlus,loadingView);

                }else if(paymentStatus!=null && paymentStatus.equalsIgnoreCase("PENDING")){

                    JSONObject jsonObj = new JSONObject();

                    try {
                        jsonObj.put("paymentTransactionId", paymentId);
                        jsonObj.put("loanNumber", loanNumber);
                        jsonObj.put("currency", currencyCode);
                        jsonObj.put("value", payAmountValue);
                        jsonObj.put("amount", payAmountValue+"");
                        jsonObj.put("paymentProvider", paymentProvider);
                        jsonObj.put("fromNumberValue", fromNumberValue);
                        jsonObj.put("paymentDaysOption", payOption);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "payment_pending", "payment_pending", jsonObj);

                    // A pending payment makes the sheet dismissible, hides the loading and active
                    // panels, and shows the countdown panel with the wallet animation.
                    dialogPlus.setDialogCancelable(true);

                    loadingView.setVisibility(View.GONE);
                    activeView.setVisibility(View.GONE);
                    pendingCounterView.setVisibility(View.VISIBLE);

                    // The remote animation is tried first; if it fails, the local wallet GIF is
                    // loaded in a new request posted to the main looper.
                    String gifUrl = "https://media.example/uploads/payment-icon-compressed.gif";

                    Glide.with(parentActivity)
                            .asGif()
                            .load(gifUrl)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // URL failed - load local GIF as fallback
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(parentActivity)
                                                    .asGif()
                                                    .load(R.drawable.loader_wallet)
                                                    .into(progressWheelWallet);
                                        }
                                    });

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(progressWheelWallet);

                    // Counts down payment_confirmation_waiting_time_in_seconds with a tick every
                    // second; the counter shows whole seconds as a double, e.g. 7400 ms left shows
                    // 7.0. Each PENDING status starts a new countdown, including one that answers
                    // a manual check.
                    new CountDownTimer(payment_confirmation_waiting_time_in_seconds*1000, 1000) {

                        public void onTick(long millisUntilFinished) {

                            long secondsLeft = millisUntilFinished / 1000;

                            if(counterTextView.getVisibility()==View.GONE){
                                counterTextView.setVisibility(View.VISIBLE);
                            }

                            counterTextView.setText(""+(double)secondsLeft);
                        }

                        public void onFinish() {

                            progressWheelWallet.setVisibility(View.GONE);
                            confirmRips.setVisibility(View.VISIBLE);
                            counterTextView.setVisibility(View.GONE);

                            // A status check is only offered after the countdown; pressing it
                            // hides the button, shows the wheel and asks GetData about paymentId
                            // again.
                            btnConfirmPayment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    confirmRips.setVisibility(View.GONE);
                                    progressWheelWallet.setVisibility(View.VISIBLE);

                                    getdata.confirmSTKPayment(paymentId,false);

                                }
                            });
                        }
                    }.start();

                }else if(paymentStatus!=null && paymentStatus.equalsIgnoreCase("FAILED")){

                    JSONObject jsonObj = new JSONObject();

                    try {
                        jsonObj.put("paymentTransactionId", paymentId);
                        jsonObj.put("loanNumber", loanNumber);
                        jsonObj.put("currency", currencyCode);
                        jsonObj.put("value", payAmountValue);
                        jsonObj.put("amount", payAmountValue+"");
                        jsonObj.put("paymentProvider", paymentProvider);
                        jsonObj.put("fromNumberValue", fromNumberValue);
                        jsonObj.put("paymentDaysOption", payOption);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "payment_failed", "payment_failed", jsonObj);

                    String paymentfailed = mContext.getResources().getString(R.string.paymentfailed);
                    mContext.getResources().getString(R.string.failed);

                    String processingpayment = mContext.getResources().getString(R.string.processingpayment);

                    // The failure panel keeps the processing header, shows the failure message,
                    // and relabels its button to retry.
                    errorTextHeader.setText(processingpayment);

                    errorText.setText(paymentfailed);
                    btnErrorText.setText(mContext.getResources().getString(R.string.retry));

                    dialogPlus.setDialogCancelable(true);
                }
            }
        };

        getdata.confirmPaymentSTKListener(confirmPaymentSTKListener);

        parentActivity.currentDialogPlus = dialogPlus;
        dialogPlus.show();
    }

    /**
     * Base-10 shortcut for the radix version below.
     */
    public static boolean isInteger(String s) {
        return isInteger(s,10);
    }

    /**
     * True only when the trimmed text is exactly one int token in the radix: "42" and " 42 " pass,
     * while "4.2", "42 7", "" and values outside the int range fail. A null argument throws.
     */
    public static boolean isInteger(String s, int radix) {
        Scanner sc = new Scanner(s.trim());
        if(!sc.hasNextInt(radix)) return false;
        // we know it starts with a valid int, now make sure
        // there's nothing left!
        sc.nextInt(radix);
        return !sc.hasNext();
    }

    /**
     * Restarts MainActivity with start_from set to "splash" through GeneralCommands.goToPage.
     */
    public void goToMainPage(){
        Intent ix=new Intent(parentActivity,MainActivity.class);

        ix.putExtra("start_from", "splash");

        GeneralCommands.goToPage(parentActivity, ix, true);
    }

    /**
     * Reloads the stored assets into listData and returns their type names in the same order, so a
     * spinner position maps to the same index in listData; duplicate names stay separate entries.
     */
    public List<String> getListDataAsset(){
        listData = storageObject.retrieveAssetObjectObjectsFromPrefs();
        List<String> list = new ArrayList<String>();

        for(AssetObject obj : listData) {
            String name = obj.getAssetTypeName();
            list.add(name);
        }

        return list;
    }

    /**
     * Selects the first spinner entry whose name equals the stored current asset's type name, so
     * with two assets of the same type name the first is chosen. Nothing is selected when no
     * current asset or name is stored. Each pass of the loop reloads the list from preferences.
     */
    public void selectAsset(){

        for( int i =0; i<getListDataAsset().size(); i++){
            if(storageObject.retrieveCurrentAssetObjectFromPrefs()!=null){
                if(storageObject.retrieveCurrentAssetObjectFromPrefs().getAssetTypeName()!=null){
                    if(getListDataAsset().get(i)!=null){

                        if(storageObject.retrieveCurrentAssetObjectFromPrefs()!=null && getListDataAsset().get(i).equals(storageObject.retrieveCurrentAssetObjectFromPrefs().getAssetTypeName()) ){
                            listAssets.setSelection(i);
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns whether time2 is at least 24 whole hours after time1, both in milliseconds. toHours
     * truncates, so 23 h 59 min gives 23 and false, and exactly 86,400,000 ms gives true; a time2
     * earlier than time1 gives a negative count and false.
     */
    public boolean check24HoursPassed(long time1, long time2) {
        long differenceMilliseconds = time2 - time1;

        long differenceHours = TimeUnit.MILLISECONDS.toHours(differenceMilliseconds);

        if (differenceHours >= 24) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Places the floating day label and its arrow above the thumb. The thumb's x is the left
     * padding plus the track width scaled by progress/max, plus 10 dp. E.g. a 1000 px bar with 40
     * px paddings, at step 3 of 7 and 2x density, gives 40 + 394 (920*3/7 in integer division) +
     * 20 = 454.
     */
    private void updateMarker(SeekBar seekBar, View rl, String progress){
        final FirmaTextView tvProgress = rl.findViewById(R.id.tvProgress);
        final View vArrow = rl.findViewById(R.id.vArrow);
        int seekbarWidth = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        final int thumPos = seekBar.getPaddingLeft() + seekbarWidth * seekBar.getProgress() / seekBar.getMax()
                + Math.round(convertDpToPixel(10.0f,parentActivity));

        // At the last step, label and arrow are pulled left by 20 dp so they stay over the thumb
        // near the right edge.
        if (seekBar.getProgress()==seekBar.getMax()){
            extraMargin = Math.round(convertDpToPixel(20.0f,parentActivity));
        }else{
            extraMargin = 0;
        }
        tvProgress.setText(progress);

        // Posted so placement runs after the new text is measured and getWidth returns the label's
        // updated width.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = (WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                vArrow.setX(thumPos - vArrow.getWidth()/2);
                // Near the left edge the label starts 20 px left of the arrow; past the display's
                // right edge it is shifted so it ends 20 px beyond the arrow's right side;
                // otherwise it is centred on the thumb.
                if (thumPos - tvProgress.getWidth() /2 - seekBar.getPaddingLeft() < 0){
                    tvProgress.setX(vArrow.getX() - 20);
                }else if (thumPos + tvProgress.getWidth() /2  + seekBar.getPaddingRight() + extraMargin > width){
                    tvProgress.setX(vArrow.getX() -  tvProgress.getWidth() + 20 + vArrow.getWidth() + extraMargin);
                }else{
                    tvProgress.setX(thumPos - tvProgress.getWidth() / 2);
                }
                if (seekBar.getProgress()==seekBar.getMax()){
                    // At the maximum this overrides the choice above: the label's x becomes arrow
                    // x minus label width plus 20 plus arrow width minus extraMargin, using the
                    // arrow x set earlier, and the arrow then also moves left by extraMargin.
                    tvProgress.setX(vArrow.getX() -  tvProgress.getWidth() + 20 + vArrow.getWidth() + extraMargin - (extraMargin + extraMargin));
                    vArrow.setX(thumPos - vArrow.getWidth()/2 - extraMargin);
                }

            }
        });

    }

    /**
     * Scales dp by densityDpi / 160, e.g. 10 dp at 320 dpi gives 20 px.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Fetches and activates remote config, applies the slider, change-number, celebration and
     * payment-button values, then listens for real-time updates and applies them the same way.
     * Both paths read the same keys in the same order, so a new key has to be added to both.
     */
    public void setDefaultConfigs(){
        remoteConfig = new FirebaseConfig();
        mFirebaseConfig = remoteConfig.getConfigs();

        mFirebaseConfig.fetchAndActivate()
                .addOnCompleteListener(parentActivity, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();

                            has_slider = mFirebaseConfig.getString("has_slider");

                            // getLong returns a long, which is widened into these double and long
                            // fields.
                            slider_max_value = mFirebaseConfig.getLong("slider_max_value");

                            payment_confirmation_waiting_time_in_seconds = mFirebaseConfig.getLong("payment_confirmation_waiting_time_in_seconds");

                            try {
                                // An empty has_slider skips refreshDetails and keeps the current
                                // slider settings; malformed JSON or a missing field inside it is
                                // printed and skipped, and the reads below still run.
                                if(has_slider!=null && !has_slider.equals("")){
                                    JSONObject jsonObj = new JSONObject(has_slider);

                                    Log.d("ZeFireConfig", "ZeFireConfig"+jsonObj);

                                    refreshDetails(jsonObj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                            // The static flag is updated before showChangeNumberView and setSwitch
                            // read it.
                            show_change_number_view = mFirebaseConfig.getBoolean("show_change_number_view");

                            showChangeNumberView();

                            win_moment_has_win_animation = mFirebaseConfig.getBoolean("win_moment_has_win_animation");
                            win_moment_has_animation_confetti = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti");
                            win_moment_has_animation_confetti_and_scribbles = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti_and_scribbles");

                            is_direct_payment_enabled = mFirebaseConfig.getBoolean("is_direct_payment_enabled");
                            is_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_mpesa_payment_enabled");
                            is_afrimoney_payment_enabled = mFirebaseConfig.getBoolean("is_afrimoney_payment_enabled");
                            is_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_airtel_payment_enabled");
                            is_ussd_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_mpesa_payment_enabled");
                            is_ussd_tigo_payment_enabled= mFirebaseConfig.getBoolean("is_ussd_tigo_payment_enabled");
                            is_ussd_airtel_payment_enabled= mFirebaseConfig.getBoolean("is_ussd_airtel_payment_enabled");

                            // Runs last, after every flag it reads has been updated.
                            refreshPaymentOptions();
                        } else {
                            // On failure the fields keep their defaults or the values from an
                            // earlier fetch.
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.fetchfailed),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
        });

        // Real-time updates are not applied until activate is called, so this listener activates
        // them and reads every key again.
        mFirebaseConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {

                // The completion listener is added without an executor, so it runs on the main
                // thread, where the views below are changed.
                mFirebaseConfig.activate()
                        .addOnCompleteListener( new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(@NonNull Task<Boolean> task) {

                                has_slider = mFirebaseConfig.getString("has_slider");

                                slider_max_value = mFirebaseConfig.getLong("slider_max_value");

                                payment_confirmation_waiting_time_in_seconds = mFirebaseConfig.getLong("payment_confirmation_waiting_time_in_seconds");

                                try {
                                    if(has_slider!=null && !has_slider.equals("")){
                                        JSONObject jsonObj = new JSONObject(has_slider);

                                        Log.d("ZeFireConfig", "ZeFireConfig"+jsonObj);

                                        refreshDetails(jsonObj);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }

                                show_change_number_view = mFirebaseConfig.getBoolean("show_change_number_view");

                                showChangeNumberView();

                                win_moment_has_win_animation = mFirebaseConfig.getBoolean("win_moment_has_win_animation");
                                win_moment_has_animation_confetti = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti");
                                win_moment_has_animation_confetti_and_scribbles = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti_and_scribbles");

                                is_direct_payment_enabled = mFirebaseConfig.getBoolean("is_direct_payment_enabled");
                                is_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_mpesa_payment_enabled");
                                is_afrimoney_payment_enabled = mFirebaseConfig.getBoolean("is_afrimoney_payment_enabled");
                                is_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_airtel_payment_enabled");
                                is_ussd_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_mpesa_payment_enabled");
                                is_ussd_tigo_payment_enabled= mFirebaseConfig.getBoolean("is_ussd_tigo_payment_enabled");
                                is_ussd_airtel_payment_enabled= mFirebaseConfig.getBoolean("is_ussd_airtel_payment_enabled");

                                refreshPaymentOptions();
                            }
                        });
            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                // Update errors are only logged; the values already applied stay in use.
                Log.w("ZeConfigs", "Config update error with code: "+ error.getCode(), error);
            }
        });
    }

    /**
     * Shows the slider only when remote config enables it and the current asset's type ID is 4,
     * and sets the heading to the slide prompt in that case and to the plan prompt otherwise. It
     * never hides the slider; the asset spinner handler does that.
     */
    public void showSliderView(double payDays, double sliderMax){
        if(show_slider){

            if(currentAsset != null)
            {
                if((currentAsset.getAssetTypeId()+"").equals("4")){
                    sliderView.setVisibility(View.VISIBLE);

                    if(choosePlan!=null){
                        choosePlan.setText(mContext.getResources().getString(R.string.slidetoselect));
                    }
                }else{
                    choosePlan.setText(mContext.getResources().getString(R.string.choosepaymentplan));
                }
            }
            else
            {
                choosePlan.setText(mContext.getResources().getString(R.string.choosepaymentplan));
            }

        }else{
            choosePlan.setText(mContext.getResources().getString(R.string.choosepaymentplan));
        }
    }

    /**
     * When enabled, replaces the pay-for-another switch with the change-number view; otherwise
     * hides that view and leaves the switch to setSwitch.
     */
    public void showChangeNumberView(){
        if(show_change_number_view){
            switchView.setVisibility(View.GONE);
            changeNumberView.setVisibility(View.VISIBLE);
        }else{
            changeNumberView.setVisibility(View.GONE);
            setSwitch();
        }
    }

    /**
     * Reads the "drc" section of has_slider, e.g. {"drc":{"show_slider":true,"slider_default":3}}
     * sets show_slider to true and slider_default to 3, then setIsVisible applies them. Without a
     * non-empty "drc" object nothing changes. A missing field throws JSONException to the caller
     * after any earlier field has already been stored.
     */
    public void refreshDetails(JSONObject response) throws JSONException {

        JSONObject drc = new JSONObject();


        if(response.has("drc")){
            drc = response.getJSONObject("drc");
        }

        if(drc.length()>0){

            show_slider = drc.getBoolean("show_slider");

            slider_default = drc.getInt("slider_default");

            setIsVisible();
        }
    }

    /**
     * Shows the processing sheet's loading panel and GIF view and, when the win animation flag is
     * on, loads a celebration GIF into it. With both confetti flags on, one of two remote GIFs is
     * picked at random; otherwise the first is used. If the remote GIF fails, a local GIF is used,
     * and if that also fails a toast says so; with the flag off only the panel is shown.
     */
    public void showWin(DialogPlus dialog, RelativeLayout loadingView){

        ImageView loadingGif = loadingView.findViewById(R.id.loadingGif);

        loadingView.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.VISIBLE);

        if(win_moment_has_win_animation)
        {
            String gifUrl = "https://media.example/uploads/Confetti-and-scribbles.gif";
            if(win_moment_has_animation_confetti_and_scribbles && win_moment_has_animation_confetti){

                String urls[] = {"https://media.example/uploads/Confetti-and-scribbles.gif", "https://media.example/uploads/Confetti-1.gif"};
                // nextInt(2) yields 0 or 1 with equal chance.
                int index = new Random().nextInt(urls.length);

                gifUrl = urls[index];

            }

            // The error request replaces the main one only when the remote load fails, and its
            // result goes to the same CustomTarget.
            Glide.with(parentActivity)
                    .asGif()
                    .load(gifUrl)
                    .error(
                            Glide.with(parentActivity)
                                    .asGif()
                                    .load(R.drawable.loading_cons)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(
                                                @Nullable GlideException e,
                                                Object model,
                                                Target<GifDrawable> target,
                                                boolean isFirstResource) {

                                            Toast.makeText(parentActivity, "Failed to load local GIF", Toast.LENGTH_SHORT).show();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(
                                                GifDrawable resource,
                                                Object model,
                                                Target<GifDrawable> target,
                                                DataSource dataSource,
                                                boolean isFirstResource) {

                                            // The listener returns false, so the looping drawable
                                            // is also handed to the CustomTarget, which puts it on
                                            // loadingGif.
                                            resource.setLoopCount(GifDrawable.LOOP_FOREVER);

                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                    super.onAnimationEnd(drawable);
                                                }
                                            });

                                            resource.start();
                                            return false;
                                        }
                                    })
                    )
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, Transition<? super GifDrawable> transition) {
                            // Loops without end; the toast in onAnimationEnd depends on the
                            // drawable reporting an end.
                            loadingGif.setImageDrawable(resource);
                            resource.setLoopCount(GifDrawable.LOOP_FOREVER);

                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);

                                    String completegive = mContext.getResources().getString(R.string.thankyouforfeedback);

                                    Toast.makeText(mContext, completegive, Toast.LENGTH_SHORT).show();
                                }
                            });

                            resource.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Called if the target is cleared (eg. if view is recycled)
                        }
                    });
        }
    }

    /**
     * Static, so it can be called from elsewhere once onCreateView has set parentActivity; opens
     * LoanCompleteActivity with start_from set to "user_accounts".
     */
    public static void goToLoanCompletePage(){

        Intent ix=new Intent(parentActivity,LoanCompleteActivity.class);

        ix.putExtra("start_from", "user_accounts");

        GeneralCommands.goToPage(parentActivity, ix, false);
    }

    /**
     * Shows USSD payment instructions for the given provider key and logs the choice. The key
     * picks the icon, title colour and event name; only the last branch, taken for any key other
     * than the two checked first, fills in the instruction text from ussdCode, userNumber, the
     * loan label and companyName. Submit logs the action and opens the dialer.
     */
    public void openDialogUSSD(String payment_provider, String ussdCode, String paymentNumber, String loanNumberDef, String companyName){

        //inflate the your dialog content here like this example below
        LayoutInflater inflater = parentActivity.getLayoutInflater();
        View contentHolder = inflater.inflate(R.layout.dialog_content_payment_ussd, null);
        // Kept in a field because openDialer, which can also run after a permission grant, reads
        // the code from there.
        this.ussdCode = ussdCode;

        //set your dialog with its dialog adapter
        final DialogPlus dialogPlus = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(contentHolder))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        View viewDialog = dialogPlus.getHolderView();

        RelativeLayout loadingItems = viewDialog.findViewById(R.id.loadingItems);

        RelativeLayout submitButton = viewDialog.findViewById(R.id.btnSubmit);

        RelativeLayout iconView = viewDialog.findViewById(R.id.iconView);
        ImageView iconSource = viewDialog.findViewById(R.id.payIcon);

        FirmaTextView paymentTitle = viewDialog.findViewById(R.id.paymentTitle);
        FirmaTextView paymentText = viewDialog.findViewById(R.id.paymentText);

        RelativeLayout btnBack = viewDialog.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        // The label is the current asset's loan number, or the user's phone number for asset type
        // 4; loanNumberDef is only used when there is no current asset.
        String loanNumberLabel = loanNumberDef;

        if(currentAsset!=null){
            loanNumberLabel = currentAsset.getLoanNumber();

            if(currentAsset.getAssetTypeId()==4){
                loanNumberLabel = storageObject.retrieveUserPhoneNumberFromPrefs();
            }
        }

        if(payment_provider.equals("afrimoney"))
        {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_white_stroke);
            iconSource.setImageResource(R.drawable.ics_rect_afrimoney);

            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviaafrimoney));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_afrimoney_orange));

            JSONObject paymentObject = new JSONObject();

            try {
                paymentObject.put("loanNumber", loanNumberLabel);
                paymentObject.put("currency", currencyCode);
                paymentObject.put("value", payAmountValue);
                paymentObject.put("amount", payAmountValue+"");
                // This is the paymentProvider field, holding whatever the last pay handler stored,
                // not the payment_provider argument.
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumberValue);
                paymentObject.put("paymentDaysOption", payOption);
                paymentObject.put("pay_option", "afrimoney");
            }
            catch (JSONException e)
            {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_afrimoney", "click_pay_afrimoney", paymentObject);
        }
        else if(payment_provider.equals("airtel"))
        {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_orange_stroke);
            iconSource.setImageResource(R.drawable.ics_rect_airtel);

            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviaairtel));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_orange));

            JSONObject paymentObject = new JSONObject();

            try {
                paymentObject.put("loanNumber", loanNumberLabel);
                paymentObject.put("currency", currencyCode);
                paymentObject.put("value", payAmountValue);
                paymentObject.put("amount", payAmountValue+"");
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumberValue);
                paymentObject.put("paymentDaysOption", payOption);
                paymentObject.put("pay_option", "airtel");
            }
            catch (JSONException e)
            {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_airtel", "click_pay_airtel", paymentObject);
        }
        else
        {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_green_stroke);
            iconSource.setImageResource(R.drawable.ics_rect_mpesa);

            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviampesa));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_green));

            // The resource string is formatted with the four values in order and then rendered as
            // HTML.
            paymentText.setText(Html.fromHtml(mContext.getResources().getString(R.string.paympesa, ussdCode, userNumber, loanNumberLabel, companyName)));

            JSONObject paymentObject = new JSONObject();
            try {
                // With an asset present, the logged loan number is the asset's loan number even
                // for type 4, where the text shows the phone number.
                paymentObject.put("loanNumber", currentAsset != null ? currentAsset.getLoanNumber() : loanNumberDef);
                paymentObject.put("currency", currencyCode);
                paymentObject.put("value", payAmountValue);
                paymentObject.put("amount", payAmountValue + "");
                paymentObject.put("paymentProvider", paymentProvider);
                paymentObject.put("fromNumberValue", fromNumberValue);
                paymentObject.put("paymentDaysOption", payOption);
                paymentObject.put("pay_option", "mpesa");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_mpesa", "click_pay_mpesa", paymentObject);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject paymentObject = new JSONObject();

                try {
                    paymentObject.put("loanNumber", currentAsset != null ? currentAsset.getLoanNumber() : loanNumberDef);
                    paymentObject.put("currency", currencyCode);
                    paymentObject.put("value", payAmountValue);
                    paymentObject.put("amount", payAmountValue+"");
                    paymentObject.put("paymentProvider", paymentProvider);
                    paymentObject.put("fromNumberValue", fromNumberValue);
                    paymentObject.put("paymentDaysOption", payOption);
                }
                catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_done", "click_pay_done", paymentObject);

                // Stores this dialog's code again in case another dialog replaced the field while
                // this one was open.
                FragmentPayment.this.ussdCode = ussdCode;

                openDialer();
            }
        });

        parentActivity.currentDialogPlus = dialogPlus;
        dialogPlus.show();
    }

    /**
     * Builds a tel: URI from a USSD string: it adds the scheme if missing and percent-encodes each
     * '#' so it is not read as a URI fragment, e.g. *123# becomes tel:*123%23.
     */
    private Uri ussdToCallableUri(String ussd) {

        String uriString = "";

        if(!ussd.startsWith("tel:"))
            uriString += "tel:";

        for(char c : ussd.toCharArray()) {

            if(c == '#')
                uriString += Uri.encode("#");
            else
                uriString += c;
        }

        return Uri.parse(uriString);
    }

    /**
     * Requests CALL_PHONE with request code 123 and stops if the permission is not granted.
     * Otherwise it opens the dialer with the stored code URI-encoded, e.g. *123# becomes
     * tel:*123%23; ACTION_DIAL only fills the dialer, so the user still places the call.
     */
    public void openDialer() {
        if (ContextCompat.checkSelfPermission(parentActivity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(parentActivity, new String[]{Manifest.permission.CALL_PHONE}, 123);
            return;
        }

        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);

            callIntent.setData(Uri.parse("tel:" + Uri.encode(ussdCode)));

            startActivity(callIntent);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 123: a grant retries openDialer, and a denial or an empty result
     * shows the permission toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 123) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openDialer();
        } else {
            Toast.makeText(parentActivity, mContext.getResources().getString(R.string.permallow), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the remote flags to the payment buttons. The direct-pay view is shown and the
     * paybill view hidden on every call. Provider buttons become visible when their flag is on and
     * setProvider finds a stored provider for them, and are never hidden here; the USSD buttons
     * follow their flags both ways. Each setProvider call overwrites paymentProviderID and
     * paymentProviderName, so afterwards they describe the last provider looked up.
     */
    public void refreshPaymentOptions(){
        is_direct_payment_enabled = true;

        if(is_direct_payment_enabled)
        {
            paybillView.setVisibility(View.GONE);
            directPayView.setVisibility(View.VISIBLE);
        }

        if(is_mpesa_payment_enabled)
        {
            if(!StringUtils.isStringEmpty(setProvider("vodacom")))
            {
                mpesaRips.setVisibility(View.VISIBLE);
            }
        }

        if(is_airtel_payment_enabled)
        {
            if(!StringUtils.isStringEmpty(setProvider("airtel")))
            {
                airtelRips.setVisibility(View.VISIBLE);
            }
        }

        if(is_tigo_payment_enabled)
        {
            StringUtils.isStringEmpty(setProvider("tigo"));
        }

        if(is_ussd_mpesa_payment_enabled)
        {
            ussdMpesaRips.setVisibility(View.VISIBLE);
        }
        else
        {
            ussdMpesaRips.setVisibility(View.GONE);
        }

        if(is_ussd_airtel_payment_enabled)
        {
            ussdAirtelRips.setVisibility(View.VISIBLE);
        }
        else
        {
            ussdAirtelRips.setVisibility(View.GONE);
        }

        if(is_ussd_tigo_payment_enabled)
        {
            ussdTigoRips.setVisibility(View.VISIBLE);
        }
        else
        {
            ussdTigoRips.setVisibility(View.GONE);
        }
    }

    /**
     * Formatted user number captured in onCreateView for the USSD instruction text; empty until
     * then.
     */
    String userNumber = "";

    /**
     * Clears the provider ID and name, then takes the first stored provider whose name contains
     * the key, ignoring case, e.g. the key "abc" matches "ABC Pay". Returns the ID, or an empty
     * string when nothing matches.
     */
    public String setProvider(String provider){

        paymentProviderID = "";
        paymentProviderName = "";

        ArrayList<ProvidersItem> list = storageObject.retrieveProvidersFromPrefs();

        for (ProvidersItem obj : list) {

            if(obj.getProviderName().toLowerCase().contains(provider.toLowerCase())){
                paymentProviderID = obj.getProviderId();
                paymentProviderName = obj.getProviderName();

                break;
            }
        }

        return paymentProviderID;
    }

    /**
     * Labels the marker with the days rounded half up, e.g. 4.5 gives "5 days" and 1.2 gives "1
     * day"; the plural is used above 1. Nothing is drawn while the marker or seek bar is missing.
     */
    public void setSliderText(double sliderProgress){
        double numberRound = Math.round(sliderProgress);

        try{
            int someInt = Integer.parseInt(String.valueOf(numberRound));
            numberRound = someInt;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        String days_str = mContext.getResources().getString(R.string.day);
        if (numberRound> 1){
            days_str = mContext.getResources().getString(R.string.days);
        }

        if(rlMarker!=null && seekBar!=null){
            updateMarker(seekBar, rlMarker, (int)numberRound + " " + days_str);
        }
    }

    /**
     * Builds a short device label: the make and the first word of the model, plus the second or
     * third word when it contains "GB". E.g. make M1 with model "Alpha Pro 64GB" gives "M1 Alpha
     * 64GB", and "Alpha 4GB 64GB" gives "M1 Alpha 4GB 64GB". With no asset or model name it
     * returns the stored user number; a model starting with a space keeps the full make-and-model
     * text.
     */
    public String getAssetName(AssetObject asset)
    {
        if(asset==null)
        {
            return storageObject.retrieveUserPhoneNumberFromPrefs();
        }

        if(StringUtils.isStringEmpty(asset.getVehicleModelName()))
        {
            return storageObject.retrieveUserPhoneNumberFromPrefs();
        }
        else
        {
            String textVehicleName = asset.getVehicleMakeName() + " " + asset.getVehicleModelName();

            String[] split = asset.getVehicleModelName().split(" ");

            if(split.length>0)
            {
                if(split[0].length()>0)
                {
                    textVehicleName = asset.getVehicleMakeName() + " " + split[0];

                    if (split.length > 1 && split[1].contains("GB"))
                    {
                        textVehicleName = textVehicleName + " " + split[1];
                    }

                    if (split.length > 2 && split[2].contains("GB"))
                    {
                        textVehicleName = textVehicleName + " " + split[2];
                    }

                    return textVehicleName;
                }
            }

            return textVehicleName;
        }
    }

    /**
     * Packs the payment details and the current loanNumber into a bundle and opens
     * PaymentProcessesActivity with KEY_START_FROM set to "payments_process". The company extra is
     * a fixed label, and the paybill and ussdCode extras come from the caller.
     */
    private void showPaymentOptions( String method,
                                     String amount,
                                     double numberOfDays,
                                     String user,
                                     String device,
                                     String pagaNumber,
                                     String paybill, String ussdCode) {


        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // a pay button fires.
        Intent paymentProcessIntent = new Intent(requireActivity(), PaymentProcessesActivity.class);


        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("amount", amount);
        bundle.putDouble("numberOfDays", numberOfDays);
        bundle.putString("user", user);
        bundle.putString("device", device);
        bundle.putString("pagaNumber", pagaNumber);
        bundle.putString("ussdCode", ussdCode);
        bundle.putString("paybill", paybill);
        bundle.putString("company", "ACME FINANCE LTD");
        bundle.putString("loanNumber", loanNumber);

        paymentProcessIntent.putExtras(bundle);
        paymentProcessIntent.putExtra("KEY_START_FROM", "payments_process");

        GeneralCommands.goToPage(requireActivity(), paymentProcessIntent, false);
    }
}
