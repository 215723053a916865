/*
 * Describes the contact database shipped with the app. It is opened through SQLiteAssetHelper,
 * which copies the prepackaged file from the app's assets on first use. The public constants give
 * DataSource the name of the contact table and each of its columns.
 */
package np.gov.moic.doi.mediadirectorydoi.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDBHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "doi_media.db";
    /**
     * Raising this version while forced upgrade is on makes the helper replace the local copy with
     * the asset file, discarding rows written by syncing.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String LOGTAG = "database";

    public static final String TABLE = "media_contact_list";
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_CATEGORY = "category";

    public static final String COLUMN_ZONE = "zone";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_OFFICE_NAME = "office_name";
    public static final String COLUMN_PERSON_NAME = "person_name";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_CONTACT = "contact";
    public static final String COLUMN_FAX = "fax";
    public static final String COLUMN_INTERNET = "internet";
    public static final String COLUMN_EMAIL = "email";
    public static final String COLUMN_ACTIVE = "active";


    public MyDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Forced upgrade overwrites the database from assets on a version change instead of
        // running upgrade scripts.
        setForcedUpgrade();
    }

}
