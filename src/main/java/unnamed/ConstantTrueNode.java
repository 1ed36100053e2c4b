/*
 * Stateless node that serves as its own copy, is never detached and is always terminal.
 */
package unnamed;

public final class ConstantTrueNode extends BaseNode implements NodeMarker {

    @Override
    public final ConstantTrueNode copy() {
        return this;
    }

    @Override
    public final boolean isDetached() {
        return false;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

}
