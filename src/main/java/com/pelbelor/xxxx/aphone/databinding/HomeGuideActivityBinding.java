/*
 * Builds a typed holder for the views of the home_guide_activity layout, whose root is a
 * RelativeLayout. Either inflate overload inflates that layout and hands the resulting root to
 * bind. bind looks up each required child by id in a fixed order and passes them all to the
 * private constructor, which is the only way an instance is made. Every field is final and set
 * once, so the holder keeps no other state and reflects the view tree as it was at bind time. If a
 * required child is missing, bind throws a NullPointerException naming the resource of the first
 * id it could not find.
 */
package com.pelbelor.xxxx.aphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbelor.xxxx.aphone.R;

public final class HomeGuideActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; it is the same object as myContent,
   * because bind casts the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameSupportCompany;

  @NonNull
  public final ImageView imgGuidlePublishinghouse;

  @NonNull
  public final TextView ivBottom;

  @NonNull
  public final AppCompatTextView ivGuideImg;

  @NonNull
  public final ImageView ivWelcomeLog1;

  @NonNull
  public final LinearLayout llLaunch;

  @NonNull
  public final RelativeLayout myContent;

  @NonNull
  public final TextView tvBeian;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvPublishingHouse;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final View vCenter;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTop2;

  @NonNull
  public final View vTop3;

  @NonNull
  public final View vTop4;

  @NonNull
  public final View vTop5;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null; the constructor itself only copies references.
   */
  private HomeGuideActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameSupportCompany, @NonNull ImageView imgGuidlePublishinghouse,
      @NonNull TextView ivBottom, @NonNull AppCompatTextView ivGuideImg,
      @NonNull ImageView ivWelcomeLog1, @NonNull LinearLayout llLaunch,
      @NonNull RelativeLayout myContent, @NonNull TextView tvBeian, @NonNull TextView tvBottom,
      @NonNull TextView tvPublishingHouse, @NonNull TextView tvStage, @NonNull View vCenter,
      @NonNull View vTop, @NonNull View vTop2, @NonNull View vTop3, @NonNull View vTop4,
      @NonNull View vTop5) {
    this.rootView = rootView;
    this.frameSupportCompany = frameSupportCompany;
    this.imgGuidlePublishinghouse = imgGuidlePublishinghouse;
    this.ivBottom = ivBottom;
    this.ivGuideImg = ivGuideImg;
    this.ivWelcomeLog1 = ivWelcomeLog1;
    this.llLaunch = llLaunch;
    this.myContent = myContent;
    this.tvBeian = tvBeian;
    this.tvBottom = tvBottom;
    this.tvPublishingHouse = tvPublishingHouse;
    this.tvStage = tvStage;
    this.vCenter = vCenter;
    this.vTop = vTop;
    this.vTop2 = vTop2;
    this.vTop3 = vTop3;
    this.vTop4 = vTop4;
    this.vTop5 = vTop5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the inflater returns the layout's own root
    // rather than the parent; parent, when given, still supplies the LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.home_guide_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGuideActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the block it names the view
    // that was not found.
    int id;
    // A failed lookup leaves this labeled block early and falls through to the throw below; only a
    // complete run reaches the return. Lookups run in the order shown, so if both iv_bottom and
    // tv_stage are missing, the error reports iv_bottom.
    missingId: {
      id = R.id.frame_support_company;
      // findChildViewById is generic, so the found view is cast to the declared type here; a view
      // with this id but a different class fails with ClassCastException instead of the
      // missing-view error.
      FrameLayout frameSupportCompany = ViewBindings.findChildViewById(rootView, id);
      if (frameSupportCompany == null) {
        break missingId;
      }

      id = R.id.img_guidle_publishinghouse;
      ImageView imgGuidlePublishinghouse = ViewBindings.findChildViewById(rootView, id);
      if (imgGuidlePublishinghouse == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      TextView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_guide_img;
      AppCompatTextView ivGuideImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideImg == null) {
        break missingId;
      }

      id = R.id.iv_welcome_log1;
      ImageView ivWelcomeLog1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWelcomeLog1 == null) {
        break missingId;
      }

      id = R.id.ll_launch;
      LinearLayout llLaunch = ViewBindings.findChildViewById(rootView, id);
      if (llLaunch == null) {
        break missingId;
      }

      // No lookup for this field: the root itself is taken, so a root that is not a RelativeLayout
      // fails with ClassCastException here, and myContent always equals getRoot().
      RelativeLayout myContent = (RelativeLayout) rootView;

      id = R.id.tv_beian;
      TextView tvBeian = ViewBindings.findChildViewById(rootView, id);
      if (tvBeian == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_publishing_house;
      TextView tvPublishingHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishingHouse == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.v_center;
      View vCenter = ViewBindings.findChildViewById(rootView, id);
      if (vCenter == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_top2;
      View vTop2 = ViewBindings.findChildViewById(rootView, id);
      if (vTop2 == null) {
        break missingId;
      }

      id = R.id.v_top3;
      View vTop3 = ViewBindings.findChildViewById(rootView, id);
      if (vTop3 == null) {
        break missingId;
      }

      id = R.id.v_top4;
      View vTop4 = ViewBindings.findChildViewById(rootView, id);
      if (vTop4 == null) {
        break missingId;
      }

      id = R.id.v_top5;
      View vTop5 = ViewBindings.findChildViewById(rootView, id);
      if (vTop5 == null) {
        break missingId;
      }

      return new HomeGuideActivityBinding((RelativeLayout) rootView, frameSupportCompany,
          imgGuidlePublishinghouse, ivBottom, ivGuideImg, ivWelcomeLog1, llLaunch, myContent,
          tvBeian, tvBottom, tvPublishingHouse, tvStage, vCenter, vTop, vTop2, vTop3, vTop4, vTop5);
    }
    // Turns the numeric id left by the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
