/*
 * Float value with a change listener; a strong set always applies and permanently disables weak
 * sets, a weak set applies only before any strong set, and the listener hears only real changes.
 */
package com.ixvevio.core.framework;

public class SmartPropertyFloat {

    private boolean weakEnabled;
    private float value;
    private IPropertyChangeListener listener;

    public SmartPropertyFloat(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    public SmartPropertyFloat(IPropertyChangeListener listener, float initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public float getValue() {
        return value;
    }

    private void setValue(float newValue) {
        float oldValue = value;
        // With ==, NaN replacing NaN still notifies, while 0.0f replacing -0.0f does not.
        if (oldValue == newValue) {
            return;
        }

        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(float value) {
        try {
            setValue(value);
        } finally {
            weakEnabled = false;
        }
    }

    public void setWeakValue(float value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyFloat that = (SmartPropertyFloat) o;

        // Float.compare counts NaN equal to NaN and tells 0.0f from -0.0f, unlike the check in
        // setValue.
        return Float.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        // Both zeros compare equal to +0.0f here, so 0.0f and -0.0f both hash to 0 though equals
        // tells them apart.
        return (value != +0.0f ? Float.floatToIntBits(value) : 0);
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(float oldValue, float newValue);
    }
}
