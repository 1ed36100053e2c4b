// Stands in for kotlinx's Segment, a block of cells of a waiting queue.
package unnamed;

import kotlinx.coroutines.internal.Segment;

public abstract class Frame extends Segment<Frame> {
    protected Frame(long id, Frame prev, int pointers) {
        super(id, prev, pointers);
    }
}
