/*
 * Returns the LoaderManager for a lifecycle owner; the intersection cast requires the argument to
 * also be a ViewModelStoreOwner, else ClassCastException.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.app.LoaderManager;

public abstract class LoaderFactory {

    public static LoaderManager createLoaderManager(LifecycleOwner lifecycleOwner) {
        return LoaderManager.getInstance((LifecycleOwner & ViewModelStoreOwner) lifecycleOwner);
    }

    public interface LoaderCallbacks<D> {}
}
