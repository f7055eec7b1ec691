package androidx.databinding;

import android.view.View;

/**
 * DataBindingUtil does {@code new DataBinderMapperImpl()} of exactly this class name; the data-binding
 * compiler would generate it with one branch per layout. This hand-written one maps a layout to its
 * binding class by the compiler's naming rule: layout {@code fragment_home} is bound by
 * {@code com.valtavio.vphone.databinding.FragmentHomeBinding(Object component, View root)}.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PACKAGE = "com.valtavio.vphone.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder cls = new StringBuilder(PACKAGE);
        for (String part : name.split("_")) {
            if (!part.isEmpty()) cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        cls.append("Binding");
        try {
            return (ViewDataBinding) Class.forName(cls.toString())
                    .getConstructor(Object.class, View.class).newInstance(component, view);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind layout " + name, e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null; // only for layouts whose root is <merge>
    }

    @Override
    public int getLayoutId(String tag) {
        return 0; // only used by DataBindingUtil.bind(view) on views tagged "layout/..._0"
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
