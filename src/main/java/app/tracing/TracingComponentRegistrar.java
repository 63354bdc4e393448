/*
 * Copies the components of a Firebase ComponentRegistrar in order, rebuilding each one whose a
 * field is non-null with a TracedProvider in place of its own provider. Components with a null a
 * field pass through unchanged. The wrapper keeps the original component as its delegate, so it
 * still reaches the original f.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import o3.a_2;
import o3.d_2;
import o3.e_2;

public final class TracingComponentRegistrar implements e_2 {
    @Override
    public List<a_2<?>> a(ComponentRegistrar registrar) {
        List<a_2<?>> components = registrar.getComponents();
        List<a_2<?>> tracedComponents = new ArrayList<>();

        for (a_2<?> component : components) {
            String traceName = component.a;
            if (traceName != null) {
                d_2 wrappedFactory = new TracedProvider(traceName, component);
                component = new a_2<>(traceName, component.b, component.c, component.d, component.e, wrappedFactory, component.g);
            }
            tracedComponents.add(component);
        }
        return tracedComponents;
    }
}
