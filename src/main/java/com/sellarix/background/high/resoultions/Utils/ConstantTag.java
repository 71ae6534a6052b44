/*
 * Static request codes, the category catalogue and storage-permission helpers. Category ids appear
 * in parallel in the enum constants and in KEY, with display labels in TABS, all in one order, so
 * an index in one finds the matching entry in the others. Two static maps keyed by string are
 * shared by every caller while the class stays loaded. Both helpers cast their Context to
 * Activity, so they must be given an Activity.
 */
package com.sellarix.background.high.resoultions.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.sellarix.background.high.resoultions.Model.PhotoModel;

import java.util.HashMap;
import java.util.List;

public class ConstantTag {
    /**
     * An Activity's permission-result callback receives 100 for the request made by
     * checkPermission.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    /**
     * Code under which permissionDialog opens settings, so onActivityResult can tell that return
     * apart.
     */
    public static final int REQUEST_PERMISSION_SETTING = 101;
    public static final int PHOTO_ID = 101;

    /**
     * GET FLICKER API URL
     */
    public static final String BASSE_URL = "https://api.flickr.com/services/";

    /**
     * Static and mutable, so every caller reads and writes this one map; entries stay until
     * removed or the process ends.
     */
    public static HashMap<String, List<PhotoModel>> mainCategoryHashMap = new HashMap<>();

    public static HashMap<String, Integer> mainCategoryPageHashMap = new HashMap<>();


    /**
     * Enum For Category Types
     * Each category type stores its collection id in categoryType.
     * Use the getCategoryTypeFromString() method to get the category for a collection id.
     */
    public enum Category {
        BIRD("72157688255653336"),
        CITY("72157686012082660"),
        CLASSIC("72157688792247845"),
        DAILY("72157686366744524"),
        FANTASY("72157686359604974"),
        FASHION("72157688792634465"),
        FESTIVAL("72157686012738410"),
        FLOWER("72157688423130685"),
        FOOD("72157688256698476"),
        FRUIT("72157684744466982"),
        INTERIOR("72157685006391472"),
        NATURE("72157687996002316"),
        OCEAN("72157685008134812"),
        PETS("72157684744700052"),
        QUOTES("72157686365262834"),
        SEASON("72157688259739966"),
        TRAVEL("72157687996839176"),
        TREE("72157685765632251");

        public String categoryType;

        Category(String categoryType) {
            this.categoryType = categoryType;
        }

        /**
         * Compares each constant's stored id with equals and returns null when none match,
         * including for a null id. For example, "72157686366744524" yields DAILY.
         */
        public static Category getCategoryTypeFromString(String id) {
            Category result = null;
            for (Category category : Category.values()) {
                if (category.categoryType.equals(id)) {
                    result = category;
                }
            }
            return result;
        }
    }


    /**
     * Labels in enum order: TABS[3], "Daily Famous", pairs with KEY[3] and Category.DAILY, so a
     * new category must go in at the same index in all three.
     */
    public static final String[] TABS = {
            "Birds",
            "City and Buildings",
            "Classic and Colorful",
            "Daily Famous",
            "Fantasy",
            "Fashions",
            "Festivals",
            "Flowers",
            "Food and Drinks",
            "Fruits",
            "Interior and Architecture",
            "Nature Wallpaper",
            "Ocean",
            "Pets",
            "Quotes",
            "Seasons",
            "Travels",
            "Tree and Leaves"
    };

    /**
     * The same ids as the Category constants, in the same order, for lookup by index.
     */
    public static final String[] KEY = {
            "72157688255653336",
            "72157686012082660",
            "72157688792247845",
            "72157686366744524",
            "72157686359604974",
            "72157688792634465",
            "72157686012738410",
            "72157688423130685",
            "72157688256698476",
            "72157684744466982",
            "72157685006391472",
            "72157687996002316",
            "72157685008134812",
            "72157684744700052",
            "72157686365262834",
            "72157688259739966",
            "72157687996839176",
            "72157685765632251"
    };

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts the
     * system request and returns false at once, because the user's answer arrives later through
     * the Activity's permission-result callback with code 100.
     */
    public static boolean checkPermission(final Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            } else {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only Grant leaves the app; Cancel just dismisses the dialog with no further callback.
     */
    public static void permissionDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.");
        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Targets this app's own details screen in system settings, addressed by a package
                // URI built from the context's package name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                // Starting for result with code 101 lets the Activity recheck the permission when
                // the user returns from settings.
                intent.setData(uri);
                ((Activity) context).startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                Toast.makeText(context, "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
