package androidx.databinding;

/**
 * 数据绑定组件接口（通常由 Gradle 的 data binding 插件生成；本工程无插件，手写）。
 * 工程没有 @BindingAdapter，所以是空接口。
 */
public interface DataBindingComponent {
}
