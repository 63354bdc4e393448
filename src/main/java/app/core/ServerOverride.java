/*
 * Both entry points funnel into the static rewrite, which reads the system property on every call,
 * so setting or clearing it takes effect from the next request on.
 */
package app.core;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Points the placeholder hosts (*.example) at the stand-in server named by the system property
 * "freetv.server", e.g. http://127.0.0.1:8080: https://api.example/prod/client/getconfig then goes
 * to http://127.0.0.1:8080/api.example/prod/client/getconfig. Without the property every URL stays
 * as it is. The OkHttp clients add it as an interceptor, Volley's stack as its URL rewriter.
 */
public final class ServerOverride implements Interceptor, HurlStack.UrlRewriter {
    private static final Pattern PLACEHOLDER_URL = Pattern.compile("https?://([^/?#:]+\\.example)(?::\\d+)?(.*)", Pattern.DOTALL);

    public static String rewrite(String url) {
        String server = System.getProperty("freetv.server");
        Matcher matcher = PLACEHOLDER_URL.matcher(url);
        if (server == null || server.isEmpty() || !matcher.matches()) {
            return url;
        }
        // No separator is added between host and group 2, because group 2 already begins with the
        // slash or query mark of the original URL.
        return server + "/" + matcher.group(1) + matcher.group(2);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = rewrite(request.url().toString());
        // The original request object goes on untouched when nothing changed, so only rewritten
        // calls are rebuilt with the new URL.
        return chain.proceed(url.equals(request.url().toString()) ? request : request.newBuilder().url(url).build());
    }

    @Override
    public String rewriteUrl(String originalUrl) {
        return rewrite(originalUrl);
    }
}
