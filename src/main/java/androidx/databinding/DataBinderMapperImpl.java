package androidx.databinding;

/**
 * DataBindingUtil 加载的总映射（通常由 data binding 插件生成；本工程无插件，手写）：并入本应用的映射。
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ky.gaocheng.DataBinderMapperImpl());
    }
}
