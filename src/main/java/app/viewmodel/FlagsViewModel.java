package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class FlagsViewModel extends AndroidViewModel {
    @NotNull
    public MutableLiveData<Boolean> flagOne;
    @NotNull
    public MutableLiveData<Boolean> flagTwo;
    @NotNull
    public MutableLiveData<Boolean> flagThree;

    /**
     * The local variable is reused, but each assignment is a new object, so the three flags never
     * share an instance. All three start false.
     */
    public FlagsViewModel(@NotNull Application application) {
        super(application);
        MutableLiveData<Boolean> flagOne = new MutableLiveData<>(false);
        this.flagOne = flagOne;
        flagOne = new MutableLiveData<>(false);
        this.flagTwo = flagOne;
        flagOne = new MutableLiveData<>(false);
        this.flagThree = flagOne;
    }
}
