/*
 * Long value with a change listener; a strong set always applies and permanently disables weak
 * sets, a weak set applies only before any strong set, and the listener hears only real changes.
 */
package com.ixvevio.core.framework;

public class SmartPropertyLong {

    private boolean weakEnabled;
    private long value;
    private IPropertyChangeListener listener;

    public SmartPropertyLong(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    /**
     * The initial value parameter is an int, widened to long on assignment, so only values in the
     * int range can be given here.
     */
    public SmartPropertyLong(IPropertyChangeListener listener, int initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public long getValue() {
        return value;
    }

    private void setValue(long newValue) {
        long oldValue = value;
        if (oldValue == newValue) {
            return;
        }

        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(long value) {
        try {
            setValue(value);
        } finally {
            // In finally so weak sets stay disabled even if the listener throws.
            weakEnabled = false;
        }
    }

    public void setWeakValue(long value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyLong that = (SmartPropertyLong) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        // Xors the high 32 bits into the low 32, the same scheme as Long.hashCode.
        return (int) (value ^ (value >>> 32));
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(long oldValue, long newValue);
    }
}
