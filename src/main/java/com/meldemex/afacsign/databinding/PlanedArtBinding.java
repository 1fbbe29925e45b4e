/*
 * Binds the planed_art layout, whose root is a ConstraintLayout, to typed fields. These are a
 * slider card and its image, a LinearLayout, and text views for a title, subtitle, date, time,
 * location and two numbered titles. The inflate overloads create the layout and call bind, which
 * fills every field or throws an exception naming the first missing id. As in the other bindings,
 * the root is also exposed as detailsFragment.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

public final class PlanedArtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ConstraintLayout detailsFragment;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView location;

  /**
   * A CardView that holds no reference to sliderImage here; the two are looked up separately by
   * id.
   */
  @NonNull
  public final CardView slider;

  @NonNull
  public final ImageView sliderImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Private, so instances come only from bind after each argument has been checked against null.
   */
  private PlanedArtBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ConstraintLayout detailsFragment, @NonNull LinearLayout linearLayout2,
      @NonNull TextView location, @NonNull CardView slider, @NonNull ImageView sliderImage,
      @NonNull TextView subtitle, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.date = date;
    this.detailsFragment = detailsFragment;
    this.linearLayout2 = linearLayout2;
    this.location = location;
    this.slider = slider;
    this.sliderImage = sliderImage;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanedArtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanedArtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, reaches bind. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.planed_art, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanedArtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the id being searched, so after a break it names the missing view.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Taken from the root rather than searched. The cast runs after the date lookup, so a
      // missing date is reported before a wrong root type would be.
      ConstraintLayout detailsFragment = (ConstraintLayout) rootView;

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.slider;
      CardView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderImage;
      ImageView sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Field names drop the underscores of these ids: title__ fills title, title_1 fills title1
      // and title_2 fills title2.
      id = R.id.title__;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups have succeeded; the root is passed as both rootView and
      // detailsFragment.
      return new PlanedArtBinding((ConstraintLayout) rootView, date, detailsFragment, linearLayout2,
          location, slider, sliderImage, subtitle, time, title, title1, title2);
    }
    // getResourceName turns the failing id into a readable "package:type/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
