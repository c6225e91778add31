/*
 * Overrides commonmark's core HTML rendering for Text and Code nodes only, wrapping each text in a
 * span that carries the default style.
 */
package fuzs.modpagebuilder.markdown;

import com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.Set;

import org.commonmark.node.Code;
import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.renderer.html.CoreHtmlNodeRenderer;
import org.commonmark.renderer.html.HtmlNodeRendererContext;
import org.commonmark.renderer.html.HtmlWriter;

public class StyledHtmlNodeRenderer extends CoreHtmlNodeRenderer {

    protected final HtmlWriter html;

    public StyledHtmlNodeRenderer(HtmlNodeRendererContext context) {
        super(context);
        this.html = context.getWriter();
    }

    @Override
    public Set<Class<? extends Node>> getNodeTypes() {
        // Only these two types are claimed, so other node types are left to other renderers.
        return ImmutableSet.of(Text.class, Code.class);
    }

    @Override
    public void visit(Text text) {
        this.html.tag("span", MarkdownHelper.DEFAULT_STYLE);
        super.visit(text);
        this.html.tag("/span");
    }

    @Override
    public void visit(Code code) {
        this.html.tag("code", this.context.extendAttributes(code, "code", Collections.emptyMap()));
        // Code content is rendered as a Text node through the overridable visit, so it gets the
        // span style and any subclass styling too.
        this.visit(new Text(code.getLiteral()));
        this.html.tag("/code");
    }
}
