/*
 * Binds the newsspor layout to one final field per view: a header image and text, a logo, time and
 * temperature views, six numbered sets of rows, images, titles and exp texts, and upper and lower
 * text lines. bind either fills every field or throws. The inflate overloads create the layout
 * first and then call bind. The root ConstraintLayout is stored twice, as rootView and as
 * detailsFragment, because bind uses the root itself for the detailsFragment view.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

public final class NewssporBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout detailsFragment;

  @NonNull
  public final TextView downText;

  /**
   * exp1 to exp6 share their numbering with title1 to title6, image1 to image6 and row1 to row6,
   * and bind looks each group up in numeric order.
   */
  @NonNull
  public final TextView exp1;

  @NonNull
  public final TextView exp2;

  @NonNull
  public final TextView exp3;

  @NonNull
  public final TextView exp4;

  @NonNull
  public final TextView exp5;

  @NonNull
  public final TextView exp6;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView headText;

  /**
   * Six numbered image views, each one required: bind fails if any of them is absent.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final LinearLayout linearMain;

  @NonNull
  public final ImageView logo;

  /**
   * TableRow references; bind requires all six, so a layout with fewer rows cannot be bound.
   */
  @NonNull
  public final TableRow row1;

  @NonNull
  public final TableRow row2;

  @NonNull
  public final TableRow row3;

  @NonNull
  public final TableRow row4;

  @NonNull
  public final TableRow row5;

  @NonNull
  public final TableRow row6;

  @NonNull
  public final TextView simge;

  @NonNull
  public final FrameLayout sourcepanel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title6;

  @NonNull
  public final ImageView today;

  @NonNull
  public final TextView todaytemp;

  @NonNull
  public final TextView upText;

  private NewssporBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsFragment, @NonNull TextView downText, @NonNull TextView exp1,
      @NonNull TextView exp2, @NonNull TextView exp3, @NonNull TextView exp4,
      @NonNull TextView exp5, @NonNull TextView exp6, @NonNull ImageView headImage,
      @NonNull TextView headText, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull ImageView image5,
      @NonNull ImageView image6, @NonNull LinearLayout linearMain, @NonNull ImageView logo,
      @NonNull TableRow row1, @NonNull TableRow row2, @NonNull TableRow row3,
      @NonNull TableRow row4, @NonNull TableRow row5, @NonNull TableRow row6,
      @NonNull TextView simge, @NonNull FrameLayout sourcepanel, @NonNull TextView timeText,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull TextView title5, @NonNull TextView title6,
      @NonNull ImageView today, @NonNull TextView todaytemp, @NonNull TextView upText) {
    this.rootView = rootView;
    this.detailsFragment = detailsFragment;
    this.downText = downText;
    this.exp1 = exp1;
    this.exp2 = exp2;
    this.exp3 = exp3;
    this.exp4 = exp4;
    this.exp5 = exp5;
    this.exp6 = exp6;
    this.headImage = headImage;
    this.headText = headText;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.linearMain = linearMain;
    this.logo = logo;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.simge = simge;
    this.sourcepanel = sourcepanel;
    this.timeText = timeText;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.today = today;
    this.todaytemp = todaytemp;
    this.upText = upText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewssporBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewssporBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the call returns the layout root, which bind needs,
    // instead of parent. The root is then attached by hand; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.newsspor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewssporBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast throws ClassCastException before any lookup if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout detailsFragment = (ConstraintLayout) rootView;

      // Views are looked up in alphabetical order of their ids. The first missing one leaves the
      // block through break, so ids after it are never searched.
      id = R.id.downText;
      TextView downText = ViewBindings.findChildViewById(rootView, id);
      if (downText == null) {
        break missingId;
      }

      id = R.id.exp1;
      TextView exp1 = ViewBindings.findChildViewById(rootView, id);
      if (exp1 == null) {
        break missingId;
      }

      id = R.id.exp2;
      TextView exp2 = ViewBindings.findChildViewById(rootView, id);
      if (exp2 == null) {
        break missingId;
      }

      id = R.id.exp3;
      TextView exp3 = ViewBindings.findChildViewById(rootView, id);
      if (exp3 == null) {
        break missingId;
      }

      id = R.id.exp4;
      TextView exp4 = ViewBindings.findChildViewById(rootView, id);
      if (exp4 == null) {
        break missingId;
      }

      id = R.id.exp5;
      TextView exp5 = ViewBindings.findChildViewById(rootView, id);
      if (exp5 == null) {
        break missingId;
      }

      id = R.id.exp6;
      TextView exp6 = ViewBindings.findChildViewById(rootView, id);
      if (exp6 == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type on assignment, so a view with this
      // id but a different class throws ClassCastException instead of breaking out.
      id = R.id.linearMain;
      LinearLayout linearMain = ViewBindings.findChildViewById(rootView, id);
      if (linearMain == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.row1;
      TableRow row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      TableRow row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      TableRow row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      TableRow row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.row5;
      TableRow row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.row6;
      TableRow row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.simge;
      TextView simge = ViewBindings.findChildViewById(rootView, id);
      if (simge == null) {
        break missingId;
      }

      // sourcepanel is a FrameLayout, unlike the TextView and ImageView lookups around it, and
      // follows the same missing-view rule.
      id = R.id.sourcepanel;
      FrameLayout sourcepanel = ViewBindings.findChildViewById(rootView, id);
      if (sourcepanel == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.today;
      ImageView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      id = R.id.todaytemp;
      TextView todaytemp = ViewBindings.findChildViewById(rootView, id);
      if (todaytemp == null) {
        break missingId;
      }

      // The last lookup; reaching the return means all 35 searched views were found.
      id = R.id.upText;
      TextView upText = ViewBindings.findChildViewById(rootView, id);
      if (upText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as detailsFragment, so both fields
      // point to the same view.
      return new NewssporBinding((ConstraintLayout) rootView, detailsFragment, downText, exp1,
          exp2, exp3, exp4, exp5, exp6, headImage, headText, image1, image2, image3, image4, image5,
          image6, linearMain, logo, row1, row2, row3, row4, row5, row6, simge, sourcepanel, timeText,
          title1, title2, title3, title4, title5, title6, today, todaytemp, upText);
    }
    // For example, if exp3 is absent, id still holds R.id.exp3 when break runs, so the message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
