/*
 * Callback that receives a start time as a Number. It builds a y9 from the stored initial value,
 * velocity and animation values, passing the time for both time arguments, runs a41.f on it with
 * the stored duration scale, animation, state and block, and then stores it into animationRef.d.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PositionAnimationAction extends Lambda<Object> implements Function1<Object, Object> {
    public final uf1 animationRef;
    public final Object initialValue;
    public final v9 animation;
    public final ga initialVelocity;
    public final aa state;
    public final float durationScale;
    public final Function1<Object, Object> block;

    public PositionAnimationAction(uf1 animationRef, Object initialValue, v9 animation, ga initialVelocity, aa state, float durationScale, Function1<Object, Object> block) {
        super(1);
        this.animationRef = animationRef;
        this.initialValue = initialValue;
        this.animation = animation;
        this.initialVelocity = initialVelocity;
        this.state = state;
        this.durationScale = durationScale;
        this.block = block;
    }

    @Override
    public final Object invoke(Object time) {
        // The argument must be a Number; only its long value is used, so any fraction is dropped.
        long startTime = ((Number) time).longValue();
        y9 scope = new y9(this.initialValue, this.animation.d(), this.initialVelocity, startTime, this.animation.e(), startTime, new ov1(this.state, 0));
        a41.f(scope, startTime, this.durationScale, this.animation, this.state, this.block);
        this.animationRef.d = scope;
        return Unit.INSTANCE;
    }
}
