/*
 * Builds a typed holder for the views of the me_setting_activity layout, whose root is a
 * LinearLayout. The inflate overloads inflate that layout and pass its root to bind. bind finds
 * each of the 24 required children by id, one after another, and only then calls the private
 * constructor with all of them. Fields are final and set once, so the holder carries no state
 * beyond these references. A missing child stops bind at the first absent id in lookup order and
 * raises a NullPointerException carrying that id's resource name.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.ui.SwitchView;

public final class MeSettingActivityBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. Unlike the other fields it is not looked up; it is the view
   * bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCache;

  @NonNull
  public final ImageView imgVersion;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlClearCache;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlMark;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final RelativeLayout rlSafe;

  @NonNull
  public final RelativeLayout rlSettingVersion;

  @NonNull
  public final RelativeLayout rlShare;

  @NonNull
  public final ToggleButton tbEyeSwitch;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvExchangeAccount;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionValue;

  @NonNull
  public final View versionLine;

  @NonNull
  public final View viewPwdRedPoint;

  /**
   * Typed as the app's SwitchView, so bind requires the view with id view_switch to be that class
   * or a subclass.
   */
  @NonNull
  public final SwitchView viewSwitch;

  /**
   * Reached only from bind after all 24 lookups succeeded, so the NonNull annotations hold for
   * every argument; it stores the references and does no checks of its own.
   */
  private MeSettingActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCache,
      @NonNull ImageView imgVersion, @NonNull ImageView ivArrow, @NonNull ImageView ivNew,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlClearCache,
      @NonNull RelativeLayout rlHead, @NonNull RelativeLayout rlMark,
      @NonNull RelativeLayout rlPerson, @NonNull RelativeLayout rlSafe,
      @NonNull RelativeLayout rlSettingVersion, @NonNull RelativeLayout rlShare,
      @NonNull ToggleButton tbEyeSwitch, @NonNull TextView tvBack, @NonNull TextView tvCacheSize,
      @NonNull TextView tvExchangeAccount, @NonNull TextView tvExit, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull TextView tvVersion, @NonNull TextView tvVersionValue,
      @NonNull View versionLine, @NonNull View viewPwdRedPoint, @NonNull SwitchView viewSwitch) {
    this.rootView = rootView;
    this.imgCache = imgCache;
    this.imgVersion = imgVersion;
    this.ivArrow = ivArrow;
    this.ivNew = ivNew;
    this.rlAbout = rlAbout;
    this.rlClearCache = rlClearCache;
    this.rlHead = rlHead;
    this.rlMark = rlMark;
    this.rlPerson = rlPerson;
    this.rlSafe = rlSafe;
    this.rlSettingVersion = rlSettingVersion;
    this.rlShare = rlShare;
    this.tbEyeSwitch = tbEyeSwitch;
    this.tvBack = tvBack;
    this.tvCacheSize = tvCacheSize;
    this.tvExchangeAccount = tvExchangeAccount;
    this.tvExit = tvExit;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
    this.tvVersionValue = tvVersionValue;
    this.versionLine = versionLine;
    this.viewPwdRedPoint = viewPwdRedPoint;
    this.viewSwitch = viewSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root, which bind needs; parent
    // is still used for LayoutParams when present.
    View root = inflater.inflate(R.layout.me_setting_activity, parent, false);
    // Attaching here needs a non-null parent; calling with attachToParent true and a null parent
    // makes this addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static MeSettingActivityBinding bind(@NonNull View rootView) {
    // Updated before every lookup; after a break it still holds the id that came back null, and
    // the exception text is built from it.
    int id;
    // Labeled block used as a single exit for all 24 failure checks: any break jumps past the
    // return straight to the throw, so only a tree that contains every id gets a binding.
    missingId: {
      id = R.id.img_cache;
      // The result type is inferred from the variable, so a view found under this id but of a
      // different class throws ClassCastException rather than the missing-view error; the same
      // holds for each lookup below.
      ImageView imgCache = ViewBindings.findChildViewById(rootView, id);
      if (imgCache == null) {
        break missingId;
      }

      id = R.id.img_version;
      ImageView imgVersion = ViewBindings.findChildViewById(rootView, id);
      if (imgVersion == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_new;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_clear_cache;
      RelativeLayout rlClearCache = ViewBindings.findChildViewById(rootView, id);
      if (rlClearCache == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_mark;
      RelativeLayout rlMark = ViewBindings.findChildViewById(rootView, id);
      if (rlMark == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.rl_safe;
      RelativeLayout rlSafe = ViewBindings.findChildViewById(rootView, id);
      if (rlSafe == null) {
        break missingId;
      }

      id = R.id.rl_setting_version;
      RelativeLayout rlSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlSettingVersion == null) {
        break missingId;
      }

      id = R.id.rl_share;
      RelativeLayout rlShare = ViewBindings.findChildViewById(rootView, id);
      if (rlShare == null) {
        break missingId;
      }

      id = R.id.tb_eye_switch;
      ToggleButton tbEyeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tbEyeSwitch == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_exchange_account;
      TextView tvExchangeAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeAccount == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_value;
      TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      id = R.id.version_line;
      View versionLine = ViewBindings.findChildViewById(rootView, id);
      if (versionLine == null) {
        break missingId;
      }

      id = R.id.view_pwd_red_point;
      View viewPwdRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewPwdRedPoint == null) {
        break missingId;
      }

      id = R.id.view_switch;
      // Last lookup. Earlier checks take priority, so if both view_switch and img_cache are
      // absent, the error names img_cache because that check runs first.
      SwitchView viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      // The root's type is not checked before this point: a layout whose root is not a
      // LinearLayout passes every lookup and then fails here with ClassCastException.
      return new MeSettingActivityBinding((LinearLayout) rootView, imgCache, imgVersion, ivArrow,
          ivNew, rlAbout, rlClearCache, rlHead, rlMark, rlPerson, rlSafe, rlSettingVersion, rlShare,
          tbEyeSwitch, tvBack, tvCacheSize, tvExchangeAccount, tvExit, tvShare, tvTitle, tvVersion,
          tvVersionValue, versionLine, viewPwdRedPoint, viewSwitch);
    }
    // getResourceName gives the package-qualified name of the id, in the form package:type/entry,
    // so the message identifies the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that name, and the same NullPointerException type is
    // thrown whichever child is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
