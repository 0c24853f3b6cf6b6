// STAND-IN for MPAndroidChart's YAxis (not served): only its enabled flag.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
