/*
 * Keeps the wilaya list in a SQLite table named wilayas inside the DZMeteo database. The table is
 * created when the helper first opens the database. insertWilayas fills it from
 * WilayaList.wilayas, and loadWilayas reads it back sorted by wilaya number. ListActivity checks
 * hasWilayas first, so the copy is made only while the table is empty.
 */
package solutions213.dzmeteo.wilayaselection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class WilayaDatabase extends SQLiteOpenHelper {

    public WilayaDatabase(Context context) {
        super(context, "DZMeteo", null, 1);
    }

    public void insertWilayas() {
        final SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (Wilaya ws : WilayaList.wilayas) {
            final ContentValues values = new ContentValues();
            values.put("id", ws.getId());
            values.put("city", ws.getCity());
            values.put("wilayanbr", ws.getNumber());
            // insert reports a failure by returning -1 instead of throwing, so a row whose id
            // already exists in the primary key is skipped and the loop goes on.
            sqLiteDatabase.insert("wilayas", null, values);
        }
        sqLiteDatabase.close();
    }

    /*
     * Retourne la liste des wilayas triées par numéro
     */
    public ArrayList<Wilaya> loadWilayas() {
        final SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        final Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM wilayas ORDER BY wilayaNbr", null);
        final ArrayList<Wilaya> wilayaList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by index, which relies on SELECT * returning id, city and
                // wilayanbr in the order the table was created.
                final Wilaya wilaya = new Wilaya(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
                wilayaList.add(wilaya);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return wilayaList;
    }

    /*
     * Check Wilayat table
     */
    public boolean hasWilayas() {
        final SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        final Cursor cursor = sqLiteDatabase.rawQuery("SELECT  * FROM wilayas ORDER BY city", null);
        // True as soon as one row exists; the sort order has no effect on the answer.
        final boolean hasRows = cursor.moveToFirst();
        cursor.close();
        return hasRows;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String wilayasTable = "CREATE TABLE IF NOT EXISTS wilayas (id VARCHAR(8) PRIMARY KEY, city VARCHAR(50) NOT NULL, wilayanbr INT(2) NULL)";
        sqLiteDatabase.execSQL(wilayasTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Dropping and recreating leaves the table empty, so hasWilayas then returns false and the
        // next opening of the list refills it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS wilayas");
        this.onCreate(sqLiteDatabase);
    }
}
