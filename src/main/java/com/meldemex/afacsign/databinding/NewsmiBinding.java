/*
 * Gives typed access to the views of the newsmi layout. The code requires that layout to hold a
 * ConstraintLayout root and the same eighteen child ids that NewsBinding reads from news. Both
 * inflate overloads inflate newsmi and pass the root to bind, which checks the children in field
 * order and stops at the first missing one. It then throws naming that id; otherwise it hands
 * every view to the private constructor. Fields are final, so one instance always refers to one
 * inflated tree.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

/**
 * @noinspection ALL
 */
public final class NewsmiBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same object as the public
   * detailsFragment field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three groups share a pattern: anotherdayN, anotherdayNname and anotherdayNtemp, for N from 1
   * to 3. Each is bound from the id of the same name.
   */
  @NonNull
  public final ImageView anotherday1;

  @NonNull
  public final TextView anotherday1name;

  @NonNull
  public final TextView anotherday1temp;

  @NonNull
  public final ImageView anotherday2;

  @NonNull
  public final TextView anotherday2name;

  @NonNull
  public final TextView anotherday2temp;

  @NonNull
  public final ImageView anotherday3;

  @NonNull
  public final TextView anotherday3name;

  @NonNull
  public final TextView anotherday3temp;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView day;

  @NonNull
  public final ConstraintLayout detailsFragment;

  @NonNull
  public final CardView slider;

  @NonNull
  public final ImageView sliderImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  /**
   * Bound from R.id.title_, so the field name and the layout id differ by the trailing underscore.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView today;

  @NonNull
  public final TextView todaytemp;

  /**
   * The parameter order mirrors the field declarations and the single call in bind. Reordering
   * either requires reordering the other.
   */
  private NewsmiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView anotherday1,
      @NonNull TextView anotherday1name, @NonNull TextView anotherday1temp,
      @NonNull ImageView anotherday2, @NonNull TextView anotherday2name,
      @NonNull TextView anotherday2temp, @NonNull ImageView anotherday3,
      @NonNull TextView anotherday3name, @NonNull TextView anotherday3temp, @NonNull TextView date,
      @NonNull TextView day, @NonNull ConstraintLayout detailsFragment, @NonNull CardView slider,
      @NonNull ImageView sliderImage, @NonNull TextView subtitle, @NonNull TextView time,
      @NonNull TextView title, @NonNull ImageView today, @NonNull TextView todaytemp) {
    this.rootView = rootView;
    this.anotherday1 = anotherday1;
    this.anotherday1name = anotherday1name;
    this.anotherday1temp = anotherday1temp;
    this.anotherday2 = anotherday2;
    this.anotherday2name = anotherday2name;
    this.anotherday2temp = anotherday2temp;
    this.anotherday3 = anotherday3;
    this.anotherday3name = anotherday3name;
    this.anotherday3temp = anotherday3temp;
    this.date = date;
    this.day = day;
    this.detailsFragment = detailsFragment;
    this.slider = slider;
    this.sliderImage = sliderImage;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
    this.today = today;
    this.todaytemp = todaytemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root lacks container layout params, and the caller attaches
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsmiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsmi, parent, false);
    // Attaching by hand instead of through the inflater lets inflate always return the inflated
    // root. A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsmiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block stands in for a chain of nested ifs. Any failed lookup breaks to the code
    // after the block, with id still set to the id it was searching for.
    missingId: {
      id = R.id.anotherday1;
      ImageView anotherday1 = ViewBindings.findChildViewById(rootView, id);
      if (anotherday1 == null) {
        break missingId;
      }

      id = R.id.anotherday1name;
      TextView anotherday1name = ViewBindings.findChildViewById(rootView, id);
      if (anotherday1name == null) {
        break missingId;
      }

      id = R.id.anotherday1temp;
      TextView anotherday1temp = ViewBindings.findChildViewById(rootView, id);
      if (anotherday1temp == null) {
        break missingId;
      }

      id = R.id.anotherday2;
      ImageView anotherday2 = ViewBindings.findChildViewById(rootView, id);
      if (anotherday2 == null) {
        break missingId;
      }

      id = R.id.anotherday2name;
      TextView anotherday2name = ViewBindings.findChildViewById(rootView, id);
      if (anotherday2name == null) {
        break missingId;
      }

      id = R.id.anotherday2temp;
      TextView anotherday2temp = ViewBindings.findChildViewById(rootView, id);
      if (anotherday2temp == null) {
        break missingId;
      }

      id = R.id.anotherday3;
      ImageView anotherday3 = ViewBindings.findChildViewById(rootView, id);
      if (anotherday3 == null) {
        break missingId;
      }

      id = R.id.anotherday3name;
      TextView anotherday3name = ViewBindings.findChildViewById(rootView, id);
      if (anotherday3name == null) {
        break missingId;
      }

      id = R.id.anotherday3temp;
      TextView anotherday3temp = ViewBindings.findChildViewById(rootView, id);
      if (anotherday3temp == null) {
        break missingId;
      }

      // Reaching this lookup means all nine anotherday views were found; the date check is the
      // tenth lookup.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      // The root is reused as detailsFragment without a lookup, so id still holds R.id.day until
      // the slider step.
      ConstraintLayout detailsFragment = (ConstraintLayout) rootView;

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

      id = R.id.title_;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today;
      ImageView today = ViewBindings.findChildViewById(rootView, id);
      if (today == null) {
        break missingId;
      }

      // Last lookup. If only todaytemp is missing, all seventeen earlier lookups run before bind
      // throws naming todaytemp.
      id = R.id.todaytemp;
      TextView todaytemp = ViewBindings.findChildViewById(rootView, id);
      if (todaytemp == null) {
        break missingId;
      }

      // Every local is non-null here, matching the NonNull annotations on the constructor
      // parameters.
      return new NewsmiBinding((ConstraintLayout) rootView, anotherday1, anotherday1name,
          anotherday1temp, anotherday2, anotherday2name, anotherday2temp, anotherday3,
          anotherday3name, anotherday3temp, date, day, detailsFragment, slider, sliderImage,
          subtitle, time, title, today, todaytemp);
    }
    // getResourceName turns the numeric id back into a readable resource name for the message. A
    // missing slider, for example, yields a message ending in the slider id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
