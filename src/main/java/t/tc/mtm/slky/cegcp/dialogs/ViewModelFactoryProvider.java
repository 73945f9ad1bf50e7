/*
 * Builds view models through reflection and keeps the objects it makes as dependencies. create
 * calls build at depth 0. build first asks resolveKnown for a provided object, the session hub,
 * its data source, or the application context. Otherwise it calls the public constructors, fewest
 * parameters first, filling each argument by a recursive build. Each object built below depth 0
 * goes into the provided map, which is shared state, so later view models get the same instance.
 * The many factory getters all return this same provider.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the app's view models. A view model gets the constructor arguments it asks for: the
 * session hub, the service locator, the application context, objects given to this provider, or
 * (for any other class) an instance built the same way from its own constructor. Objects built for
 * one view model are reused for the next.
 */
public class ViewModelFactoryProvider implements ViewModelProvider.Factory {

    /**
     * Created lazily by getInstance with no constructor dependencies.
     */
    private static ViewModelFactoryProvider instance;

    private final Map<Class<?>, Object> provided = new HashMap<>();

    /**
     * Dependencies are keyed by their runtime class: null entries are skipped, and a later object
     * of the same class replaces an earlier one.
     */
    public ViewModelFactoryProvider(Object... dependencies) {
        for (Object dependency : dependencies) {
            if (dependency != null) {
                provided.put(dependency.getClass(), dependency);
            }
        }
    }

    /**
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized ViewModelFactoryProvider getInstance() {
        if (instance == null) {
            instance = new ViewModelFactoryProvider();
        }
        return instance;
    }

    public static ViewModelFactoryProvider instance() {
        return getInstance();
    }

    public static ViewModelFactoryProvider get() {
        return getInstance();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Depth 0 marks the view model itself, which build does not cache, so each call returns a
        // new view model.
        return (T) build(modelClass, 0);
    }

    private Object build(Class<?> type, int depth) {
        // Known objects win over construction at every depth, including for the requested view
        // model class itself.
        Object known = resolveKnown(type);
        if (known != null) {
            return known;
        }
        // Stops deeper than six nested arguments, and for types that cannot be constructed
        // directly.
        if (depth > 6 || type.isInterface() || type.isPrimitive()
                || java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
            throw new IllegalArgumentException("Cannot build " + type.getName());
        }
        Constructor<?>[] constructors = type.getConstructors();
        // Sorting by parameter count means a no-argument constructor is tried before, for example,
        // a two-argument one.
        Arrays.sort(constructors, Comparator.comparingInt(Constructor::getParameterCount));
        RuntimeException last = null;
        for (Constructor<?> constructor : constructors) {
            try {
                Class<?>[] parameterTypes = constructor.getParameterTypes();
                Object[] args = new Object[parameterTypes.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    args[i] = build(parameterTypes[i], depth + 1);
                }
                Object built = constructor.newInstance(args);
                // Only dependencies are cached, so every view model built later shares them
                // instead of getting fresh copies.
                if (depth > 0) {
                    provided.put(type, built);
                }
                return built;
            } catch (ReflectiveOperationException | RuntimeException e) {
                last = new IllegalArgumentException("Cannot build " + type.getName(), e);
            }
        }
        // last is null only when the type has no public constructor.
        throw last != null ? last : new IllegalArgumentException("No public constructor in " + type.getName());
    }

    private Object resolveKnown(Class<?> type) {
        // Returns the first provided object whose class fits the type. With HashMap iteration
        // order, which object wins is not fixed when several fit.
        for (Map.Entry<Class<?>, Object> entry : provided.entrySet()) {
            if (type.isAssignableFrom(entry.getKey())) {
                return entry.getValue();
            }
        }
        // Matches SessionManager and any of its supertypes.
        if (type.isAssignableFrom(SessionManager.class)) {
            return SessionManager.getInstance();
        }
        if (type.isAssignableFrom(DataManager.class)) {
            return SessionManager.getInstance().getDataSource();
        }
        // Needs an exact match; a Context subclass other than Application falls through to
        // construction.
        if (type == Application.class || type == Context.class) {
            Context context = App.getContext();
            // For Application, the application context is cast to it; for Context, the App context
            // is returned as it is.
            return type == Application.class ? (Application) context.getApplicationContext() : context;
        }
        return null;
    }

    // The factories the screens ask for: each is this provider.

    public ViewModelProvider.Factory getViewModelFactory() {
        // Every factory getter returns this provider, so all screens share one cache of
        // dependencies.
        return this;
    }

    public ViewModelProvider.Factory viewModelFactory() {
        // Goes through getFactory, which returns this same provider.
        return getFactory();
    }

    public ViewModelProvider.Factory getFactory() {
        return this;
    }

    public ViewModelProvider.Factory provideDeleteAccountFactory() {
        return this;
    }

    public ViewModelProvider.Factory getFeedbackViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getAddressViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory provideQRModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getSearchViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getQrViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getOrderViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getOrderDetailFactory() {
        return this;
    }

    public ViewModelProvider.Factory getHomeViewModelFactory() {
        return this;
    }

    public ViewModelProvider.Factory getCartFactory() {
        return this;
    }

    public ViewModelProvider.Factory getAnalyticsViewModelFactory() {
        return this;
    }
}
