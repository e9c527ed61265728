package app.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;

/**
 * selectedTab starts at 0. previousTab is 3 unless a caller changes it.
 */
public final class BottomNavigationViewModel extends AndroidViewModel {

  public MutableLiveData<Integer> selectedTab;

  public int previousTab = 3;

  public BottomNavigationViewModel(final Application application) {
    super(application);
    selectedTab = new MutableLiveData<>();
    selectedTab.setValue(0);
  }
}
