/*
 * Collects the fixed resource locations the builder reads or writes, each made by a ResourceType
 * factory that decides whether it is per-mod, top-level, shared, or remote.
 */
package fuzs.modpagebuilder.assets;

public final class ResourceTypes {
    /**
     * Prefix that remote lookups concatenate directly with the relative resource path, so it must
     * end with a slash.
     */
    static final String REMOTE_ROOT = "https://raw.githubusercontent.com/example-user/modresources/main/pages/";
    static final String COMMONS_DIRECTORY = "commons";
    static final String DATA_DIRECTORY = "data";
    static final String OUT_DIRECTORY = "out";
    static final String HEADERS_DIRECTORY = "headers";

    /**
     * Data entries take the mod id as argument and resolve under data/<id>/.
     */
    public static final ResourceType DATA_MEDIA = ResourceType.data("media");
    public static final ResourceType DATA_BANNER = ResourceType.data("banner.png");
    public static final ResourceType DATA_LOGO = ResourceType.data("logo.png");
    public static final ResourceType DATA_STRIP = ResourceType.data("strip.png");
    public static final ResourceType DATA_ABOUT = ResourceType.data("about.md");
    public static final ResourceType DATA_FEATURES = ResourceType.data("features.md");
    public static final ResourceType DATA_INSTALLATION = ResourceType.data("installation.yaml");
    public static final ResourceType DATA_CONFIGURATION = ResourceType.data("configuration.md");
    public static final ResourceType DATA_CREDITS = ResourceType.data("credits.md");
    /**
     * Root entries sit beside the data and out folders under Starter.root; ROOT_INPUT lists the
     * ids rendered by default.
     */
    public static final ResourceType ROOT_DEPENDENCIES = ResourceType.root("dependencies.yaml");
    public static final ResourceType ROOT_MODS = ResourceType.root("mods.yaml");
    public static final ResourceType ROOT_SOCIALS = ResourceType.root("socials.yaml");
    public static final ResourceType ROOT_INPUT = ResourceType.root("input.yaml");
    /**
     * Starter resolves this with an id to get the out/<id> folder that it writes pages into.
     */
    public static final ResourceType ROOT_OUT = ResourceType.root(OUT_DIRECTORY);
    /**
     * Used without args, this names the data folder whose subfolders --all renders.
     */
    public static final ResourceType ROOT_DATA = ResourceType.root(DATA_DIRECTORY);
    /**
     * Read from data/<id>/ when present, otherwise from the shared commons folder.
     */
    public static final ResourceType FALLBACK_SECTIONS = ResourceType.fallback("sections.yaml");
    public static final ResourceType FALLBACK_SOCIALS = ResourceType.fallback("socials.yaml");
    public static final ResourceType COMMONS_INSTALLATION = ResourceType.commons("installation.yaml");
    public static final ResourceType COMMONS_CONFIGURATION = ResourceType.commons("configuration.md");
    /**
     * A fixed external image; asking it for a local file throws.
     */
    public static final ResourceType REMOTE_STUDIO = ResourceType.remote("https://i.imgur.com/kPA8Ewq.png");
    public static final ResourceType COMMONS_STUDIO = ResourceType.commons("studio.png");
    public static final ResourceType COMMONS_SUPPORT = ResourceType.commons("support.png");
    /**
     * Header images live in commons/headers/ and ignore any id passed in.
     */
    public static final ResourceType HEADER_ABOUT = ResourceType.header("about.png");
    public static final ResourceType HEADER_CONFIGURATION = ResourceType.header("configuration.png");
    public static final ResourceType HEADER_CREDITS = ResourceType.header("credits.png");
    public static final ResourceType HEADER_FEATURES = ResourceType.header("features.png");
    public static final ResourceType HEADER_INSTALLATION = ResourceType.header("installation.png");
    public static final ResourceType HEADER_MEDIA = ResourceType.header("media.png");
}
