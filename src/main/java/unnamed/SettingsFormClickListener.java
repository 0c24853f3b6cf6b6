/*
 * Click listener that holds the widgets of a settings form (eight spinners, eleven text inputs and
 * five switches) plus a HubDatabase, a ServiceHub and an AppDialog. On each click it passes all 27
 * references unchanged to AppUtils.applyFormSettings. It reads no widget value and checks nothing
 * itself, so what a click saves or shows is decided entirely inside that helper.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.material.textfield.TextInputEditText;

public final class SettingsFormClickListener implements View.OnClickListener {
    /**
     * Passed as the 23rd helper argument, right after sixthSpinner and before dataHolder.
     */
    public final HubDatabase formState;
    /**
     * Spinners go to the helper in three groups: first to third at the start, fourth to sixth
     * after the last input, and seventh and eighth after dataHolder.
     */
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    /**
     * Inputs are named first, second, then sixth to fourteenth; there is no third, fourth or fifth
     * input, so the ordinals do not count the fields.
     */
    public final TextInputEditText firstInput;
    public final TextInputEditText secondInput;
    /**
     * The five switches go to the helper between secondInput and sixthInput.
     */
    public final Switch firstSwitch;
    public final Switch secondSwitch;
    public final Switch thirdSwitch;
    public final Switch fourthSwitch;
    public final Switch fifthSwitch;
    public final TextInputEditText sixthInput;
    public final TextInputEditText seventhInput;
    public final TextInputEditText eighthInput;
    public final TextInputEditText ninthInput;
    public final TextInputEditText tenthInput;
    public final TextInputEditText eleventhInput;
    public final TextInputEditText twelfthInput;
    public final TextInputEditText thirteenthInput;
    public final TextInputEditText fourteenthInput;
    public final Spinner fourthSpinner;
    public final Spinner fifthSpinner;
    public final Spinner sixthSpinner;
    public final Spinner seventhSpinner;
    public final Spinner eighthSpinner;
    /**
     * Passed 24th, between formState and seventhSpinner.
     */
    public final ServiceHub dataHolder;
    /**
     * Passed last, as the 27th argument.
     */
    public final AppDialog dialogHolder;

    /**
     * Parameter order matches the argument order of applyFormSettings, not the field declaration
     * order; formState and dataHolder sit between sixthSpinner and seventhSpinner in both.
     */
    public SettingsFormClickListener(Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, TextInputEditText firstInput, TextInputEditText secondInput, Switch firstSwitch, Switch secondSwitch, Switch thirdSwitch, Switch fourthSwitch, Switch fifthSwitch, TextInputEditText sixthInput, TextInputEditText seventhInput, TextInputEditText eighthInput, TextInputEditText ninthInput, TextInputEditText tenthInput, TextInputEditText eleventhInput, TextInputEditText twelfthInput, TextInputEditText thirteenthInput, TextInputEditText fourteenthInput, Spinner fourthSpinner, Spinner fifthSpinner, Spinner sixthSpinner,
                                HubDatabase formState, ServiceHub dataHolder, Spinner seventhSpinner, Spinner eighthSpinner, AppDialog dialogHolder) {
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.fourthSwitch = fourthSwitch;
        this.fifthSwitch = fifthSwitch;
        this.sixthInput = sixthInput;
        this.seventhInput = seventhInput;
        this.eighthInput = eighthInput;
        this.ninthInput = ninthInput;
        this.tenthInput = tenthInput;
        this.eleventhInput = eleventhInput;
        this.twelfthInput = twelfthInput;
        this.thirteenthInput = thirteenthInput;
        this.fourteenthInput = fourteenthInput;
        this.fourthSpinner = fourthSpinner;
        this.fifthSpinner = fifthSpinner;
        this.sixthSpinner = sixthSpinner;
        this.formState = formState;
        this.dataHolder = dataHolder;
        this.seventhSpinner = seventhSpinner;
        this.eighthSpinner = eighthSpinner;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void onClick(View view) {
        // Copying each field to a local does not change behaviour; the call below gets the same
        // references.
        Spinner firstSpinner = this.firstSpinner;
        Spinner secondSpinner = this.secondSpinner;
        Spinner thirdSpinner = this.thirdSpinner;
        TextInputEditText firstInput = this.firstInput;
        TextInputEditText secondInput = this.secondInput;
        Switch firstSwitch = this.firstSwitch;
        Switch secondSwitch = this.secondSwitch;
        Switch thirdSwitch = this.thirdSwitch;
        Switch fourthSwitch = this.fourthSwitch;
        Switch fifthSwitch = this.fifthSwitch;
        TextInputEditText sixthInput = this.sixthInput;
        TextInputEditText seventhInput = this.seventhInput;
        TextInputEditText eighthInput = this.eighthInput;
        TextInputEditText ninthInput = this.ninthInput;
        TextInputEditText tenthInput = this.tenthInput;
        TextInputEditText eleventhInput = this.eleventhInput;
        TextInputEditText twelfthInput = this.twelfthInput;
        TextInputEditText thirteenthInput = this.thirteenthInput;
        TextInputEditText fourteenthInput = this.fourteenthInput;
        Spinner fourthSpinner = this.fourthSpinner;
        Spinner fifthSpinner = this.fifthSpinner;
        Spinner sixthSpinner = this.sixthSpinner;
        HubDatabase formState = this.formState;
        ServiceHub dataHolder = this.dataHolder;
        Spinner seventhSpinner = this.seventhSpinner;
        Spinner eighthSpinner = this.eighthSpinner;
        AppDialog dialogHolder = this.dialogHolder;
        // Many arguments share a type, so swapping two Spinners or two inputs still compiles but
        // hands the helper the wrong widget; keep this order in step with the helper's signature.
        AppUtils.applyFormSettings(firstSpinner, secondSpinner, thirdSpinner,
                firstInput, secondInput, firstSwitch, secondSwitch, thirdSwitch, fourthSwitch, fifthSwitch, sixthInput, seventhInput, eighthInput, ninthInput, tenthInput, eleventhInput, twelfthInput, thirteenthInput, fourteenthInput, fourthSpinner, fifthSpinner, sixthSpinner, formState, dataHolder, seventhSpinner, eighthSpinner, dialogHolder);
    }
}
