package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

/**
 * Represents the lambda which used for construction the viewmodel
 * */
public final class ViewModelInitializer<T extends ViewModel> {

    @SuppressWarnings("unchecked")
    public ViewModelInitializer(
            final Class clazz, final Function1 initializer
    ) {
        super();

        // Raw double cast with no runtime check; an initializer of the wrong shape fails only when
        // it is invoked.
        final Function1<CreationExtras, T> initializerFuncFrom =
                (Function1<CreationExtras, T>) (Function1) initializer;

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
    public final Function1<CreationExtras, T> initializer;
}
