package unnamed;

import java.io.Serializable;

/**
 * A choice offered in a filter or option list: a label (text) and its value; the job list also
 * keeps the filter type, and the reports use it as a named total with an amount and a percentage.
 */
public class JobFilter implements Serializable {

    public double amount;
    public double percent;
    public String text = "";
    public String type = "";
    public String value = "";

    public JobFilter(String text) {
        this.text = text;
    }

    public JobFilter(String text, String value) {
        this.text = text;
        this.value = value;
    }

    /** The same choice (label and value): the sort dialog finds the last chosen order among its new entries. */
    @Override
    public boolean equals(Object other) {
        return other instanceof JobFilter && text.equals(((JobFilter) other).text) && value.equals(((JobFilter) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, value);
    }
}
