/*
 * Data holder for one locale's texts; locale repeats the key it is stored under.
 */
package us.renbenix.edit.sdk.core.model;

/** Name and description in one locale. */
public class PGLanguageInfo {
    public String name;
    public String desc;
    public String locale;
}
