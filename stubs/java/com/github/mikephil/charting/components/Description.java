// STAND-IN for MPAndroidChart's Description (not served): only its enabled flag.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
