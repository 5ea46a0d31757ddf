package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderFactory {

    public static LifecycleLoaderManager createLoaderManager(LifecycleOwner lifecycleOwner) {
        return new LifecycleLoaderManager(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
    }

    public interface LoaderCallbacks<D> {}
}
