/*
 * Boolean value with a change listener and two setters: a strong set always applies and
 * permanently disables weak sets, while a weak set applies only before any strong set. The
 * listener is called only when the value actually flips, with old and new values.
 */
package com.ixvevio.core.framework;

public class SmartPropertyBoolean {

    private boolean weakEnabled;
    private boolean value;
    private IPropertyChangeListener listener;

    /**
     * Without an initial value the property starts as false.
     */
    public SmartPropertyBoolean(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    public SmartPropertyBoolean(IPropertyChangeListener listener, boolean initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public boolean getValue() {
        return value;
    }

    private void setValue(boolean newValue) {
        boolean oldValue = value;
        if (oldValue == newValue) {
            return;
        }

        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(boolean value) {
        try {
            setValue(value);
        } finally {
            // In finally so weak sets stay disabled even if the listener throws.
            weakEnabled = false;
        }
    }

    public void setWeakValue(boolean value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyBoolean that = (SmartPropertyBoolean) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the value, as 1 for true and 0 for false.
        return (value ? 1 : 0);
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(boolean oldValue, boolean newValue);
    }
}
