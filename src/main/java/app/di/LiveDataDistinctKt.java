package app.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataDistinctKt {
    /**
     * The first value is always forwarded, even if it is null. Later values are forwarded only
     * when they differ from the last one by equals. For example, A, A, B, A emits A, B, A. They
     * are posted, so values that arrive before the main thread runs the post reach observers as
     * the last of them.
     */
    public static final <T> LiveData<T> distinctUntilChanged(LiveData<T> liveData) {
        Intrinsics.checkNotNullParameter(liveData, "<this>");
        MediatorLiveData<T> result = new MediatorLiveData<>();
        result.addSource(liveData, new Observer<T>() {
            public T lastValue;
            public boolean hasValue;

            @Override
            public void onChanged(T value) {
                // hasValue separates "nothing seen yet" from "last value was null", which
                // lastValue alone cannot do.
                if (!this.hasValue) {
                    this.hasValue = true;
                } else if (Intrinsics.areEqual(value, this.lastValue)) {
                    return;
                }
                this.lastValue = value;
                result.postValue(value);
            }
        });
        return result;
    }
}
