/*
 * Wraps a class, and optionally an object of it, so that its members can be reached by name
 * through reflection. onClass starts from a class with no object, and onObject starts from an
 * object's runtime class. callWith and field search that class and then each superclass, and they
 * wrap their result with onObject so steps chain; get unwraps the current object.
 */
package com.ss.union.game.sdk.common.util.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reaches classes, static and instance members by name. Each step wraps its result, so calls chain:
 * {@code onClass(name).call("getInstance").callWith("bind", args)}, {@code onObject(o).field("id").get()}.
 * A missing class, method or field throws ComponentNotFoundException; an exception thrown by the
 * called method itself is passed on.
 */
public final class ComponentLoader {

    private final Class<?> type;
    private final Object object;

    private ComponentLoader(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ComponentLoader onClass(String className) {
        try {
            return new ComponentLoader(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ComponentNotFoundException(e);
        }
    }

    public static ComponentLoader forName(String className) { return onClass(className); }

    public static ComponentLoader onObject(Object object) {
        // A null object is wrapped with Object.class as its type, so a chain continues after a
        // void method or a null field, and further lookups search Object only.
        return new ComponentLoader(object == null ? Object.class : object.getClass(), object);
    }

    public ComponentLoader call(String name) {
        return callWith(name, new Object[0]);
    }

    public ComponentLoader callWith(String name, Object[] args) {
        Method method = findMethod(name, args);
        try {
            method.setAccessible(true);
            // Static methods are invoked without a target, so they can be called on a wrapper made
            // by onClass.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : object;
            return onObject(method.invoke(target, args));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Unchecked exceptions from the called method are rethrown as they are; checked
            // exceptions and errors are wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new ComponentNotFoundException(e);
        }
    }

    public ComponentLoader field(String name) {
        // Starts at the wrapper's runtime type, so a field declared again in a subclass hides the
        // superclass one.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return onObject(field.get(Modifier.isStatic(field.getModifiers()) ? null : object));
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new ComponentNotFoundException(e);
            }
        }
        throw new ComponentNotFoundException(new NoSuchFieldException(type.getName() + "." + name));
    }

    public Object get() {
        return object;
    }

    private Method findMethod(String name, Object[] args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            // getDeclaredMethods includes private methods but not inherited or interface ones,
            // hence the climb through superclasses. Among overloads that all accept the arguments,
            // the first one listed wins, and that order is not specified.
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new ComponentNotFoundException(new NoSuchMethodException(type.getName() + "." + name));
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        // Arity must match exactly and varargs are not expanded, so a varargs method needs its
        // array passed as one argument.
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            // A null argument fits any reference parameter but no primitive one.
            if (args[i] == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
