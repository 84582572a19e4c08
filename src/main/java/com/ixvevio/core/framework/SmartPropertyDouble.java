/*
 * Double value with a change listener; a strong set always applies and permanently disables weak
 * sets, a weak set applies only before any strong set, and the listener hears only real changes.
 */
package com.ixvevio.core.framework;

public class SmartPropertyDouble {

    private boolean weakEnabled;
    private double value;
    private IPropertyChangeListener listener;

    public SmartPropertyDouble(IPropertyChangeListener listener) {
        this.weakEnabled = true;
        this.listener = listener;
    }

    public SmartPropertyDouble(IPropertyChangeListener listener, double initialValue) {
        this.weakEnabled = true;
        this.listener = listener;
        value = initialValue;
    }

    public double getValue() {
        return value;
    }

    private void setValue(double newValue) {
        double oldValue = value;
        // Plain == means NaN replacing NaN still notifies, while 0.0 replacing -0.0 does not.
        if (oldValue == newValue) {
            return;
        }

        value = newValue;
        listener.onPropertyChanged(oldValue, newValue);
    }

    public void setStrongValue(double value) {
        try {
            setValue(value);
        } finally {
            weakEnabled = false;
        }
    }

    public void setWeakValue(double value) {
        if (weakEnabled) {
            setValue(value);
        }
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmartPropertyDouble that = (SmartPropertyDouble) o;

        // Double.compare, unlike == in setValue, treats NaN as equal to NaN and 0.0 as different
        // from -0.0.
        return Double.compare(that.value, value) == 0;
    }

    @Override
    public int hashCode() {
        long temp = Double.doubleToLongBits(value);
        // Xors the high 32 bits of the bit pattern into the low 32, the same scheme as
        // Double.hashCode.
        return (int) (temp ^ (temp >>> 32));
    }

    @FunctionalInterface
    public interface IPropertyChangeListener {
        void onPropertyChanged(double oldValue, double newValue);
    }
}
