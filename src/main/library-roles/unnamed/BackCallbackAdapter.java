// Members of unnamed.BackCallbackAdapter that serve copied library internals (androidx activity's OnBackPressedDispatcher callback); kept as written, not built.
// from onBackInvoked(), case 15 (only BackCallbackHandler, a copy of androidx activity's OnBackPressedDispatcher, builds kind 15)
            case 15:
                ((BackCallbackHandler) this.target).handleBack();
                return;
