/*
 * Builds the lists of photo sizes the app offers and picks a browser package for web content, plus
 * a few small static helpers for argument checks, logging and MediaFormat setup. getSizeGroups
 * reads the most recently used size from shared preferences and combines it with three fixed
 * groups of titled entries, returned in insertion order. getPassportSizes returns a separate fixed
 * list. getCustomTabsPackage queries the PackageManager and stores its non-null answer in a static
 * field, so later calls skip the queries; hasSpecializedHandlerIntents helps it decide whether the
 * default handler may be used. No method depends on another having run first.
 */
package app.photosize;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bralevex.world.passsizephoto.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;



import app.edit.PaperSize;

/**
 * Holds only static members, so both fields are shared by every caller in the process, and each
 * call to getSizeGroups or getCustomTabsPackage may overwrite them.
 */
public class PhotoSizeCatalog {
    /**
     * Assigned on every getSizeGroups call rather than once, so it is null until that method has
     * run at least once.
     */
    public static SharedPreferences prefs;
    /**
     * Cache for getCustomTabsPackage: a non-null value is returned at once, while null means
     * either not yet computed or no suitable package was found, and both cases trigger a new
     * lookup.
     */
    public static String browserPackage;

    /**
     * Returns the argument unchanged so it can be used inline; zero passes, and any negative value
     * throws an IllegalArgumentException with no message.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Returns obj unchanged when it is non-null; otherwise throws with the message passed through
     * String.valueOf, so a null message becomes the text "null" instead of causing a second
     * exception.
     */
    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }



    /**
     * Builds a new map on each call, with four groups keyed by localized titles. The LinkedHashMap
     * keeps insertion order: countries, passport, social media, then the previous size. If two
     * title strings are equal, the later put replaces the earlier group's list.
     */
    static public LinkedHashMap<String, List<PaperSize>> getSizeGroups(Context context) {
        final Resources res = context.getResources();
        // Stores the preferences handle in the shared static field as a side effect, so other code
        // reading prefs sees the handle from the latest call.
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        LinkedHashMap<String, List<PaperSize>> sizeGroups = new LinkedHashMap<>();


        // The previous-size group holds at most one entry and is added to the map even when it
        // stays empty.
        List<PaperSize> prevTitleSize = new ArrayList<>();
        try {
            // The last size is kept as a JSON string under "prevSize", with the same eight fields
            // the constructor below reads. Whoever writes it must use these exact key names and
            // types, or reading fails.
            JSONObject prevObj = new JSONObject(prefs.getString("prevSize", ""));
            // All eight fields are read before the constructor runs, so a missing or wrongly typed
            // field throws before anything is added and the list stays empty.
            prevTitleSize.add(new PaperSize(prevObj.getInt("width"),
                    prevObj.getInt("height"),
                    prevObj.getInt("type"),
                    prevObj.getString("drawableId"),
                    prevObj.getInt("percentage"),
                    prevObj.getString("displayText"),
                    prevObj.getString("headText"),
                    prevObj.getString("descText")
            ));
        } catch (JSONException e) {
            // A missing or unreadable stored size is expected on a first run, so the failure is
            // only printed and the method goes on to build the fixed groups.
            e.printStackTrace();
        }

        // Generic entries use the shorter six-argument constructor, which has no percentage or
        // display text, unlike the country entries.
        List<PaperSize> passportTitleSizes = new ArrayList<>();
        String h1 = res.getString(R.string.cs_h_1);
        String d1 = res.getString(R.string.cs_d_1) + "\n" + res.getString(R.string.cs_d_11);
        // The first and third entries have the same dimensions and share the description d1; they
        // differ only in their heading strings.
        passportTitleSizes.add(new PaperSize(51, 51,  2, "",h1, d1));
        String h2 = res.getString(R.string.cs_h_2);
        // d1 is reused, so all three generic entries show the same two-line description joined
        // with a newline.
        passportTitleSizes.add(new PaperSize(35, 45, 2, "",   h2,  d1));
        String h3 = res.getString(R.string.cs_h_3);
        passportTitleSizes.add(new PaperSize(51, 51, 2, "",   h3,  d1));

        // One entry per document type. A country with several document types repeats the same
        // drawable name, for example f_brazil, which appears three times for passport, visa and
        // ID.
        List<PaperSize> countryTitleSizes = new ArrayList<>();
        // Argument order here is width, height, the constant 2, drawable name, percentage, display
        // text, heading and description. The display text repeats the first two numbers in the
        // same order, such as 34 and 40 with "34mm, 40mm".
        countryTitleSizes.add(new PaperSize(34, 40,     2, "f_aghanistan", 75, "34mm, 40mm, 70-80%", res.getString(R.string.cc_h_afghanistan), res.getString(R.string.cc_d_afghanistan)));
        countryTitleSizes.add(new PaperSize(40, 50,     2, "f_albania", 70, "40mm, 50mm, 70%", res.getString(R.string.cc_h_albania), res.getString(R.string.cc_d_albania)));
        countryTitleSizes.add(new PaperSize(40, 40,     2, "f_argentina", 65, "40mm, 40mm, 60-70%", res.getString(R.string.cc_h_argentina), res.getString(R.string.cc_d_argentina)));
        // The drawable name here is spelled differently from the country in its heading and
        // description keys; drawable lookup uses this exact string, so it must match the resource
        // name as spelled, not the country.
        countryTitleSizes.add(new PaperSize(40, 50, 2, "f_austallia", 85, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_australia), res.getString(R.string.cc_d_australia)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_austria", 80, "35mm, 45mm, 36mm", res.getString(R.string.cc_h_austria), res.getString(R.string.cc_d_austria)));
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_bahamas", 60, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bahamas), res.getString(R.string.cc_d_bahamas)));
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_bangladesh", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bangladesh), res.getString(R.string.cc_d_bangladesh)));
        countryTitleSizes.add(new PaperSize(40, 50,     2, "f_belarus", 68, "40mm, 50mm, 32-35mm", res.getString(R.string.cc_h_belarus), res.getString(R.string.cc_d_belarus)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_belgium", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_belgium), res.getString(R.string.cc_d_belgium)));
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_belize", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_belize), res.getString(R.string.cc_d_belize)));
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_bolivia", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_bolivia), res.getString(R.string.cc_d_bolivia)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_brazil", 70, "35mm, 45mm, 65-70%", res.getString(R.string.cc_h_brazil_passport), res.getString(R.string.cc_d_brazil_passport)));
        // Entries written in inches in the display text store 51 for 2in, so the stored numbers
        // follow the millimetre figure rounded (2 × 25.4 = 50.8), not the inch figure shown to the
        // user.
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_brazil", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_brazil_visa), res.getString(R.string.cc_d_brazil_visa)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_brazil", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_brazil_id), res.getString(R.string.cc_d_brazil_id)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_bulgaria", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_bulgaria), res.getString(R.string.cc_d_bulgaria)));
        // This entry pairs a taller 50 by 70 frame with the lowest percentage in the list, 49,
        // while the display text gives a millimetre range instead of a percent.
        countryTitleSizes.add(new PaperSize(50, 70,     2, "f_canada", 49, "50mm, 70mm, 31-36mm", res.getString(R.string.cc_h_canada1), res.getString(R.string.cc_d_canada1)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_canada", 76, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_canada2), res.getString(R.string.cc_d_canada2)));
        countryTitleSizes.add(new PaperSize(33, 48,                 2, "f_china", 65, "33mm, 48mm, 29-33mm", res.getString(R.string.cc_h_china1), res.getString(R.string.cc_d_china1)));
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_china", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_china2), res.getString(R.string.cc_d_china2)));
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_colombia", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_colombia), res.getString(R.string.cc_d_colombia)));
        countryTitleSizes.add(new PaperSize(38, 64,                 2, "f_colombia", 75, "1.5in, 2.5in, 1.75in-2", res.getString(R.string.cc_h_colombia_passport), res.getString(R.string.cc_d_colombia_passport)));
        countryTitleSizes.add(new PaperSize(51, 51,                2, "f_costarica", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_costa_rica), res.getString(R.string.cc_d_costa_rica)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_croatia", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_croatia1), res.getString(R.string.cc_d_croatia1)));
        countryTitleSizes.add(new PaperSize(30, 35,          2, "f_croatia", 70, "30mm, 35mm, 24-26mm", res.getString(R.string.cc_h_croatia2), res.getString(R.string.cc_d_croatia2)));
        countryTitleSizes.add(new PaperSize(40, 50,     2, "f_cyprus", 65, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_cyprus), res.getString(R.string.cc_d_cyprus)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_czechrepublic", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_czech_republic), res.getString(R.string.cc_d_czech_republic)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_denmark", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_denmark), res.getString(R.string.cc_d_denmark)));
        countryTitleSizes.add(new PaperSize(40, 50,     2, "f_estonia", 75, "40mm, 50mm, 30-40mm", res.getString(R.string.cc_h_estonia1), res.getString(R.string.cc_d_estonia1)));
        countryTitleSizes.add(new PaperSize(36, 47,         2, "f_estonia", 70, "36mm, 47mm, 70%", res.getString(R.string.cc_h_estonia2), res.getString(R.string.cc_d_estonia2)));
        countryTitleSizes.add(new PaperSize(36, 47,         2, "f_finland", 75, "36mm, 47mm, 32-36mm", res.getString(R.string.cc_h_finland), res.getString(R.string.cc_d_finland)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_france", 71, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_france), res.getString(R.string.cc_d_france)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_germany", 68, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_germany), res.getString(R.string.cc_d_germany)));
        countryTitleSizes.add(new PaperSize(40, 60,             2, "f_greece", 55, "40mm, 60mm, 31-35mm", res.getString(R.string.cc_h_greece), res.getString(R.string.cc_d_greece)));
        countryTitleSizes.add(new PaperSize(40, 50,     2, "f_hongkong", 69, "40mm, 50mm, 32-36mm", res.getString(R.string.cc_h_hongkong), res.getString(R.string.cc_d_hongkong)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_hungary", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_hungary), res.getString(R.string.cc_d_hungary)));
        // The third part of the display text is sometimes a percent range and sometimes a length
        // range. The stored percentage is a separate value and is not parsed from this text, so
        // the two can be edited independently.
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_india", 65, "2in, 2in, 1.4in-1.6in", res.getString(R.string.cc_h_india1), res.getString(R.string.cc_d_india1)));
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_india", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_india2), res.getString(R.string.cc_d_india2)));
        countryTitleSizes.add(new PaperSize(35, 35,                 2, "f_india", 70, "35mm, 35mm, 24-26mm", res.getString(R.string.cc_h_india3), res.getString(R.string.cc_d_india3)));
        countryTitleSizes.add(new PaperSize(25, 35,                 2, "f_india", 70, "25mm, 35mm, 24-26mm", res.getString(R.string.cc_h_india4), res.getString(R.string.cc_d_india4)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_indonesia", 75, "2in, 2in, 75%", res.getString(R.string.cc_h_indonesia), res.getString(R.string.cc_d_indonesia)));
        countryTitleSizes.add(new PaperSize(30, 40,     2, "f_iran", 70, "30mm, 40mm, 65-75%", res.getString(R.string.cc_h_iran), res.getString(R.string.cc_d_iran)));
        countryTitleSizes.add(new PaperSize(38, 50,     2, "f_ireland", 75, "38mm, 50mm, 70-80%", res.getString(R.string.cc_h_ireland), res.getString(R.string.cc_d_ireland)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_israel", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_israel), res.getString(R.string.cc_d_israel)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_italy", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_italy), res.getString(R.string.cc_d_italy)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_jamaica", 66, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_jamaica), res.getString(R.string.cc_d_jamaica)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_japan", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_japan1), res.getString(R.string.cc_d_japan1)));
        countryTitleSizes.add(new PaperSize(45, 45,     2, "f_japan", 71, "45mm, 45mm, 29-34mm", res.getString(R.string.cc_h_japan2), res.getString(R.string.cc_d_japan2)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_kenya", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_kenya), res.getString(R.string.cc_d_kenya)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_southkorea", 67, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_korea_passport), res.getString(R.string.cc_d_korea_passport)));
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_southkorea", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_korea_visa), res.getString(R.string.cc_d_korea_visa)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_lebanon", 65, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_lebanon), res.getString(R.string.cc_d_lebanon)));
        countryTitleSizes.add(new PaperSize(35, 50,     2, "f_malaysia", 55, "35mm, 50mm, 25-30mm", res.getString(R.string.cc_h_malaysia), res.getString(R.string.cc_d_malaysia)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_mexico", 75, "35mm, 45mm, 30-36mm", res.getString(R.string.cc_h_mexico), res.getString(R.string.cc_d_mexico)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_morocco", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_morocco), res.getString(R.string.cc_d_morocco)));
        countryTitleSizes.add(new PaperSize(51, 51,                 2, "f_nepal", 65, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_nepal1), res.getString(R.string.cc_d_nepal1)));
        countryTitleSizes.add(new PaperSize(23, 30,                 2, "f_nepal", 65, "23mm, 30mm, 60-70%", res.getString(R.string.cc_h_nepal2), res.getString(R.string.cc_d_nepal2)));
        countryTitleSizes.add(new PaperSize(35, 45,                 2, "f_nepal", 65, "35mm, 45mm, 60-70%", res.getString(R.string.cc_h_nepal3), res.getString(R.string.cc_d_nepal3)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_netherlands", 68, "35mm, 45mm, 26-30mm", res.getString(R.string.cc_h_netherlands), res.getString(R.string.cc_d_netherlands)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_newzealand", 68, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_new_zealand), res.getString(R.string.cc_d_new_zealand)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_nigeria", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_nigeria), res.getString(R.string.cc_d_nigeria)));
        countryTitleSizes.add(new PaperSize(35, 40,     2, "f_norway", 75, "35mm, 40mm, 70-80%", res.getString(R.string.cc_h_norway), res.getString(R.string.cc_d_norway)));
        countryTitleSizes.add(new PaperSize(38, 51,          2, "f_pakistan", 75, "1.5in, 2in, 70-80%", res.getString(R.string.cc_h_pakistan), res.getString(R.string.cc_d_pakistan)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_panama", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_panama), res.getString(R.string.cc_d_panama)));
        countryTitleSizes.add(new PaperSize(51, 51,             2, "f_peru", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_peru), res.getString(R.string.cc_d_peru)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_philippines", 75, "35mm, 45mm, 70-80%", res.getString(R.string.cc_h_philippines_passport), res.getString(R.string.cc_d_philippines_passport)));
        countryTitleSizes.add(new PaperSize(51, 51,                2, "f_philippines", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_philippines_visa), res.getString(R.string.cc_d_philippines_visa)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_poland", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_poland), res.getString(R.string.cc_d_poland)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_portugal", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_portugal_passport), res.getString(R.string.cc_d_portugal_passport)));
        countryTitleSizes.add(new PaperSize(38, 38,         2, "f_portugal", 70, "1.5in, 1.5in, 70%", res.getString(R.string.cc_h_portugal_id), res.getString(R.string.cc_d_portugal_id)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_romania", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_romania), res.getString(R.string.cc_d_romania)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_singapore", 68, "35mm, 45mm, 25-35mm", res.getString(R.string.cc_h_singapore), res.getString(R.string.cc_d_singapore)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_southafrica", 75, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_south_africa1), res.getString(R.string.cc_d_south_africa1)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_southafrica", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_south_africa2), res.getString(R.string.cc_d_south_africa2)));
        countryTitleSizes.add(new PaperSize(30, 40,     2, "f_spain", 70, "30mm, 40mm, 70%", res.getString(R.string.cc_h_spain), res.getString(R.string.cc_d_spain)));
        countryTitleSizes.add(new PaperSize(30, 45,          2, "f_sweden", 75, "30mm, 45mm, 30-36mm", res.getString(R.string.cc_h_sweden), res.getString(R.string.cc_d_sweden)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_switzerland", 70, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_switzerland), res.getString(R.string.cc_d_switzerland)));
        countryTitleSizes.add(new PaperSize(40, 40,     2, "f_syria", 70, "40mm, 40mm, 60-80%", res.getString(R.string.cc_h_syria), res.getString(R.string.cc_d_syria)));
        countryTitleSizes.add(new PaperSize(51, 51,          2, "f_taiwan", 75, "2in, 2in, 1in-1 3/8in", res.getString(R.string.cc_h_taiwan1), res.getString(R.string.cc_d_taiwan1)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_taiwan", 75, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_taiwan2), res.getString(R.string.cc_d_taiwan2)));
        countryTitleSizes.add(new PaperSize(30, 45,          2, "f_tanzania", 75, "30mm, 45mm, 30-36mm", res.getString(R.string.cc_h_tanzania), res.getString(R.string.cc_d_tanzania)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_thailand", 70, "35mm, 45mm, 32-36mm", res.getString(R.string.cc_h_thailand), res.getString(R.string.cc_d_thailand)));
        countryTitleSizes.add(new PaperSize(44, 51,          2, "f_trinidatobago", 63, "1.75in, 2in, 1in-1/4", res.getString(R.string.cc_h_trinidad_and_tobago1), res.getString(R.string.cc_d_trinidad_and_tobago1)));
        countryTitleSizes.add(new PaperSize(31, 41,          2, "f_trinidatobago", 70, "31mm, 41mm, 65-75%", res.getString(R.string.cc_h_trinidad_and_tobago2), res.getString(R.string.cc_d_trinidad_and_tobago2)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_turkey", 70, "35mm, 45mm, 28-35mm", res.getString(R.string.cc_h_turkey), res.getString(R.string.cc_d_turkey)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_ukraine", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_ukraine), res.getString(R.string.cc_d_ukraine)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_uk", 68, "35mm, 45mm, 29-34mm", res.getString(R.string.cc_h_uk), res.getString(R.string.cc_d_uk)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_usa", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_usa), res.getString(R.string.cc_d_usa)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_uzbekistan", 75, "35mm, 45mm, 31-36mm", res.getString(R.string.cc_h_uzbekistan), res.getString(R.string.cc_d_uzbekistan)));
        countryTitleSizes.add(new PaperSize(51, 51,            2, "f_venezuela", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_venezuela), res.getString(R.string.cc_d_venezuela)));
        countryTitleSizes.add(new PaperSize(51, 51,              2, "f_vietnam", 65, "2in, 2in, 1in-1 3/8", res.getString(R.string.cc_h_vietnam), res.getString(R.string.cc_d_vietnam)));
        countryTitleSizes.add(new PaperSize(35, 45,          2, "f_zimbabwe", 65, "35mm, 45mm, 60-70%", res.getString(R.string.cc_h_zimbabwe), res.getString(R.string.cc_d_zimbabwe)));

        // Social media entries pass 1 as the third argument instead of the 2 used by every other
        // group, and their dimensions, such as 851 by 315, are not written with a unit anywhere in
        // this code.
        List<PaperSize> socialMediaTitleSizes = new ArrayList<>();
        String shInsta = res.getString(R.string.sn_h_insta);
        String sdInsta = res.getString(R.string.sn_d_insta);
        // The heading and description are read into locals only for this first entry; the
        // remaining entries read their strings inline, with the same result.
        socialMediaTitleSizes.add(new PaperSize(612, 612, 1,"", shInsta, sdInsta));
        socialMediaTitleSizes.add(new PaperSize(851, 315, 1,"",  res.getString(R.string.sn_h_fb),  res.getString(R.string.sn_d_fb)));
        socialMediaTitleSizes.add(new PaperSize(736, 736, 1,"",  res.getString(R.string.sn_h_pinterest),  res.getString(R.string.sn_d_pinterest)));
        socialMediaTitleSizes.add(new PaperSize(2120, 1192, 1,"",  res.getString(R.string.sn_h_google),  res.getString(R.string.sn_d_google)));
        socialMediaTitleSizes.add(new PaperSize(646, 220, 1, "", res.getString(R.string.sn_h_linkedin), res.getString(R.string.sn_d_linkedin)));
        socialMediaTitleSizes.add(new PaperSize(520, 260, 1,"",  res.getString(R.string.sn_h_twitter),  res.getString(R.string.sn_d_twitter)));

        // Insertion order here is the order the groups come back in. Countries are put first even
        // though they were built second, so any reordering must happen on these four lines.
        sizeGroups.put(res.getString(R.string.list_title_3), countryTitleSizes);
        sizeGroups.put(res.getString(R.string.list_title_2), passportTitleSizes);
        sizeGroups.put(res.getString(R.string.list_title_4), socialMediaTitleSizes);
        // The previous-size group goes in last, so it follows the other three when the map is
        // iterated.
        sizeGroups.put(res.getString(R.string.list_title_1), prevTitleSize);

        // The caller receives new lists it may change freely; the next call rebuilds everything
        // and re-reads preferences.
        return sizeGroups;
    }
    /**
     * Returns a new list of eleven fixed entries on each call, built from localized strings with
     * the six-argument constructor and the same constant 2 as the generic and country entries.
     */
    static public ArrayList<PaperSize> getPassportSizes(Context context) {
        final Resources res = context.getResources();
        ArrayList<PaperSize> sizes = new ArrayList<>();
        // Every entry lists the smaller number first, so width is never larger than height in this
        // list; for example, 210 by 297 keeps that order.
        sizes.add(new PaperSize(89, 127, 2, "", res.getString(R.string.ps_h_1), res.getString(R.string.ps_d_1)));
        sizes.add(new PaperSize(102, 152, 2, "",  res.getString(R.string.ps_h_2), res.getString(R.string.ps_d_2)));
        sizes.add(new PaperSize(127, 178, 2, "",  res.getString(R.string.ps_h_3), res.getString(R.string.ps_d_3)));
        sizes.add(new PaperSize(152, 203, 2, "",  res.getString(R.string.ps_h_4), res.getString(R.string.ps_d_4)));
        sizes.add(new PaperSize(203, 254, 2, "",  res.getString(R.string.ps_h_5), res.getString(R.string.ps_d_5)));
        sizes.add(new PaperSize(210, 297, 2, "",  res.getString(R.string.ps_h_6), res.getString(R.string.ps_d_6)));
        sizes.add(new PaperSize(203, 305, 2, "",  res.getString(R.string.ps_h_7), res.getString(R.string.ps_d_7)));
        sizes.add(new PaperSize(254, 305, 2, "",  res.getString(R.string.ps_h_8), res.getString(R.string.ps_d_8)));
        sizes.add(new PaperSize(90, 205, 2, "", res.getString(R.string.ps_h_9), res.getString(R.string.ps_d_9)));
        sizes.add(new PaperSize(100, 148, 2, "",res.getString(R.string.ps_h_10), res.getString(R.string.ps_d_10)));
        sizes.add(new PaperSize(120, 235, 2, "",res.getString(R.string.ps_h_11), res.getString(R.string.ps_d_11)));
        // Nothing is cached, so each call reads the eleven heading and description pairs from
        // resources again.
        return sizes;
    }

    /**
     * Returns a package that can open a web page through a Custom Tabs service, or null if none
     * qualifies. Only a non-null result is cached, so a device with no such package repeats the
     * PackageManager queries on every call.
     */
    public static String getCustomTabsPackage(Context context) {
        // The cached value is returned without checking whether that package is still installed.
        if (browserPackage != null) {
            return browserPackage;
        } else {
            PackageManager pm = context.getPackageManager();
            // A plain VIEW intent on a web URL is used to find the activities that act as
            // browsers.
            Intent activityIntent = (new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com")));
            // Flag 0 returns the single activity the system would pick, which may be a chooser
            // rather than a browser; the later contains check keeps a chooser from being selected.
            ResolveInfo defaultViewHandlerInfo = pm.resolveActivity(activityIntent, 0);
            String defaultViewHandlerPackage = null;
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackage = defaultViewHandlerInfo.activityInfo.packageName;
            }

            // Collect the browsers that also offer a Custom Tabs service
            List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent, 0);
            // Every activity that can view the URL is tested for a matching Custom Tabs service in
            // its own package, and only those that pass are kept.
            ArrayList<String> packagesSupportingCustomTabs = new ArrayList<>();
            for (ResolveInfo info : resolvedActivityList) {
                Intent serviceIntent = new Intent();
                // The service intent names both the action and the package, so resolveService
                // succeeds only if that same package provides the service.
                serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                serviceIntent.setPackage(info.activityInfo.packageName);
                // Packages are added once per resolved activity, so a package with two browser
                // activities appears twice. That does not change the contains checks below, but it
                // makes the size check count two.
                if (pm.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName);
                }
            }

            // With no candidates the result is null and nothing is cached, since null counts as
            // not computed.
            if (packagesSupportingCustomTabs.isEmpty()) {
                browserPackage = null;
            } else if (packagesSupportingCustomTabs.size() == 1) {
                browserPackage = packagesSupportingCustomTabs.get(0);
            } else if (!TextUtils.isEmpty(defaultViewHandlerPackage) && !hasSpecializedHandlerIntents(context, activityIntent) && packagesSupportingCustomTabs.contains(defaultViewHandlerPackage)) {
                browserPackage = defaultViewHandlerPackage;
            } else if (packagesSupportingCustomTabs.contains("com.android.chrome")) {
                browserPackage = "com.android.chrome";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.beta")) {
                browserPackage = "com.chrome.beta";
            } else if (packagesSupportingCustomTabs.contains("com.chrome.dev")) {
                browserPackage = "com.chrome.dev";
            } else if (packagesSupportingCustomTabs.contains("com.google.android.apps.chrome")) {
                browserPackage = "com.google.android.apps.chrome";
            }

            // The result is both cached and returned, so the next call with a non-null value skips
            // every query above.
            return browserPackage;
        }
    }
    /**
     * Reports whether any activity handling the intent declares a filter with both a data
     * authority and a data path, which marks it as a handler for specific links rather than a
     * general browser.
     */
    private static boolean hasSpecializedHandlerIntents(Context context, Intent intent) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_RESOLVED_FILTER makes the PackageManager fill each ResolveInfo's filter field;
            // without this flag, filter is not filled and the check below could never pass.
            List<ResolveInfo> handlers = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            // A null or empty result means no handler exists, so the method returns false, the
            // same answer as when no filter qualifies.
            if (handlers != null && handlers.size() != 0) {
                Iterator<ResolveInfo> iterator = handlers.iterator();

                while (iterator.hasNext()) {
                    ResolveInfo resolveInfo = iterator.next();
                    IntentFilter filter = resolveInfo.filter;
                    // An authority alone is not enough: the filter must also list at least one
                    // path, and activityInfo must be present. The first handler that meets all
                    // three conditions ends the search.
                    if (filter != null && filter.countDataAuthorities() != 0
                            && filter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                        return true;
                    }
                }
                // Reached only after every handler has been checked and none matched.
                return false;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            // Any runtime failure in the PackageManager query is logged and treated as no
            // specialized handlers, which lets the caller go on to consider the default browser.
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
            return false;
        }
    }

    /**
     * Each buffer is stored under a key built from its index, so two buffers become csd-0 and
     * csd-1. The list order sets the key numbers, and an empty list leaves the format unchanged.
     */
    public static void setCsdBuffers(MediaFormat mediaFormat, List<byte[]> buffers) {
        for(int i = 0; i < buffers.size(); ++i) {
            // ByteBuffer.wrap shares the caller's array instead of copying it, so changing the
            // array afterwards changes what the format holds.
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(buffers.get(i)));
        }
    }

    /**
     * Every message goes out with the same fixed tag and the exception's stack trace, so all
     * callers' errors can be filtered under that one tag.
     */
    public static void logError(String message, Exception exception) {
        Log.e("OMIDLIB", message, exception);
    }


    /**
     * Treats -1 as the value for no setting: it leaves the key untouched, while 0 and every other
     * negative number are still written.
     */
    public static void setOptionalInteger(MediaFormat format, String key, int value) {
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
