package app.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

/**
 * counter starts at 0. maxLevel is 3 unless a caller changes it.
 */
public final class CounterViewModel extends AndroidViewModel {

  public MutableLiveData<Integer> counter;

  public int maxLevel = 3;

  public CounterViewModel(final Application application) {
    super(application);
    counter = new MutableLiveData<>();
    counter.setValue(0);
  }
}
