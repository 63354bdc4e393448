package infoitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import oblanex.AppUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec.Elements;
import app.codec.IdentityFactory;
import internal.StringUtil;
import live.free.tv.utils.TvUtils;
import live.free.tv_us.R;
import nodes.Document;
import nodes.Element;
import nodes.FormElement;
import nodes.Node;
import parser.CharacterReader;
import parser.HtmlTreeBuilder;
import parser.HtmlTreeBuilderState;
import parser.ParseSettings;
import parser.Parser;
import parser.Tag;
import parser.Token;
import parser.Tokeniser;
import parser.TokeniserState;
import safety.Cleaner;
import safety.Safelist;

/**
 * Row type 2 that shows the HTML description with only safelisted markup, collapsed to three lines
 * when longer.
 */
public final class DescriptionItem implements InfoItem
{
    public final Context context;
    public final String description;

    @Override
    public final int getViewType()
    {
        return 2;
    }

    public DescriptionItem(FragmentActivity activity, String d)
    {
        context = activity;
        description = d;
    }

    @Override
    public final View getView(LayoutInflater inflater, View view)
    {
        // All content is set only when a view is inflated. A recycled view is returned unchanged
        // and keeps the text it already shows.
        if (view == null) {
            String description = this.description;
            view = inflater.inflate(R.layout.infoitem_description, null);
            LinearLayout descriptionLayout =
                    view.findViewById(R.id.fragment_channel_info_description_rl);
            TextView contentView = view.findViewById(R.id.fragment_channel_info_description_content_tv);
            RelativeLayout moreLayout =
                    view.findViewById(R.id.fragment_channel_info_description_more);

            // Tags, attributes and protocols allowed in the description
            Safelist policy = new Safelist();

            // Elements with tags not in this list are not copied. Each name is checked as
            // non-empty before it is added.
            for (String tag : new String[]{"a", "b", "blockquote", "br", "cite", "code", "dd", "dl", "dt", "em", "i", "li", "ol", "p", "pre", "q", "small", "span", "strike", "strong", "sub", "sup", "u", "ul"}) {
                AppUtils.requireNotEmpty(tag);
                policy.tagNames.add(new Safelist.TagName(tag));
            }
            // href is kept only on a, and cite only on blockquote and q; all other attributes are
            // dropped.
            policy.addAttributes("a", "href");
            policy.addAttributes("blockquote", "cite");
            policy.addAttributes("q", "cite");
            // An a href is kept only with the ftp, http, https or mailto scheme; a blockquote cite
            // only with http or https.
            policy.addProtocols("a", "href", "ftp", "http", "https", "mailto");
            policy.addProtocols("blockquote", "cite", "http", "https");
            policy.addProtocols("cite", "cite", "http", "https");
            AppUtils.requireNotEmpty(new String[]{"a"}[0]);
            AppUtils.requireNotEmpty(new String[]{"rel"}[0]);
            AppUtils.requireNotEmpty(new String[]{"nofollow"}[0]);
            // Adds an enforced rel attribute for a, merging into any enforced attributes already
            // set for that tag.
            Safelist.TagName key = new Safelist.TagName(new String[]{"a"}[0]);
            policy.tagNames.add(key);
            Safelist.AttributeKey key2 = new Safelist.AttributeKey(new String[]{"rel"}[0]);
            Safelist.AttributeValue nofollow = new Safelist.AttributeValue();
            if (policy.enforcedAttributes.containsKey(key)) {
                ((Map) policy.enforcedAttributes.get(key)).put(key2, nofollow);
            } else {
                HashMap<Safelist.AttributeKey, Safelist.AttributeValue> attributes = new HashMap<>();
                attributes.put(key2, nofollow);
                policy.enforcedAttributes.put(key, attributes);
            }
            // p is taken out again together with its attributes, enforced attributes and
            // protocols, so paragraph elements are not copied.
            String removedTag = new String[]{"p"}[0];
            AppUtils.requireNotEmpty(removedTag);
            Safelist.TagName key11 = new Safelist.TagName(removedTag);
            if (policy.tagNames.remove(key11)) {
                policy.attributes.remove(key11);
                policy.enforcedAttributes.remove(key11);
                policy.protocols.remove(key11);
            }

            // Parse the description as a fragment inside the body of an empty document
            Element shell = Document.createShell("");
            Element body = Document.body(shell);
            HtmlTreeBuilder treeBuilder = new HtmlTreeBuilder();
            Parser treeHandler = new Parser(treeBuilder);
            HtmlTreeBuilderState initialState = (treeBuilder.state = HtmlTreeBuilderState.Initial);

            // description must not be null; StringReader throws on null.
            StringReader reader = new StringReader(description);

            (treeBuilder.doc = new Document("")).parser = treeHandler;
            // Every tree builder field is set by hand before the fragment parse.
            treeBuilder.parser = treeHandler;
            treeBuilder.settings = ParseSettings.htmlDefault;
            // 32768 is the reader's buffer size in characters.
            treeBuilder.reader = new CharacterReader(reader, 32768);
            treeBuilder.currentToken = null;
            treeBuilder.tokeniser = new Tokeniser(treeBuilder.reader, treeHandler.errors);
            treeBuilder.stack = new ArrayList<>(32);
            treeBuilder.baseUri = "";
            treeBuilder.state = initialState;
            treeBuilder.originalState = null;
            treeBuilder.baseUriSetFromDoc = false;
            treeBuilder.headElement = null;
            treeBuilder.formElement = null;
            treeBuilder.contextElement = null;
            treeBuilder.formattingElements = new ArrayList<>();
            treeBuilder.pendingTableCharacters = new ArrayList<>();
            treeBuilder.emptyEnd = new Token.EndTag();
            treeBuilder.framesetOk = true;
            treeBuilder.fosterInserts = false;
            // With body as context, the input is parsed as body content rather than as a whole
            // document.
            treeBuilder.contextElement = body;
            treeBuilder.fragmentParsing = true;

            Element root;
            // With no body, no context is set and the parsed nodes are read from the document
            // itself.
            if (body != null) {
                if (body.ownerDocument() != null) {
                    treeBuilder.doc.quirksMode = body.ownerDocument().quirksMode;
                }

                // The tokeniser's start state follows the context tag; for a body context it is
                // Data.
                String localName = body.tag.normalName;
                if (StringUtil.in(localName, "title", "textarea")) {
                    treeBuilder.tokeniser.state = TokeniserState.Rcdata;
                } else if (StringUtil.in(localName, "iframe", "noembed", "noframes", "style", "xmp")) {
                    treeBuilder.tokeniser.state = TokeniserState.Rawtext;
                } else if (localName.equals("script")) {
                    treeBuilder.tokeniser.state = TokeniserState.ScriptData;
                } else if (localName.equals("noscript")) {
                    treeBuilder.tokeniser.state = TokeniserState.Data;
                } else if (localName.equals("plaintext")) {
                    treeBuilder.tokeniser.state = TokeniserState.Data;
                } else {
                    treeBuilder.tokeniser.state = TokeniserState.Data;
                }

                // A bare html root serves as the document element; resetInsertionMode then picks
                // the mode from the context element.
                root = new Element(Tag.valueOf("html", treeBuilder.settings), "", null);
                treeBuilder.doc.appendChild(root);
                treeBuilder.stack.add(root);
                treeBuilder.resetInsertionMode();

                // The nearest enclosing form, if any, becomes the form element
                Elements output = new Elements();
                // body is checked first, then its ancestors.
                Element.accumulateParents(body, output);
                output.add(0, body);
                Iterator<Element> it = output.iterator();
                while (it.hasNext()) {
                    Element next = it.next();
                    if (next instanceof FormElement) {
                        treeBuilder.formElement = (FormElement) next;
                        break;
                    }
                }
            } else {
                root = null;
            }

            Tokeniser tokeniser = treeBuilder.tokeniser;
            // Reads until a token is pending, then emits buffered characters before the pending
            // token, and stops after the end-of-input token.
            while (true) {
                if (!tokeniser.isEmitPending) {
                    tokeniser.state.read(tokeniser, tokeniser.reader);
                    continue;
                }
                StringBuilder charsBuilder = tokeniser.charsBuilder;
                Token.Character charPending = tokeniser.charPending;
                Token token = charPending;
                // Buffered text is emitted first while isEmitPending stays set, so the queued tag
                // follows it on the next pass.
                if (charsBuilder.length() != 0) {
                    String chars = charsBuilder.toString();
                    charsBuilder.delete(0, charsBuilder.length());
                    tokeniser.charsString = null;
                    charPending.data = chars;
                } else {
                    String charsString = tokeniser.charsString;
                    if (charsString != null) {
                        charPending.data = charsString;
                        tokeniser.charsString = null;
                    } else {
                        tokeniser.isEmitPending = false;
                        token = tokeniser.emitPending;
                    }
                }
                treeBuilder.process(token);
                // Resetting lets the tokeniser reuse the same token object.
                token.reset();
                // Type 6 marks the end of input
                if (token.type == 6) {
                    break;
                }
            }

            // The parsed nodes sit under the html root when a body context exists, and directly
            // under the document otherwise.
            Node[] nodes = (body != null ? Collections.unmodifiableList(root.ensureChildNodes())
                    : Collections.unmodifiableList(treeBuilder.doc.ensureChildNodes())).toArray(new Node[0]);
            for (int i = nodes.length - 1; i > 0; i--) {
                nodes[i].remove();
            }
            for (Node node : nodes) {
                body.appendChild(node);
            }

            // Copy only the allowed nodes into a clean document
            Cleaner cleaner = new Cleaner(policy);
            // Uses the same base URI as the parse shell.
            Document cleanDocument = Document.createShell(shell.baseUri());
            if (Document.body(shell) != null) {
                Element source = Document.body(shell);
                Element destination = Document.body(cleanDocument);
                // Copies the parsed body into the new body, keeping only what the policy allows.
                Cleaner.CleaningVisitor copier = cleaner.new CleaningVisitor(source, destination);
                IdentityFactory.traverseTree(copier, source);
            }
            // Only the body's inner HTML is shown.
            String htmlStr = Document.body(cleanDocument).html();
            TvUtils.setHtmlText(context, contentView, htmlStr);
            // The check uses the raw string, so a description whose markup filters to nothing
            // still shows an empty row.
            descriptionLayout.setVisibility((description.equals("")) ? View.GONE : View.VISIBLE);
            // The line count is known only after layout, so the collapse waits for the first
            // pre-draw.
            contentView.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawListener(this, contentView, moreLayout, descriptionLayout));
        }
        return view;
    }
}
