package app.alvitia;

/**
 * Acts only on true; false is ignored and null throws on unboxing.
 */
public final class ExerciseAdapterRefreshObserver implements h.p.r {

  public final OverviewFragment fragment;

  public ExerciseAdapterRefreshObserver(OverviewFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void a(Object obj) {
    Boolean changed = (Boolean) obj;
    if (changed) {
      fragment.recyclerView.getAdapter().notifyDataSetChanged();
    }
  }
}
