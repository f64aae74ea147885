/*
 * Base of the effects. It holds the key, priority and precision, and leaves building the render
 * and make commands and the JSON round trip to subclasses. Priority alone drives compareTo, which
 * sorting relies on.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * Base of every effect. Effects sort by priority, lower first, as PGEditCoreAPI's queue does;
 * the order among equal priorities is not kept. Equality is identity, so adding the same effect
 * again replaces it.
 */
public abstract class PGAbsEffect implements Comparable<PGAbsEffect> {

    protected String mEffectKey;

    private int mPriority;

    private int mPrecision = 2;

    public abstract PGEft buildRenderEft();

    public abstract PGEft buildMakeEft();

    public abstract String buildParamJson();

    public abstract void parseParamJson(String jsonParam);

    /**
     * A no-op by default; subclasses with tunable values override it.
     */
    public void setParamValue(String key, float value) {

    }

    public String getEffectKey() {
        return mEffectKey;
    }

    public void setEffectKey(String effectKey) {
        mEffectKey = effectKey;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getPrecision() {
        return mPrecision;
    }

    public void setPrecision(int precision) {
        mPrecision = precision;
    }

    @Override
    public int compareTo(PGAbsEffect another) {
        // Uses Integer.compare instead of subtraction, so extreme priorities cannot overflow.
        // Priority 1 against 3 gives a negative result and sorts first.
        return Integer.compare(getPriority(), another.getPriority());
    }
}
