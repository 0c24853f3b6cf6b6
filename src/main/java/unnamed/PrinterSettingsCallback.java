/*
 * Rx consumer whose kind byte sets its role. Kind 0 takes a reset result and shows a success
 * dialog wired to a SwitchedHandler with code 14. Any other kind casts the value to Throwable and
 * logs its message.
 */
package unnamed;

import za.co.melsania.genesissystems.views.ui.printersettings.PrinterSettingsFragment;

public final class PrinterSettingsCallback implements io.reactivex.rxjava3.functions.Consumer {
	public final byte kind;
	public final PrinterSettingsFragment fragment;

	public PrinterSettingsCallback(PrinterSettingsFragment fragment, byte kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void accept(Object result) {
		switch (kind) {
			case 0:
				Boolean success = (Boolean) result;
				fragment.host.dialogs.showSuccessDialog("Reset complete.", new SwitchedHandler(fragment, (byte) 14));
				break;

			default:
				fragment.host.dialogs.logError(((Throwable) result).getMessage());
				break;
		}
	}
}
