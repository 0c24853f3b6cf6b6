/*
 * Value object pairing a callback with its owner, compared and hashed on both fields.
 */
package unnamed;

public final class OnBackPressedCallbackHolder {
    public final NotificationStyle callback;
    public final ViewModelOwner owner;

    public OnBackPressedCallbackHolder(PermissionsHelper permissionsHelper, ViewModelOwner viewModelOwner) {
        // getClass() throws NullPointerException for a null callback; owner is not checked, and a
        // null owner makes equals and hashCode throw.
        permissionsHelper.getClass();
        this.callback = permissionsHelper;
        this.owner = viewModelOwner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof OnBackPressedCallbackHolder)) {
            OnBackPressedCallbackHolder other = (OnBackPressedCallbackHolder) obj;
            return callback.equals(other.callback) && owner.equals(other.owner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the callback hash plus the owner hash, using the same fields equals
        // compares.
        return owner.hashCode() + (callback.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + callback + ", owner=" + owner + ")";
    }
}
