package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Factory for providing viewmodels that doesn't have default
 * constructor, so they required additional synthetic dependency
 * */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Matched in array order against the requested class in create; when two initializers share a
     * class, the later one wins.
     */
    public final ViewModelInitializer<?>[] initializers;

    // Creates an InitializerViewModelFactory
    public InitializerViewModelFactory(final ViewModelInitializer<?> ... initializers) {
        super();

        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    /**
     * Creates a new instance of the given {@code Class}.
     * <p>
     *
     * @param modelClass     a {@code Class} whose instance is requested
     * @param extras         an additional information for this creation request
     * @param <T>            The type parameter for the ViewModel.
     * @return a newly created ViewModel
     */
    public final <T extends ViewModel> T create(final Class<T> modelClass, final MutableCreationExtras extras) {
        ViewModel viewModelInstance = null;

        for
        (final ViewModelInitializer<?> initializer : initializers)
        {
            final Class<?> viewModelClass =
                    initializer.viewModelClass;

            // No break: the loop always visits every initializer, so the last match replaces any
            // earlier instance.
            if(Intrinsics.areEqual(viewModelClass, modelClass)) {
                final Object createdInstance =
                        initializer.initializer.invoke(extras);

                // A match whose lambda returns something other than a ViewModel leaves null, which
                // then fails below like no match.
                viewModelInstance = createdInstance instanceof ViewModel ? (ViewModel) createdInstance : null;
            }
        }

        // Thrown when no initializer matches, or when the last match produced no ViewModel.
        if(viewModelInstance == null)
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());

        // Unchecked cast; only the class equality test above backs it, not the initializer's
        // generic type.
        @SuppressWarnings("unchecked")
        final T castedViewModelInstance = (T) viewModelInstance;

        return castedViewModelInstance;
    }

    // The factory call without extras: the initializers get empty ones.
    @Override
    public final <T extends ViewModel> T create(final Class<T> modelClass) {
        return create(modelClass, new MutableCreationExtras());
    }
}
