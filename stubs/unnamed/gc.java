// Stands in for the unknown library class BufferPools holds two of, each made with 14 (perhaps a pool size).
package unnamed;

public final class gc {
    public final int size;

    public gc(int size) {
        this.size = size;
    }
}
