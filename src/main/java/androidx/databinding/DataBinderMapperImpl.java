package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; the build tools would generate it. It merges the
 * app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelbelor.xxxx.aphone.DataBinderMapperImpl());
    }
}
