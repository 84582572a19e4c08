/*
 * Int value with a change listener; a strong set always applies and permanently disables weak
 * sets, a weak set applies only before any strong set, and the listener hears only real changes.
 */
package com.ixvevio.core.framework;

public class SmartPropertyInteger {

    private boolean weakEnabled;
    private int value;
    private IPropertyChangeListener listener;

    /**
     * Without an initial value the property starts at 0.
     */
    public SmartPropertyInteger(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    public SmartPropertyInteger(IPropertyChangeListener listener, int initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public int getValue() {
        return value;
    }

    private void setValue(int newValue) {
        int oldValue = value;
        // Equal values return early, so setting 5 over 5 calls no listener.
        if (oldValue == newValue) {
            return;
        }

        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(int value) {
        try {
            setValue(value);
        } finally {
            // In finally so weak sets stay disabled even if the listener throws.
            weakEnabled = false;
        }
    }

    public void setWeakValue(int value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyInteger that = (SmartPropertyInteger) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        // The value itself is the hash, consistent with equals.
        return value;
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(int oldValue, int newValue);
    }
}
