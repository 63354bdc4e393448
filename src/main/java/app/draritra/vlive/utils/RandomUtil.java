/*
 * Makes random display names and ids for users who have none of their own, drawing from one shared
 * Random.
 */
package app.draritra.vlive.utils;

import android.content.Context;

import java.util.Random;

/**
 * Names for a user who has not chosen one.
 */
public class RandomUtil {
    private static final Random RANDOM = new Random();

    public static String randomUserName(Context context) {
        // nextInt(9000) returns 0 to 8999, so names run from Guest 1000 to Guest 9999.
        return "Guest " + (1000 + RANDOM.nextInt(9000));
    }

    public static String randomUserId(Context context) {
        // Ids always have eight digits, from user10000000 to user99999999.
        return "user" + (10000000 + RANDOM.nextInt(90000000));
    }
}
