/*
 * Merges data-binding mappers. The constructor registers the app's mapper, the only one added
 * here.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by name: the app's own mapper, which brings in the
 * mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelribex.operateplatform.DataBinderMapperImpl());
  }
}
