/*
 * Binds the image layout, whose root is a DrawerLayout containing two ImageViews with ids Image1
 * and bugibilogo. inflate loads the layout and hands it to bind. bind checks each required child
 * in turn and builds the object only when all are found. detailsFragment1 is not a separate child
 * but the root DrawerLayout itself, so detailsFragment1 and getRoot return the same view.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

/**
 * @noinspection ALL
 */
public final class ImageBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView Image1;

  @NonNull
  public final ImageView bugibilogo;

  @NonNull
  public final DrawerLayout detailsFragment1;

  private ImageBinding(@NonNull DrawerLayout rootView, @NonNull ImageView Image1,
      @NonNull ImageView bugibilogo, @NonNull DrawerLayout detailsFragment1) {
    this.rootView = rootView;
    this.Image1 = Image1;
    this.bugibilogo = bugibilogo;
    this.detailsFragment1 = detailsFragment1;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent by hand. That
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.Image1;
      ImageView Image1 = ViewBindings.findChildViewById(rootView, id);
      if (Image1 == null) {
        break missingId;
      }

      // Checked only after Image1 was found. If both views are missing, id still holds
      // R.id.Image1, so the exception names Image1.
      id = R.id.bugibilogo;
      ImageView bugibilogo = ViewBindings.findChildViewById(rootView, id);
      if (bugibilogo == null) {
        break missingId;
      }

      DrawerLayout detailsFragment1 = (DrawerLayout) rootView;

      return new ImageBinding((DrawerLayout) rootView, Image1, bugibilogo, detailsFragment1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
