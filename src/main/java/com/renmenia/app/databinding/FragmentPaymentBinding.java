/*
 * Collects typed references to the views of the fragment_payment layout, so callers can use final
 * fields instead of calling findViewById over and over. There are two ways to get an instance. The
 * inflate methods build R.layout.fragment_payment and pass its root to bind. Callers can also call
 * bind directly on a tree already inflated from that layout. bind searches for each id beneath the
 * root in a fixed order. Only when every search succeeds does it hand the views to the private
 * constructor. The first missing id stops the work with a NullPointerException that names it.
 */
package com.renmenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.renmenia.app.R;
import com.renmenia.app.font.FirmaTextView;
import com.renmenia.app.view.MaterialRippleLayout;

/**
 * Implements ViewBinding, whose getRoot returns the top view. Every public field is final and set
 * once in the constructor, so a binding keeps pointing at the views of the tree it was built from.
 * A fresh inflation needs a fresh binding from inflate or bind.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and reachable only through getRoot. bind casts it to
   * RelativeLayout, so the layout's root must be that class or ViewGroup subclass of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared class must match the class the layout uses under that id. bind assigns
   * the search result to a variable of this type, so a mismatch fails inside bind rather than
   * later in caller code.
   */
  @NonNull
  public final LinearLayout activeLoanView;

  /**
   * The first of the MaterialRippleLayout fields. That class comes from the app's own view
   * package, so putting a different class under one of these ids breaks bind with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialRippleLayout afrimoneyRips;

  @NonNull
  public final MaterialRippleLayout airtelRips;

  /**
   * amount is the RelativeLayout container. The editable field is the separate amountEditText
   * below, so text must be read from that field, not from this layout.
   */
  @NonNull
  public final RelativeLayout amount;

  @NonNull
  public final EditText amountEditText;

  /**
   * Its declared type is RelativeLayout, unlike every other field ending in Rips, which are
   * MaterialRippleLayout. Only RelativeLayout methods and those of its supertypes are available on
   * it without a cast.
   */
  @NonNull
  public final RelativeLayout assetRips;

  /**
   * backRips, btnBack and icBack are three distinct objects found under three distinct ids: a
   * ripple layout, a RelativeLayout and an ImageView. Changing one, such as its visibility, does
   * not touch the others.
   */
  @NonNull
  public final MaterialRippleLayout backRips;

  @NonNull
  public final MaterialRippleLayout bankTransferRips;

  /**
   * Every field starting with btn is a RelativeLayout, not a Button. Only RelativeLayout methods
   * and those of its supertypes, such as View's click and visibility setters, are available on
   * them without a cast.
   */
  @NonNull
  public final RelativeLayout btn3rdParty;

  @NonNull
  public final RelativeLayout btnAirtel;

  @NonNull
  public final RelativeLayout btnBack;

  /**
   * btnChangeNumber and btnChangeNumberClose pair up with changeRips and changeCloseRips, and with
   * changeIcon and changeIconClose. All six are separate views with their own ids, and
   * changeNumberView is yet another RelativeLayout.
   */
  @NonNull
  public final RelativeLayout btnChangeNumber;

  @NonNull
  public final RelativeLayout btnChangeNumberClose;

  @NonNull
  public final RelativeLayout btnCommonIssues;

  /**
   * btnDaily, btnWeekly and btnMonthly are parallel RelativeLayouts. Each has a matching group of
   * views that share its prefix further down.
   */
  @NonNull
  public final RelativeLayout btnDaily;

  @NonNull
  public final RelativeLayout btnDeviceStolen;

  @NonNull
  public final RelativeLayout btnMonthly;

  @NonNull
  public final RelativeLayout btnMpesa;

  @NonNull
  public final RelativeLayout btnMyNumber;

  @NonNull
  public final RelativeLayout btnOtherNumber;

  @NonNull
  public final RelativeLayout btnPay30Days;

  @NonNull
  public final RelativeLayout btnPayAfrimoney;

  @NonNull
  public final RelativeLayout btnPayAirtel;

  @NonNull
  public final RelativeLayout btnPayMpesa;

  @NonNull
  public final RelativeLayout btnTigo;

  @NonNull
  public final RelativeLayout btnWeekly;

  @NonNull
  public final LinearLayout buttonRipView;

  /**
   * ccc and cccd are ImageViews. The similarly named ccd and ccp below are CountryCodePicker
   * widgets, so check the declared type before wiring any of them up.
   */
  @NonNull
  public final ImageView ccc;

  @NonNull
  public final ImageView cccd;

  /**
   * ccd and ccp are two distinct CountryCodePicker objects under two ids. Each holds its own
   * selection, and nothing in this class links one to the other.
   */
  @NonNull
  public final CountryCodePicker ccd;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final MaterialRippleLayout changeCloseRips;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final ImageView changeIconClose;

  @NonNull
  public final RelativeLayout changeNumberView;

  @NonNull
  public final MaterialRippleLayout changeRips;

  /**
   * Text labels in this binding are declared as FirmaTextView from the app's font package, not
   * TextView. Swapping one for a plain TextView in the layout makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final FirmaTextView choosePlan;

  @NonNull
  public final RelativeLayout chooseView;

  /**
   * dailyAmount through dailyPaid form one of three matching groups. The monthly and weekly fields
   * with the same suffixes form the other two. Each group has FirmaTextViews for Amount,
   * AmountCurrency, H and Paid, plus an ImageView for Check.
   */
  @NonNull
  public final FirmaTextView dailyAmount;

  @NonNull
  public final FirmaTextView dailyAmountCurrency;

  @NonNull
  public final ImageView dailyCheck;

  @NonNull
  public final FirmaTextView dailyH;

  @NonNull
  public final FirmaTextView dailyPaid;

  @NonNull
  public final FirmaTextView defaultModel;

  @NonNull
  public final FirmaTextView defaultNumber;

  @NonNull
  public final RelativeLayout defaultNumberEditView;

  @NonNull
  public final RelativeLayout defaultNumberView;

  /**
   * One of three EditText fields, along with amountEditText and phoneNumberEditText. Each holds
   * its own text, so reading one does not return input typed into another.
   */
  @NonNull
  public final EditText defaultPhoneNumberEditText;

  @NonNull
  public final RelativeLayout directPayView;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView icon3rdParty;

  @NonNull
  public final ImageView iconCommonIssues;

  @NonNull
  public final ImageView iconDeviceStolen;

  @NonNull
  public final ImageView ivAfriMoney;

  @NonNull
  public final ImageView ivAirtel;

  @NonNull
  public final ImageView ivMpesa;

  /**
   * The only Spinner here. It shows entries only once an adapter is set, and this class sets none,
   * so filling it is up to the caller.
   */
  @NonNull
  public final Spinner listAssets;

  @NonNull
  public final RelativeLayout loanCompleteView;

  @NonNull
  public final ImageView loanCongratsImage;

  @NonNull
  public final FirmaTextView loanCongratsText;

  @NonNull
  public final MaterialRippleLayout mobileTransferRips;

  @NonNull
  public final FirmaTextView monthlyAmount;

  @NonNull
  public final FirmaTextView monthlyAmountCurrency;

  @NonNull
  public final ImageView monthlyCheck;

  @NonNull
  public final FirmaTextView monthlyH;

  @NonNull
  public final FirmaTextView monthlyPaid;

  @NonNull
  public final MaterialRippleLayout mpesaRips;

  /**
   * The Div fields are ImageViews, not plain Views. Calls that need an ImageView, such as setting
   * a drawable source, work on them directly.
   */
  @NonNull
  public final ImageView myNumberDiv;

  @NonNull
  public final FirmaTextView myNumberText;

  @NonNull
  public final ImageView otherNumberDiv;

  @NonNull
  public final FirmaTextView otherNumberText;

  @NonNull
  public final RelativeLayout otherNumberView;

  @NonNull
  public final FirmaTextView payOtherH;

  @NonNull
  public final FirmaTextView payWithNumberView;

  @NonNull
  public final FirmaTextView paybillH;

  @NonNull
  public final FirmaTextView paybillText;

  @NonNull
  public final RelativeLayout paybillView;

  @NonNull
  public final FirmaTextView paymentOptionH;

  @NonNull
  public final FirmaTextView paymentProvidersH;

  @NonNull
  public final LinearLayout paymentWeight;

  @NonNull
  public final FirmaTextView phoneH;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final FirmaTextView phoneNumberText;

  /**
   * The only SeekBar. Its range and starting progress come from the layout or from caller code,
   * since this class only holds the reference.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout selectView;

  @NonNull
  public final LinearLayout sliderView;

  /**
   * Declared as a RelativeLayout whatever its name suggests. bind fills it with the root view
   * itself rather than a searched child, so this field and getRoot() always return the same
   * object.
   */
  @NonNull
  public final RelativeLayout swipeRefreshLayout;

  @NonNull
  public final LinearLayout switchView;

  @NonNull
  public final RelativeLayout tabView;

  @NonNull
  public final MaterialRippleLayout thirdPartyRips;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final MaterialRippleLayout ussdAirtelRips;

  @NonNull
  public final MaterialRippleLayout ussdMpesaRips;

  @NonNull
  public final MaterialRippleLayout ussdTigoRips;

  @NonNull
  public final View v;

  @NonNull
  public final FirmaTextView weeklyAmount;

  @NonNull
  public final FirmaTextView weeklyAmountCurrency;

  @NonNull
  public final ImageView weeklyCheck;

  @NonNull
  public final FirmaTextView weeklyH;

  @NonNull
  public final FirmaTextView weeklyPaid;

  /**
   * Private, so bind is the only way to build a binding. The parameter order must match the
   * argument list in bind exactly. Many neighbouring parameters share a type, so swapping two
   * would still compile but would store the wrong views.
   */
  private FragmentPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activeLoanView, @NonNull MaterialRippleLayout afrimoneyRips,
      @NonNull MaterialRippleLayout airtelRips, @NonNull RelativeLayout amount,
      @NonNull EditText amountEditText, @NonNull RelativeLayout assetRips,
      @NonNull MaterialRippleLayout backRips, @NonNull MaterialRippleLayout bankTransferRips,
      @NonNull RelativeLayout btn3rdParty, @NonNull RelativeLayout btnAirtel,
      @NonNull RelativeLayout btnBack, @NonNull RelativeLayout btnChangeNumber,
      @NonNull RelativeLayout btnChangeNumberClose, @NonNull RelativeLayout btnCommonIssues,
      @NonNull RelativeLayout btnDaily, @NonNull RelativeLayout btnDeviceStolen,
      @NonNull RelativeLayout btnMonthly, @NonNull RelativeLayout btnMpesa,
      @NonNull RelativeLayout btnMyNumber, @NonNull RelativeLayout btnOtherNumber,
      @NonNull RelativeLayout btnPay30Days, @NonNull RelativeLayout btnPayAfrimoney,
      @NonNull RelativeLayout btnPayAirtel, @NonNull RelativeLayout btnPayMpesa,
      @NonNull RelativeLayout btnTigo, @NonNull RelativeLayout btnWeekly,
      @NonNull LinearLayout buttonRipView, @NonNull ImageView ccc, @NonNull ImageView cccd,
      @NonNull CountryCodePicker ccd, @NonNull CountryCodePicker ccp,
      @NonNull MaterialRippleLayout changeCloseRips, @NonNull ImageView changeIcon,
      @NonNull ImageView changeIconClose, @NonNull RelativeLayout changeNumberView,
      @NonNull MaterialRippleLayout changeRips, @NonNull FirmaTextView choosePlan,
      @NonNull RelativeLayout chooseView, @NonNull FirmaTextView dailyAmount,
      @NonNull FirmaTextView dailyAmountCurrency, @NonNull ImageView dailyCheck,
      @NonNull FirmaTextView dailyH, @NonNull FirmaTextView dailyPaid,
      @NonNull FirmaTextView defaultModel, @NonNull FirmaTextView defaultNumber,
      @NonNull RelativeLayout defaultNumberEditView, @NonNull RelativeLayout defaultNumberView,
      @NonNull EditText defaultPhoneNumberEditText, @NonNull RelativeLayout directPayView,
      @NonNull ImageView icBack, @NonNull ImageView icon3rdParty,
      @NonNull ImageView iconCommonIssues, @NonNull ImageView iconDeviceStolen,
      @NonNull ImageView ivAfriMoney, @NonNull ImageView ivAirtel, @NonNull ImageView ivMpesa,
      @NonNull Spinner listAssets, @NonNull RelativeLayout loanCompleteView,
      @NonNull ImageView loanCongratsImage, @NonNull FirmaTextView loanCongratsText,
      @NonNull MaterialRippleLayout mobileTransferRips, @NonNull FirmaTextView monthlyAmount,
      @NonNull FirmaTextView monthlyAmountCurrency, @NonNull ImageView monthlyCheck,
      @NonNull FirmaTextView monthlyH, @NonNull FirmaTextView monthlyPaid,
      @NonNull MaterialRippleLayout mpesaRips, @NonNull ImageView myNumberDiv,
      @NonNull FirmaTextView myNumberText, @NonNull ImageView otherNumberDiv,
      @NonNull FirmaTextView otherNumberText, @NonNull RelativeLayout otherNumberView,
      @NonNull FirmaTextView payOtherH, @NonNull FirmaTextView payWithNumberView,
      @NonNull FirmaTextView paybillH, @NonNull FirmaTextView paybillText,
      @NonNull RelativeLayout paybillView, @NonNull FirmaTextView paymentOptionH,
      @NonNull FirmaTextView paymentProvidersH, @NonNull LinearLayout paymentWeight,
      @NonNull FirmaTextView phoneH, @NonNull EditText phoneNumberEditText,
      @NonNull FirmaTextView phoneNumberText, @NonNull SeekBar seekBar,
      @NonNull LinearLayout selectView, @NonNull LinearLayout sliderView,
      @NonNull RelativeLayout swipeRefreshLayout, @NonNull LinearLayout switchView,
      @NonNull RelativeLayout tabView, @NonNull MaterialRippleLayout thirdPartyRips,
      @NonNull RelativeLayout topView, @NonNull MaterialRippleLayout ussdAirtelRips,
      @NonNull MaterialRippleLayout ussdMpesaRips, @NonNull MaterialRippleLayout ussdTigoRips,
      @NonNull View v, @NonNull FirmaTextView weeklyAmount,
      @NonNull FirmaTextView weeklyAmountCurrency, @NonNull ImageView weeklyCheck,
      @NonNull FirmaTextView weeklyH, @NonNull FirmaTextView weeklyPaid) {
    // Copies each parameter into the field of the same name with no null checks. bind has already
    // stopped at any missing view before calling, and swipeRefreshLayout receives the non-null
    // root.
    this.rootView = rootView;
    this.activeLoanView = activeLoanView;
    this.afrimoneyRips = afrimoneyRips;
    this.airtelRips = airtelRips;
    this.amount = amount;
    this.amountEditText = amountEditText;
    this.assetRips = assetRips;
    this.backRips = backRips;
    this.bankTransferRips = bankTransferRips;
    this.btn3rdParty = btn3rdParty;
    this.btnAirtel = btnAirtel;
    this.btnBack = btnBack;
    this.btnChangeNumber = btnChangeNumber;
    this.btnChangeNumberClose = btnChangeNumberClose;
    this.btnCommonIssues = btnCommonIssues;
    this.btnDaily = btnDaily;
    this.btnDeviceStolen = btnDeviceStolen;
    this.btnMonthly = btnMonthly;
    this.btnMpesa = btnMpesa;
    this.btnMyNumber = btnMyNumber;
    this.btnOtherNumber = btnOtherNumber;
    this.btnPay30Days = btnPay30Days;
    this.btnPayAfrimoney = btnPayAfrimoney;
    this.btnPayAirtel = btnPayAirtel;
    this.btnPayMpesa = btnPayMpesa;
    this.btnTigo = btnTigo;
    this.btnWeekly = btnWeekly;
    this.buttonRipView = buttonRipView;
    this.ccc = ccc;
    this.cccd = cccd;
    this.ccd = ccd;
    this.ccp = ccp;
    this.changeCloseRips = changeCloseRips;
    this.changeIcon = changeIcon;
    this.changeIconClose = changeIconClose;
    this.changeNumberView = changeNumberView;
    this.changeRips = changeRips;
    this.choosePlan = choosePlan;
    this.chooseView = chooseView;
    this.dailyAmount = dailyAmount;
    this.dailyAmountCurrency = dailyAmountCurrency;
    this.dailyCheck = dailyCheck;
    this.dailyH = dailyH;
    this.dailyPaid = dailyPaid;
    this.defaultModel = defaultModel;
    this.defaultNumber = defaultNumber;
    this.defaultNumberEditView = defaultNumberEditView;
    this.defaultNumberView = defaultNumberView;
    this.defaultPhoneNumberEditText = defaultPhoneNumberEditText;
    this.directPayView = directPayView;
    this.icBack = icBack;
    this.icon3rdParty = icon3rdParty;
    this.iconCommonIssues = iconCommonIssues;
    this.iconDeviceStolen = iconDeviceStolen;
    this.ivAfriMoney = ivAfriMoney;
    this.ivAirtel = ivAirtel;
    this.ivMpesa = ivMpesa;
    this.listAssets = listAssets;
    this.loanCompleteView = loanCompleteView;
    this.loanCongratsImage = loanCongratsImage;
    this.loanCongratsText = loanCongratsText;
    this.mobileTransferRips = mobileTransferRips;
    this.monthlyAmount = monthlyAmount;
    this.monthlyAmountCurrency = monthlyAmountCurrency;
    this.monthlyCheck = monthlyCheck;
    this.monthlyH = monthlyH;
    this.monthlyPaid = monthlyPaid;
    this.mpesaRips = mpesaRips;
    this.myNumberDiv = myNumberDiv;
    this.myNumberText = myNumberText;
    this.otherNumberDiv = otherNumberDiv;
    this.otherNumberText = otherNumberText;
    this.otherNumberView = otherNumberView;
    this.payOtherH = payOtherH;
    this.payWithNumberView = payWithNumberView;
    this.paybillH = paybillH;
    this.paybillText = paybillText;
    this.paybillView = paybillView;
    this.paymentOptionH = paymentOptionH;
    this.paymentProvidersH = paymentProvidersH;
    this.paymentWeight = paymentWeight;
    this.phoneH = phoneH;
    this.phoneNumberEditText = phoneNumberEditText;
    this.phoneNumberText = phoneNumberText;
    this.seekBar = seekBar;
    this.selectView = selectView;
    this.sliderView = sliderView;
    // Receives the same reference that was stored in rootView a few lines above, so the two fields
    // alias one view.
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchView = switchView;
    this.tabView = tabView;
    this.thirdPartyRips = thirdPartyRips;
    this.topView = topView;
    this.ussdAirtelRips = ussdAirtelRips;
    this.ussdMpesaRips = ussdMpesaRips;
    this.ussdTigoRips = ussdTigoRips;
    this.v = v;
    this.weeklyAmount = weeklyAmount;
    this.weeklyAmountCurrency = weeklyAmountCurrency;
    this.weeklyCheck = weeklyCheck;
    this.weeklyH = weeklyH;
    this.weeklyPaid = weeklyPaid;
  }

  /**
   * Fulfils ViewBinding. It returns the RelativeLayout that bind was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // After inflate(inflater), this root has no parent until the caller adds it somewhere.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Layout attributes on the XML root
   * are not resolved against a parent, so the caller must attach getRoot() before layout params
   * matter.
   */
  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachToParent false is the only pairing that is valid without a parent,
    // which is why both values are fixed here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With a non-null
    // parent the inflater still builds layout params from it. Passing true would make inflate
    // return the parent instead of the layout root, which bind could not use, so attaching is done
    // by hand just below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only beneath root, so the parent's other children can never satisfy one of
    // these ids. Binding runs after the root has been added.
    return bind(root);
  }

  /**
   * Builds the binding from a tree already inflated from fragment_payment. rootView must be a
   * RelativeLayout, or the casts throw a ClassCastException. Every listed id must be found beneath
   * it with the declared class. ViewBindings.findChildViewById searches the root's children and
   * their subtrees, not the root itself.
   */
  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the search in progress. It is set before each search, so after a break it
    // names exactly the view that was not found.
    int id;
    // A labelled block serves as the single failure exit. Any null result breaks out, skipping the
    // return at the end of the block. A full pass returns from inside the block, so the code after
    // it runs only on failure.
    missingId: {
      // Searches run in the fixed order of these statements, and only the first missing id is
      // reported. For example, if both activeLoanView and weeklyPaid were missing, the break fires
      // here with id still holding R.id.activeLoanView. The message then names only that one, and
      // weeklyPaid shows up after the layout is fixed and bind runs again.
      id = R.id.activeLoanView;
      // The target class is inferred from the variable's type. A view of another class under this
      // id throws a ClassCastException at this assignment rather than coming back as null.
      LinearLayout activeLoanView = ViewBindings.findChildViewById(rootView, id);
      if (activeLoanView == null) {
        break missingId;
      }

      id = R.id.afrimoneyRips;
      MaterialRippleLayout afrimoneyRips = ViewBindings.findChildViewById(rootView, id);
      if (afrimoneyRips == null) {
        break missingId;
      }

      id = R.id.airtelRips;
      MaterialRippleLayout airtelRips = ViewBindings.findChildViewById(rootView, id);
      if (airtelRips == null) {
        break missingId;
      }

      id = R.id.amount;
      RelativeLayout amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountEditText;
      EditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.assetRips;
      // Searched and stored as a RelativeLayout, matching its field, unlike the
      // MaterialRippleLayout searches around it.
      RelativeLayout assetRips = ViewBindings.findChildViewById(rootView, id);
      if (assetRips == null) {
        break missingId;
      }

      id = R.id.backRips;
      MaterialRippleLayout backRips = ViewBindings.findChildViewById(rootView, id);
      if (backRips == null) {
        break missingId;
      }

      id = R.id.bankTransferRips;
      MaterialRippleLayout bankTransferRips = ViewBindings.findChildViewById(rootView, id);
      if (bankTransferRips == null) {
        break missingId;
      }

      id = R.id.btn3rdParty;
      RelativeLayout btn3rdParty = ViewBindings.findChildViewById(rootView, id);
      if (btn3rdParty == null) {
        break missingId;
      }

      id = R.id.btnAirtel;
      RelativeLayout btnAirtel = ViewBindings.findChildViewById(rootView, id);
      if (btnAirtel == null) {
        break missingId;
      }

      id = R.id.btnBack;
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeNumber;
      RelativeLayout btnChangeNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNumber == null) {
        break missingId;
      }

      id = R.id.btnChangeNumberClose;
      RelativeLayout btnChangeNumberClose = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeNumberClose == null) {
        break missingId;
      }

      id = R.id.btnCommonIssues;
      RelativeLayout btnCommonIssues = ViewBindings.findChildViewById(rootView, id);
      if (btnCommonIssues == null) {
        break missingId;
      }

      id = R.id.btnDaily;
      RelativeLayout btnDaily = ViewBindings.findChildViewById(rootView, id);
      if (btnDaily == null) {
        break missingId;
      }

      id = R.id.btnDeviceStolen;
      RelativeLayout btnDeviceStolen = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceStolen == null) {
        break missingId;
      }

      id = R.id.btnMonthly;
      RelativeLayout btnMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btnMpesa;
      RelativeLayout btnMpesa = ViewBindings.findChildViewById(rootView, id);
      if (btnMpesa == null) {
        break missingId;
      }

      id = R.id.btnMyNumber;
      RelativeLayout btnMyNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnMyNumber == null) {
        break missingId;
      }

      id = R.id.btnOtherNumber;
      RelativeLayout btnOtherNumber = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherNumber == null) {
        break missingId;
      }

      id = R.id.btnPay30Days;
      RelativeLayout btnPay30Days = ViewBindings.findChildViewById(rootView, id);
      if (btnPay30Days == null) {
        break missingId;
      }

      id = R.id.btnPayAfrimoney;
      RelativeLayout btnPayAfrimoney = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAfrimoney == null) {
        break missingId;
      }

      id = R.id.btnPayAirtel;
      RelativeLayout btnPayAirtel = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAirtel == null) {
        break missingId;
      }

      id = R.id.btnPayMpesa;
      RelativeLayout btnPayMpesa = ViewBindings.findChildViewById(rootView, id);
      if (btnPayMpesa == null) {
        break missingId;
      }

      id = R.id.btnTigo;
      RelativeLayout btnTigo = ViewBindings.findChildViewById(rootView, id);
      if (btnTigo == null) {
        break missingId;
      }

      id = R.id.btnWeekly;
      RelativeLayout btnWeekly = ViewBindings.findChildViewById(rootView, id);
      if (btnWeekly == null) {
        break missingId;
      }

      id = R.id.buttonRipView;
      LinearLayout buttonRipView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRipView == null) {
        break missingId;
      }

      id = R.id.ccc;
      ImageView ccc = ViewBindings.findChildViewById(rootView, id);
      if (ccc == null) {
        break missingId;
      }

      id = R.id.cccd;
      ImageView cccd = ViewBindings.findChildViewById(rootView, id);
      if (cccd == null) {
        break missingId;
      }

      id = R.id.ccd;
      // Both CountryCodePicker searches use the library's widget class, so the layout must keep
      // that exact class under these ids.
      CountryCodePicker ccd = ViewBindings.findChildViewById(rootView, id);
      if (ccd == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.changeCloseRips;
      MaterialRippleLayout changeCloseRips = ViewBindings.findChildViewById(rootView, id);
      if (changeCloseRips == null) {
        break missingId;
      }

      id = R.id.changeIcon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.changeIconClose;
      ImageView changeIconClose = ViewBindings.findChildViewById(rootView, id);
      if (changeIconClose == null) {
        break missingId;
      }

      id = R.id.changeNumberView;
      RelativeLayout changeNumberView = ViewBindings.findChildViewById(rootView, id);
      if (changeNumberView == null) {
        break missingId;
      }

      id = R.id.changeRips;
      MaterialRippleLayout changeRips = ViewBindings.findChildViewById(rootView, id);
      if (changeRips == null) {
        break missingId;
      }

      id = R.id.choosePlan;
      FirmaTextView choosePlan = ViewBindings.findChildViewById(rootView, id);
      if (choosePlan == null) {
        break missingId;
      }

      id = R.id.chooseView;
      RelativeLayout chooseView = ViewBindings.findChildViewById(rootView, id);
      if (chooseView == null) {
        break missingId;
      }

      id = R.id.dailyAmount;
      FirmaTextView dailyAmount = ViewBindings.findChildViewById(rootView, id);
      if (dailyAmount == null) {
        break missingId;
      }

      id = R.id.dailyAmountCurrency;
      FirmaTextView dailyAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (dailyAmountCurrency == null) {
        break missingId;
      }

      id = R.id.dailyCheck;
      ImageView dailyCheck = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheck == null) {
        break missingId;
      }

      id = R.id.dailyH;
      FirmaTextView dailyH = ViewBindings.findChildViewById(rootView, id);
      if (dailyH == null) {
        break missingId;
      }

      id = R.id.dailyPaid;
      FirmaTextView dailyPaid = ViewBindings.findChildViewById(rootView, id);
      if (dailyPaid == null) {
        break missingId;
      }

      id = R.id.defaultModel;
      FirmaTextView defaultModel = ViewBindings.findChildViewById(rootView, id);
      if (defaultModel == null) {
        break missingId;
      }

      id = R.id.defaultNumber;
      FirmaTextView defaultNumber = ViewBindings.findChildViewById(rootView, id);
      if (defaultNumber == null) {
        break missingId;
      }

      id = R.id.defaultNumberEditView;
      RelativeLayout defaultNumberEditView = ViewBindings.findChildViewById(rootView, id);
      if (defaultNumberEditView == null) {
        break missingId;
      }

      id = R.id.defaultNumberView;
      RelativeLayout defaultNumberView = ViewBindings.findChildViewById(rootView, id);
      if (defaultNumberView == null) {
        break missingId;
      }

      id = R.id.defaultPhoneNumberEditText;
      EditText defaultPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (defaultPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.directPayView;
      RelativeLayout directPayView = ViewBindings.findChildViewById(rootView, id);
      if (directPayView == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icon3rdParty;
      ImageView icon3rdParty = ViewBindings.findChildViewById(rootView, id);
      if (icon3rdParty == null) {
        break missingId;
      }

      id = R.id.iconCommonIssues;
      ImageView iconCommonIssues = ViewBindings.findChildViewById(rootView, id);
      if (iconCommonIssues == null) {
        break missingId;
      }

      id = R.id.iconDeviceStolen;
      ImageView iconDeviceStolen = ViewBindings.findChildViewById(rootView, id);
      if (iconDeviceStolen == null) {
        break missingId;
      }

      // The three ids here use underscore names while their fields are camel case. Searching the
      // layout for the field name will not find them, so the layout must keep these exact
      // underscore ids.
      id = R.id.iv_afri_money;
      ImageView ivAfriMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivAfriMoney == null) {
        break missingId;
      }

      id = R.id.iv_airtel;
      ImageView ivAirtel = ViewBindings.findChildViewById(rootView, id);
      if (ivAirtel == null) {
        break missingId;
      }

      id = R.id.iv_mpesa;
      ImageView ivMpesa = ViewBindings.findChildViewById(rootView, id);
      if (ivMpesa == null) {
        break missingId;
      }

      id = R.id.listAssets;
      // If the layout drops this Spinner, bind stops here and names listAssets, even if later ids
      // are also absent.
      Spinner listAssets = ViewBindings.findChildViewById(rootView, id);
      if (listAssets == null) {
        break missingId;
      }

      id = R.id.loanCompleteView;
      RelativeLayout loanCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (loanCompleteView == null) {
        break missingId;
      }

      id = R.id.loanCongratsImage;
      ImageView loanCongratsImage = ViewBindings.findChildViewById(rootView, id);
      if (loanCongratsImage == null) {
        break missingId;
      }

      id = R.id.loanCongratsText;
      FirmaTextView loanCongratsText = ViewBindings.findChildViewById(rootView, id);
      if (loanCongratsText == null) {
        break missingId;
      }

      id = R.id.mobileTransferRips;
      MaterialRippleLayout mobileTransferRips = ViewBindings.findChildViewById(rootView, id);
      if (mobileTransferRips == null) {
        break missingId;
      }

      id = R.id.monthlyAmount;
      FirmaTextView monthlyAmount = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAmount == null) {
        break missingId;
      }

      id = R.id.monthlyAmountCurrency;
      FirmaTextView monthlyAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (monthlyAmountCurrency == null) {
        break missingId;
      }

      id = R.id.monthlyCheck;
      ImageView monthlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCheck == null) {
        break missingId;
      }

      id = R.id.monthlyH;
      FirmaTextView monthlyH = ViewBindings.findChildViewById(rootView, id);
      if (monthlyH == null) {
        break missingId;
      }

      id = R.id.monthlyPaid;
      FirmaTextView monthlyPaid = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPaid == null) {
        break missingId;
      }

      id = R.id.mpesaRips;
      MaterialRippleLayout mpesaRips = ViewBindings.findChildViewById(rootView, id);
      if (mpesaRips == null) {
        break missingId;
      }

      id = R.id.myNumberDiv;
      ImageView myNumberDiv = ViewBindings.findChildViewById(rootView, id);
      if (myNumberDiv == null) {
        break missingId;
      }

      id = R.id.myNumberText;
      FirmaTextView myNumberText = ViewBindings.findChildViewById(rootView, id);
      if (myNumberText == null) {
        break missingId;
      }

      id = R.id.otherNumberDiv;
      ImageView otherNumberDiv = ViewBindings.findChildViewById(rootView, id);
      if (otherNumberDiv == null) {
        break missingId;
      }

      id = R.id.otherNumberText;
      FirmaTextView otherNumberText = ViewBindings.findChildViewById(rootView, id);
      if (otherNumberText == null) {
        break missingId;
      }

      id = R.id.otherNumberView;
      RelativeLayout otherNumberView = ViewBindings.findChildViewById(rootView, id);
      if (otherNumberView == null) {
        break missingId;
      }

      id = R.id.payOtherH;
      FirmaTextView payOtherH = ViewBindings.findChildViewById(rootView, id);
      if (payOtherH == null) {
        break missingId;
      }

      id = R.id.payWithNumberView;
      FirmaTextView payWithNumberView = ViewBindings.findChildViewById(rootView, id);
      if (payWithNumberView == null) {
        break missingId;
      }

      id = R.id.paybillH;
      FirmaTextView paybillH = ViewBindings.findChildViewById(rootView, id);
      if (paybillH == null) {
        break missingId;
      }

      id = R.id.paybillText;
      FirmaTextView paybillText = ViewBindings.findChildViewById(rootView, id);
      if (paybillText == null) {
        break missingId;
      }

      id = R.id.paybillView;
      RelativeLayout paybillView = ViewBindings.findChildViewById(rootView, id);
      if (paybillView == null) {
        break missingId;
      }

      id = R.id.paymentOptionH;
      FirmaTextView paymentOptionH = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionH == null) {
        break missingId;
      }

      id = R.id.paymentProvidersH;
      FirmaTextView paymentProvidersH = ViewBindings.findChildViewById(rootView, id);
      if (paymentProvidersH == null) {
        break missingId;
      }

      id = R.id.paymentWeight;
      LinearLayout paymentWeight = ViewBindings.findChildViewById(rootView, id);
      if (paymentWeight == null) {
        break missingId;
      }

      id = R.id.phoneH;
      FirmaTextView phoneH = ViewBindings.findChildViewById(rootView, id);
      if (phoneH == null) {
        break missingId;
      }

      id = R.id.phoneNumberEditText;
      EditText phoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      FirmaTextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Searched like the other fields. A missing seekBar stops bind before the root is reused for
      // swipeRefreshLayout.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.selectView;
      LinearLayout selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.sliderView;
      LinearLayout sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      // No search happens here; the root itself fills this field, so it can never be missing. id
      // keeps its previous value, but no break can happen on this line. The cast throws a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout swipeRefreshLayout = (RelativeLayout) rootView;

      // Searches resume with switchView, and id is updated again so a failure from here on reports
      // the right name.
      id = R.id.switchView;
      LinearLayout switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.tabView;
      RelativeLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.thirdPartyRips;
      MaterialRippleLayout thirdPartyRips = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyRips == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.ussdAirtelRips;
      MaterialRippleLayout ussdAirtelRips = ViewBindings.findChildViewById(rootView, id);
      if (ussdAirtelRips == null) {
        break missingId;
      }

      id = R.id.ussdMpesaRips;
      MaterialRippleLayout ussdMpesaRips = ViewBindings.findChildViewById(rootView, id);
      if (ussdMpesaRips == null) {
        break missingId;
      }

      id = R.id.ussdTigoRips;
      // Last of the three ussd ripple searches. Each is its own MaterialRippleLayout under its own
      // id.
      MaterialRippleLayout ussdTigoRips = ViewBindings.findChildViewById(rootView, id);
      if (ussdTigoRips == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.weeklyAmount;
      FirmaTextView weeklyAmount = ViewBindings.findChildViewById(rootView, id);
      if (weeklyAmount == null) {
        break missingId;
      }

      id = R.id.weeklyAmountCurrency;
      FirmaTextView weeklyAmountCurrency = ViewBindings.findChildViewById(rootView, id);
      if (weeklyAmountCurrency == null) {
        break missingId;
      }

      id = R.id.weeklyCheck;
      ImageView weeklyCheck = ViewBindings.findChildViewById(rootView, id);
      if (weeklyCheck == null) {
        break missingId;
      }

      id = R.id.weeklyH;
      FirmaTextView weeklyH = ViewBindings.findChildViewById(rootView, id);
      if (weeklyH == null) {
        break missingId;
      }

      id = R.id.weeklyPaid;
      // Final search. Passing it means every required view was found with the declared class.
      FirmaTextView weeklyPaid = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPaid == null) {
        break missingId;
      }

      // Reached only when all searches succeed. The argument order mirrors the constructor's
      // parameter list, including swipeRefreshLayout between sliderView and switchView. rootView
      // gets the same cast that filled swipeRefreshLayout, so both fields receive one object.
      return new FragmentPaymentBinding((RelativeLayout) rootView, activeLoanView, afrimoneyRips,
          airtelRips, amount, amountEditText, assetRips, backRips, bankTransferRips, btn3rdParty,
          btnAirtel, btnBack, btnChangeNumber, btnChangeNumberClose, btnCommonIssues, btnDaily,
          btnDeviceStolen, btnMonthly, btnMpesa, btnMyNumber, btnOtherNumber, btnPay30Days,
          btnPayAfrimoney, btnPayAirtel, btnPayMpesa, btnTigo, btnWeekly, buttonRipView, ccc, cccd,
          ccd, ccp, changeCloseRips, changeIcon, changeIconClose, changeNumberView, changeRips,
          choosePlan, chooseView, dailyAmount, dailyAmountCurrency, dailyCheck, dailyH, dailyPaid,
          defaultModel, defaultNumber, defaultNumberEditView, defaultNumberView,
          defaultPhoneNumberEditText, directPayView, icBack, icon3rdParty, iconCommonIssues,
          iconDeviceStolen, ivAfriMoney, ivAirtel, ivMpesa, listAssets, loanCompleteView,
          loanCongratsImage, loanCongratsText, mobileTransferRips, monthlyAmount,
          monthlyAmountCurrency, monthlyCheck, monthlyH, monthlyPaid, mpesaRips, myNumberDiv,
          myNumberText, otherNumberDiv, otherNumberText, otherNumberView, payOtherH,
          payWithNumberView, paybillH, paybillText, paybillView, paymentOptionH, paymentProvidersH,
          paymentWeight, phoneH, phoneNumberEditText, phoneNumberText, seekBar, selectView,
          sliderView, swipeRefreshLayout, switchView, tabView, thirdPartyRips, topView,
          ussdAirtelRips, ussdMpesaRips, ussdTigoRips, v, weeklyAmount, weeklyAmountCurrency,
          weeklyCheck, weeklyH, weeklyPaid);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/name
    // form, for example com.renmenia.app:id/activeLoanView. It throws Resources.NotFoundException
    // if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps bind's @NonNull contract; bind never returns a
    // partially filled binding. Callers catching failures here should expect NullPointerException,
    // or ClassCastException from a type mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
