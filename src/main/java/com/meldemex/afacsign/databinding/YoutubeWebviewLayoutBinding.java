/*
 * Binds the youtube_webview_layout layout: a FrameLayout root containing a WebView with id
 * webView. mainyoutube is the root FrameLayout itself rather than a child, so mainyoutube and
 * getRoot return the same view. Only the WebView is looked up, so it is the only view whose
 * absence makes bind throw.
 */
package com.meldemex.afacsign.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meldemex.afacsign.R;

/**
 * @noinspection ALL
 */
public final class YoutubeWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainyoutube;

  @NonNull
  public final WebView webView;

  private YoutubeWebviewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainyoutube, @NonNull WebView webView) {
    this.rootView = rootView;
    this.mainyoutube = mainyoutube;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.youtube_webview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubeWebviewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Casting first means a root that is not a FrameLayout fails with ClassCastException before
      // the WebView lookup. id is still unassigned here, which is fine because no break can happen
      // before the next line sets it.
      FrameLayout mainyoutube = (FrameLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new YoutubeWebviewLayoutBinding((FrameLayout) rootView, mainyoutube, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
