/*
 * Holds an AndroidInfo as the Android-Firebase variant of ClientInfo, with the client type fixed
 * as a constant rather than stored. toString, equals and hashCode use only that constant and
 * androidInfo, so two instances match when their androidInfo values are equal.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final AndroidInfo androidInfo;

    public AndroidClientInfo(AndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + androidInfo + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            ClientInfo other = (ClientInfo) obj;
            ClientType clientType = ClientType.ANDROID_FIREBASE;
            // The type test compares the constant with itself, so the result rests on androidInfo
            // alone.
            if (clientType.equals(clientType) && androidInfo.equals(((AndroidClientInfo) other).androidInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the constant type's hash and androidInfo's hash with the multiplier 1000003 and
        // XOR.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ androidInfo.hashCode();
    }
}
