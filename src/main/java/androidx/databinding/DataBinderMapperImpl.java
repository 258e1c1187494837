package androidx.databinding;

/**
 * The program's mapper, the one DataBindingUtil uses: it merges the mappers of the app and of the
 * sign-in SDKs with data-binding layouts. They are added by package name and loaded on first use,
 * so this class does not depend on their compiling. Each mapper brings its dependencies (the data
 * binding library's own adapters) along.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.valsaro.pets");
    addMapper("com.valsaro.nalactivitysdk");
    addMapper("com.valsaro.pushhandlersdk");
    addMapper("com.valsaro.signupsdk");
  }
}
