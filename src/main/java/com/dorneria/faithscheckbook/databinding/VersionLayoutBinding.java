/*
 * Wraps an inflated version screen whose root is a ScrollView, holding direct references to its
 * LinearLayout and TextView children so callers avoid repeated lookups. Both inflate overloads
 * inflate the layout and then hand the root to bind, which looks up each child by ID and builds
 * the binding, or throws if a required child is absent.
 */
package com.dorneria.faithscheckbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorneria.faithscheckbook.R;

public final class VersionLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final ScrollView aboutView;

  private VersionLayoutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutLayout,
      @NonNull TextView aboutText, @NonNull ScrollView aboutView) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.aboutText = aboutText;
    this.aboutView = aboutView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false and attaches by hand afterwards so that the returned view is the
    // layout root itself, which bind needs, rather than the parent that attaching during inflation
    // would return.
    View root = inflater.inflate(R.layout.version_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it was
    // looking for, so the code after the block reports exactly the first missing view.
    missingId: {
      id = R.id.aboutLayout;
      LinearLayout aboutLayout = rootView.findViewById(R.id.aboutLayout);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.aboutText;
      TextView aboutText = rootView.findViewById(R.id.aboutText);
      if (aboutText == null) {
        break missingId;
      }

      // The root doubles as the aboutView field, so aboutView and getRoot return the same
      // ScrollView.
      ScrollView aboutView = (ScrollView) rootView;

      return new VersionLayoutBinding((ScrollView) rootView, aboutLayout, aboutText, aboutView);
    }
    // Converts the numeric ID into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
