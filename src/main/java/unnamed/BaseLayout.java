package unnamed;

/**
 * The base of the screen layouts, which hold only coordinate tables.
 */
public abstract class BaseLayout {
}
