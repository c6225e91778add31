/*
 * Renders commonmark bullet lists as one paragraph per item, each starting with a configured
 * bullet string instead of list markup. Text inside can also be made bold and uppercase, on top of
 * the span styling of the parent renderer. The three factories pick plain, bold, or bold
 * uppercase.
 */
package fuzs.modpagebuilder.markdown;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.commonmark.node.BulletList;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlNodeRendererFactory;

public class ListHtmlNodeRenderer extends StyledHtmlNodeRenderer {
    private final String bulletPoint;
    private final boolean strong;
    private final boolean uppercase;

    private ListHtmlNodeRenderer(HtmlNodeRendererContext context, String bulletPoint, boolean strong, boolean uppercase) {
        super(context);
        this.bulletPoint = bulletPoint;
        this.strong = strong;
        this.uppercase = uppercase;
    }

    public static HtmlNodeRendererFactory simple(String bulletPoint) {
        return context -> new ListHtmlNodeRenderer(context, bulletPoint, false, false);
    }

    public static HtmlNodeRendererFactory strong(String bulletPoint) {
        return context -> new ListHtmlNodeRenderer(context, bulletPoint, true, false);
    }

    public static HtmlNodeRendererFactory uppercase(String bulletPoint) {
        return context -> new ListHtmlNodeRenderer(context, bulletPoint, true, true);
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        // Keeps the parent's Text and Code types so that text in lists still goes through this
        // class's styling.
        return ImmutableSet.<Class<? extends Node>>builder().add(BulletList.class, ListItem.class).addAll(super.getNodeTypes()).build();
    }

    @Override
    public void visit(BulletList bulletList) {
        // No list wrapper is written; only the items produce output.
        this.visitChildren(bulletList);
    }

    @Override
    public void visit(ListItem listItem) {
        this.html.line();
        this.html.tag("p");
        // The bullet is sent through visit(Text), so it gets the same bold, uppercase and span
        // styling as the item text.
        this.visit(new Text(this.bulletPoint + " "));
        this.visitChildren(listItem);
        this.html.tag("/p");
        this.html.line();
    }

    @Override
    public void visit(Text text) {
        if (this.strong) {
            this.html.tag("strong");
        }
        if (this.uppercase) {
            // This rewrites the node's own literal before it is written.
            text.setLiteral(text.getLiteral().toUpperCase());
        }
        super.visit(text);
        if (this.strong) {
            this.html.tag("/strong");
        }
    }
}
