/*
 * Saves favorite photos in a local SQLite table and reads them back as PhotoModel objects.
 * onCreate makes one table of nineteen TEXT columns, one for each PhotoModel field. addToFavorite
 * writes a row, getAllFavoriteImages rebuilds PhotoModels from every row by column position,
 * checkIdExists tests for an id, and deleteFavoriteImage removes rows by id. The column order in
 * onCreate and the positional reads in getAllFavoriteImages must always stay in step.
 */
package com.sellarix.background.high.resoultions.Favorites;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sellarix.background.high.resoultions.Model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSQLite extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "hd_wallpaper";

    // favorite table name
    private static final String TABLE_FAVORITE = "favorite";

    // Favorite Table Columns names
    private static final String KEY_ID = "id";
    /**
     * A column added here also needs its place in the CREATE TABLE text, a put in addToFavorite
     * and a read at the matching index in getAllFavoriteImages.
     */
    private static final String KEY_SECRET = "secret";
    private static final String KEY_SERVER = "server";
    private static final String KEY_FARM = "farm";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IS_PRIMARAY = "isprimary";
    private static final String KEY_IS_PUBLIC = "ispublic";
    private static final String KEY_IS_FRIENDS = "isfriend";
    private static final String KEY_IS_FAMAILY = "isfamily";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_URL_M = "url_m";
    private static final String KEY_HEIGHT_M = "height_m";
    private static final String KEY_WIDTH_M = "width_m";
    private static final String KEY_URL_O = "url_o";
    private static final String KEY_HEIGHT_O = "height_o";
    private static final String KEY_WIDTH_O = "width_o";
    private static final String KEY_URL_L = "url_l";
    private static final String KEY_HEIGHT_L = "height_l";
    private static final String KEY_WIDTH_L = "width_l";

    public FavoriteSQLite(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is declared TEXT, including farm and the sizes. There is no primary key or
        // unique constraint, so the same id can be stored more than once.
        String CREATE_TABLE_FAVORITES = "CREATE TABLE " + TABLE_FAVORITE + " ("
                + KEY_ID + " TEXT," + KEY_SECRET + " TEXT," + KEY_SERVER + " TEXT,"
                + KEY_FARM + " TEXT," + KEY_TITLE + " TEXT," + KEY_IS_PRIMARAY + " TEXT,"
                + KEY_IS_PUBLIC + " TEXT," + KEY_IS_FRIENDS + " TEXT," + KEY_IS_FAMAILY + " TEXT,"
                + KEY_TAGS + " TEXT," + KEY_URL_M + " TEXT,"+KEY_HEIGHT_M + " TEXT," + KEY_WIDTH_M + " TEXT," + KEY_URL_O + " TEXT,"
                    + KEY_HEIGHT_O + " TEXT," + KEY_WIDTH_O + " TEXT," + KEY_URL_L + " TEXT,"
                    + KEY_HEIGHT_L + " TEXT," + KEY_WIDTH_L + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_FAVORITES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);        // Create tables again
        // Recreates the empty table with the current schema right after the drop.
        onCreate(db);
    }

    /**
     * Copies all nineteen PhotoModel fields into one new row, then closes the connection. Nothing
     * here checks whether the id is already stored; checkIdExists answers that separately.
     */
    public void addToFavorite(PhotoModel photoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, photoModel.getId());
        values.put(KEY_SECRET, photoModel.getSecret());
        values.put(KEY_SERVER, photoModel.getServer());
        values.put(KEY_FARM, photoModel.getFarm());
        values.put(KEY_TITLE, photoModel.getTitle());
        values.put(KEY_IS_PRIMARAY, photoModel.getIsprimary());
        values.put(KEY_IS_PUBLIC, photoModel.getIspublic());
        values.put(KEY_IS_FRIENDS, photoModel.getIsfriend());
        values.put(KEY_IS_FAMAILY, photoModel.getIsfamily());
        values.put(KEY_TAGS, photoModel.getTags());
        values.put(KEY_URL_M, photoModel.getUrlM());
        values.put(KEY_HEIGHT_M, photoModel.getHeightM());
        values.put(KEY_WIDTH_M, photoModel.getWidthM());
        values.put(KEY_URL_O, photoModel.getUrlO());
        values.put(KEY_HEIGHT_O, photoModel.getHeightO());
        values.put(KEY_WIDTH_O, photoModel.getWidthO());
        values.put(KEY_URL_L, photoModel.getUrlL());
        values.put(KEY_HEIGHT_L, photoModel.getHeightL());
        values.put(KEY_WIDTH_L, photoModel.getWidthL());

        // Inserting Row
        db.insert(TABLE_FAVORITE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns one PhotoModel per stored row, in whatever order SQLite yields them, since there is
     * no ORDER BY. An empty table gives an empty list, not null.
     */
    public List<PhotoModel> getAllFavoriteImages() {
        List<PhotoModel> photoModelList = new ArrayList<PhotoModel>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each column is read by position, from 0 for id to 18 for width_l, following the
            // CREATE TABLE order. Columns 3, 6, 7 and 8 are read with getInt, which converts the
            // stored text; for example, text "1" comes back as 1.
            do {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setId(cursor.getString(0));
                photoModel.setSecret(cursor.getString(1));
                photoModel.setServer(cursor.getString(2));
                photoModel.setFarm(cursor.getInt(3));
                photoModel.setTitle(cursor.getString(4));
                photoModel.setIsprimary(cursor.getString(5));
                photoModel.setIspublic(cursor.getInt(6));
                photoModel.setIsfriend(cursor.getInt(7));
                photoModel.setIsfamily(cursor.getInt(8));
                photoModel.setTags(cursor.getString(9));
                photoModel.setUrlM(cursor.getString(10));
                photoModel.setHeightM(cursor.getString(11));
                photoModel.setWidthM(cursor.getString(12));
                photoModel.setUrlO(cursor.getString(13));
                photoModel.setHeightO(cursor.getString(14));
                photoModel.setWidthO(cursor.getString(15));
                photoModel.setUrlL(cursor.getString(16));
                photoModel.setHeightL(cursor.getString(17));
                photoModel.setWidthL(cursor.getString(18));
                // Adding photo model to list
                photoModelList.add(photoModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return favorite list
        return photoModelList;
    }

    /**
     * Returns true when at least one row has this id, and false for a null id without running a
     * query. The id is passed as a bound argument rather than joined into the query text.
     */
    public boolean checkIdExists(String stringId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // a null id matches no row
        if (stringId == null) {
            return false;
        }
        String query = "SELECT " + KEY_ID + " FROM " + TABLE_FAVORITE + " WHERE " + KEY_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{stringId});
        // Any count above zero counts as present, so duplicate rows for one id still give true.
        int intCount = cursor.getCount();
        cursor.close();

        if (intCount > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes every row whose id equals the photo's id, so duplicates of one photo go together.
     */
    public void deleteFavoriteImage(PhotoModel photoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_FAVORITE, KEY_ID + " = ?",
                new String[]{photoModel.getId()});
        db.close();
    }

}
