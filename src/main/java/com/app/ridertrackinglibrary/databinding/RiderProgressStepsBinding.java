/*
 * Binds the rider_progress_steps layout to four step images with three progress bars between them.
 * bind looks up firstStep, progressBar1, secondStep, progressBar2, thirdStep, progressBar3 and
 * fourthStep in that order. It constructs the object only when all seven are found. The first one
 * that is missing stops the lookups, and its resource name goes into the thrown message. Both
 * inflate overloads end in bind, which casts the root to LinearLayout.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;

/**
 * View binding for rider_progress_steps.xml: one field per view id that the code uses.
 */
public final class RiderProgressStepsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Images and bars alternate in the fields and in the lookup order: an image, a bar after each of
   * the first three images, and then fourthStep.
   */
  @NonNull
  public final android.widget.ImageView firstStep;

  @NonNull
  public final android.widget.ProgressBar progressBar1;

  @NonNull
  public final android.widget.ImageView secondStep;

  @NonNull
  public final android.widget.ProgressBar progressBar2;

  @NonNull
  public final android.widget.ImageView thirdStep;

  @NonNull
  public final android.widget.ProgressBar progressBar3;

  @NonNull
  public final android.widget.ImageView fourthStep;

  /**
   * Private, so instances come only from bind after all seven lookups succeed.
   */
  private RiderProgressStepsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView firstStep, @NonNull android.widget.ProgressBar progressBar1, @NonNull android.widget.ImageView secondStep, @NonNull android.widget.ProgressBar progressBar2, @NonNull android.widget.ImageView thirdStep, @NonNull android.widget.ProgressBar progressBar3, @NonNull android.widget.ImageView fourthStep) {
    this.rootView = rootView;
    this.firstStep = firstStep;
    this.progressBar1 = progressBar1;
    this.secondStep = secondStep;
    this.progressBar2 = progressBar2;
    this.thirdStep = thirdStep;
    this.progressBar3 = progressBar3;
    this.fourthStep = fourthStep;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderProgressStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderProgressStepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams to the root; attaching happens through addView below.
    // parent must therefore be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_progress_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderProgressStepsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and id then names the view that was missing.
    // Example: if firstStep, progressBar1 and secondStep are found but progressBar2 is not, id is
    // R.id.progressBar2 and the later views are never looked up.
    missingId: {
      id = R.id.firstStep;
      // The generic lookup casts to the declared type, so a view of another class under one of
      // these ids throws ClassCastException.
      android.widget.ImageView firstStep = ViewBindings.findChildViewById(rootView, id);
      if (firstStep == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      android.widget.ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.secondStep;
      android.widget.ImageView secondStep = ViewBindings.findChildViewById(rootView, id);
      if (secondStep == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      android.widget.ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.thirdStep;
      android.widget.ImageView thirdStep = ViewBindings.findChildViewById(rootView, id);
      if (thirdStep == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      android.widget.ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.fourthStep;
      android.widget.ImageView fourthStep = ViewBindings.findChildViewById(rootView, id);
      if (fourthStep == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderProgressStepsBinding((android.widget.LinearLayout) rootView, firstStep, progressBar1, secondStep, progressBar2, thirdStep, progressBar3, fourthStep);
    }
    // getResourceName gives the package:id/entry form, so the message names the exact missing step
    // or bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
