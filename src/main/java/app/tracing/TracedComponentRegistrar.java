/*
 * Rewrites a Firebase component registrar's list so that building each named component runs inside
 * a FirebaseTrace section labelled with that name. processRegistrar copies the components in order
 * and replaces the factory of each named one with a lambda that calls wrapWithTrace; unnamed
 * components pass through unchanged.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    private static Object wrapWithTrace(String str, Component component, ComponentContainer componentContainer) {
        try {
            FirebaseTrace.pushTrace(str);
            // The original factory runs between the push and the pop. The finally block pops the
            // trace even when create throws, so pushes and pops stay balanced.
            return component.getFactory().create(componentContainer);
        } finally {
            FirebaseTrace.popTrace();
        }
    }

    // Wraps the factory of every named component so that its creation is traced
    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The loop variable is reassigned on the next line, so the lambda captures this
                // effectively final copy of the unwrapped component.
                Component original = component;
                component = component.withFactory(componentContainer -> wrapWithTrace(name, original, componentContainer));
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
