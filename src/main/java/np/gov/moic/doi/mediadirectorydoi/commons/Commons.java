/*
 * Holds the shared key strings used for intent extras and preferences, along with a helper that
 * upper-cases the first character of a string.
 */
package np.gov.moic.doi.mediadirectorydoi.commons;

public class Commons {

    public static final String KEY_PREF_NAME = "prefs";
    public static final String KEY_ZONE = "zone";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CONTENTTYPE = "contenttype";
    public static final String KEY_PDFFILENAME = "pdffilename";
    public static final String KEY_RECORD = "record";
    public static final String KEY_ZONE_ID = "0";
    public static final String KEY_IS_CATEGORY_ON = "iscategoryon";
    public static final String KEY_IS_ZONE_ON = "iszoneon";
    public static final String KEY_SEARCH_STRING = "searchstring";
    public static final String KEY_IS_BAGMATI = "isबागमती";
    public static final String KEY_EMERGENCY = "emergency";

    /**
     * An empty string is returned unchanged, and a non-empty one gets its first char upper-cased
     * in the default locale, so "abc" becomes "Abc". A null argument throws on length().
     */
    public static String capitalizeFirstLetter(String original) {
        if (original.length() == 0)
            return original;
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }
}
