/*
 * Holds a value of any type and reports each real change, judged by Objects.equals, to a listener
 * with the old and new values. A strong set always applies and then disables weak sets for good;
 * weak sets apply only before that. A property built from a parent copies the parent's current
 * value and replaces the parent's listener with one that mirrors each parent change here as a weak
 * set before passing it to the parent's original listener.
 */
package com.ixvevio.core.framework;

import java.util.Objects;

public final class SmartProperty<T> {

    private boolean weakEnabled;
    private T value;
    private IPropertyChangeListener listener;
    private SmartProperty<T> chainedProperty;
    private IPropertyChangeListener chainedListener;

    public SmartProperty(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    public SmartProperty(IPropertyChangeListener listener, T initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public SmartProperty(SmartProperty<T> parentProperty, IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
        chainedProperty = parentProperty;
        value = parentProperty.getValue();
        chainedListener = parentProperty.listener;
        // The first strong set on this property puts the saved listener back, ending the link.
        parentProperty.listener = new ChainedListener();
    }

    public T getValue() {
        return value;
    }

    private void setValue(T newValue) {

        if (Objects.equals(value, newValue)) {
            return;
        }

        T oldValue = value;
        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(T value) {
        try {
            setValue(value);

            if (chainedProperty != null) {
                // Restored even when the strong value equals the current one; if the listener
                // throws, this step is skipped, though finally still disables weak sets.
                chainedProperty.listener = chainedListener;
            }
        } finally {
            weakEnabled = false;
        }
    }

    public void setWeakValue(T value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        @SuppressWarnings("rawtypes") SmartProperty that = (SmartProperty) o;

        // Equal when both values are null or value.equals holds; listeners, links and flags are
        // not compared.
        return !(value != null ? !value.equals(that.value) : that.value != null);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(Object oldValue, Object newValue);
    }

    private class ChainedListener implements IPropertyChangeListener {
        @Override
        public void onPropertyChanged(Object oldValue, Object newValue) {
            setWeakValue((T) newValue);

            if (chainedListener != null) {
                chainedListener.onPropertyChanged(oldValue, newValue);
            }
        }
    }
}
