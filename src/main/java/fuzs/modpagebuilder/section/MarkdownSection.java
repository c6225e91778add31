/*
 * Renders a header image followed by markdown converted to HTML. Subclasses replace renderMarkdown
 * to change where the markdown comes from. render stays final, so the header always comes before
 * the text.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.ResourceType;
import fuzs.modpagebuilder.markdown.MarkdownHelper;

import java.io.File;

import org.commonmark.node.Node;
import org.commonmark.renderer.html.HtmlNodeRendererFactory;
import org.commonmark.renderer.html.HtmlRenderer;

public class MarkdownSection extends NamedSection {
    protected final ResourceType markdownResourceType;
    private final HtmlRenderer htmlRenderer;

    public MarkdownSection(String id, ResourceType imageResourceType, ResourceType markdownResourceType, HtmlNodeRendererFactory nodeRendererFactory) {
        super(id, imageResourceType);
        this.markdownResourceType = markdownResourceType;
        // Each section builds its own renderer from the given node renderer factory, so each
        // section type can format lists or text differently.
        this.htmlRenderer = HtmlRenderer.builder().nodeRendererFactory(nodeRendererFactory).build();
    }

    @Override
    public final void render(StringBuilder builder) {
        super.render(builder);
        this.renderMarkdown(builder);
    }

    protected void renderMarkdown(StringBuilder builder) {
        // By default the markdown file for this id must exist, and the throwing lookup fails
        // otherwise.
        builder.append(this.parseMarkdown(this.markdownResourceType.getFileResourceOrThrow(this.id)));
    }

    protected String parseMarkdown(File markdownFile) {
        String markdown = MarkdownHelper.readFileAsString(markdownFile);
        return this.parseMarkdown(markdown);
    }

    protected String parseMarkdown(String markdown) {
        // The shared parser only builds the node tree; this section's renderer decides the HTML
        // output.
        Node document = MarkdownHelper.MARKDOWN.parse(markdown);
        return this.htmlRenderer.render(document);
    }
}
