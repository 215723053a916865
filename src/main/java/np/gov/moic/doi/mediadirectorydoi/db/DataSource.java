/*
 * Wraps the SQLite database provided by MyDBHelper. A single SQLiteDatabase field is set by open()
 * and used by every query and write, so open() must run before any other call. The read methods
 * query media_contact_list and convert each row into a Record through cursorToList. The write
 * methods insert a Record, upsert a contact map keyed by media_directory_id, and stamp the last
 * sync time into the settings table. close() closes the helper but leaves the field pointing at
 * the closed database.
 */
package np.gov.moic.doi.mediadirectorydoi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import np.gov.moic.doi.mediadirectorydoi.model.Record;

public class DataSource {

    public static final String LOGTAG = "database";
    SQLiteOpenHelper dbhelper;
    SQLiteDatabase database;

    /**
     * This is the projection for both finders. cursorToList looks up every column by name, so the
     * order here does not matter.
     */
    private static final String[] allColumns = {MyDBHelper.COLUMN_ID,
            MyDBHelper.COLUMN_CATEGORY, MyDBHelper.COLUMN_ZONE,
            MyDBHelper.COLUMN_TYPE, MyDBHelper.COLUMN_OFFICE_NAME,
            MyDBHelper.COLUMN_PERSON_NAME, MyDBHelper.COLUMN_ADDRESS,
            MyDBHelper.COLUMN_CONTACT, MyDBHelper.COLUMN_FAX,
            MyDBHelper.COLUMN_INTERNET, MyDBHelper.COLUMN_EMAIL,
            MyDBHelper.COLUMN_ACTIVE};

    public DataSource(Context context) {
        dbhelper = new MyDBHelper(context);
    }

    public void open() {
        Log.i(LOGTAG, "Database opened");
        database = dbhelper.getWritableDatabase(); // open the database
    }

    public void close() {
        Log.i(LOGTAG, "Database closed");
        dbhelper.close(); // close the database
    }

    /**
     * The explicit _id is written as well. The insert returns -1 on error, for example a clashing
     * key, so the method then yields false.
     */
    public boolean create(Record rr) {

        ContentValues values = new ContentValues();
        values.put(MyDBHelper.COLUMN_ID,
                rr.id);
        values.put(MyDBHelper.COLUMN_CATEGORY, rr.category);
        values.put(MyDBHelper.COLUMN_ZONE, rr.zone);
        values.put(MyDBHelper.COLUMN_TYPE,
                rr.type);
        values.put(MyDBHelper.COLUMN_OFFICE_NAME, rr.office_name);
        values.put(MyDBHelper.COLUMN_PERSON_NAME, rr.person_name);
        values.put(MyDBHelper.COLUMN_ADDRESS,
                rr.address);
        values.put(MyDBHelper.COLUMN_CONTACT, rr.contact);
        values.put(MyDBHelper.COLUMN_FAX,
                rr.fax);
        values.put(MyDBHelper.COLUMN_INTERNET,
                rr.internet);
        values.put(MyDBHelper.COLUMN_EMAIL, rr.email);
        values.put(MyDBHelper.COLUMN_ACTIVE,
                rr.active);

        return database.insert("media_contact_list", null, values) != -1;
    }

    public List<Record> findAll() {

        // Returns every row, inactive ones included, in ascending _id order.
        Cursor cursor = database.query(MyDBHelper.TABLE, allColumns, null,
                null, null, null, MyDBHelper.COLUMN_ID + " ASC");
        Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");

        List<Record> records = cursorToList(cursor);
        cursor.close();

        return records;
    }

    public List<Record> findFiltered(String selection, String orderby) {

        // The selection is raw SQL with no bound arguments, so the caller must escape any values
        // it embeds. A null selection returns all rows, and a null orderby leaves the order to
        // SQLite.
        Cursor cursor = database.query(MyDBHelper.TABLE, allColumns, selection,
                null, null, null, orderby);
        Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");

        List<Record> records = cursorToList(cursor);
        cursor.close();

        return records;
    }

    /**
     * Returns the value column of whichever settings row comes first, whatever its parameter is.
     */
    public String findLastUpdatedTime() {
        String sql = "SELECT * FROM settings";
        Cursor cursor = database.rawQuery(sql, null);
        // With no settings rows the cursor stays before the first row, and the getString below
        // then throws.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
        }
        String val = cursor
                .getString(cursor.getColumnIndex("value"));
        cursor.close();

        return val;
    }

    /**
     * Upserts one contact from a column map. First it updates the row whose _id equals
     * media_directory_id, and only when no row changed does it insert. The result is "U" plus the
     * update count (for example "U1"), or "I" plus the new row id. If the insert fails, that id is
     * -1, giving "I-1". The ordr, ordr1 and temp columns are written here but never read back by
     * cursorToList.
     */
    public String SyncContact(HashMap<String, String> contact) {
        ContentValues cv = new ContentValues();
        cv.put(MyDBHelper.COLUMN_ID,
                contact.get("media_directory_id"));
        cv.put(MyDBHelper.COLUMN_CATEGORY, contact.get("category"));
        cv.put(MyDBHelper.COLUMN_ZONE, contact.get("zone"));
        cv.put(MyDBHelper.COLUMN_TYPE,
                contact.get("type"));
        cv.put(MyDBHelper.COLUMN_OFFICE_NAME, contact.get("office_name"));
        cv.put(MyDBHelper.COLUMN_PERSON_NAME, contact.get("person_name"));
        cv.put(MyDBHelper.COLUMN_ADDRESS,
                contact.get("address"));
        cv.put(MyDBHelper.COLUMN_CONTACT, contact.get("contact"));
        cv.put(MyDBHelper.COLUMN_FAX,
                contact.get("fax"));
        cv.put(MyDBHelper.COLUMN_INTERNET,
                contact.get("internet"));
        cv.put(MyDBHelper.COLUMN_EMAIL, contact.get("email"));
        cv.put("ordr", contact.get("ordr"));
        cv.put("ordr1", contact.get("ordr1"));
        cv.put("temp", contact.get("temp"));
        cv.put(MyDBHelper.COLUMN_ACTIVE, contact.get("active"));

        String where = "`_id` = ?";

        // A map without media_directory_id throws here, before the transaction starts.
        String[] whereArgs = {contact.get("media_directory_id").toString()};

        // Because the update and the possible insert share one transaction, they are committed
        // together.
        database.beginTransaction();
        int iCnt = database.update(
                MyDBHelper.TABLE, cv, where,
                whereArgs);
        String sRet;

        if (iCnt == 0) {
            long last_insert_id = database.insert(
                    MyDBHelper.TABLE, null, cv);
            sRet = "I" + Long.toString(last_insert_id);
        } else {
            sRet = "U" + Integer.toString(iCnt);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        return sRet;
    }

    public String SyncUpdateTime() {
        // The timestamp uses the device's default time zone, with zero-padded fields and a 24-hour
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());

        ContentValues cv = new ContentValues();
        cv.put("value", currentDateandTime);

        String where = "`parameter` = ?";

        String[] whereArgs = {"last_sync_time"};

        database.beginTransaction();

        // Only the row whose parameter is last_sync_time is touched. If that row is missing,
        // nothing is inserted and the result is "0".
        int iCnt = database.update(
                "settings", cv, where, whereArgs);

        database.setTransactionSuccessful();

        database.endTransaction();

        return Integer.toString(iCnt);
    }

    private List<Record> cursorToList(Cursor cursor) {

        List<Record> records = new ArrayList<Record>();
        // A fresh cursor sits before the first row, so each moveToNext visits every row in turn.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Record record = new Record();
                record.setId(cursor.getLong(cursor.getColumnIndex(MyDBHelper.COLUMN_ID)));
                // A NULL category reads as "", as the text "null" does.
                record.setCategory(String.valueOf(cursor.getString(
                        cursor.getColumnIndex(MyDBHelper.COLUMN_CATEGORY)))
                        .replace("null", ""));
                // For the columns from zone onward, a SQL NULL makes toString throw. The catch
                // then stores the raw null, so unlike category these fields can be null. The
                // replace also strips "null" inside a value, so "nullable" becomes "able".
                try {
                    record.setZone(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_ZONE)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setZone(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_ZONE)));
                }
                try {
                    record.setType(cursor.getString(cursor.getColumnIndex(MyDBHelper.COLUMN_TYPE))
                            .toString().replace("null", ""));
                } catch (Exception e) {
                    record.setType(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_TYPE)));
                }
                try {
                    record.setOffice_name(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_OFFICE_NAME)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setOffice_name(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_OFFICE_NAME)));
                }
                try {
                    record.setPerson_name(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_PERSON_NAME)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setPerson_name(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_PERSON_NAME)));
                }
                try {
                    record.setAddress(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_ADDRESS)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setAddress(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_ADDRESS)));
                }
                try {
                    record.setContact(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_CONTACT)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setContact(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_CONTACT)));
                }
                try {
                    record.setFax(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_FAX)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setFax(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_FAX)));
                }
                try {
                    record.setInternet(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_INTERNET)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setInternet(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_INTERNET)));
                }

                try {
                    record.setEmail(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_EMAIL)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setEmail(cursor.getString(cursor
                            .getColumnIndex(MyDBHelper.COLUMN_EMAIL)));
                }

                try {
                    record.setActive(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_ACTIVE)).toString()
                            .replace("null", ""));
                } catch (Exception e) {
                    record.setActive(cursor.getString(
                            cursor.getColumnIndex(MyDBHelper.COLUMN_ACTIVE)));
                }
                records.add(record);
            }
        }

        return records;
    }

}
