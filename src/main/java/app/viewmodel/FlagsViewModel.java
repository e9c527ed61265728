/*
 * Holds three observable flags that mark a change of weight, height or gender; nothing here sets
 * them back or saves them.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class FlagsViewModel extends AndroidViewModel {
    @NotNull
    public MutableLiveData<Boolean> weightChanged;
    @NotNull
    public MutableLiveData<Boolean> heightChanged;
    @NotNull
    public MutableLiveData<Boolean> genderChanged;

    /**
     * All three start false.
     */
    public FlagsViewModel(@NotNull Application application) {
        super(application);
        this.weightChanged = new MutableLiveData<>(false);
        this.heightChanged = new MutableLiveData<>(false);
        this.genderChanged = new MutableLiveData<>(false);
    }
}
