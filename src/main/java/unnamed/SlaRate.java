/*
 * Serializable record of one rate line whose strings default to empty and whose numbers default to
 * zero, so no field starts null.
 */
package unnamed;

import java.io.Serializable;

public final class SlaRate implements Serializable {
	public String companyCode = "";
	public String branchCode = "";
	public String userCode = "";
	public String reference = "";
	public String label = "";
	public double rate = 0;
	public double amount = 0;
	public int count = 0;
	public double cost = 0;
	public double total = 0;
	public int sequence = 0;

}
