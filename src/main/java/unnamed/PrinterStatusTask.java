/*
 * Callable that sends a fixed label to a printer or reports readiness, returning a SparseArray of
 * results. request.user names the connection kind. NET sends a constant command string to
 * request.port and request.address through driver.sendLabelNet. SUNMI sends the data bytes through
 * driver.sendLabelSunmi, and in both cases the driver's array is returned as is. SERVICE, BT, USB
 * and AP80 send nothing and return code "0" with text "Ready" under keys 0 and 1, while any other
 * kind returns an empty array.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

public final class PrinterStatusTask implements Callable {
    public final byte type;
    public final PrinterConfig request;
    public final ActivityLoader driver;
    public final byte[] data;

    public PrinterStatusTask(PrinterConfig request, ActivityLoader driver, byte[] data, byte type) {
        this.type = type;
        this.request = request;
        this.driver = driver;
        this.data = data;
    }

    @Override
    public final Object call() {
        byte type = this.type;
        byte[] data = this.data;
        ActivityLoader driver = this.driver;
        PrinterConfig request = this.request;
        // The type 0 branch and the default branch hold the same code, so the type byte has no
        // effect on the result.
        switch (type) {
            case 0:
                {
                    // result is reassigned only after a driver call returns, so if sendLabelNet or
                    // sendLabelSunmi throws, this initial array is what ErrorLogger.putError
                    // receives and what is returned.
                    SparseArray result = new SparseArray<>();
                    try {
                        // A null request.user makes the string switch throw NullPointerException,
                        // which the catch below handles like any other failure.
                        switch (request.user) {
                            case "SERVICE":
                                break;
                            case "BT":
                                break;
                            case "NET":
                                {
                                    String address = request.address;
                                    // The command string is the same on every call; only port and
                                    // address come from the request.
                                    result = driver.sendLabelNet(request.port,
                                            "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                            address);
                                    return result;
                                }
                            case "USB":
                                break;
                            case "AP80":
                                break;
                            case "SUNMI":
                                result = driver.sendLabelSunmi(data);
                                return result;
                            default:
                                return result;
                        }
                        // Reached only by the four kinds that break out of the switch, since NET
                        // and SUNMI return their driver's array and unknown kinds return early.
                        result.put(0, "0");
                        result.put(1, "Ready");
                    } catch (Exception e) {
                        // The failure goes to ErrorLogger.putError along with the result array,
                        // key 0, code "1" and key 1, and that same array is returned after the
                        // catch.
                        ErrorLogger.putError(e, result, 0, "1", 1);
                    }
                    return result;
                }
            default:
                {
                    // Copies the type 0 branch step for step, so a change made to one branch has
                    // to be repeated in the other to keep both types alike.
                    SparseArray result = new SparseArray<>();
                    try {
                        switch (request.user) {
                            case "SERVICE":
                                break;
                            case "BT":
                                break;
                            case "NET":
                                {
                                    String address = request.address;
                                    result = driver.sendLabelNet(request.port,
                                            "^XA\n~TA000\n~JSN\n^LT0\n^MNW\n^MTT\n^PON\n^PMN\n^LH0,0\n^JMA\n^PR6,6\n~SD15\n^JUS\n^LRN\n^CI27\n^PA0,1,1,0\n^XZ\n^XA\n^MMT\n^PW609\n^LL200\n^LS0\n^FO239,9^GFA,649,1776,16,:Z64:eJyVVEuK3DAQLde4wWhgcCC9F14ZHSErLeYAPZADFVk1OoXwqtAR5kQhp4jUkqxPlCaphXH186tX9VQtgBDEBE3oJlOwNfna4YIccJXPoKeSIQhQL64VqHBBghgLfw78S1FAiXZHiw11rirckfY3FqXCBHqGy5latFLYBvf865pQYLIs6FvCg7DWX+GaOpC+fSsVKZuHj8+P3L4fgHcFv2hJ7Qf+Or3n9glBymDAXs2/TslE6Z2jnfmN8WcGtS8w68sty0sprbKv9pT33C9wjfJ++mXZWdFnVV7r73CLrztIsUjLL7bCYbplfwQtPwiQFzrVy9MfHuyYfBrFcvcFHi9wTl+HcNDMXR98+uDe/aK7XA2F/zG27TnO7Bw95T+v4Ixp+tf/yff6eS+54+vElzFF2zLjHrIxie96fqsvXPsPXIs+hequ9SGfY+Yrj3cNPEIZYyiWbw6y56OK/CR7rsGS/A/69RWSBxHZAI93V0jEjYk8Fwfo9w/rAQZ85MhD1xow5xaObTuOSB8a4Od3zrhHMIwPQIX4C39xJUZ4MOA4Ik4DHE3hd1D04jj1+U82ROPG8jo18Ey+bqChlVBJP5dPK3BeBMINy5cyx6OB0t3afhgL1MO9d3vgZz/S629iiMDs:1CB7\n^FT252,156^A0N,23,23^FH\\^CI28^FDNorthwind^FS^CI27\n^PQ1,0,1,Y\n^XZ\n",
                                            address);
                                    return result;
                                }
                            case "USB":
                                break;
                            case "AP80":
                                break;
                            case "SUNMI":
                                result = driver.sendLabelSunmi(data);
                                return result;
                            default:
                                return result;
                        }
                        result.put(0, "0");
                        result.put(1, "Ready");
                    } catch (Exception e) {
                        ErrorLogger.putError(e, result, 0, "1", 1);
                    }
                    return result;
                }
        }
    }
}
