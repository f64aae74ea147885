/*
 * A subclass of JSONException, so a catch of JSONException handles it along with parse errors.
 */
package us.renbenix.edit.sdk.core.exception;

import org.json.JSONException;

/** A JSON file that parses but lacks what it must hold. */
public class InvalidJsonException extends JSONException {
    public InvalidJsonException(String msg) {
        super(msg);
    }
}
