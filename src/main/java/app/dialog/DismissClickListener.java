/*
 * Closes the held SuggestionsDialog when the bound view is clicked, without saving or sending
 * anything.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

  public final SuggestionsDialog fragment;

  public DismissClickListener(final SuggestionsDialog fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View it) {
    fragment.dismiss();
  }
}
