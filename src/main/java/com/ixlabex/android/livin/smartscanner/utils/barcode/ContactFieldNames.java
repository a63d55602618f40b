/*
 * Names of the contact fields for up to three phone numbers and three e-mail addresses. In every
 * array, index 0 is the primary entry, 1 the secondary and 2 the tertiary, so each value array
 * lines up with its type array by index.
 */
package com.ixlabex.android.livin.smartscanner.utils.barcode;

public class ContactFieldNames {
    public static final String[] phoneTypeNames = {"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    public static final String[] emailTypeNames = {"email_type", "secondary_email_type", "tertiary_email_type"};
    static final String[] phoneNames = {"phone", "secondary_phone", "tertiary_phone"};
    static final String[] emailNames = {"email", "secondary_email", "tertiary_email"};
}
