// Members of unnamed.ClickHandler5 whose role nothing in the tree starts (kind 0, AuthActivity's profile sign-in: no caller of its constructor; UserProfile lookup and fields it reads exist nowhere); kept as written, not built.

// from onClick (no constructor of kind 0 is called), case 0
            case 0: {
                AuthActivity activity = (AuthActivity) this.target;
                Branch branch = (Branch) this.holder;
                String userCode = (String) this.value;
                SiteInfo siteInfo = (SiteInfo) this.value6;
                String deviceId = (String) this.value1;
                String deviceName = (String) this.value2;
                String appVersion = (String) this.value3;
                String token = (String) this.value4;
                String tillCode = (String) this.value5;
                // The profile dialog is dismissed before the lookup, so it is closed on both the
                // success and the error path.
                activity.profileDialog.dismiss();
                UserProfile profile = activity.db.findUserProfile(branch.code, branch.name, userCode);
                if (profile != null) {
                    String profileUserCode = profile.userCode;
                    String userName = profile.userName;
                    String firstName = profile.firstName;
                    String lastName = profile.lastName;
                    String email = profile.email;
                    String branchCode = branch.code;
                    String branchName = branch.name;
                    String siteCode = profile.siteCode;
                    String role = profile.role;
                    // Turns the numeric id into a String by appending it to an empty builder.
                    String profileId = StringJoins.join(new StringBuilder(), profile.id, "");
                    // "Y" only when accessCode matches this fixed code, ignoring case. A null
                    // accessCode throws here.
                    String accessFlag = profile.accessCode.equalsIgnoreCase("ABC123") ? "Y" : "N";
                    String lastNameAgain = profile.lastName;
                    // Arguments must match completeLogin's parameter order exactly. Most are
                    // Strings, so a swap still compiles.
                    activity.completeLogin(siteInfo, profileUserCode, userName, firstName, accessFlag, profileId, branchCode, branchName, siteCode, deviceId, email, deviceName, appVersion, token, tillCode, lastName, profile.phone, lastNameAgain, role,
                            true);
                } else {
                    activity.dialogs.showError("Invalid User Profile[" + userCode + "]");
                    activity.resetLogin();
                }
                break;
            }


// from constructor ClickHandler5(AuthActivity, Branch, String, SiteInfo, String, String, String, String, String), kind 0 (no caller)
    /**
     * Always kind 0. siteInfo goes into value6, not in parameter order, and the onClick case 0
     * reads it back from there.
     */
    public ClickHandler5(AuthActivity activity, Branch branch, String userCode, SiteInfo siteInfo, String deviceId, String deviceName, String appVersion, String token, String tillCode) {
        this.kind = (byte) 0;
        this.target = activity;
        this.holder = branch;
        this.value = userCode;
        this.value6 = siteInfo;
        this.value1 = deviceId;
        this.value2 = deviceName;
        this.value3 = appVersion;
        this.value4 = token;
        this.value5 = tillCode;
    }

