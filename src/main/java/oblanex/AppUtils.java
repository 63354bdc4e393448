/*
 * Gathers static helpers of three kinds: argument checks with small numeric and text routines,
 * coroutine and Closeable helpers, and comment requests. Each request builds a form map, adds its
 * own fields and passes the map with a callback to ApiClient.postForm. The target URL is
 * buildServiceUrl plus a "&funcs=" selector. Every posting method except loadTweet first calls
 * putUserParams, which copies the scope (type plus channel, video or forum) from a JSON object
 * into the map. The class also acts as a BaseCallback and an ElementMaker through its two instance
 * methods.
 */
package oblanex;

import android.content.Context;
import android.util.ArrayMap;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.collections2.DexInstaller;
import app.collections2.ElementMaker;
import app.core.ApiClient;
import app.settings.Settings2;
import app.text.CommentRepliesCallback;
import app.text.CommentThreadCallback;
import app.text.RetryCallback;
import app.text.TweetLoadCallback;








import live.free.tv.fragments.CommentReplyFragment;
import live.free.tv.fragments.CommentThreadFragment;
import live.free.tv.utils.TvUtils;


import okhttp3.Callback;

import org.json.JSONObject;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuationKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.internal.Symbol;



public class AppUtils implements BaseCallback, ElementMaker
{
    public static String appName = "";
    public static String appId = "";
    public static String appKey = "";
    public static String appToken = "";

    public static boolean flagOne;
    public static boolean flagTwo;
    public static boolean flagThree;
    public static boolean flagFour;
    
    public static final Symbol conditionFalse = new Symbol("CONDITION_FALSE");
    
    /**
     * Appends obj by a fixed precedence: a non-null propertyref wins, and its result must be a
     * CharSequence. Otherwise null or CharSequence text is appended directly, a Character as one
     * char, and anything else through String.valueOf. A null obj with no propertyref appends
     * "null", as StringBuilder does for a null CharSequence.
     */
    public static final void appendValue(StringBuilder stringbuilder, Object obj, Function1 propertyref)
        throws IOException
    {
        if (propertyref != null)
        {
            stringbuilder.append((CharSequence)propertyref.invoke(obj));
        } else
        if (obj == null ? true : obj instanceof CharSequence)
        {
            stringbuilder.append((CharSequence)obj);
        } else
        if (obj instanceof Character)
        {
            stringbuilder.append(((Character)obj).charValue());
        } else
        {
            stringbuilder.append(String.valueOf(obj));
        }
    }

    /**
     * Accepts radix 2 through 36 inclusive. For example 16 returns normally, while 1 or 37 throws
     * IllegalArgumentException whose message ends with the IntRange text "2..36".
     */
    public static final void checkRadix(int i)
    {
        if (2 <= i && i < 37 ? false : true)
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("radix ");
            stringbuilder.append(i);
            stringbuilder.append(" was not in valid range ");
            stringbuilder.append(new IntRange(2, 36));
            throw new IllegalArgumentException(stringbuilder.toString());
        }
        else
        {
            return;
        }
    }
    
    /**
     * Closes a non-null closeable without hiding a primary failure. When th is given, a close
     * failure is attached to th as suppressed and dropped. When th is null, a close failure
     * propagates unchanged through sneakyThrow, checked exceptions included.
     */
    public static final void closeQuietly(Closeable closeable, Throwable th)
    {
        try
        {
            if (closeable != null)
                if (th == null)
                {
                    closeable.close();
                } else
                {
                    try
                    {
                        closeable.close();
                    }
                    catch (Throwable suppressed)
                    {
                        ExceptionsKt.addSuppressed(th, suppressed);
                    }
                }
        }
        catch (Throwable thrown)
        {
            throw AppUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * Suspends for l milliseconds through DelayKt.delay. The returned value may be the
     * coroutine-suspended marker rather than Unit, so a Java caller must return it unchanged.
     */
    public static final Object delayCoroutine(long l, Continuation<? super Unit> continuation)
    {
        return DelayKt.delay(l, continuation);
    }
    
    /**
     * Equal chars match at once, and other pairs match only when flag is true. Then both are
     * upper-cased and compared, and lower-cased as well, so letters whose upper-case forms differ
     * but whose lower-case forms agree still match. For example ('a','A',true) gives true and
     * ('a','A',false) gives false.
     */
    public static boolean regionMatches(char c, char c1, boolean flag)
    {
        if (c == c1)
        {
            return true;
        }
        if (!flag)
        {
            return false;
        }
        char ch = Character.toUpperCase(c);
        
        c = Character.toUpperCase(c1);
        boolean flag1 = true;
        
        boolean flag2;
        if (ch != c && Character.toLowerCase(ch) != Character.toLowerCase(c))
        {
        	flag1 = false;
        }
        flag2 = flag1;
        
        return flag2;
    }

    /**
     * Requests one page of replies to replyMessageId within the scope from jsonParams. An empty
     * cursor marks the first page, so the fragment shows its refresh indicator only then. The
     * activity fills two argument positions of CommentRepliesCallback, which also gets the scope,
     * the reply id and the fragment.
     */
    public static void loadReplies(FragmentActivity fragmentActivity, String replyMessageId, String cursor, CommentReplyFragment fragment, JSONObject jsonParams)
    {
    	fragment.setRefreshing(!TvUtils.isNotEmptyString(cursor));
        ArrayMap arraymap = new ArrayMap();
        putUserParams(arraymap, jsonParams);
        ((Map) (arraymap)).put("replyTo", replyMessageId);
        ((Map) (arraymap)).put("cursor", cursor);
        ((Map) (arraymap)).put("appendNextTierReply", Boolean.valueOf(true));
        // The server function is chosen by appending "&funcs=getCommentReplies" to the URL from
        // buildServiceUrl.
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(fragmentActivity)).append("&funcs=getCommentReplies").toString(), arraymap, new CommentRepliesCallback(fragmentActivity, fragmentActivity, jsonParams, replyMessageId, fragment));
    }
    
    /**
     * Loads a comment thread for the scope in jsonParams. As in loadReplies, an empty cursor marks
     * the first page and turns on refreshing. The same first-page flag is handed to
     * CommentThreadCallback.
     */
    public static void loadCommentThread(FragmentActivity context, CommentThreadFragment threadFragment, JSONObject jsonParams, String cursor)
    {
        boolean flag = !TvUtils.isNotEmptyString(cursor);
        threadFragment.setRefreshing(flag);
        ArrayMap arraymap = new ArrayMap();
        putUserParams(arraymap, jsonParams);
        final String messageId = null;
        if (TvUtils.isNotEmptyString(messageId))
        {
            ((Map) (arraymap)).put("messageId", messageId);
        }
        ((Map) (arraymap)).put("cursor", cursor);
        ((Map) (arraymap)).put("appendNextTierReply", Boolean.valueOf(true));
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(context)).append("&funcs=getCommentThread").toString(), arraymap, new CommentThreadCallback(context, threadFragment, context, jsonParams, flag));
    }

    /**
     * Reuses the dispatched continuation's handle when it can be reused; otherwise it creates a
     * new one.
     */
    public static final CancellableContinuationImpl makeCancellable(Continuation resumable)
    {
        return CancellableContinuationKt.getOrCreateCancellableContinuation(resumable);
    }

    /**
     * Converts dp to pixels using the display density, where unit 1 is
     * TypedValue.COMPLEX_UNIT_DIP. The cast truncates toward zero, so 1 dp at density 1.5 gives 1
     * pixel, not 2.
     */
    public static int dpToPx(int dp, Context context)
    {
        return (int)TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Fetches one message by id s and always shows the refresh indicator first. Unlike the other
     * comment requests, it sends only messageId and no scope fields.
     */
    public static void loadTweet(FragmentActivity fragmentActivity, CommentReplyFragment commentReplyFragment, String s)
    {
        commentReplyFragment.setRefreshing(true);
        ArrayMap arraymap = new ArrayMap();
        ((Map) (arraymap)).put("messageId", s);
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(fragmentActivity)).append("&funcs=getTweet").toString(), arraymap, new TweetLoadCallback(fragmentActivity, commentReplyFragment, fragmentActivity));
    }

    /**
     * Reads subfield from the object stored under type in the login settings JSON. It returns an
     * empty string when that object is absent, and optString also yields an empty string when the
     * subfield is missing.
     */
    public static String getCachedString(Context context, String type, String subfield)
    {
        String s = "";
        JSONObject jsonobject = Settings2.getLoginSettings(context).optJSONObject(type);
        if (jsonobject != null)
        {
        	s = jsonobject.optString(subfield);
        }
        return s;
    }

    /**
     * Posts likeComment for commentId in the given scope. When unlike is true, the request also
     * carries cancel=1. RetryCallback receives the response.
     */
    public static void sendLike(Context context, String commentId, JSONObject jsonParams, boolean unlike)
    {
        ArrayMap arraymap = new ArrayMap();
        putUserParams(arraymap, jsonParams);
        ((Map) (arraymap)).put("messageId", commentId);
        if (unlike)
        {
            ((Map) (arraymap)).put("cancel", Integer.valueOf(1));
        }
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(context)).append("&funcs=likeComment").toString(), arraymap, new RetryCallback(context));
    }

    public static void requireNonNullObject(Object obj)
    {
        if (obj == null)
        {
            throw new IllegalArgumentException("Object must not be null");
        } else
        {
            return;
        }
    }

    /**
     * Rejects null and zero-length text, but a string of spaces passes.
     */
    public static void requireNotEmpty(String s)
    {
        if (s == null || s.length() == 0)
        {
            throw new IllegalArgumentException("String must not be empty");
        }
        else
        {
            return;
        }
    }

    /**
     * Same test as requireNotEmpty, but the caller supplies the exception message in s1.
     */
    public static void requireNotEmptyMessage(String s, String s1)
    {
        if (s == null || s.length() == 0)
        {
            throw new IllegalArgumentException(s1);
        }
        else
        {
            return;
        }
    }

    /**
     * Same request as postComment with an added image field, and the caller's Callback receives
     * the response directly.
     */
    public static void postCommentWithImage(Context context, JSONObject jsonobject, String content, String imageUrl, Callback callbacks)
    {
        ArrayMap arraymap = new ArrayMap();
        putUserParams(arraymap, jsonobject);
        ((Map) (arraymap)).put("content", content);
        ((Map) (arraymap)).put("image", imageUrl);
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(context)).append("&funcs=postComment").toString(), arraymap, callbacks);
    }

    public static void postComment(Context context, JSONObject jsonobject, String content, Callback callbacks)
    {
        ArrayMap arraymap = new ArrayMap();
        putUserParams(arraymap, jsonobject);
        ((Map) (arraymap)).put("content", content);
        ApiClient.postForm((new StringBuilder()).append(ApiClient.buildServiceUrl(context)).append("&funcs=postComment").toString(), arraymap, callbacks);
    }

    /**
     * Copies the scope into map. "type" is always added; channel adds "channel", video adds
     * "channel" and "video", and forum adds "forum". A missing type becomes an empty string and
     * adds nothing more, and a missing subfield is sent as an empty string. For example
     * {type:video, channel:c1, video:v9} adds type=video, channel=c1 and video=v9. A null
     * jsonobject throws NullPointerException.
     */
    public static void putUserParams(ArrayMap map, JSONObject jsonobject)
    {
        String type = jsonobject.optString("type");
        map.put("type", type);
        if (type.equals("channel"))
        {
            map.put("channel", jsonobject.optString("channel"));
        } else
        if (type.equals("video"))
        {
            map.put("channel", jsonobject.optString("channel"));
            map.put("video", jsonobject.optString("video"));
        } else
        if (type.equals("forum"))
        {
            map.put("forum", jsonobject.optString("forum"));
            return;
        }
    }
    
    @Override
    public int passThrough(int i)
    {
        return i;
    }

    /**
     * Calls a method named makePathElements(List) on obj through DexInstaller.invokeMethod with
     * the first list as its argument, then casts the result to Object[].
     */
    @Override
    public Object[] makeElements(Object obj, ArrayList arraylist, ArrayList arraylist1)
    {
        return (Object[])DexInstaller.invokeMethod(obj, "makePathElements", new Class<?>[] {List.class}, arraylist);
    }

    /**
     * Invokes Throwable.addSuppressed by reflection so that t2 is recorded on t1. Any reflective
     * failure is swallowed, leaving t1 as it was.
     */
    public static void addSuppressed(Throwable t1, Throwable t2)
    {
        try
        {
            java.lang.Throwable.class.getDeclaredMethod("addSuppressed", new Class[] {
                java.lang.Throwable.class
            }).invoke(t1, new Object[] {
                t2
            });
        }
        catch(Exception exception) { }
    }

    /**
     * Runs from 0 to f1 over duration f2 in two halves. Time is scaled so the midpoint is 1; below
     * 1 the value is (f1/2)·t³, and from 1 on it is (f1/2)·((t−2)³+2). For example with f1=100 and
     * f2=10: f=5 gives t=1, then (−1+2)·50 = 50, and f=10 gives t=2, then (0+2)·50 = 100.
     */
    public static float easeOutCubic(float f, float f1, float f2)
    {
        f /= f2 / 2.0F;
        f2 = f1 / 2.0F;
        if (f < 1.0F)
        {
            return f2 * f * f * f + 0.0F;
        }
        f -= 2.0F;
        return f2 * (f * f * f + 2.0F) + 0.0F;
    }

    public static void require(boolean flag)
    {
        if (!flag)
            throw new IllegalArgumentException("Must be true");
        else
            return;
    }
    
    /**
     * Treats a char as blank if either Java test accepts it. This includes Unicode space
     * separators such as the no-break space U+00A0, which Character.isWhitespace rejects.
     */
    public static final boolean isWhitespace(char ch)
    {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * Reads two bytes little-endian from index i: the byte at i is the low half and the next byte
     * the high half. Each is masked to 0..255, so the result is 0..65535. For example 0x34 then
     * 0x12 gives 0x1234. Index i+1 must be inside the array.
     */
    public static int readUnsignedShort(byte abyte0[], int i)
    {
        return (abyte0[i] & 0xff) | (abyte0[i + 1] & 0xff) << 8;
    }

    public static void requireNonNull(Object obj)
    {
        if (obj == null)
        {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else
        {
            return;
        }
    }

    
    /**
     * Rejects NaN, then rounds half up through Math.round, which clamps infinities and
     * out-of-range values to Integer.MIN_VALUE or MAX_VALUE. For example 2.5 gives 3 and −2.5
     * gives −2.
     */
    public static final int roundToInt(float f)
    {
        if (Float.isNaN(f))
        {
            throw new IllegalArgumentException("Cannot round NaN value.");
        } else
        {
            return Math.round(f);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
	
}
