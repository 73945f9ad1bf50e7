package androidx.databinding;

/**
 * The app's entry mapper that DataBindingUtil loads by this name (a build normally generates it): it hands on to the
 * loyalty module's mapper, which lists the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelrolia.sdk.DataBinderMapperImpl());
    }
}
