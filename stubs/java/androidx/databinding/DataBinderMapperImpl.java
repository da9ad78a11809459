package androidx.databinding;

/**
 * Stand-in for the mapper the data-binding compiler generates per app; DataBindingUtil loads it by
 * this name. It hands every lookup to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.samsung.android.privacy.DataBinderMapperImpl());
    }
}
