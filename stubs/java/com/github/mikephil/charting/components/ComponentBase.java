// STAND-IN for MPAndroidChart's ComponentBase (not served): `a` is the component's enabled flag, under the name the app's code sets it.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    /** enabled */
    public boolean a = true;
}
