// Members of unnamed.AppTask that nothing in the app constructs (only kind 0 is built, by LiveChatActivity; AppUtils.handlePayload exists nowhere); kept as written, not built.
// from call(): the switch's default branch (after the label `default:`, which stays)
                // Any other task type is handed to handlePayload unchanged.
                return AppUtils.handlePayload(str);
