package unnamed;

/** The shared instance that AppUtils hands out as AppUtils.companion. */
public final class UtilsCompanion {
}
