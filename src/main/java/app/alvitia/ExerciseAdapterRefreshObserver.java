/*
 * Observes a Boolean LiveData value. When it becomes true, every row of the overview
 * RecyclerView's adapter is rebound; false is ignored.
 */
package app.alvitia;

import androidx.lifecycle.Observer;

public final class ExerciseAdapterRefreshObserver implements Observer {

  public final OverviewFragment fragment;

  public ExerciseAdapterRefreshObserver(OverviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    Boolean changed = (Boolean) obj;
    if (changed) {
      fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
  }
}
