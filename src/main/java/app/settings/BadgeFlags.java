/*
 * Keeps per-tab badge visibility and several dialog and onboarding flags in GuidePrefs, and each
 * read uses a default taken from the constants declared here. Tab numbers 1, 3, 4 and 7 stand for
 * the yours, news, dramas and home badges in both the setter and the getter, so the two switches
 * must change together. Hiding the news badge also stores the time it was hidden.
 */
package app.settings;

import android.content.Context;

import live.free.tv.MainPage;

public final class BadgeFlags {
    /**
     * Each defaultFlag constant through defaultFlagL copies the one before it, so all of them are
     * false.
     */
    public static final Boolean defaultFalse = Boolean.FALSE;
    public static final Boolean defaultFlagB = defaultFalse;
    public static final Boolean defaultFlagC = defaultFlagB;
    public static final Boolean defaultFlagD = defaultFlagC;
    public static final Boolean defaultFlagE = defaultFlagD;
    public static final Boolean defaultFlagF = defaultFlagE;
    public static final Boolean defaultFlagG = defaultFlagF;
    public static final Boolean defaultFlagH = defaultFlagG;
    public static final Boolean defaultFlagI = defaultFlagH;
    public static final Boolean defaultFlagJ = defaultFlagI;
    public static final Boolean defaultFlagK = defaultFlagJ;
    public static final Boolean defaultFlagL = defaultFlagK;
    public static final Boolean defaultTrue = Boolean.TRUE;
    /**
     * These four defaults are not final, so other code may replace a tab's default before the
     * first read; home and yours start false, dramas and news start true.
     */
    public static Boolean homeBadgeDefault = defaultFlagL;
    public static Boolean dramasBadgeDefault = defaultTrue;
    public static Boolean newsBadgeDefault = defaultTrue;
    public static Boolean yoursBadgeDefault = defaultFlagL;
    /**
     * Every defaultLong constant chains back to this one, so all of them are 0.
     */
    public static final Long zeroTimestamp = 0L;
    public static final Long defaultLongS = zeroTimestamp;
    public static final Long defaultLongT = defaultLongS;
    public static final Long defaultLongU = defaultLongT;
    public static final Long defaultLongV = defaultLongU;
    /**
     * defaultFlagW, defaultFlagA2 and defaultFlagC2 resolve to false; defaultFlagX,
     * fenneTiaRuleDefault, defaultFlagZ and defaultFlagB2 resolve to true.
     */
    public static final Boolean defaultFlagW = defaultFlagL;
    public static final Boolean defaultFlagX = defaultTrue;
    public static final Boolean fenneTiaRuleDefault = defaultFlagX;
    public static final Boolean defaultFlagZ = fenneTiaRuleDefault;
    public static final Boolean defaultFlagA2 = defaultFlagW;
    public static final Boolean defaultFlagB2 = defaultFlagZ;
    public static final Boolean defaultFlagC2 = defaultFlagA2;

    /**
     * A tab number other than 1, 3, 4 or 7 writes nothing.
     */
    public static void setBadgeShown(int tab, Context context, boolean shown) {
        switch (tab) {
            case 1:
                GuidePrefs.putBoolean(context, "shouldShowYoursBadge", shown);
                return;
            case 3:
                // lastNewsBadgeTime is recorded only when the news badge goes from shown to
                // hidden, so hiding a badge that is already hidden keeps the earlier time. The
                // read has to come before the write below, or the old value would be gone.
                if (GuidePrefs.getBoolean(context, "shouldShowNewsBadge", newsBadgeDefault) && !shown) {
                    GuidePrefs.putLong(Long.valueOf(System.currentTimeMillis()), "lastNewsBadgeTime", context);
                }
                GuidePrefs.putBoolean(context, "shouldShowNewsBadge", shown);
                return;
            case 4:
                GuidePrefs.putBoolean(context, "shouldShowDramasBadge", shown);
                return;
            case 7:
                GuidePrefs.putBoolean(context, "shouldShowHomeBadge", shown);
                return;
        }
    }

    /**
     * Unknown tabs report no badge, and a tab that was never written reads its default field.
     */
    public static boolean shouldShowBadge(int tab, Context context) {
        if (tab != 1) {
            if (tab != 7) {
                if (tab != 3) {
                    if (tab != 4)
                        return false;
                    return GuidePrefs.getBoolean(context, "shouldShowDramasBadge", dramasBadgeDefault);
                }
                return GuidePrefs.getBoolean(context, "shouldShowNewsBadge", newsBadgeDefault);
            }
            return GuidePrefs.getBoolean(context, "shouldShowHomeBadge", homeBadgeDefault);
        }
        return GuidePrefs.getBoolean(context, "shouldShowYoursBadge", yoursBadgeDefault);
    }

    public static void setFenneTiaRuleDialogShown(Context context, Boolean shown) {
        GuidePrefs.putBoolean(context, "shouldShowFenneTiaRuleDialog", shown);
    }

    public static Boolean isOnboardingFinished(Context context) {
        return GuidePrefs.getBoolean(context, "isOnboardingFinished", defaultFalse);
    }

    public static long getFenneTiaEnterTimestamp(MainPage context) {
        // Returns the stored time. If nothing is stored, it returns 0 while the enter dialog flag
        // is still true, which is that flag's default.
        long timestamp = GuidePrefs.getLong(0L, "showFenneTiaEnterDialogTimestamp", context);
        if (timestamp == 0 && !GuidePrefs.getBoolean(context, "shouldShowFenneTiaEnterDialog", true)) {
            // 172800000 ms is 48 hours. The first call after the enter dialog flag is turned off
            // saves and returns a time two days before now, and later calls find it nonzero and
            // return it unchanged.
            long auxTimestamp = System.currentTimeMillis() - 172800000L;
            GuidePrefs.putLong(auxTimestamp, "showFenneTiaEnterDialogTimestamp", context);
            return auxTimestamp;
        }

        return timestamp;
    }

    public static Boolean shouldShowFenneTiaRuleDialog(Context context) {
        return GuidePrefs.getBoolean(context, "shouldShowFenneTiaRuleDialog", fenneTiaRuleDefault);
    }

    // The gift banner's first click shows the FenneTia rules; these are the names it uses.
    public static boolean isOnboardingPending(Context context) {
        return shouldShowFenneTiaRuleDialog(context);
    }

    /**
     * Writes the same key that isOnboardingPending reads, so both go through the FenneTia rule
     * dialog flag.
     */
    public static void setOnboardingPending(Context context, Boolean pending) {
        setFenneTiaRuleDialogShown(context, pending);
    }
}
