/*
 * Holds two shared static gc instances, each built with argument 14.
 */
package unnamed;

public abstract class BufferPools {
    public static final gc pool = new gc(14);
    public static final gc secondaryPool = new gc(14);
}
