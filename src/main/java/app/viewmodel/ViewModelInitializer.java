package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

import n4.l_2;

/**
 * Represents the lambda which used for construction the viewmodel
 * */
public final class ViewModelInitializer<T extends ViewModel> {

    @SuppressWarnings("unchecked")
    public ViewModelInitializer(
            final Class clazz, final x_2 initializer
    ) {
        super();

        // Raw double cast with no runtime check; an initializer of the wrong shape fails only when
        // it is invoked.
        final l_2<CreationExtras, T> initializerFuncFrom =
                (l_2<CreationExtras, T>) (l_2) initializer;

        // Not checked against what the lambda builds; the factory relies on this class alone when
        // choosing the lambda.
        this.viewModelClass = clazz;
        this.initializer = initializerFuncFrom;
    }

    /**
     * Clazz of the viewmodel to create
     * */
    public final Class<T> viewModelClass;

    /**
     * Viewmodel constructing function given the synthetic constructor extras
     * */
    public final l_2<CreationExtras, T> initializer;
}
