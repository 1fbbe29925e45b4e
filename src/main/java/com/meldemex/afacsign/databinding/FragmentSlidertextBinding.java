/*
 * Binds the fragment_slidertext layout, whose root is a LinearLayout, to typed references for its
 * two TextViews, upSlideText and downSlideText. Either inflate overload inflates the layout and
 * hands the root to bind. bind looks up both views and throws an exception naming the first id it
 * did not find.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

public final class FragmentSlidertextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downSlideText;

  @NonNull
  public final TextView upSlideText;

  private FragmentSlidertextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView downSlideText, @NonNull TextView upSlideText) {
    this.rootView = rootView;
    this.downSlideText = downSlideText;
    this.upSlideText = upSlideText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlidertextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidertextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the new root rather than parent, then
    // attaches it by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_slidertext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidertextBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id searched, so after a break it holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.downSlideText;
      TextView downSlideText = ViewBindings.findChildViewById(rootView, id);
      if (downSlideText == null) {
        break missingId;
      }

      id = R.id.upSlideText;
      TextView upSlideText = ViewBindings.findChildViewById(rootView, id);
      if (upSlideText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSlidertextBinding((LinearLayout) rootView, downSlideText, upSlideText);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
