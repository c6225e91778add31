package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Serializable;
import fuzs.modpagebuilder.markdown.ListHtmlNodeRenderer;
import fuzs.modpagebuilder.markdown.StyledHtmlNodeRenderer;

import java.util.function.Function;

/**
 * Maps each section name to a factory that takes a mod id, and build creates a new section on
 * every call. Some types share resources but differ in renderer. FEATURES and CUSTOM_FEATURES both
 * read the features data, one through a list renderer and the other through the styled renderer.
 */
public enum SectionType implements Serializable {
    BANNER(ImageSection::banner),
    SOCIALS(SocialsSection::new),
    ABOUT((id) -> new MarkdownSection(id, ResourceTypes.HEADER_ABOUT, ResourceTypes.DATA_ABOUT, StyledHtmlNodeRenderer::new)),
    FEATURES((id) -> new OptionalSection(id, ResourceTypes.HEADER_FEATURES, ResourceTypes.DATA_FEATURES, ListHtmlNodeRenderer.strong("\u25B6\uFE0F"))),
    CUSTOM_FEATURES((id) -> new OptionalSection(id, ResourceTypes.HEADER_FEATURES, ResourceTypes.DATA_FEATURES, StyledHtmlNodeRenderer::new)),
    MEDIA(MediaSection::new),
    INSTALLATION(InstallationSection::new),
    /**
     * CONFIGURATION appends the per-mod text to the shared text, while SIMPLE_CONFIGURATION
     * renders the per-mod file alone and requires it to exist.
     */
    CONFIGURATION(ConfigurationSection::new),
    SIMPLE_CONFIGURATION((id) -> new MarkdownSection(id, ResourceTypes.HEADER_CONFIGURATION, ResourceTypes.DATA_CONFIGURATION, StyledHtmlNodeRenderer::new)),
    CREDITS((id) -> new OptionalSection(id, ResourceTypes.HEADER_CREDITS, ResourceTypes.DATA_CREDITS, ListHtmlNodeRenderer.simple("\uD83C\uDF1F"))),
    /**
     * SUPPORT and STUDIO ignore the id and always render the same linked common banner.
     */
    SUPPORT((id) -> ImageSection.banner(ResourceTypes.COMMONS_SUPPORT, "https://support.example/creator")),
    /**
     * The fixed amount of 10 gives five table rows, or three paragraphs on Modrinth.
     */
    RECOMMENDATIONS((id) -> new RecommendationsSection(id, 10)),
    STUDIO((id) -> ImageSection.banner(ResourceTypes.COMMONS_STUDIO, "https://studio.example/discord"));

    private final Function<String, Section> factory;

    SectionType(Function<String, Section> factory) {
        this.factory = factory;
    }

    public Section build(String id) {
        return this.factory.apply(id);
    }

    @Override
    public String getSerializableName() {
        // Serialized names are the lowercase constant names, so CUSTOM_FEATURES becomes
        // "custom_features".
        return this.name().toLowerCase();
    }
}
