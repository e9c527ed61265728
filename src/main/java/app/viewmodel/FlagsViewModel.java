package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.NotNull;

public final class FlagsViewModel extends AndroidViewModel {
    @NotNull
    public h.p.q<Boolean> flagOne;
    @NotNull
    public h.p.q<Boolean> flagTwo;
    @NotNull
    public h.p.q<Boolean> flagThree;

    /**
     * The local variable is reused, but each assignment is a new object, so the three flags never
     * share an instance. All three start false.
     */
    public FlagsViewModel(@NotNull Application application) {
        super(application);
        h.p.q<Boolean> flagOne = new h.p.q<>(false);
        this.flagOne = flagOne;
        flagOne = new h.p.q<>(false);
        this.flagTwo = flagOne;
        flagOne = new h.p.q<>(false);
        this.flagThree = flagOne;
    }
}
