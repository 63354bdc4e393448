/*
 * The constructor fetches and parses the page over the network, so it blocks and throws
 * IOException on failure. getField then only queries the parsed document, taking the first
 * matching meta element.
 */
package linkmeta;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * Loads a page and reads its Open Graph tags (og:title, og:image ...).
 */
public class LinkMetaParser {
    private final Document document;

    public LinkMetaParser(String url) throws IOException {
        this.document = Jsoup.connect(url).get();
    }

    /**
     * The content of the page's og:name meta tag, or null when the page has none.
     */
    public String getField(String name) {
        Element meta = document.selectFirst("meta[property=og:" + name + "]");
        // A tag that exists but has no content attribute yields an empty string, since jsoup's
        // attr returns "" for missing attributes.
        return meta == null ? null : meta.attr("content");
    }
}
