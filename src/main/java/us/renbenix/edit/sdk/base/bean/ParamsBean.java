/*
 * Holds one effect parameter as an effect key, a key and a value. getParams renders it as
 * "key=value", and equality compares all three fields, so two beans with the same key but
 * different values are not equal.
 */
package us.renbenix.edit.sdk.base.bean;

import java.util.Objects;

@SuppressWarnings("PMD.ShortVariable")
public class ParamsBean {
    private String effectKey;
    private String key;
    private String value;

    public void setEffectKey(String effectKey) {
        this.effectKey = effectKey;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getEffectKey() {
        return effectKey;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getParams() {
        // For key "sharpness" and value "0.5" this returns "sharpness=0.5"; a null part prints as
        // "null".
        return key + "=" + value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParamsBean)) return false;

        ParamsBean that = (ParamsBean) o;

        if (!Objects.equals(effectKey, that.effectKey)) return false;
        if (!Objects.equals(key, that.key)) return false;
        if (!Objects.equals(value, that.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for null fields instead of throwing, which keeps hashCode in
        // step with the null-tolerant equals.
        int result = Objects.hashCode(key);
        result = 31 * result + Objects.hashCode(effectKey);
        result = 31 * result + Objects.hashCode(key);
        result = 31 * result + Objects.hashCode(value);
        return result;
    }
}
