// STAND-IN for MPAndroidChart's Legend (not served): only its enabled flag.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
